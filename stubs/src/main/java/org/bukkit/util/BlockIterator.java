// Stand-in (stubs/): part of the Bukkit 1.9 API as RageGames calls it; not Bukkit itself.
package org.bukkit.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.World;
import org.bukkit.block.Block;

/**
 * The blocks that a ray passes through, in order, up to maxDistance blocks from its start.
 */
public class BlockIterator implements Iterator<Block> {

	private final Iterator<Block> blocks;

	public BlockIterator(World world, Vector start, Vector direction, double yOffset, int maxDistance) {
		List<Block> list = new ArrayList<>();
		Vector step = direction.clone().normalize().multiply(0.05);
		Vector at = start.clone().add(new Vector(0, yOffset, 0));
		for (int i = 0; i <= maxDistance * 20; i++, at.add(step)) {
			Block b = world.getBlockAt((int) Math.floor(at.getX()), (int) Math.floor(at.getY()), (int) Math.floor(at.getZ()));
			if (list.isEmpty() || list.get(list.size() - 1) != b)
				list.add(b);
		}
		blocks = list.iterator();
	}

	@Override
	public boolean hasNext() {
		return blocks.hasNext();
	}

	@Override
	public Block next() {
		return blocks.next();
	}
}
