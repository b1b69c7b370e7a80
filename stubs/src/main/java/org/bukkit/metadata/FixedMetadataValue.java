// Stand-in (stubs/): part of the Bukkit 1.9 API as RageGames calls it; not Bukkit itself.
package org.bukkit.metadata;

import org.bukkit.plugin.java.JavaPlugin;

public class FixedMetadataValue {

	public FixedMetadataValue(JavaPlugin plugin, Object value) {
	}
}
