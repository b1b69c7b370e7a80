/*
 * Fills and serves the German message table with the same keys and markers as the English one,
 * plus a getpoints entry. setup loads a static map, getList builds it on first use, and getError
 * supplies text for keys the map lacks. Messages maps the de_de locale to an instance of this
 * class.
 */
package me.QuaroLio.Ragegames.Language;

import java.util.HashMap;

import org.bukkit.entity.Player;

public class German implements Language {

    /**
     * A static field separate from English's, so the two languages never share entries; all German
     * instances read this one map.
     */
    private static HashMap<String, String> msg = new HashMap<>();

    @Override
    public void setup() {
        // Clearing resets the table, so a later setup call drops any entry a caller put into the
        // returned map.
        msg.clear();

        // Same markers as elsewhere: %h1 gold, %h2 red, %r back to the default gray, %v the next
        // caller value.
        msg.put("error", "O nein, ein Fehler! Bitte melde das: %h1%v");
        msg.put("mustplayer", "Du must ein Spieler sein, um Kommandos ausführen zu können!");

        // Plugin
        msg.put("playing", "Du spielst %h1%v v%v%r.");
        // Four values are filled in order; only the wording between them differs from the English
        // text, so both languages take the same arguments.
        msg.put("by", "%h1%v %rist von %h2%v %r(%h1%v%r).");

        // Commands
        msg.put("helpheader", "%h1Befehle%r:");
        msg.put("help", "Benutze %h1/rg help%r, um die Befehle anzuzeigen.");
        msg.put("help1", "%h1/rg add [Name] [Max. Spieler]%r Erstellt ein Spiel");
        msg.put("help2", "%h1/rg remove [Name]%r Entfernt ein Spiel");
        msg.put("help3", "%h1/rg setlobby [Name]%r Setzt die Lobby");
        msg.put("help4", "%h1/rg addspawn [Name]%r Erstellt einen neuen Spawn");
        msg.put("help5", "%h1/rg removespawn [Spiel] [ID]%r Entfernt einen Spawn");
        msg.put("help6", "%h1/rg setholo [Name]%r Setzt ein Hologramm");
        msg.put("help7", "%h1/rg join [Name]%r Tritt einem Spiel bei");
        msg.put("help8", "%h1/rg leave%r Verlasse ein Spiel");
        msg.put("help9", "%h1/rg stats {Spieler}%r Zeigt die Statistiken an");
        msg.put("help10", "%h1/rg stop [Name]%r Stoppt ein Spiel");
        msg.put("help11", "%h1/rg reload%r Lädt die Plugineinstellungen neu");
        msg.put("help12", "%h1/rg start [Name]%r Startet ein Spiel");
        msg.put("help13", "%h1/rg top [NORTH|EAST|SOUTH|WEST]%r Erstellt eine Top10-Wand");

        msg.put("perm", "Du hast keine Rechte diesen Befehl auszuführen.");
        msg.put("isnotagame", "%h1%v%r ist kein Spiel.");

        // Statistics
        msg.put("playedgames", "%rGespielte Spiele: &c%v");
        msg.put("wins", "%rGewonnene Spiele: &c%v");
        msg.put("kills", "%rKills: &c%v");
        msg.put("deaths", "%rTode: &c%v");
        msg.put("points", "%rPunkte: &c%v");
        msg.put("kd", "%rK/D: &c%v");
        msg.put("statistics", "%rStatistiken");
        msg.put("statsrank", "%rRang: &c%v");
        
        // Game Interaction
        msg.put("gameexist", "Dieses Spiel gibt es schon.");
        msg.put("createdgame", "Neues Spiel erstellt!");
        msg.put("notexist", "Dieses Spiel wurde nicht gefunden!");
        msg.put("removedgame", "Du hast das Spiel entfernt.");
        msg.put("addspawn", "Neuer Spawn erstellt (%h1%v%r).");
        msg.put("nospawn", "Es existiert kein Spawn %h1%v%r.");
        msg.put("spawnremoved", "Der Spawn wurde entfernt.");
        msg.put("lbset", "Du hast die Lobby gesetzt.");
        msg.put("lvset", "Du hast den Verlassenspunkt gesetzt.");
        msg.put("holoset", "Du hast das Hologramm gesetzt.");

        // In Game
        msg.put("ingame", "Du bist bereits in einem Spiel.");
        msg.put("notingame", "Du bist in keinem Spiel.");
        msg.put("nojoin", "Du kannst nicht beitreten! (%h1Spielstatus: %v%r)");
        // Two values: the victim's name first, then the amount shown after a literal plus sign.
        msg.put("youkilled", "Du hast %h2%v%r getötet %h1+%v");
        // Three values: killer, weapon text, and then the amount after a literal minus sign.
        msg.put("death", "%h2%v%r tötete Dich mit %h1%v%r. %h2-%v");
        // Weapon names stay in English here and already carry their own gold marker.
        msg.put("crossbow", "%h1RageBow");
        msg.put("knife", "%h1RageKnife");
        msg.put("combataxe", "%h1CombatAxe");
        msg.put("unknown", "%h1Unbekannt");
        msg.put("timer", "%h1RageBoard %r%v");
        msg.put("playerleft", "%h1%v%r hat das Spiel verlassen.");
        msg.put("youleft", "Du hast das Spiel verlassen.");
        msg.put("stopped", "%h1RageGames%r gestoppt");
        msg.put("nocmd", "Keine Befehle in der Arena! Benutze %h1/leave%r, zum Verlassen.");
        msg.put("reloaded", "Die Einstellungen wurden neu geladen.");
        msg.put("fserror", "Der Countdown des Spiels kann nicht verkürzt werden.");
        msg.put("nostart", "Das Spiel kann nur in der Wartephase gestartet werden.");
        // For the values (name, 3, 8) the tail reads (3/8), the same argument order as the English
        // text.
        msg.put("joined", "%h1%v%r ist dem Spiel beigetreten (%h1%v/%v%r)");
        msg.put("suicide", "Du hast Dich mit %h1%v%r selbst umgebracht.");
        msg.put("rank", "%v %h1%v%r - %h2%v%r");
        msg.put("statsheader", "Statistiken von %h1%v%r:");
        msg.put("stats", "%v");
        msg.put("fixed","Es wurden alle unsichtbaren Spieler behoben.");
        msg.put("ping", "Dein Ping beträgt %h1%vms%r.");
        msg.put("noping", "Dein Ping kann nicht ermittelt werden.");
        
        // The amount is gold through %h1, and %r resets the color to gray for the word after it.
        msg.put("getpoints", "%h1+%v %rPunkte");
        msg.put("startgame", "Spiel starten");
        msg.put("nick", "Umbenennen");
        msg.put("leave", "Verlassen");
        msg.put("berror", "Es ist ein Fehler mit der BungeeCord-Einstellung aufgetreten.");
        msg.put("topremoved", "Du hast die Top10-Wand entfernt.");
        // The # is literal and is placed before the id value.
        msg.put("notop", "Es wurde keine Top10-Wand mit der ID %h1#%v%r gefunden.");
        msg.put("value", "%v");
        msg.put("topcreated", "Top10-Wand erstellt. Entferne sie mit %h1/rg top %v%r!");
        msg.put("full", "Das Spiel ist voll.");
        msg.put("kicked","Du wurdest für einen ranghöheren Spieler gekickt.");
    }

    @Override
    public String getName(Player p) {
        return "Deutsch";
    }

    @Override
    public HashMap<String, String> getList(Player p) {
        // Builds the table on the first lookup, or again whenever it has been emptied.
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
