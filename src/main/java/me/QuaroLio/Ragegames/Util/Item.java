/*
 * Wraps one ItemStack of the given material. Each setter reads the item meta, changes it and
 * writes it back with setItemMeta so the change reaches the stack, and getItem returns that same
 * stack.
 */
package me.QuaroLio.Ragegames.Util;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Builds an item with a display name and lore.
 */
public class Item {

	private ItemStack item;

	public Item(Material m) {
		item = new ItemStack(m);
	}

	public void setName(String name) {
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		item.setItemMeta(meta);
	}

	public void setLore(String... lore) {
		ItemMeta meta = item.getItemMeta();
		meta.setLore(Arrays.asList(lore));
		item.setItemMeta(meta);
	}

	public ItemStack getItem() {
		return item;
	}
}
