/*
 * Lifecycle states of a game, each with a display label and chat colour; toString puts the colour
 * code before the label so signs and chat show it coloured.
 */
package me.QuaroLio.Ragegames.Manager;

import org.bukkit.ChatColor;

public enum GameState { 

	UNREADY("Unready", ChatColor.RED),
	WAITING("Lobby", ChatColor.GREEN),
	RUNNING("Running", ChatColor.LIGHT_PURPLE),
	RESTARTING("Restart", ChatColor.DARK_RED),
	OFFLINE("Offline", ChatColor.RED),
	/**
	 * WARMUP and STARTING reuse the labels and colours of RUNNING and WAITING, so a sign shows
	 * "Running" or "Lobby" for them.
	 */
	WARMUP("Running", ChatColor.LIGHT_PURPLE),
	STARTING("Lobby", ChatColor.GREEN);
	
	private String name;
	private ChatColor c;
	
	GameState(String name, ChatColor c) {
		this.name = name;
		this.c = c;
	}
	
	public String getName() {
		return name;
	}
	
	public ChatColor getColor() {
		return c;
	}
	
	public String toString() {
		return getColor() + getName();
	}

}
