// Stand-in (stubs/): part of the Bukkit 1.9 API as RageGames calls it; not Bukkit itself.
package org.bukkit.block;

import org.bukkit.SkullType;

public class Skull extends BlockState {

	private BlockFace rotation;
	private SkullType type;
	private String owner;

	Skull(Block block) {
		super(block);
		rotation = block.rotation;
		type = block.skullType;
		owner = block.owner;
	}

	public void setRotation(BlockFace rotation) {
		this.rotation = rotation;
	}

	public void setSkullType(SkullType type) {
		this.type = type;
	}

	/**
	 * Always accepts, unlike Bukkit, which returns false for a null or over-long name.
	 */
	public boolean setOwner(String owner) {
		this.owner = owner;
		return true;
	}

	@Override
	public boolean update() {
		if (block.getType() != org.bukkit.Material.SKULL)
			return false;
		block.rotation = rotation;
		block.skullType = type;
		block.owner = owner;
		return super.update();
	}
}
