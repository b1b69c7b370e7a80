// Stand-in (stubs/): part of the Bukkit 1.9 API as RageGames calls it; not Bukkit itself.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

/**
 * The lines a player wrote on a sign; the lines of the event are what the sign shows afterwards.
 */
public class SignChangeEvent extends BlockEvent implements Cancellable {

	private final Player player;
	private final String[] lines;

	public SignChangeEvent(Block block, Player player, String[] lines) {
		super(block);
		this.player = player;
		this.lines = lines;
	}

	public Player getPlayer() {
		return player;
	}

	public String[] getLines() {
		return lines;
	}

	public String getLine(int i) {
		return lines[i];
	}

	public void setLine(int i, String line) {
		lines[i] = line;
	}
}
