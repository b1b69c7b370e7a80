// Stand-in (stubs/): part of the Bukkit 1.9 API as RageGames calls it; not Bukkit itself.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * A configuration kept as YAML through SnakeYAML. A Location is written as a map marked
 * "==: org.bukkit.Location" and read back as a Location.
 */
public class YamlConfiguration extends FileConfiguration {

	private static final String LOCATION = "org.bukkit.Location";

	public static YamlConfiguration loadConfiguration(File file) {
		if (!file.exists())
			return new YamlConfiguration();
		try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
			return loadConfiguration(in);
		} catch (IOException e) {
			// Throws on a read error, unlike Bukkit, which logs it and returns an empty
			// configuration.
			throw new IllegalArgumentException("Cannot load " + file, e);
		}
	}

	public static YamlConfiguration loadConfiguration(Reader in) {
		YamlConfiguration c = new YamlConfiguration();
		Object o = new Yaml().load(in);
		if (o instanceof Map)
			read(c, (Map<?, ?>) o);
		return c;
	}

	private static void read(ConfigurationSection s, Map<?, ?> map) {
		for (Map.Entry<?, ?> e : map.entrySet()) {
			Object v = e.getValue();
			// Only a Location is rebuilt from a map marked "=="; any other marked map stays a
			// plain section, unlike Bukkit, which rebuilds every registered
			// ConfigurationSerializable.
			if (v instanceof Map && LOCATION.equals(((Map<?, ?>) v).get("=="))) {
				Map<?, ?> m = (Map<?, ?>) v;
				v = new Location(Bukkit.getWorld((String) m.get("world")), number(m, "x"), number(m, "y"), number(m, "z"),
						(float) number(m, "yaw"), (float) number(m, "pitch"));
			} else if (v instanceof Map) {
				ConfigurationSection child = new ConfigurationSection();
				read(child, (Map<?, ?>) v);
				v = child;
			}
			s.set(String.valueOf(e.getKey()), v);
		}
	}

	private static double number(Map<?, ?> m, String key) {
		return ((Number) m.get(key)).doubleValue();
	}

	private static Map<String, Object> write(ConfigurationSection s) {
		Map<String, Object> map = new LinkedHashMap<>();
		for (String key : s.getKeys(false)) {
			Object v = s.get(key);
			if (v instanceof ConfigurationSection) {
				v = write((ConfigurationSection) v);
			} else if (v instanceof Location) {
				Location l = (Location) v;
				Map<String, Object> m = new LinkedHashMap<>();
				m.put("==", LOCATION);
				m.put("world", l.getWorld().getName());
				m.put("x", l.getX());
				m.put("y", l.getY());
				m.put("z", l.getZ());
				m.put("yaw", (double) l.getYaw());
				m.put("pitch", (double) l.getPitch());
				v = m;
			}
			map.put(key, v);
		}
		return map;
	}

	public String saveToString() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return new Yaml(options).dump(write(this));
	}

	@Override
	public void save(File file) throws IOException {
		if (file.getParentFile() != null)
			file.getParentFile().mkdirs();
		Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
	}
}
