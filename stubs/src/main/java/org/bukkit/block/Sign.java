// Stand-in (stubs/): part of the Bukkit 1.9 API as RageGames calls it; not Bukkit itself.
package org.bukkit.block;

public class Sign extends BlockState {

	private final String[] lines;

	Sign(Block block) {
		super(block);
		lines = block.lines.clone();
	}

	public String getLine(int i) {
		return lines[i];
	}

	public void setLine(int i, String line) {
		lines[i] = line;
	}

	@Override
	public boolean update() {
		if (block.getType() != org.bukkit.Material.SIGN_POST && block.getType() != org.bukkit.Material.WALL_SIGN)
			return false;
		block.lines = lines.clone();
		return super.update();
	}
}
