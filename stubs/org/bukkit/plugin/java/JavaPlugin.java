// Stand-in for the Bukkit API: only the members ChatRoom calls (see README).
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {
	private File configFile;
	private FileConfiguration config;

	/** Called by the server before onEnable: the plug-in keeps its files in dataFolder. */
	public final void init(File dataFolder){
		configFile = new File(dataFolder, "config.yml");
	}

	public void onEnable(){
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args){
		return false;
	}

	public FileConfiguration getConfig(){
		if(config == null){
			reloadConfig();
		}
		return config;
	}

	/** Reads config.yml from the data folder over the defaults of the bundled config.yml. */
	public void reloadConfig(){
		config = new FileConfiguration(){};
		config.addDefaults(new Yaml().load(getClass().getResourceAsStream("/config.yml")));
		try{
			if(configFile.exists()){
				config.load(configFile);
			}
		}catch(IOException e){
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * A failed write throws here; Bukkit only logs it.
	 */
	public void saveConfig(){
		try{
			getConfig().save(configFile);
		}catch(IOException e){
			throw new UncheckedIOException(e);
		}
	}
}
