/*
 * Runs the plugin's player command by using the first argument to pick a subcommand, matched
 * without regard to case in a fixed order where the first match wins. Each subcommand checks a
 * permission and the argument count, then hands the work to GameManager, Game, Stats or Top10.
 * Results and errors are reported through Messages or Multiline. Every path returns true, so
 * Bukkit never adds its own usage text, and unknown subcommands end at the generic help error.
 */
package me.QuaroLio.Ragegames.Manager;

import me.QuaroLio.Ragegames.Language.Messages;
import me.QuaroLio.Ragegames.Language.Multiline;
import me.QuaroLio.Ragegames.Main;
import me.QuaroLio.Ragegames.Util.Stats;
import me.QuaroLio.Ragegames.Util.Top10;

import org.bukkit.Bukkit;
import org.bukkit.block.BlockFace;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandManager implements CommandExecutor {
	
	/**
	 * Used for the plugin description shown on a bare command and for reloading the config.
	 */
	private Main plugin;
	public CommandManager(Main instance)
	{
		plugin=instance;
	}
	
	/**
	 * Bukkit.getOfflinePlayer(String), used by the stats lookup for other players, is deprecated
	 * in Bukkit.
	 */
	@SuppressWarnings("deprecation")
	public boolean onCommand(CommandSender sender, Command cmd, String lable,
			String[] args) {
		// Other senders are turned away first because nearly every branch needs a Player for
		// permissions, location or game membership.
		if(!(sender instanceof Player))
		{
			Messages.error(sender,"mustplayer");
			return true;
		}

		Player p=(Player) sender;

		if(args.length==0)
		{
			Multiline ml=new Multiline(Multiline.MessageColor.INFO);
			ml.add("playing", plugin.getDescription().getName(),plugin.getDescription().getVersion());
			// The "by" line uses only the first author listed in the plugin description.
			ml.add("by",plugin.getDescription().getName(),plugin.getDescription().getAuthors().get(0),plugin.getDescription().getWebsite());
			ml.send(sender);
			return true;
		}

		if(args[0].equalsIgnoreCase("help"))
		{
			Multiline ml=new Multiline(Multiline.MessageColor.INFO);
			ml.add("helpheader");
			// Writes the keys help1 to help13 in order; other branches reuse single keys from this
			// set as their usage error, for example help7 for join and help13 for top.
			for(int i=1;i<=13;i++)
				ml.add("help"+i);

			ml.send(sender);
			return true;
		}


		if(args[0].equalsIgnoreCase("start"))
		{
			if(p.hasPermission("rm.manage"))
			{
				// With no game name, the caller's own game is resolved and the command is re-sent
				// as the player, so it comes back through this method with two arguments.
				if(args.length==2)
				{
					String game=args[1];
					if(!GameManager.excistGame(game))
					{
						Messages.error(p, "notexist");
						return true;
					}
					if(GameManager.excistGame(game))
					{
						Game g=GameManager.getGame(game);
						// Only a game in STARTING with at least two players gets its start flag
						// set. For example, three players in STARTING sets the flag, three players
						// in any other state gives "nostart", and one player gives "fserror"
						// whatever the state.
						if(g.state!=GameState.STARTING && g.getPlayers().size()>=2)
						{
							Messages.error(p, "nostart");
							return true;
						}

						else if(g.getPlayers().size()<2)
						{
							Messages.error(p, "fserror");
							return true;
						}
						else
							g.start=true;
					}
					else
						Messages.error(p, "fserror");

					if(GameManager.excistGame(game) && GameManager.getGame(game).state==GameState.STARTING && GameManager.getGame(game).getPlayers().size()>=2)
					{
						return true;
					}

				}
				else
				{
					if(GameManager.inGame(p))
						p.chat("/rm start "+GameManager.getGame(p).getName());
					else
						Messages.error(p, "notingame");
				}
				return true;
			}
			else
				Messages.error(p, "perm");
			return true;
		}

		if(args[0].equalsIgnoreCase("reload"))
		{
			if(p.hasPermission("rm.manage"))
			{
				// The config is reloaded before each game's sign is redrawn, so the signs reflect
				// the new values.
				plugin.reloadConfig();
				for(Game g:GameManager.getGames())
					g.sign();
				Messages.success(p, "reloaded");
				return true;
			}
			else
				Messages.error(p, "perm");
			return true;
		}


		if(args[0].equalsIgnoreCase("join"))
		{
			if(p.hasPermission("rm.play"))
			{
				if(args.length==2)
				{
					if(GameManager.excistGame(args[1]))
					{
						GameManager.getGame(args[1]).join(p);
					}
					else
						Messages.error(p, "notexist");
				}
				else
					Messages.error(p, "help7");
				return true;
			}
			else
				Messages.error(p, "perm");
			return true;
		}


		if(args[0].equalsIgnoreCase("leave"))
		{
			if(GameManager.inGame(p))
			{
				GameManager.getGame(p).leave(p);
			}
			else
				Messages.error(p, "notingame");
			return true;
		}

		if(args[0].equalsIgnoreCase("stop"))
		{
			if(p.hasPermission("rm.manage"))
			{
				if(args.length==2)
				{
					if(GameManager.excistGame(args[1]))
					{
						GameManager.getGame(args[1]).stop();
						Messages.success(p, "stopped");
					}
					else
						Messages.error(p, "notexist");
				}
				else if(args.length==1)
				{
					if(GameManager.inGame(p))
					{
						GameManager.getGame(p).stop();
						Messages.success(p, "stopped");
					}
				}
				else
					Messages.error(p, "help10");
				return true;
			}
			else
				Messages.error(p, "perm");
			return true;
		}

		if(args[0].equalsIgnoreCase("add"))
		{
			if(p.hasPermission("rm.setup"))
			{
				if(args.length==3)
				{
					try
					{
						// A non-numeric second value such as "abc" makes Integer.valueOf throw.
						// The catch also takes any exception thrown by addGame, and both cases
						// show the help1 usage.
						GameManager.addGame(args[1],Integer.valueOf(args[2]),p);

					}
					catch(Exception e)
					{
						Messages.error(p, "help1");
					}

				}
				else
					Messages.error(p, "help1");
				return true;
			}
			else
				Messages.error(p, "perm");
			return true;
		}


		if(args[0].equalsIgnoreCase("addspawn"))
		{
			if(p.hasPermission("rm.setup"))
			{
				if(args.length==2)
				{
					if(GameManager.excistGame(args[1]))
					{
						GameManager.getGame(args[1]).addSpawn(p.getLocation(),p);
					}
					else
						Messages.error(p, "notexist");
				}
				else
					Messages.error(p, "help4");
				return true;
			}
			else
				Messages.error(p, "perm");
			return true;
		}


		if(args[0].equalsIgnoreCase("removespawn"))
		{
			if(p.hasPermission("rm.setup"))
			{
				if(args.length==3)
				{
					if(GameManager.excistGame(args[1]))
					{
						// The spawn is passed on as the raw string argument, and the Game resolves
						// it.
						GameManager.getGame(args[1]).removeSpawn(args[2],p);
					}
					else
						Messages.error(p, "notexist");
				}
				else
					Messages.error(p, "help5");
				return true;
			}
			else
				Messages.error(p, "perm");
			return true;
		}


		if(args[0].equalsIgnoreCase("remove"))
		{
			if(p.hasPermission("rm.setup"))
			{
				if(args.length==2)
				{
					if(GameManager.excistGame(args[1]))
					{
						GameManager.removeGame(args[1],p);
					}
					else
						Messages.error(p, "notexist");
				}
				else
					Messages.error(p, "help2");
				return true;
			}
			else
				Messages.error(p, "perm");
			return true;
		}

		if(args[0].equalsIgnoreCase("setlobby"))
		{
			if(p.hasPermission("rm.setup"))
			{
				if(args.length==2)
				{
					if(GameManager.excistGame(args[1]))
					{
						GameManager.getGame(args[1]).setLobby(p.getLocation(),p);
					}
					else
						Messages.error(p, "notexist");						
				}
				else
					Messages.error(p, "help3");
				return true;
			}
			else
				Messages.error(p, "perm");
			return true;
		}

		if(args[0].equalsIgnoreCase("setholo"))
		{
			if(p.hasPermission("rm.setup"))
			{
				if(args.length==2)
				{
					if(GameManager.excistGame(args[1]))
					{
						GameManager.getGame(args[1]).setHolo(p.getLocation(),p);
					}
					else
						Messages.error(p, "notexist");						
				}
				else
					Messages.error(p, "help6");
				return true;
			}
			else
				Messages.error(p, "perm");
			return true;
		}


		if(args[0].equalsIgnoreCase("stats"))
		{
			if(args.length==1)
			{
				if(p.hasPermission("rm.stats"))
				{
					Multiline ml=new Multiline(Multiline.MessageColor.INFO);
					ml.add("statsheader",p.getName());
					for(String s:Stats.getLines(p))
						ml.add("stats",s);
					ml.send(p);
				}
				else
					Messages.error(p, "perm");
				return true;

			}
			else if(args.length==2)
			{
				if(p.hasPermission("rm.stats.others"))
				{
					Multiline ml=new Multiline(Multiline.MessageColor.INFO);
					ml.add("statsheader",args[1]);
					// The target name is resolved to a UUID through the offline player lookup, so
					// players who are not online can also be queried.
					for(String s:Stats.getLines(p,Bukkit.getOfflinePlayer(args[1]).getUniqueId()))
						ml.add("stats",s);
					ml.send(p);
				}
				else
					Messages.error(p, "perm");
				return true;
			}
			else
			{
				Messages.error(p, "help9");
			}
			return true;
		}


		if(args[0].equalsIgnoreCase("top"))
		{
			if(p.hasPermission("rm.setup"))
			{
				if(args.length==2)
				{
					// Lowercasing lets directions match whatever case is typed. A value that
					// parses as an integer is treated as an id, and anything else falls through to
					// the direction handling in the catch.
					String direction=args[1].toLowerCase();
					try
					{
						// a numeric argument removes the hologram with that id
						int i=Integer.parseInt(direction);
						// Holograms are looked up by string id, so the parsed int is turned back
						// into text; "07" parses to 7 and looks up "7".
						Top10 t=Top10.getTop10(i+"");
						if(t!=null)
						{
							t.remove();
							Messages.success(p, "topremoved");
						}
						else
						{
							// When no hologram has that id, the error lists the id of each
							// existing one.
							Multiline ml=new Multiline(Multiline.MessageColor.ERROR);
							ml.add("notop",i);
							for(Top10 top:Top10.top10s)
								ml.add("value",top.getID());
							ml.send(p);
						}

					}
					catch(NumberFormatException e)
					{
						
						Top10 t;
						switch(direction)
						{
						case "north":
							// The hologram is placed three blocks above the player, faces the
							// chosen side, and is filled from the currently sorted stats.
							t=new Top10(p.getLocation().add(0, 3, 0),BlockFace.NORTH,Stats.getSorted());
							break;
						case "east":
							t=new Top10(p.getLocation().add(0, 3, 0),BlockFace.EAST,Stats.getSorted());
							break;
						case "south":
							t=new Top10(p.getLocation().add(0, 3, 0),BlockFace.SOUTH,Stats.getSorted());
							break;
						case "west":
							t=new Top10(p.getLocation().add(0, 3, 0),BlockFace.WEST,Stats.getSorted());
							break;
						// Any other word, such as "up", creates nothing and shows the help13
						// usage.
						default:
							Messages.error(p, "help13");
							return true;
						}
						// Saving returns the new id, which the player needs later to remove the
						// hologram with a numeric argument.
						int id=t.save();
						Messages.success(p, "topcreated", id);

					}
				}
				else
					Messages.error(p, "help13");
				return true;
			}
			else
				Messages.error(p, "perm");
			return true;
		}

		// Reached only when no subcommand matched, including when the first argument is empty or
		// misspelled.
		Messages.error(sender, "help");
		return true;
	}

}
