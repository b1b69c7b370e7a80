/*
 * Bukkit custom event that carries the player leaving an arena and the game they leave. Bukkit
 * finds listeners through the static getHandlerList, so both handler getters return one shared
 * list.
 */
package me.QuaroLio.Ragegames.Events;

import me.QuaroLio.Ragegames.Manager.Game;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class ArenaLeaveEvent extends Event {
    private static final HandlerList handlers = new HandlerList();
    private Player p;
    private Game g;
    
    public ArenaLeaveEvent(Player p,Game g){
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
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
