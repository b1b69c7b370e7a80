/*
 * Decides which commands a player inside a game may run: every command is cancelled first, then
 * re-allowed by prefix, by the "allowed-cmds" config list or by the rm.cmd permission. Short
 * aliases such as /start, /stats and /leave are rewritten into "/rm ..." commands through p.chat,
 * and /fix and /ping are answered directly.
 */
package me.QuaroLio.Ragegames.Listeners;

import java.lang.reflect.InvocationTargetException;
import java.util.regex.Pattern;

import me.QuaroLio.Ragegames.Language.Messages;
import me.QuaroLio.Ragegames.Main;
import me.QuaroLio.Ragegames.Manager.GameManager;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class CommandListener implements Listener {

	/**
	 * Prefix match against each configured entry, lowercased so it compares with the already
	 * lowercased command; an entry "/t" would therefore also allow "/tp".
	 */
	private static boolean allowed(String command) {
		for (String s : Main.instance.getConfig().getStringList("allowed-cmds")) {
			if (command.startsWith(s.toLowerCase()))
				return true;
		}
		return false;
	}

	/**
	 * Takes the last segment of the server implementation's package name and returns it only if it
	 * has the shape optional "v", digit, separator, digits, separator, then R and digits;
	 * otherwise returns "".
	 */
	private static String getServerVersion() {
		Pattern versionPattern = Pattern.compile("(v|)[0-9][_.][0-9]+[_.][R0-9]*");
		String pkg = Bukkit.getServer().getClass().getPackage().getName();
		String version = pkg.substring(pkg.lastIndexOf('.') + 1);
		if (!versionPattern.matcher(version).matches())
			version = "";
		return version;
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onCommand(PlayerCommandPreprocessEvent e) {
		Player p = e.getPlayer();
		String cmd = e.getMessage().toLowerCase();
		if (GameManager.inGame(p)) {
			// Default is to block, so any command not re-enabled below stays cancelled.
			e.setCancelled(true);
			if (cmd.startsWith("/rm") || cmd.startsWith("/mp") || cmd.startsWith("/vh") || cmd.startsWith("/nick")
					|| cmd.startsWith("/unnick") || allowed(cmd))
				e.setCancelled(false);
			// Permission holders may run anything except the aliases handled below, which keep the
			// cancel from the first step.
			if (p.hasPermission("rm.cmd") && !cmd.equals("/start") && !cmd.equals("/stop") && !cmd.equals("/unnick")
					&& !cmd.equals("/nick") && !cmd.equals("/vh") && !cmd.startsWith("/stats") && !cmd.equals("/fix")
					&& !cmd.equals("/ping") && !cmd.equals("/leave") && !cmd.equals("/l") && !cmd.equals("/hub")
					&& !cmd.equals("/lobby") && !cmd.equals("/lb"))
				e.setCancelled(false);
			if (cmd.equals("/start")) {
				// The re-issued "/rm start" passes through this handler again and is allowed by
				// the "/rm" prefix.
				p.chat("/rm start");
				e.setCancelled(true);
			}
			if (cmd.equals("/stop")) {
				p.chat("/rm stop");
				e.setCancelled(true);
			}
			if (cmd.startsWith("/stats")) {
				// Only exactly two space-separated tokens forward an argument; "/stats a b"
				// becomes plain "/rm stats".
				String[] args = cmd.split(" ");
				if (args.length == 2) {
					p.chat("/rm stats " + args[1]);
				} else {
					p.chat("/rm stats");
				}
				e.setCancelled(true);
			}
			if (cmd.equals("/fix")) {
				// Toggling each player's visibility twice leaves it unchanged but makes the client
				// resend the player.
				for (Player player : Bukkit.getOnlinePlayers()) {
					if (p.canSee(player)) {
						p.hidePlayer(player);
						p.showPlayer(player);
					} else {
						p.showPlayer(player);
						p.hidePlayer(player);
					}
				}
				Messages.success(p, "fixed");
				e.setCancelled(true);
			}
			if (cmd.equals("/ping")) {
				try {
					// With an empty version segment the class names contain ".." and lookup fails,
					// which ends in the "noping" error.
					Class<?> craftPlayer = Class.forName("org.bukkit.craftbukkit." + getServerVersion() + ".entity.CraftPlayer");
					Class<?> entityPlayer = Class.forName("net.minecraft.server." + getServerVersion() + ".EntityPlayer");
					Object converted = craftPlayer.cast(p);
					Object handle = craftPlayer.getMethod("getHandle").invoke(converted);
					int ping = entityPlayer.getField("ping").getInt(handle);
					Messages.info(p, "ping", ping);
				} catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException | NoSuchMethodException | SecurityException | NoSuchFieldException | ClassNotFoundException e1) {
					Messages.error(p, "noping");
				}
				e.setCancelled(true);
			}
			if (cmd.equals("/leave")) {
				p.chat("/rm leave");
				e.setCancelled(true);
			}
			if (cmd.equals("/l")) {
				p.chat("/rm leave");
				e.setCancelled(true);
			}
			if (cmd.equals("/hub")) {
				p.chat("/rm leave");
				e.setCancelled(true);
			}
			if (cmd.equals("/lobby")) {
				p.chat("/rm leave");
				e.setCancelled(true);
			}
			if (cmd.equals("/lb")) {
				p.chat("/rm leave");
				e.setCancelled(true);
			}
		}
	}
}
