// Stand-in (stubs/): part of the Bukkit 1.9 API as RageGames calls it; not Bukkit itself.
package org.bukkit.event.entity;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;

public class FoodLevelChangeEvent extends EntityEvent implements Cancellable {

	private final int level;

	public FoodLevelChangeEvent(HumanEntity entity, int level) {
		super(entity);
		this.level = level;
	}

	public int getFoodLevel() {
		return level;
	}
}
