// Stand-in (stubs/): part of the Bukkit 1.9 API as RageGames calls it; not Bukkit itself.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

/**
 * A flat world: STONE up to y 63, AIR above, unless a block was set. The server keeps the changed
 * blocks across a restart.
 */
public class World {

	private final String name;
	private final Map<String, Block> blocks = new HashMap<>();
	private final Set<Block> changed = new LinkedHashSet<>();
	private final List<Entity> entities = new ArrayList<>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Always 0.5 64 0.5, unlike Bukkit, where a world's spawn can be set.
	 */
	public Location getSpawnLocation() {
		return new Location(this, 0.5, 64, 0.5);
	}

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(x + "," + y + "," + z, k -> new Block(this, x, y, z, y <= 63 ? Material.STONE : Material.AIR));
	}

	public void changed(Block b) {
		changed.add(b);
	}

	public Set<Block> getChangedBlocks() {
		return changed;
	}

	public List<Entity> getEntities() {
		return new ArrayList<>(entities);
	}

	public void addEntity(Entity e) {
		entities.add(e);
	}

	public void removeEntity(Entity e) {
		entities.remove(e);
	}

	public <T extends Entity> T spawn(Location loc, Class<T> type) {
		try {
			T e = type.getConstructor(Location.class).newInstance(loc);
			addEntity(e);
			return e;
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("cannot spawn " + type.getSimpleName(), e);
		}
	}

	public Item dropItem(Location loc, ItemStack item) {
		Item i = new Item(loc, item.clone());
		addEntity(i);
		return i;
	}

	/**
	 * Only prints a line and returns true; no block breaks, no fire starts and no entity is hurt,
	 * unlike Bukkit.
	 */
	public boolean createExplosion(double x, double y, double z, float power, boolean fire, boolean breakBlocks) {
		Bukkit.getServer().print("explosion at " + x + " " + y + " " + z + " power " + power);
		return true;
	}

	public void playEffect(Location loc, Effect effect, int data) {
		Bukkit.getServer().print("effect " + effect + " at " + loc);
	}

	public void playSound(Location loc, Sound sound, float volume, float pitch) {
		Bukkit.getServer().print("sound " + sound + " at " + loc);
	}
}
