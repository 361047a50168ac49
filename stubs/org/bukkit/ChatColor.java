// Stand-in for the Bukkit API: only the members ChatRoom calls (see README).
package org.bukkit;

public enum ChatColor {
	GREEN('a'), RED('c'), GRAY('7'), BOLD('l');

	public static final char COLOR_CHAR = '\u00A7';
	private final char code;

	ChatColor(char code){
		this.code = code;
	}

	@Override
	public String toString(){
		return "" + COLOR_CHAR + code;
	}
}
