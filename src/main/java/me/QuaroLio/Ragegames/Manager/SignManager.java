/*
 * Ties wall signs to games. A sign whose first line is "[RG]" and whose second names an existing
 * game is rewritten into the "- RG" format, and its block position and world are stored under
 * games.<name>.sign in the data file. updateSign reads that position back to refresh max, state,
 * name and player count. Breaking a "- RG" sign needs rm.setup and deletes the stored position,
 * and right-clicking one makes the player run the join command for the name on its third line
 * (index 2). That third line is what ties a placed sign back to its game in both handlers.
 */
package me.QuaroLio.Ragegames.Manager;

import me.QuaroLio.Ragegames.Language.Messages;
import me.QuaroLio.Ragegames.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class SignManager implements Listener {

	private static Main plugin = Main.instance;

	/**
	 * Only the block's position and world are taken from the state; the refresh looks the game up
	 * again by name.
	 */
	private static void addSign(Sign s, String game) {
		int x = s.getX();
		int y = s.getY();
		int z = s.getZ();
		String world = s.getWorld().getName();

		plugin.getData().set("games." + game + ".sign.x", x);
		plugin.getData().set("games." + game + ".sign.y", y);
		plugin.getData().set("games." + game + ".sign.z", z);
		plugin.getData().set("games." + game + ".sign.world", world);
		plugin.saveData();

		updateSign(GameManager.getGame(game));
	}

	private static void removeSign(String game) {
		plugin.getData().set("games." + game + ".sign", null);
		plugin.saveData();
	}

	/**
	 * Returns without change when the game is null, has no stored sign world, that world isn't
	 * loaded, or the block there is no longer a sign.
	 */
	public static void updateSign(Game g) {
		if (g == null)
			return;
		String game = g.getName();
		if (!plugin.getData().contains("games." + game + ".sign.world"))
			return;
		int x = plugin.getData().getInt("games." + game + ".sign.x");
		int y = plugin.getData().getInt("games." + game + ".sign.y");
		int z = plugin.getData().getInt("games." + game + ".sign.z");
		String w = plugin.getData().getString("games." + game + ".sign.world");
		World world = Bukkit.getWorld(w);
		// the sign's world may no longer be loaded
		if (world == null)
			return;

		if (world.getBlockAt(x, y, z).getState() instanceof Sign) {
			Sign s = (Sign) world.getBlockAt(x, y, z).getState();

			g.isReady();

			// Example: game "arena" with max 8, 3 players and state WAITING shows "- RG 8 -",
			// "[Lobby]" in green, "arena" and "3/8"; ChatColor.RESET keeps the state colour off
			// the closing bracket.
			s.setLine(0, "- RG " + g.getMax() + " -");
			s.setLine(1, "[" + g.state.toString() + ChatColor.RESET + "]");
			s.setLine(2, g.getName());
			s.setLine(3, g.getPlayers().size() + "/" + g.getMax());

			s.update();
		}
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void onSignCreate(SignChangeEvent e) {
		Player p = e.getPlayer();
		// The tag check ignores case, so "[rg]" is accepted as well.
		if (e.getLine(0).equalsIgnoreCase("[RG]")) {
			if (!p.hasPermission("rm.setup")) {
				Messages.error(p, "perm");
				return;
			}

			String name = e.getLine(1);
			if (GameManager.excistGame(name)) {
				Game g = GameManager.getGame(name);

				// The lines are set on the event, because Bukkit writes the event's lines to the
				// sign after the handlers run.
				e.setLine(0, "- RG " + g.getMax() + " -");
				e.setLine(1, "[" + g.state.toString() + ChatColor.RESET + "]");
				e.setLine(2, g.getName());
				e.setLine(3, g.getPlayers().size() + "/" + g.getMax());

				// The game's own name is stored rather than the typed line, so the data path uses
				// the game's spelling even if the player typed another case.
				addSign((Sign) e.getBlock().getState(), g.getName());
				
			} else {
				Messages.error(p, "isnotagame", name);
				// An unknown name breaks the sign so no unlinked "[RG]" sign stays in place.
				e.getBlock().breakNaturally();
			}

		}

	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void onSignBreak(BlockBreakEvent e) {
		if (e.getBlock().getState() instanceof Sign) {
			Sign s = (Sign) e.getBlock().getState();
			Player p = e.getPlayer();
			// Only formatted game signs match; the stored position is removed using the game name
			// on index 2.
			if (s.getLine(0).contains("- RG")) {
				if (!p.hasPermission("rm.setup")) {
					Messages.error(p, "perm");
					e.setCancelled(true);
					return;
				}
				removeSign(s.getLine(2));
			}

		}
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void onRightclickSign(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		// The clicked block is only present for block clicks, so the action is checked before the
		// block is read.
		if (e.getAction() == Action.RIGHT_CLICK_BLOCK)
			if (e.getClickedBlock().getState() instanceof Sign) {
				Sign s = (Sign) e.getClickedBlock().getState();
				if (s.getLine(0).contains("- RG")) {
					String game = s.getLine(2);
					// The join is sent through the player's chat, so it takes the same /rm join
					// command path as a typed command.
					p.chat("/rm join " + game);

				}
			}

	}

}
