// Stand-in (stubs/): part of the Bukkit 1.9 API as RageGames calls it; not Bukkit itself.
package org.bukkit.event;

public abstract class Event {

	private static final HandlerList handlers = new HandlerList();
	private boolean cancelled;

	public enum Result {
		DENY, DEFAULT, ALLOW
	}

	/**
	 * The stand-in server dispatches by the handler's parameter type, so the list is not used.
	 */
	public HandlerList getHandlers() {
		return handlers;
	}

	/**
	 * The cancel state of the events that implement Cancellable.
	 */
	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}

	public String getEventName() {
		return getClass().getSimpleName();
	}
}
