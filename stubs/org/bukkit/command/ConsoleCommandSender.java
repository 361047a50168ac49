// Stand-in for the Bukkit API: only the members ChatRoom calls (see README).
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
