// Stand-in for the Bukkit API: only the members ChatRoom calls (see README).
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** Flat keys only: a value set or loaded wins over a default. */
public abstract class FileConfiguration {
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();
	private final Map<String, Object> defaults = new LinkedHashMap<String, Object>();
	private final FileConfigurationOptions options = new FileConfigurationOptions();

	public FileConfigurationOptions options(){
		return options;
	}

	public void addDefaults(Map<String, Object> defaults){
		this.defaults.putAll(defaults);
	}

	public String getString(String path){
		Object value = values.containsKey(path) ? values.get(path) : defaults.get(path);
		return value == null ? null : value.toString();
	}

	public void set(String path, Object value){
		values.put(path, value);
	}

	public void load(File file) throws IOException {
		try(Reader reader = Files.newBufferedReader(file.toPath())){
			values.putAll(new Yaml().<Map<String, Object>>load(reader));
		}
	}

	/** Writes the values, and under them the defaults while copyDefaults is on. */
	public void save(File file) throws IOException {
		Map<String, Object> all = new LinkedHashMap<String, Object>();
		if(options.copyDefaults){
			all.putAll(defaults);
		}
		all.putAll(values);
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try(Writer writer = Files.newBufferedWriter(file.toPath())){
			new Yaml(dumper).dump(all, writer);
		}
	}
}
