// Stand-in (stubs/): part of the Bukkit 1.9 API as RageGames calls it; not Bukkit itself.
package org.bukkit.inventory;

import org.bukkit.Material;

/**
 * 36 slots, 4 armour slots and the held hotbar slot. Empty slots read as AIR, never null, and the
 * arrays handed out are copies.
 */
public class PlayerInventory {

	private ItemStack[] slots = new ItemStack[36];
	private ItemStack[] armor = new ItemStack[4];
	private int held;

	private static ItemStack[] copy(ItemStack[] items, int size) {
		ItemStack[] c = new ItemStack[size];
		for (int i = 0; i < size; i++)
			c[i] = items == null || i >= items.length || items[i] == null ? new ItemStack(Material.AIR) : items[i].clone();
		return c;
	}

	public ItemStack[] getContents() {
		return copy(slots, 36);
	}

	public void setContents(ItemStack[] items) {
		slots = copy(items, 36);
	}

	public ItemStack[] getArmorContents() {
		return copy(armor, 4);
	}

	public void setArmorContents(ItemStack[] items) {
		armor = copy(items, 4);
	}

	public void clear() {
		slots = copy(null, 36);
	}

	public ItemStack getItem(int slot) {
		return slots[slot] == null ? new ItemStack(Material.AIR) : slots[slot];
	}

	public void setItem(int slot, ItemStack item) {
		slots[slot] = item == null ? null : item.clone();
	}

	public int firstEmpty() {
		for (int i = 0; i < 36; i++)
			if (getItem(i).getType() == Material.AIR)
				return i;
		return -1;
	}

	public int getHeldItemSlot() {
		return held;
	}

	public void setHeldItemSlot(int slot) {
		held = slot;
	}

	public ItemStack getItemInHand() {
		return getItem(held);
	}

	public void setItemInHand(ItemStack item) {
		setItem(held, item);
	}
}
