// Stand-in (stubs/): part of the Bukkit 1.9 API as RageGames calls it; not Bukkit itself.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.enchantments.Enchantment;

public class ItemMeta implements Cloneable {

	private String displayName;
	private List<String> lore;
	private Map<Enchantment, Integer> enchants = new LinkedHashMap<>();

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String name) {
		displayName = name;
	}

	public void setLore(List<String> lore) {
		this.lore = lore == null ? null : new ArrayList<>(lore);
	}

	/**
	 * Ignores the restriction flag and always returns true; Bukkit refuses a level outside the
	 * enchantment's range unless the flag is set.
	 */
	public boolean addEnchant(Enchantment e, int level, boolean ignoreLevelRestriction) {
		enchants.put(e, level);
		return true;
	}

	public Map<Enchantment, Integer> getEnchants() {
		return new LinkedHashMap<>(enchants);
	}

	@Override
	public ItemMeta clone() {
		ItemMeta m = new ItemMeta();
		m.displayName = displayName;
		m.setLore(lore);
		m.enchants = getEnchants();
		return m;
	}

	@Override
	public String toString() {
		return (displayName == null ? "" : " \"" + ChatColor.stripColor(displayName) + "\"")
				+ (lore == null ? "" : " " + ChatColor.stripColor(lore.toString())) + (enchants.isEmpty() ? "" : " " + enchants);
	}
}
