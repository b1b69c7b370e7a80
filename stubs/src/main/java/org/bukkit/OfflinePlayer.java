// Stand-in (stubs/): part of the Bukkit 1.9 API as RageGames calls it; not Bukkit itself.
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;

public interface OfflinePlayer {

	String getName();

	UUID getUniqueId();

	Player getPlayer();
}
