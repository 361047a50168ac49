// Stand-in for the Bukkit API: only the members ChatRoom calls (see README).
package org.bukkit;

public interface World {
	String getName();
}
