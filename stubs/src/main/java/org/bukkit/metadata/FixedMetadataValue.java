// Stand-in (stubs/): part of the Bukkit 1.9 API as RageGames calls it; not Bukkit itself.
package org.bukkit.metadata;

import org.bukkit.plugin.java.JavaPlugin;

public class FixedMetadataValue {

	private final JavaPlugin plugin;
	private final Object value;

	public FixedMetadataValue(JavaPlugin plugin, Object value) {
		this.plugin = plugin;
		this.value = value;
	}

	public JavaPlugin getOwningPlugin() {
		return plugin;
	}

	public Object value() {
		return value;
	}
}
