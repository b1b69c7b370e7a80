// Stand-in (stubs/): the stand-in server's player, with the handle that the plugin reads by reflection.
package org.bukkit.craftbukkit.v1_9_R2.entity;

import org.bukkit.Location;
import org.bukkit.entity.Player;

import net.minecraft.server.v1_9_R2.EntityPlayer;

public class CraftPlayer extends Player {

	private final EntityPlayer handle;

	public CraftPlayer(Location location, String name, String locale) {
		super(location, name);
		handle = new EntityPlayer(locale, 0);
	}

	public EntityPlayer getHandle() {
		return handle;
	}
}
