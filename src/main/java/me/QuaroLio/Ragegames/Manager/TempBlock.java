/*
 * Remembers a block's location, material and data byte so reset can put that block back, setting
 * the type before the data.
 */
package me.QuaroLio.Ragegames.Manager;

import org.bukkit.Location;
import org.bukkit.Material;

public class TempBlock {

	private Location loc;
	private Material m;
	private byte data;

	public TempBlock(Location loc, Material m, byte data) {
		this.loc = loc;
		this.m = m;
		this.data = data;
	}

	public void reset() {
		loc.getBlock().setType(m);
		loc.getBlock().setData(data);
	}
}
