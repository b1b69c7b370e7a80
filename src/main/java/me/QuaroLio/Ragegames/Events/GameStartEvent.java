/*
 * Bukkit custom event that carries the game that is starting. Its single static handler list,
 * returned by both getters, holds every listener registered for this event type.
 */
package me.QuaroLio.Ragegames.Events;

import me.QuaroLio.Ragegames.Manager.Game;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class GameStartEvent extends Event {
    private static final HandlerList handlers = new HandlerList();
    private Game g;
    
    public GameStartEvent(Game g){
        this.g = g;
    }

    public Game getGame() {
        return g;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
