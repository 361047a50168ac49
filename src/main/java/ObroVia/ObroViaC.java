/*
 * Runs a Bukkit plugin that gives players with chatroom.use a shared chat room, a way to tag one
 * of them, a location broadcast and /chatroom subcommands for muting. The join handler and the
 * commands share two name lists, StaffChatMute and SoundMute, which live only in this object's
 * memory. Several switches are read as config strings and tested with contains("true") or
 * contains("false"), so a value only has to include that word. onEnable must run first so that the
 * listener is registered and the config holds its defaults.
 */
package ObroVia;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class ObroViaC extends JavaPlugin implements Listener {
	
	/**
	 * Turns every '&' into the colour-code character without checking the character after it, so
	 * "&aHi" becomes a green "Hi", and a lone "&" also becomes a bare code character.
	 */
	public String cc(String msg) {
		String coloredMsg = "";
		
		for (int i = 0; i < msg.length(); i++) {
			if (msg.charAt(i) == '&') {
				coloredMsg += ChatColor.COLOR_CHAR;
			} else {
				coloredMsg += msg.charAt(i);
			}
		}
		return coloredMsg;
	}
	
	
	
	public void onEnable(){
		// Registers this object as a listener so that PlayerJoining receives join events.
		Bukkit.getPluginManager().registerEvents(this, this);
		// copyDefaults merges missing keys from the bundled default config, saveConfig writes the
		// result to disk and reloadConfig reads it back.
		getConfig().options().copyDefaults(true);
		saveConfig();
		reloadConfig();
		Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "==========================");
		Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "[ChatRoom by ExampleDev]");
		Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "[Version: Spigot 1.1.2+]");
		Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "==========================");
	}
	
	@EventHandler
	public void PlayerJoining(PlayerJoinEvent event){
		Player EventPlayer = event.getPlayer();
		// The reminder is sent only when this value contains "false", the player has chatroom.use
		// and their name is in the mute list.
		if(getConfig().getString("disablejoinmessage").contains("false")){
			if(EventPlayer.hasPermission("chatroom.use")){
				if(StaffChatMute.contains(EventPlayer.getName())){
					EventPlayer.sendMessage(ChatColor.GREEN + "[StaffChat] Your StaffChat Is Still Muted.");
				}
			}
		}
	}
	
	/**
	 * Holds the names of players who muted the room, so they neither receive /c messages nor can
	 * send them; the mute subcommand checks contains before adding, so a name appears at most
	 * once.
	 */
	public ArrayList<String> StaffChatMute = new ArrayList<String>();
	/**
	 * Holds the names of players who silenced the pling that plays on each /c message; this has no
	 * effect on whether the text arrives.
	 */
	public ArrayList<String> SoundMute = new ArrayList<String>();
	
	/**
	 * Every branch checks the label, not cmd.getName(), so aliases registered for these commands
	 * are never matched. Successful /c, /ctag, /clocation and tagsettings runs still return false,
	 * which asks Bukkit to show the command's usage text.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
		// Sends the location to every online player, whatever their permissions or mute state,
		// using whole block coordinates.
		if(commandLabel.equalsIgnoreCase("clocation")){
			// Location command.
			if(!(sender instanceof Player)){ Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "[ChatRoom] You can't do that here."); return false; }
			final Player player = (Player)sender;
			if(player.hasPermission("chatroom.location")){
				for(Player OnlinePlayers : Bukkit.getServer().getOnlinePlayers()){
				OnlinePlayers.sendMessage(cc(getConfig().getString("prefix") + " " + ChatColor.BOLD + ChatColor.GREEN
							+ "[" + player.getWorld().getName() + "] " + player.getDisplayName() + "'s" + ChatColor.GRAY + " Current Location: " + player.getLocation().getBlockX() + " " + player.getLocation().getBlockY() + " " + player.getLocation().getBlockZ()));
				
				}

			}else{
				player.sendMessage(ChatColor.GREEN + "You don't have permission.");
			}

		}//Location commands end.
		/////////////////// Tag player, and show some information.
		if(commandLabel.equalsIgnoreCase("ctag")){
			// The checks run in order: player only, then permission, then the tagging switch, then
			// at least one argument.
			if(!(sender instanceof Player)){ Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "[ChatRoom] You can't do that here."); return false; }
			final Player player = (Player)sender;
			if(!player.hasPermission("chatroom.tag")){ player.sendMessage(ChatColor.RED + "You don't have permission."); return false; }
			if(getConfig().getString("disabletagging").contains("true")){ player.sendMessage(ChatColor.GREEN + "[ChatRoom] Tagging staff has been disabled." ); return false; }
			if(args.length <= 0){ player.sendMessage(ChatColor.GREEN + "[ChatRoom] Use /ctag [PlayerName] [Message]"); return true; }

			// Returns null when no online player matches the name, which the next line reports to
			// the sender.
			final Player tagplayer = Bukkit.getPlayer(args[0]);
			if(tagplayer == null){ player.sendMessage(ChatColor.GREEN + "[ChatRoom] " + ChatColor.RED + args[0] + " is not online or not spelt correctly."); return true; }
			// If the tagged player lacks chatroom.use, the sender is told so and nothing is
			// broadcast.
			if(!tagplayer.hasPermission("chatroom.use")){ player.sendMessage(ChatColor.GREEN + "[ChatRoom] " + ChatColor.RED + tagplayer.getName() + ChatColor.GREEN + " does not have permission to see StaffChat."); 
			}else{
				if(tagplayer.getName() != player.getName()){
					// The tag goes to every online player, not only chatroom.use holders, and
					// StaffChatMute is not consulted.
					for(Player OnlinePlayers : Bukkit.getServer().getOnlinePlayers()){
						if(args.length > 0){
							StringBuilder message = new StringBuilder();
							// Starts at 1 so args[0], the tagged player's name, is left out of the
							// message; a space goes between words only.
							for(int i = 1; i < args.length;i++){
								message.append(args[i]);
								if(i < args.length - 1){
									message.append(" ");
								}
							}
							OnlinePlayers.sendMessage(cc(getConfig().getString("prefix")+ " " + ChatColor.BOLD + ChatColor.GREEN + "[" + player.getWorld().getName() + "]" + " " + player.getDisplayName() + ChatColor.GRAY + " Tagged - " + "[" + tagplayer.getName() + "]" + ChatColor.GREEN + ": " + message));
						}
					}
				}else{
						player.sendMessage(ChatColor.GREEN + "[ChatRoom] You can't tag yourself.");
				}
			}
		}

		//// commands for node "ChatRoom"
		if(commandLabel.equalsIgnoreCase("c")){
			// The console is refused because the message line needs the sender's world and display
			// name.
			if(!(sender instanceof Player)){ Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "[ChatRoom] You can't talk in console."); return false; }

			final Player player = (Player)sender;
			if(player.hasPermission("chatroom.use")){
				// A player who muted the room cannot speak in it, which keeps them from sending
				// messages they would not see answered.
				if(StaffChatMute.contains(player.getName())){ player.sendMessage(ChatColor.GREEN + "[ChatRoom] You can't talk in the ChatRoom if you have muted it." ); return false; }
				if(args.length <= 0){ player.sendMessage(ChatColor.GREEN + "[ChatRoom] /c [Message To The ChatRoom]"); return false;}
					
				// For each receiver, muted names are skipped and chatroom.use is required; the
				// sound plays before the text is sent, and the sender is included when they
				// qualify.
				for(Player OnlinePlayers : Bukkit.getServer().getOnlinePlayers()){
					if(StaffChatMute.contains(OnlinePlayers.getName())){ /*Do nothing in this case.*/ }else{
						if(OnlinePlayers.hasPermission("chatroom.use")){
							// Message sounds: each receiver hears a pling where they stand.
							if(getConfig().getString("disablemessagesounds").contains("false")){
									if(SoundMute.contains(OnlinePlayers.getName())){ /*Do nothing.*/ }else{
										Location PlayerLocation = OnlinePlayers.getLocation();
										// Plays at the receiver's own location with volume 1 and
										// pitch 1, so only they hear it.
										OnlinePlayers.playSound(PlayerLocation, Sound.BLOCK_NOTE_BLOCK_PLING, 1, 1);
									}
							}
							if(args.length > 0){
								// The same text is rebuilt for each receiver; for example,
								// ["hi","all"] becomes "hi all".
								final StringBuilder sb = new StringBuilder();
								// Joins the arguments with one space between each two.
								for(int i = 0; i < args.length;i++){
									sb.append(args[i]);
									if(i < args.length - 1){
										sb.append(" ");
									}
								}
								// cc runs over the whole line, including the sender's words, so
								// '&' codes typed in a message also become colours.
								OnlinePlayers.sendMessage(cc(getConfig().getString("prefix") + " " + ChatColor.BOLD + ChatColor.GREEN + "[" +player.getWorld().getName() + "]" + " " + player.getDisplayName() + ": " + ChatColor.GREEN + sb));
			
							}
					} //can't do what's in here anymore if the player don't have permission to speak in StaffChat.
					}//can't send the message if the player has chat muted.
				}
		}else{
			player.sendMessage(ChatColor.RED + "You don't have permission.");
		}
	}
	if(commandLabel.equalsIgnoreCase("chatroom")){
		if(!(sender instanceof Player)){ Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "[ChatRoom] You can't do that here."); return false; }

		final Player player = (Player)sender;
		if(!player.hasPermission("chatroom.use")){ player.sendMessage(ChatColor.RED + "You don't have permission."); return false; } 
		//if the player don't have permission to use the command chatroom.
		if(args.length <= 0){ player.sendMessage(ChatColor.GREEN + "[ChatRoom] Commands: mute, unmute, whomuted, mutesounds, unmutesounds, tagsettings"); return false; }

		// Each subcommand is a separate if; branches that lack permission do not return, so they
		// fall through to the false at the end of the method.
		if(args[0].equalsIgnoreCase("mute")){
			if(player.hasPermission("chatroom.mute")){
				if(!StaffChatMute.contains(player.getName())){
					StaffChatMute.add(player.getName());
					player.sendMessage(ChatColor.GREEN + "[ChatRoom] ChatRoom is now muted."); return true;
				}else{
					player.sendMessage(ChatColor.GREEN + "[ChatRoom] ChatRoom is already muted"); return true;
				}

			}else{
				player.sendMessage(ChatColor.RED + "[ChatRoom] You can use ChatRoom but you can't mute it.");
			}
		}
		if(args[0].equalsIgnoreCase("unmute")){
			if(player.hasPermission("chatroom.mute")){
				if(StaffChatMute.contains(player.getName())){
					StaffChatMute.remove(player.getName());
					player.sendMessage(ChatColor.GREEN + "[ChatRoom] ChatRoom now unmuted"); return true;
				}else{
					player.sendMessage(ChatColor.GREEN + "[ChatRoom] ChatRoom now was already unmuted"); return true;
				}

			}else{
				player.sendMessage(ChatColor.RED + "[ChatRoom] You can use this ChatRoom but you can't unmute it.");
			}
		}
		// Unlike mute, sound muting needs only chatroom.use.
		if(args[0].equalsIgnoreCase("mutesounds")){
			if(!SoundMute.contains(player.getName())){
				SoundMute.add(player.getName());
				player.sendMessage(ChatColor.GREEN + "[ChatRoom] Chat sounds now muted."); return true;
			}else{
				player.sendMessage(ChatColor.GREEN+ "[ChatRoom] Chat sounds already muted."); return true;
			}
		}
		if(args[0].equalsIgnoreCase("unmutesounds")){
			if(SoundMute.contains(player.getName())){
				SoundMute.remove(player.getName());
				player.sendMessage(ChatColor.GREEN + "[ChatRoom] Chat sounds now unmuted."); return true;
			}else{
				player.sendMessage(ChatColor.GREEN + "[ChatRoom] Chat sounds already unmuted."); return true;
			}
		}
		if(args[0].equalsIgnoreCase("tagsettings")){
			if(player.hasPermission("chatroom.tagsettings")){
				//edit the config here enable disable tagging.
				if(args.length <= 1){ player.sendMessage(ChatColor.GREEN + "[ChatRoom] Use /chatroom tagsettings [enable] or [disable]"); return false; }

				if(args[1].equalsIgnoreCase("disable")){
					// Stores the string "true", which the /ctag check matches with contains;
					// saving and reloading makes the change survive a restart.
					getConfig().set("disabletagging", "true");
					saveConfig();
					reloadConfig();
					player.sendMessage(ChatColor.GREEN + "[ChatRoom] Tagging has been disabled.");
				}else if(args[1].equalsIgnoreCase("enable")){
					getConfig().set("disabletagging", "false");
					saveConfig();
					reloadConfig();
					player.sendMessage(ChatColor.GREEN + "[ChatRoom] Tagging has been enabled.");
				}

			}else{
				player.sendMessage(ChatColor.GREEN + "[ChatRoom] You can use ChatRoom but you can't edit tag settings.");
				return true;
			}
		}
		if(args[0].equalsIgnoreCase("whomuted")){
			if(player.hasPermission("chatroom.whomuted")){
				// When viewwhosmuted contains "false", even holders of chatroom.whomuted are
				// refused.
				if(getConfig().getString("viewwhosmuted").contains("false")){ player.sendMessage(ChatColor.GREEN + "[ChatRoom] You can use ChatRoom but no one can see who's muted."); }else{
					if(StaffChatMute.size() < 1){ player.sendMessage(ChatColor.GREEN + "[ChatRoom] No players have muted their ChatRoom."); }
					else{
						// Sends one line per name in the order the players muted.
						for(String staffMember : StaffChatMute){
							player.sendMessage(ChatColor.GREEN + "Muted: " + ChatColor.RED + staffMember);
						}
					}
				}

			}else{
				player.sendMessage(ChatColor.GREEN + "[ChatRoom] You can use ChatRoom but you can't see who's muted.");
			}
			return true;
		}

	}//COMMANDS FOR NODE "ChatRoom" END.	
		// Reached when no label matched or a branch finished without returning, which makes Bukkit
		// show the command's usage text.
		return false;
	}
	
	
}
