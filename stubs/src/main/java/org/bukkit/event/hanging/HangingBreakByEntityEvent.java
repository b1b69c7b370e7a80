// Stand-in (stubs/): part of the Bukkit 1.9 API as RageGames calls it; not Bukkit itself.
package org.bukkit.event.hanging;

import org.bukkit.entity.Entity;

public class HangingBreakByEntityEvent extends HangingBreakEvent {

	private final Entity remover;

	public HangingBreakByEntityEvent(Entity hanging, Entity remover) {
		super(hanging, RemoveCause.ENTITY);
		this.remover = remover;
	}

	public Entity getRemover() {
		return remover;
	}
}
