// Stand-in for the Bukkit API: only the members ChatRoom calls (see README).
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
	String getName();

	String getDisplayName();

	World getWorld();

	Location getLocation();

	boolean hasPermission(String name);

	void playSound(Location location, Sound sound, float volume, float pitch);
}
