// Stand-in (stubs/): part of the Bukkit 1.9 API as RageGames calls it; not Bukkit itself.
package org.bukkit.event.hanging;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class HangingBreakEvent extends Event implements Cancellable {

	public enum RemoveCause {
		ENTITY, EXPLOSION
	}

	private final Entity hanging;
	private final RemoveCause cause;

	public HangingBreakEvent(Entity hanging, RemoveCause cause) {
		this.hanging = hanging;
		this.cause = cause;
	}

	public Entity getEntity() {
		return hanging;
	}

	public RemoveCause getCause() {
		return cause;
	}
}
