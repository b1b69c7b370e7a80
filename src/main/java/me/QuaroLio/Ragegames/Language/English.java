/*
 * Fills and serves the English message table. setup loads every key into a static map, and getList
 * builds that map on first use. Messages looks keys up there and falls back to getError's text
 * when a key is absent. The texts hold markers that Messages.manage resolves before sending.
 */
package me.QuaroLio.Ragegames.Language;

import java.util.HashMap;

import org.bukkit.entity.Player;

public class English implements Language {

    /**
     * Static, so every English instance shares one table; Messages registers two instances (en_us
     * and en_gb), and both read and refill this same map.
     */
    private static HashMap<String, String> msg = new HashMap<>();

    @Override
    public void setup() {
        // Clearing first makes a repeated setup reset the table to exactly these entries, dropping
        // any key a caller put into the returned map.
        msg.clear();

        // Markers: %h1 becomes gold (&6), %h2 red (&c), %r the default gray, and each %v takes the
        // next caller value in order.
        msg.put("error", "Oh no, an error! Please report that: %h1%v");
        msg.put("mustplayer", "You must be a player to be able to execute commands.");

        // Plugin
        msg.put("playing", "You are playing %h1%v v%v%r.");
        // Four %v markers are filled left to right, so the order of the caller's values decides
        // which text lands where.
        msg.put("by", "%h1%v %ris by %h2%v %r(%h1%v%r).");

        // Commands
        msg.put("helpheader", "%h1Commands%r:");
        msg.put("help", "Use %h1/rg help%r to display the commands.");
        msg.put("help1", "%h1/rg add [Name] [Max. Players]%r Creates a game");
        msg.put("help2", "%h1/rg remove [Name]%r Removes a game");
        msg.put("help3", "%h1/rg setlobby [Name]%r Sets the lobby");
        msg.put("help4", "%h1/rg addspawn [Name]%r Creates a new spawn");
        msg.put("help5", "%h1/rg removespawn [Spiel] [ID]%r Removes a spawn");
        msg.put("help6", "%h1/rg setholo [Name]%r Sets a hologram");
        msg.put("help7", "%h1/rg join [Name]%r Join a game");
        msg.put("help8", "%h1/rg leave%r Leave a game");
        msg.put("help9", "%h1/rg stats {Player}%r Shows the stats");
        msg.put("help10", "%h1/rg stop [Name]%r Stops a game");
        msg.put("help11", "%h1/rg reload%r Reloads the plugin configuration");
        msg.put("help12", "%h1/rg start [Name]%r Starts a game");
        msg.put("help13", "%h1/rg top [NORTH|EAST|SOUTH|WEST]%r Creates a top10 wall");

        msg.put("perm", "You don't have the permission to execute this command.");
        msg.put("isnotagame", "%h1%v%r is not a game.");

        // Statistics
        msg.put("playedgames", "%rPlayed games: &c%v");
        msg.put("wins", "%rWon games: &c%v");
        msg.put("kills", "%rKills: &c%v");
        msg.put("deaths", "%rDeaths: &c%v");
        msg.put("points", "%rPoints: &c%v");
        msg.put("kd", "%rK/D: &c%v");
        msg.put("statistics", "%rStatistics");
        msg.put("statsrank", "%rRank: &c%v");
        
        // Game Interaction
        msg.put("gameexist", "This game does already exist.");
        msg.put("createdgame", "New game created!");
        msg.put("notexist", "That game could not be found!");
        msg.put("removedgame", "You removed the game.");
        msg.put("addspawn", "Created a new game (%h1%v%r).");
        msg.put("nospawn", "There is no spawn with the id %h1%v%r.");
        msg.put("spawnremoved", "The spawn has been removed.");
        msg.put("lbset", "You have set the lobby.");
        msg.put("lvset", "You have set the leave location.");
        msg.put("holoset", "You have set the hologram.");

        // In Game
        msg.put("ingame", "You are already in a game.");
        msg.put("notingame", "You are not in a game.");
        msg.put("nojoin", "You can't join the game! (%h1Gamestatus: %v%r)");
        msg.put("youkilled", "You have killed %h2%v%r %h1+%v");
        msg.put("death", "%h2%v%r killed you with %h1%v%r. %h2-%v");
        msg.put("crossbow", "%h1RageBow");
        msg.put("knife", "%h1RageKnife");
        msg.put("combataxe", "%h1CombatAxe");
        msg.put("unknown", "%h1Unknown");
        msg.put("timer", "%h1RageBoard %r%v");
        msg.put("playerleft", "%h1%v%r left the game.");
        msg.put("youleft", "You have left the game.");
        msg.put("stopped", "Stopped %h1RageGames%r");
        msg.put("nocmd", "No commands ingame! Use %h1/leave%r, to leave the game.");
        msg.put("reloaded", "The settings have been reloaded.");
        msg.put("fserror", "The countdown of the game can't be shortened.");
        msg.put("nostart", "The game can only be started during the waiting phase.");
        // Three values: player name, current count and maximum; for the values (name, 3, 8) the
        // tail reads (3/8).
        msg.put("joined", "%h1%v%r joined the game (%h1%v/%v%r)");
        msg.put("suicide", "You have killed yourself with %h1%v%r.");
        msg.put("rank","%v %h1%v%r - %h2%v%r");
        msg.put("statsheader","Statistics of %h1%v%r:");
        msg.put("stats","%v");
        msg.put("fixed","All invisible players have been fixed.");
        msg.put("ping","Your ping is %h1%vms%r.");
        msg.put("noping","Your ping could not be determined.");
        
        msg.put("startgame", "Start the game");
        msg.put("nick", "Rename");
        msg.put("leave", "Leave");
        msg.put("berror", "A BungeeCord error occurred.");
        msg.put("topremoved", "You removed the Top10 wall.");
        // The # is literal text before the id value, giving for example #2.
        msg.put("notop", "There is now Top10 wall with the id %h1#%v%r.");
        msg.put("value", "%v");
        msg.put("topcreated", "Top10 wall created. Remove it with %h1/rg top %v%r!");
        msg.put("full", "The game is full.");
        msg.put("kicked","You have been kicked for a higher ranked player.");
    }

    @Override
    public String getName(Player p) {
        return "English";
    }

    @Override
    public HashMap<String, String> getList(Player p) {
        // Lazy fill: the first lookup builds the table, so callers need not call setup beforehand,
        // and an empty map at any later point triggers a rebuild too.
        if (msg.isEmpty()) {
            setup();
        }
        return msg;
    }

    @Override
    public String getError(Player p, String key) {
        return "&7MELDE: &6" + key;
    }
}
