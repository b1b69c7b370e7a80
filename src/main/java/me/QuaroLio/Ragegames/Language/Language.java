package me.QuaroLio.Ragegames.Language;

import java.util.HashMap;

import org.bukkit.entity.Player;

/**
 * Contract for one message table: a display name, a key-to-text map, fallback text for missing
 * keys, and refilling the map.
 */
public interface Language {

    public String getName(Player p);

    public HashMap<String, String> getList(Player p);

    public String getError(Player p, String key);

    public void setup();
}
