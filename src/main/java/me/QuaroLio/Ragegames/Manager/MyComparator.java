package me.QuaroLio.Ragegames.Manager;

import java.util.Comparator;

import org.bukkit.entity.Player;

/**
 * Orders players by their round points, highest first. A player with no points counts 0.
 */
public class MyComparator implements Comparator<Player> {

	@Override
	public int compare(Player p1, Player p2) {
		return Integer.compare(getPoints(p2), getPoints(p1));
	}

	private int getPoints(Player p) {
		Integer i = GameManager.points.get(p);
		return i == null ? 0 : i;
	}
}
