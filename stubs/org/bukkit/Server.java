// Stand-in for the Bukkit API: only the members ChatRoom calls (see README).
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public interface Server {
	Collection<? extends Player> getOnlinePlayers();

	PluginManager getPluginManager();

	ConsoleCommandSender getConsoleSender();

	Player getPlayer(String name);
}
