// Stand-in (stubs/): part of the Bukkit 1.9 API as RageGames calls it; not Bukkit itself.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.SkullType;
import org.bukkit.World;

/**
 * One block of the stand-in world. Its sign lines and skull fields are kept here and copied into a
 * Sign or Skull state by getState(); update() writes them back.
 */
public class Block {

	private final World world;
	private final int x, y, z;
	private Material type;
	private byte data;
	String[] lines = { "", "", "", "" };
	BlockFace rotation = BlockFace.NORTH;
	SkullType skullType = SkullType.SKELETON;
	String owner;

	public Block(World world, int x, int y, int z, Material type) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.type = type;
	}

	public World getWorld() {
		return world;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public Material getType() {
		return type;
	}

	public int getTypeId() {
		return type.getId();
	}

	public byte getData() {
		return data;
	}

	public void setType(Material type) {
		this.type = type;
		data = 0;
		lines = new String[] { "", "", "", "" };
		owner = null;
		world.changed(this);
	}

	public void setData(byte data) {
		this.data = data;
		world.changed(this);
	}

	public boolean breakNaturally() {
		setType(Material.AIR);
		return true;
	}

	public BlockState getState() {
		if (type == Material.SIGN_POST || type == Material.WALL_SIGN)
			return new Sign(this);
		if (type == Material.SKULL)
			return new Skull(this);
		return new BlockState(this);
	}

	public String[] getLines() {
		return lines.clone();
	}

	public String getOwner() {
		return owner;
	}

	public SkullType getSkullType() {
		return skullType;
	}

	public BlockFace getRotation() {
		return rotation;
	}

	/**
	 * Restores a block that the world file kept.
	 */
	public void load(Material type, byte data, String[] lines, String owner, SkullType skullType, BlockFace rotation) {
		this.type = type;
		this.data = data;
		this.lines = lines;
		this.owner = owner;
		this.skullType = skullType;
		this.rotation = rotation;
		world.changed(this);
	}
}
