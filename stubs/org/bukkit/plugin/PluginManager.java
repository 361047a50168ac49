// Stand-in for the Bukkit API: only the members ChatRoom calls (see README).
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {
	void registerEvents(Listener listener, Plugin plugin);
}
