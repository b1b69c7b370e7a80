// Stand-in (stubs/): part of the Bukkit 1.9 API as RageGames calls it; not Bukkit itself.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class InventoryClickEvent extends Event implements Cancellable {

	private final HumanEntity who;

	public InventoryClickEvent(HumanEntity who, int slot) {
		this.who = who;
	}

	public HumanEntity getWhoClicked() {
		return who;
	}
}
