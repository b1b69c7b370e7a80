// Stand-in (stubs/): part of the Bukkit 1.9 API as RageGames calls it; not Bukkit itself.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/**
 * A plugin.yml: name, version, main, authors, website, commands with aliases and permissions with
 * their default.
 */
public class PluginDescriptionFile {

	private final Map<String, Object> yml;

	public PluginDescriptionFile(InputStream in) {
		yml = new Yaml().load(in);
	}

	public String getName() {
		return (String) yml.get("name");
	}

	public String getVersion() {
		return String.valueOf(yml.get("version"));
	}

	public String getMain() {
		return (String) yml.get("main");
	}

	public String getWebsite() {
		return (String) yml.get("website");
	}

	@SuppressWarnings("unchecked")
	public List<String> getAuthors() {
		List<String> list = new ArrayList<>();
		if (yml.get("author") != null)
			list.add((String) yml.get("author"));
		if (yml.get("authors") != null)
			list.addAll((List<String>) yml.get("authors"));
		return list;
	}

	/**
	 * Each command with its aliases.
	 */
	@SuppressWarnings("unchecked")
	public Map<String, List<String>> getCommands() {
		Map<String, List<String>> map = new LinkedHashMap<>();
		Map<String, Object> commands = (Map<String, Object>) yml.getOrDefault("commands", Collections.emptyMap());
		for (Map.Entry<String, Object> c : commands.entrySet()) {
			Object aliases = c.getValue() == null ? null : ((Map<String, Object>) c.getValue()).get("aliases");
			map.put(c.getKey(), aliases instanceof List ? (List<String>) aliases
					: aliases == null ? new ArrayList<>() : Collections.singletonList(aliases.toString()));
		}
		return map;
	}

	/**
	 * Each permission with its default: true, false or op.
	 */
	@SuppressWarnings("unchecked")
	public Map<String, String> getPermissions() {
		Map<String, String> map = new LinkedHashMap<>();
		Map<String, Object> perms = (Map<String, Object>) yml.getOrDefault("permissions", Collections.emptyMap());
		for (Map.Entry<String, Object> p : perms.entrySet()) {
			Object d = p.getValue() == null ? null : ((Map<String, Object>) p.getValue()).get("default");
			map.put(p.getKey(), d == null ? "op" : d.toString());
		}
		return map;
	}
}
