// Stand-in for the Bukkit API: only the members ChatRoom calls (see README).
package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
	private static Server server;

	public static void setServer(Server server){
		// Bukkit throws on a second server; this stub replaces it.
		Bukkit.server = server;
	}

	public static Server getServer(){
		return server;
	}

	public static PluginManager getPluginManager(){
		return server.getPluginManager();
	}

	public static ConsoleCommandSender getConsoleSender(){
		return server.getConsoleSender();
	}

	public static Player getPlayer(String name){
		return server.getPlayer(name);
	}
}
