/*
 * Spawns one invisible, gravity-free marker armour stand per line, starting at the stored
 * location, and keeps them in a list so that destroy can remove every stand and empty the list.
 */
package me.QuaroLio.Ragegames.Manager;

import java.util.ArrayList;

import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;

/**
 * Floating text: one invisible marker armour stand per line, each line below the one before.
 */
public class Hologram {

	private Location loc;
	private String[] lines;
	private ArrayList<ArmorStand> stands = new ArrayList<ArmorStand>();

	public Hologram(Location loc, String[] lines) {
		this.loc = loc;
		this.lines = lines;
	}

	public void display(Player p) {
		// The stored location is cloned so that stepping down does not move it.
		Location l = loc.clone();
		for (String line : lines) {
			ArmorStand a = l.getWorld().spawn(l, ArmorStand.class);
			a.setVisible(false);
			a.setGravity(false);
			a.setMarker(true);
			a.setCustomName(line);
			a.setCustomNameVisible(true);
			stands.add(a);
			// With three lines at y 70, the stands sit at 70, 69.75 and 69.5.
			l.add(0, -0.25, 0);
		}
	}

	public void destroy() {
		for (ArmorStand a : stands) {
			a.remove();
		}
		stands.clear();
	}
}
