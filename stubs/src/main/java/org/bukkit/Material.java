// Stand-in (stubs/): part of the Bukkit 1.9 API as RageGames calls it; not Bukkit itself.
package org.bukkit;

/**
 * The materials that the plugin and the console use, with their numeric ids of Minecraft 1.9.
 */
public enum Material {
	AIR(0, false), STONE(1, true), GLASS(20, true), CHEST(54, true), SOIL(60, true), SIGN_POST(63, false), WALL_SIGN(68, false), STAINED_GLASS(95, true), THIN_GLASS(102, true),
	CARROT(141, false), POTATO(142, false), SKULL(144, false), TRAPPED_CHEST(146, true), STAINED_GLASS_PANE(160, true),
	IRON_AXE(258, false), BOW(261, false), ARROW(262, false), DIAMOND(264, false), IRON_SWORD(267, false),
	SLIME_BALL(341, false), SHEARS(359, false), NAME_TAG(421, false);

	private final int id;
	private final boolean solid;

	Material(int id, boolean solid) {
		this.id = id;
		this.solid = solid;
	}

	public int getId() {
		return id;
	}

	public boolean isSolid() {
		return solid;
	}
}
