/*
 * A plain carrier for one join. The constructor stores the player and the game, the getters return
 * them unchanged, and the cancelled flag stays false until a listener sets it.
 */
package me.QuaroLio.Ragegames.Events;

import me.QuaroLio.Ragegames.Manager.Game;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired with the player joining and the game joined. Cancelling it refuses the join.
 */
public class ArenaJoinEvent extends Event implements Cancellable {
    /**
     * Bukkit finds the listeners through the static getHandlerList, so getHandlers must return
     * this same shared list, one for the whole event class.
     */
    private static final HandlerList handlers = new HandlerList();
    private Player p;
    private Game g;
    private boolean cancelled;
    
    public ArenaJoinEvent(Player p,Game g){
        this.p = p;
        this.g = g;
    }

    public Player getPlayer() {
        return p;
    }
    
    public Game getGame(){
        return g;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
