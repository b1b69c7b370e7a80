// Stand-in (stubs/): part of the Bukkit 1.9 API as RageGames calls it; not Bukkit itself.
package org.bukkit.command;

public interface CommandExecutor {

	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
