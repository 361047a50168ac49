package ObroVia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/** Drives the plug-in through the stand-in server; colour codes are left out of what it prints. */
class ObroViaCTest {
	/**
	 * Printed once per run when the plug-in is enabled, so plays puts it ahead of every expected
	 * transcript.
	 */
	static final String BANNER = "==========================\n[ChatRoom by ExampleDev]\n[Version: Spigot 1.1.2+]\n==========================\n";
	/**
	 * Alice holds all six chatroom permissions, and her coordinates 10 64 -5 reappear as the
	 * location in locationReachesEveryone.
	 */
	static final String ALICE = "join Alice world 10 64 -5 chatroom.use chatroom.tag chatroom.location chatroom.mute chatroom.tagsettings chatroom.whomuted";
	static final String BOB = "join Bob nether 0 70 0 chatroom.use";
	/**
	 * With no permissions Carol is refused every command, yet she still receives tags and
	 * locations.
	 */
	static final String CAROL = "join Carol world 1 2 3";

	@TempDir
	File plugins;

	String run(String... lines) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new StandInServer(new PrintStream(bytes, true, "UTF-8")).run(new BufferedReader(new StringReader(String.join("\n", lines))), plugins);
		// Removes the section sign and the character after it, so §a[ChatRoom] reads [ChatRoom].
		return bytes.toString("UTF-8").replaceAll("\u00a7.", "");
	}

	void plays(String expected, String... lines) throws Exception {
		assertEquals(BANNER + expected, run(lines));
	}

	File config() {
		return new File(plugins, "ChatRoom/config.yml");
	}

	void writeConfig(String line) throws Exception {
		// The data folder does not exist before the first run, so Files.write would fail without
		// it.
		config().getParentFile().mkdirs();
		Files.write(config().toPath(), line.getBytes());
	}

	@Test
	void loadsWritesDefaultConfigAndPrintsBanner() throws Exception {
		plays("");
		assertEquals("prefix: '&a[ChatRoom]'\ndisablejoinmessage: 'false'\ndisabletagging: 'false'\ndisablemessagesounds: 'false'\nviewwhosmuted: 'true'\n",
				new String(Files.readAllBytes(config().toPath())));
	}

	@Test
	void chatRoomMessageReachesUnmutedHoldersOfChatroomUse() throws Exception {
		// Dave muted the room, so only Alice and Bob get the message. Bob sees [world] because the
		// message shows the sender's world, not his own.
		plays("[Dave] [ChatRoom] ChatRoom is now muted.\n"
				+ "[Alice] sound BLOCK_NOTE_BLOCK_PLING\n[Alice] [ChatRoom] [world] Alice: hello there\n"
				+ "[Bob] sound BLOCK_NOTE_BLOCK_PLING\n[Bob] [ChatRoom] [world] Alice: hello there\n"
				+ "[Dave] [ChatRoom] You can't talk in the ChatRoom if you have muted it.\n"
				+ "[Bob] [ChatRoom] /c [Message To The ChatRoom]\n[Carol] You don't have permission.\n",
				ALICE, BOB, CAROL, "join Dave world 0 0 0 chatroom.use chatroom.mute", "Dave /chatroom mute",
				"Alice /c hello there", "Dave /c hi", "Bob /c", "Carol /c hi");
	}

	@Test
	void tagReachesEveryoneUnlessRefused() throws Exception {
		String tag = "[ChatRoom] [world] Alice Tagged - [Bob]: see this\n";
		// Carol is refused as a tag target for lacking permission, yet the final tag still reaches
		// her. The name alice counts as Alice because the server looks up names ignoring case.
		plays("[Bob] You don't have permission.\n[Alice] [ChatRoom] Use /ctag [PlayerName] [Message]\n"
				+ "[Alice] [ChatRoom] Zed is not online or not spelt correctly.\n"
				+ "[Alice] [ChatRoom] Carol does not have permission to see StaffChat.\n"
				+ "[Alice] [ChatRoom] You can't tag yourself.\n[Alice] " + tag + "[Bob] " + tag + "[Carol] " + tag,
				ALICE, BOB, CAROL, "Bob /ctag Alice hi", "Alice /ctag", "Alice /ctag Zed hi", "Alice /ctag Carol hi",
				"Alice /ctag alice hi", "Alice /ctag Bob see this");
	}

	@Test
	void locationReachesEveryone() throws Exception {
		String location = "[ChatRoom] [world] Alice's Current Location: 10 64 -5\n";
		plays("[Alice] " + location + "[Carol] " + location + "[Carol] You don't have permission.\n",
				ALICE, CAROL, "Alice /clocation", "Carol /clocation");
	}

	@Test
	void mutedPlayerGetsNoChatRoomMessages() throws Exception {
		plays("[Alice] [ChatRoom] ChatRoom is now muted.\n[Alice] [ChatRoom] ChatRoom is already muted\n"
				+ "[Bob] sound BLOCK_NOTE_BLOCK_PLING\n[Bob] [ChatRoom] [nether] Bob: hi\n[Alice] [ChatRoom] ChatRoom now unmuted\n"
				+ "[Alice] [ChatRoom] ChatRoom now was already unmuted\n"
				+ "[Bob] [ChatRoom] You can use ChatRoom but you can't mute it.\n",
				ALICE, BOB, "Alice /chatroom mute", "Alice /chatroom mute", "Bob /c hi", "Alice /chatroom unmute",
				"Alice /chatroom unmute", "Bob /chatroom mute");
	}

	@Test
	void messageSoundsFollowMutesoundsAndConfig() throws Exception {
		String pling = "sound BLOCK_NOTE_BLOCK_PLING\n", hi = "[ChatRoom] [world] Alice: hi\n";
		String both = "[Alice] " + pling + "[Alice] " + hi + "[Bob] " + pling + "[Bob] " + hi;
		// After Bob mutes sounds, Alice's message reaches him without the pling line, while Alice
		// still hears hers.
		plays(both + "[Bob] [ChatRoom] Chat sounds now muted.\n[Bob] [ChatRoom] Chat sounds already muted.\n"
				+ "[Alice] " + pling + "[Alice] " + hi + "[Bob] " + hi
				+ "[Bob] [ChatRoom] Chat sounds now unmuted.\n[Bob] [ChatRoom] Chat sounds already unmuted.\n" + both,
				ALICE, BOB, "Alice /c hi", "Bob /chatroom mutesounds", "Bob /chatroom mutesounds", "Alice /c hi",
				"Bob /chatroom unmutesounds", "Bob /chatroom unmutesounds", "Alice /c hi");
		writeConfig("disablemessagesounds: 'true'");
		// A fresh run reads the written config, so neither player hears a sound.
		plays("[Alice] " + hi + "[Bob] " + hi, ALICE, BOB, "Alice /c hi");
	}

	@Test
	void tagSettingsAreSavedAndFollowed() throws Exception {
		plays("[Alice] [ChatRoom] Use /chatroom tagsettings [enable] or [disable]\n[Alice] [ChatRoom] Tagging has been disabled.\n"
				+ "[Bob] [ChatRoom] You can use ChatRoom but you can't edit tag settings.\n",
				ALICE, BOB, "Alice /chatroom tagsettings", "Alice /chatroom tagsettings disable", "Bob /chatroom tagsettings enable");
		// Index 2 is the third line, since the save keeps the key order of the default config
		// shown in the first test.
		assertEquals("disabletagging: 'true'", Files.readAllLines(config().toPath()).get(2));
		// The second run loads disabletagging true from the saved file, so the first tag is
		// refused until tagging is enabled again.
		plays("[Alice] [ChatRoom] Tagging staff has been disabled.\n[Alice] [ChatRoom] Tagging has been enabled.\n"
				+ "[Alice] [ChatRoom] [world] Alice Tagged - [Bob]: hi\n[Bob] [ChatRoom] [world] Alice Tagged - [Bob]: hi\n",
				ALICE, BOB, "Alice /ctag Bob hi", "Alice /chatroom tagsettings enable", "Alice /ctag Bob hi");
	}

	@Test
	void listsWhoMuted() throws Exception {
		plays("[Alice] [ChatRoom] No players have muted their ChatRoom.\n[Alice] [ChatRoom] ChatRoom is now muted.\n"
				+ "[Alice] Muted: Alice\n[Bob] [ChatRoom] You can use ChatRoom but you can't see who's muted.\n",
				ALICE, BOB, "Alice /chatroom whomuted", "Alice /chatroom mute", "Alice /chatroom whomuted", "Bob /chatroom whomuted");
		writeConfig("viewwhosmuted: 'false'");
		plays("[Alice] [ChatRoom] You can use ChatRoom but no one can see who's muted.\n", ALICE, "Alice /chatroom whomuted");
	}

	@Test
	void listsCommands() throws Exception {
		plays("[Bob] [ChatRoom] Commands: mute, unmute, whomuted, mutesounds, unmutesounds, tagsettings\n[Carol] You don't have permission.\n",
				BOB, CAROL, "Bob /chatroom", "Carol /chatroom");
	}

	@Test
	void tellsMutedStaffOnJoin() throws Exception {
		// Alice quits and rejoins in the same run, so the mute she set is still in place when she
		// joins.
		String[] rejoin = {ALICE, "Alice /chatroom mute", "quit Alice", ALICE};
		plays("[Alice] [ChatRoom] ChatRoom is now muted.\n[Alice] [StaffChat] Your StaffChat Is Still Muted.\n", rejoin);
		writeConfig("disablejoinmessage: 'true'");
		// With join messages disabled in the config, only the mute confirmation is printed.
		plays("[Alice] [ChatRoom] ChatRoom is now muted.\n", rejoin);
	}

	@Test
	void refusesTheConsole() throws Exception {
		String refused = "[ChatRoom] You can't do that here.\n";
		// A line starting with a slash is sent by the console, which gets no bracketed name
		// prefix.
		plays("[ChatRoom] You can't talk in console.\n" + refused + refused + refused, "/c hi", "/ctag Bob hi", "/clocation", "/chatroom");
	}
}
