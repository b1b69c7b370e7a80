// Stand-in (stubs/): part of the Bukkit 1.9 API as RageGames calls it; not Bukkit itself.
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

/**
 * Extends Event, not EntityDeathEvent as in Bukkit, and has no getters for the dropped or new
 * experience.
 */
public class PlayerDeathEvent extends Event {

	private final Player player;
	private final List<ItemStack> drops;
	private String deathMessage;
	private int droppedExp, newExp;

	public PlayerDeathEvent(Player player, List<ItemStack> drops, int droppedExp, String deathMessage) {
		this.player = player;
		this.drops = drops;
		this.droppedExp = droppedExp;
		this.deathMessage = deathMessage;
	}

	public Player getEntity() {
		return player;
	}

	public List<ItemStack> getDrops() {
		return drops;
	}

	public String getDeathMessage() {
		return deathMessage;
	}

	public void setDeathMessage(String deathMessage) {
		this.deathMessage = deathMessage;
	}

	public void setDroppedExp(int exp) {
		droppedExp = exp;
	}

	public void setNewExp(int exp) {
		newExp = exp;
	}
}
