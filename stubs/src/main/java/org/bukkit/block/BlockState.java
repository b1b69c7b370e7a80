// Stand-in (stubs/): part of the Bukkit 1.9 API as RageGames calls it; not Bukkit itself.
package org.bukkit.block;

import org.bukkit.World;

public class BlockState {

	protected final Block block;

	BlockState(Block block) {
		this.block = block;
	}

	public int getX() {
		return block.getX();
	}

	public int getY() {
		return block.getY();
	}

	public int getZ() {
		return block.getZ();
	}

	public World getWorld() {
		return block.getWorld();
	}

	public boolean update() {
		block.getWorld().changed(block);
		return true;
	}
}
