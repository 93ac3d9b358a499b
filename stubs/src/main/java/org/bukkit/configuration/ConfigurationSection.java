// Stand-in for the Minecraft server (Bukkit API), written for the plug-ins of this project; not the real server.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Values under dotted paths; a value that is itself a section holds more paths. */
public class ConfigurationSection {
	protected final Map<String, Object> map = new LinkedHashMap<>();
	private final ConfigurationSection root;
	private final String fullPath;

	protected ConfigurationSection() {
		root = this;
		fullPath = "";
	}

	private ConfigurationSection(ConfigurationSection root, String fullPath) {
		this.root = root;
		this.fullPath = fullPath;
	}

	/** The root's defaults, asked when a path holds no value; null in a section without them. */
	protected ConfigurationSection getDefaultSection() {
		return null;
	}

	/**
	 * Default keys are never added here, whereas Bukkit's getKeys also lists the defaults' keys
	 * when copyDefaults is on.
	 */
	public Set<String> getKeys(boolean deep) {
		Set<String> keys = new LinkedHashSet<>();
		for (Map.Entry<String, Object> e : map.entrySet()) {
			keys.add(e.getKey());
			if (deep && e.getValue() instanceof ConfigurationSection) {
				for (String k : ((ConfigurationSection) e.getValue()).getKeys(true)) {
					keys.add(e.getKey() + "." + k);
				}
			}
		}
		return keys;
	}

	/**
	 * An empty path looks up the empty key, usually giving null, where Bukkit returns this section
	 * itself.
	 */
	public Object get(String path) {
		ConfigurationSection s = this;
		String[] parts = path.split("\\.");
		Object value = null;
		for (int i = 0; i < parts.length && s != null; i++) {
			value = s.map.get(parts[i]);
			s = value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
			if (s == null && i < parts.length - 1) {
				value = null;
			}
		}
		ConfigurationSection defaults = root.getDefaultSection();
		if (value == null && defaults != null) {
			return defaults.get(fullPath.isEmpty() ? path : fullPath + "." + path);
		}
		return value;
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	/** Sets the value at the path, making the sections on the way; null removes it. */
	public void set(String path, Object value) {
		int dot = path.indexOf('.');
		if (dot >= 0) {
			String key = path.substring(0, dot);
			Object child = map.get(key);
			if (!(child instanceof ConfigurationSection)) {
				if (value == null) {
					return;
				}
				child = new ConfigurationSection(root, sub(key));
				map.put(key, child);
			}
			((ConfigurationSection) child).set(path.substring(dot + 1), value);
		} else if (value == null) {
			map.remove(path);
		} else if (value instanceof Map) {
			// A Map value is turned into a section here, whereas Bukkit's set stores the Map
			// itself.
			ConfigurationSection section = createSection(path);
			for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
				section.map.put(String.valueOf(e.getKey()), e.getValue());
				if (e.getValue() instanceof Map) {
					section.set(String.valueOf(e.getKey()), e.getValue());
				}
			}
		} else {
			map.put(path, value);
		}
	}

	private String sub(String key) {
		return fullPath.isEmpty() ? key : fullPath + "." + key;
	}

	public ConfigurationSection createSection(String path) {
		int dot = path.lastIndexOf('.');
		ConfigurationSection parent = this;
		if (dot >= 0) {
			parent = getConfigurationSection(path.substring(0, dot));
			if (parent == null) {
				parent = createSection(path.substring(0, dot));
			}
		}
		String key = path.substring(dot + 1);
		ConfigurationSection section = new ConfigurationSection(root, parent.sub(key));
		parent.map.put(key, section);
		return section;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null || value instanceof ConfigurationSection ? null : value.toString();
	}

	public int getInt(String path) {
		return (int) getDouble(path);
	}

	public double getDouble(String path) {
		Object value = get(path);
		if (value instanceof Number) {
			return ((Number) value).doubleValue();
		}
		// A string such as "2.5" is parsed here, where Bukkit gives 0 for any value that is not a
		// Number; getInt shares this.
		try {
			return Double.parseDouble(String.valueOf(value));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		Object value = get(path);
		if (value instanceof List) {
			for (Object item : (List<?>) value) {
				if (item != null && !(item instanceof Map) && !(item instanceof List)) {
					list.add(String.valueOf(item));
				}
			}
		}
		return list;
	}

	/** The values as plain maps, with the defaults added where copyDefaults asks for them. */
	protected Map<String, Object> toMap(ConfigurationSection defaults) {
		Map<String, Object> out = new LinkedHashMap<>();
		if (defaults != null) {
			out.putAll(defaults.toMap(null));
		}
		for (Map.Entry<String, Object> e : map.entrySet()) {
			Object value = e.getValue();
			if (value instanceof ConfigurationSection) {
				ConfigurationSection d = defaults == null ? null : defaults.getConfigurationSection(e.getKey());
				value = ((ConfigurationSection) value).toMap(d);
			}
			out.put(e.getKey(), value);
		}
		return out;
	}
}
