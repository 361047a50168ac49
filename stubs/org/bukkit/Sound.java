// Stand-in for the Bukkit API: only the members ChatRoom calls (see README).
package org.bukkit;

public enum Sound {
	BLOCK_NOTE_BLOCK_PLING
}
