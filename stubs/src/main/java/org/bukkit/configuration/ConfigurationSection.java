// Stand-in (stubs/): part of the Bukkit 1.9 API as RageGames calls it; not Bukkit itself.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A section of a configuration: a path "a.b.c" goes through the sections a and b to the value c.
 * Where a value is missing, the defaults answer.
 */
public class ConfigurationSection {

	protected final Map<String, Object> map = new LinkedHashMap<>();
	private ConfigurationSection defaults;

	public Set<String> getKeys(boolean deep) {
		return new LinkedHashSet<>(map.keySet());
	}

	public void setDefaults(ConfigurationSection defaults) {
		this.defaults = defaults;
	}

	public Object get(String path) {
		ConfigurationSection s = this;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1 && s != null; i++) {
			Object o = s.map.get(keys[i]);
			s = o instanceof ConfigurationSection ? (ConfigurationSection) o : null;
		}
		Object value = s == null ? null : s.map.get(keys[keys.length - 1]);
		return value == null && defaults != null ? defaults.get(path) : value;
	}

	/**
	 * Makes the sections on the way, replacing any other value there; null removes the value.
	 */
	public void set(String path, Object value) {
		ConfigurationSection s = this;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			Object o = s.map.get(keys[i]);
			if (!(o instanceof ConfigurationSection)) {
				if (value == null)
					return;
				o = new ConfigurationSection();
				s.map.put(keys[i], o);
			}
			s = (ConfigurationSection) o;
		}
		if (value == null)
			s.map.remove(keys[keys.length - 1]);
		else
			s.map.put(keys[keys.length - 1], value);
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		Object o = get(path);
		return o instanceof ConfigurationSection ? (ConfigurationSection) o : null;
	}

	public String getString(String path) {
		Object o = get(path);
		return o == null ? null : o.toString();
	}

	public int getInt(String path) {
		Object o = get(path);
		return o instanceof Number ? ((Number) o).intValue() : 0;
	}

	public double getDouble(String path) {
		Object o = get(path);
		return o instanceof Number ? ((Number) o).doubleValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		Object o = get(path);
		if (o instanceof List)
			for (Object e : (List<?>) o)
				list.add(String.valueOf(e));
		return list;
	}
}
