/*
 * Ties a player to a game name; the score lives in GameManager's shared points map, reset to zero
 * on each construction.
 */
package me.QuaroLio.Ragegames.Manager;

import org.bukkit.entity.Player;

public class RagePlayer{
	
	Player p;
	String game;
	
	public RagePlayer(Player player, String game){
		this.p=player;
		this.game=game;
		GameManager.points.put(player, 0);
	}
	
	public boolean isInGame(String game){
		// Matching ignores case, so "Rage" equals "rage".
		return this.game.equalsIgnoreCase(game);
	}
	
	public int getPoints(){
		return GameManager.points.get(p);
	}
	
	public Player getPlayer(){
		return this.p;
	}
	
	public String getGame(){
		return this.game;
		
	}
	
}
