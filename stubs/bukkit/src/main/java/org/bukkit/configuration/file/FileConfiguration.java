// Stand-in for Bukkit's FileConfiguration and ConfigurationSection: a tree of sections kept in insertion
// order, addressed by paths split on '.' (a trailing '.' names the section itself), saved through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> values;

	FileConfiguration(Map<String, Object> values) {
		this.values = values;
	}

	/** The path of a key in a root section is the key itself. */
	public static String createPath(FileConfiguration section, String key) {
		return key;
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> parent(String[] parts, boolean create) {
		Map<String, Object> map = values;
		for (int i = 0; i < parts.length - 1; i++) {
			Object child = map.get(parts[i]);
			if (!(child instanceof Map)) {
				if (!create) {
					return null;
				}
				map.put(parts[i], child = new LinkedHashMap<String, Object>());
			}
			map = (Map<String, Object>) child;
		}
		return map;
	}

	public Object get(String path) {
		String[] parts = path.split("\\.");
		Map<String, Object> map = parent(parts, false);
		return map == null ? null : map.get(parts[parts.length - 1]);
	}

	/** A null value removes the path. */
	public void set(String path, Object value) {
		String[] parts = path.split("\\.");
		Map<String, Object> map = parent(parts, value != null);
		if (value != null) {
			map.put(parts[parts.length - 1], value);
		} else if (map != null) {
			map.remove(parts[parts.length - 1]);
		}
	}

	public void createSection(String path) {
		set(path, new LinkedHashMap<String, Object>());
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	@SuppressWarnings("unchecked")
	public FileConfiguration getConfigurationSection(String path) {
		return get(path) instanceof Map<?, ?> map ? new FileConfiguration((Map<String, Object>) map) : null;
	}

	/** The section's own keys, in insertion order; callers ask for no deeper ones. */
	public Set<String> getKeys(boolean deep) {
		return new LinkedHashSet<>(values.keySet());
	}

	public int getInt(String path) {
		return get(path) instanceof Number number ? number.intValue() : 0;
	}

	public double getDouble(String path) {
		return get(path) instanceof Number number ? number.doubleValue() : 0;
	}

	/** The string form of whatever is stored there, or null. */
	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	/** A new list, empty where no list is stored. */
	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		if (get(path) instanceof List<?> stored) {
			stored.forEach(item -> list.add(String.valueOf(item)));
		}
		return list;
	}

	public List<?> getList(String path) {
		return get(path) instanceof List<?> list ? list : null;
	}

	public void save(File file) throws IOException {
		file.getAbsoluteFile().getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		Files.writeString(file.toPath(), new Yaml(options).dump(values));
	}
}
