// Stand-in for the Bukkit API: only the members ChatRoom calls (see README).
package org.bukkit.event;

public interface Listener {
}
