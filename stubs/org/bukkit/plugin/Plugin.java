// Stand-in for the Bukkit API: only the members ChatRoom calls (see README).
package org.bukkit.plugin;

public interface Plugin {
}
