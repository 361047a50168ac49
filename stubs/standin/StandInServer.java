// Stand-in for a Minecraft server: loads the plug-in that plugin.yml names and lets console lines
// play players, as ../shared/jobs.md sets out (see README). Not part of the plug-in.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager, ConsoleCommandSender {
	private final PrintStream out;
	private final List<Player> players = new ArrayList<Player>();
	private final Map<Method, Listener> handlers = new LinkedHashMap<Method, Listener>();

	public StandInServer(PrintStream out){
		this.out = out;
	}

	public static void main(String[] args) throws Exception {
		new StandInServer(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"))
				.run(new BufferedReader(new InputStreamReader(System.in, "UTF-8")), new File("plugins"));
	}

	/** Loads and enables the plug-in, its files in pluginsFolder, then plays each line of in. */
	public void run(BufferedReader in, File pluginsFolder) throws Exception {
		Bukkit.setServer(this);
		Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
		plugin.init(new File(pluginsFolder, (String) description.get("name")));
		plugin.onEnable();
		Map<?, ?> commands = (Map<?, ?>) description.get("commands");
		Command command = new Command(){};
		for(String line; (line = in.readLine()) != null;){
			String[] words = line.trim().split(" +");
			if(words[0].equals("join")){
				join(words);
			}else if(words[0].equals("quit")){
				players.remove(getPlayer(words[1]));
			}else if(!words[0].isEmpty()){
				CommandSender sender = words[0].startsWith("/") ? this : getPlayer(words[0]);
				int at = sender == this ? 0 : 1;
				String label = words.length > at ? words[at].replaceFirst("^/", "").toLowerCase() : "";
				if(sender == null){
					out.println(words[0] + " is not online.");
				}else if(!commands.containsKey(label)){
					out.println("Unknown command.");
				}else{
					plugin.onCommand(sender, command, label, Arrays.copyOfRange(words, at + 1, words.length));
				}
			}
		}
	}

	/** join NAME WORLD X Y Z [PERMISSION ...] */
	private void join(final String[] words) throws Exception {
		final World world = () -> words[2];
		final Location location = new Location(Double.parseDouble(words[3]), Double.parseDouble(words[4]), Double.parseDouble(words[5]));
		final List<String> permissions = Arrays.asList(words).subList(6, words.length);
		Player player = new Player(){
			public String getName(){
				return words[1];
			}

			public String getDisplayName(){
				return words[1];
			}

			public World getWorld(){
				return world;
			}

			public Location getLocation(){
				return location;
			}

			public boolean hasPermission(String name){
				return permissions.contains(name);
			}

			public void sendMessage(String message){
				out.println("[" + words[1] + "] " + message);
			}

			// Prints a line instead of playing the sound, ignoring location, volume and pitch,
			// whereas Bukkit plays it to the player's client.
			public void playSound(Location at, Sound sound, float volume, float pitch){
				sendMessage("sound " + sound);
			}
		};
		players.add(player);
		PlayerJoinEvent event = new PlayerJoinEvent(player);
		for(Map.Entry<Method, Listener> handler : handlers.entrySet()){
			if(handler.getKey().getParameterTypes()[0].isInstance(event)){
				handler.getKey().invoke(handler.getValue(), event);
			}
		}
	}

	public List<Player> getOnlinePlayers(){
		return players;
	}

	public PluginManager getPluginManager(){
		return this;
	}

	public ConsoleCommandSender getConsoleSender(){
		return this;
	}

	public Player getPlayer(String name){
		for(Player player : players){
			// Only a whole name matches, ignoring case, whereas Bukkit's getPlayer also accepts
			// the start of an online player's name.
			if(player.getName().equalsIgnoreCase(name)){
				return player;
			}
		}
		return null;
	}

	public void sendMessage(String message){
		out.println(message);
	}

	public void registerEvents(Listener listener, Plugin plugin){
		for(Method method : listener.getClass().getMethods()){
			if(method.isAnnotationPresent(EventHandler.class)){
				handlers.put(method, listener);
			}
		}
	}
}
