/*
 * Sends localized, colored chat messages. info, error and success each pick a prefix color and
 * look up the text in the receiver's language, then manage resolves the markers and values.
 * Languages live in a lazily built static map keyed by lowercase locale. A player's locale is read
 * by reflection from the server's internal player object, and console output uses the English
 * default.
 */
package me.QuaroLio.Ragegames.Language;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.regex.Matcher;

import me.QuaroLio.Ragegames.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Messages {

    /**
     * Replaced by the static initializer with the config's prefix value when the class loads.
     */
    public static String prefix = "RageGames";
    /**
     * Gray; it is placed after the prefix and substituted for every %r marker.
     */
    public static ChatColor d = ChatColor.getByChar('7');

    private static HashMap<String, Language> languages = new HashMap<>();

    static {
        // Runs at class load, so Main.instance must already be set, with its config loaded, before
        // any message is sent.
        prefix = Main.instance.getConfig().getString("prefix");
    }

    private static String getPrefix(ChatColor c) {
        return ChatColor.GRAY + "[" + c + prefix + ChatColor.GRAY + "] ";
    }

    public static void info(CommandSender s, String key, Object... values) {
        if (s instanceof Player) {
            info((Player) s, key, values);
        } else {
            info(key, values);
        }
    }

    public static void info(Player p, String key, Object... values) {
        // msg(p, key) resolves the markers with no values, leaving %v in place; this outer manage
        // then fills the %v markers from values.
        p.sendMessage(getPrefix(ChatColor.AQUA) + d + manage(msg(p, key), values));
    }

    public static void info(String key, Object... values) {
        Bukkit.getConsoleSender().sendMessage(getPrefix(ChatColor.AQUA) + d + manage(msg(key), values));
    }

    public static void error(CommandSender s, String key, Object... values) {
        if (s instanceof Player) {
            error((Player) s, key, values);
        } else {
            error(key, values);
        }
    }

    public static void error(Player p, String key, Object... values) {
        p.sendMessage(getPrefix(ChatColor.RED) + d + manage(msg(p, key), values));
    }

    public static void error(String key, Object... values) {
        Bukkit.getConsoleSender().sendMessage(getPrefix(ChatColor.RED) + d + manage(msg(key), values));
    }

    public static void success(CommandSender s, String key, Object... values) {
        if (s instanceof Player) {
            success((Player) s, key, values);
        } else {
            success(key, values);
        }
    }

    public static void success(Player p, String key, Object... values) {
        p.sendMessage(getPrefix(ChatColor.GREEN) + d + manage(msg(p, key), values));
    }

    public static void success(String key, Object... values) {
        Bukkit.getConsoleSender().sendMessage(getPrefix(ChatColor.GREEN) + d + manage(msg(key), values));
    }

    /**
     * A null text becomes a fixed notice. Extra values are ignored, and %v markers beyond the
     * number of values stay literal. Values are inserted as they are, '$' and '\' included.
     */
    private static String manage(String msg, Object... values) {
        if (msg == null) {
            msg = "There is an error!";
        }

        msg = msg.replace("%h1", "&6");
        msg = msg.replace("%h2", "&c");
        // %r becomes the gray code's string form directly, not an & code.
        msg = msg.replace("%r", d + "");

        int i = 0;
        // Example: "%h1%v%r joined (%h1%v/%v%r)" with the values (a, 3, 8) replaces the three %v
        // markers in turn with a, 3 and 8.
        while (msg.contains("%v") && i < values.length) {
            msg = msg.replaceFirst("%v", Matcher.quoteReplacement(values[i] + ""));
            i++;
        }

        // Turns & codes, including the &6 and &c produced by the markers, into real color codes.
        return ChatColor.translateAlternateColorCodes('&', msg);
    }

    public static String msg(CommandSender s, String key, Object... values) {
        if (s instanceof Player) {
            return msg((Player) s, key, values);
        } else {
            return msg(key, values);
        }
    }

    public static String msg(Player p, String msg, Object... values) {
        setup();
        Language l = getLanguage(p);
        // Starts from the fallback text and replaces it only when the player's table holds the
        // key.
        String message = l.getError(p, msg);
        if (l.getList(p).containsKey(msg)) {
            message = l.getList(p).get(msg);
        }
        return manage(message, values);
    }

    public static String msg(String msg, Object... values) {
        // Console path: always the default language; a missing key returns its fallback with
        // colors translated but no values inserted.
        if (!getDefault().getList(null).containsKey(msg)) {
            return ChatColor.translateAlternateColorCodes('&', getDefault().getError(null, msg));
        }
        return manage(getDefault().getList(null).get(msg), values);
    }

    private static void setup() {
        // Runs once; en_us and en_gb get separate English objects that share English's static
        // table.
        if (languages.isEmpty()) {
            languages.put("en_us", new English());
            languages.put("en_gb", new English());
            languages.put("de_de", new German());
        }
    }

    public static Language getNext(String key) {
        setup();
        // Toggles between the two languages: German goes to en_us, and either English locale goes
        // to de_de; any other key gets the default.
        switch (key) {
            case "de_de":
                return languages.get("en_us");
            case "en_us":
                return languages.get("de_de");
            case "en_gb":
                return languages.get("de_de");
        }
        return getDefault();
    }

    public static Language getLanguage(Player p) {
        setup();
        // The locale lookup returns an empty string on failure, which is not a key and so falls
        // through to the default.
        String s = getLocale(p).toLowerCase();
        if (languages.containsKey(s)) {
            if (languages.get(s) == null) {
                return getDefault();
            }
            return languages.get(s);
        }
        return getDefault();
    }

    public static Language getLanguage(String key) {
        setup();
        if (languages.containsKey(key.toLowerCase())) {
            return languages.get(key.toLowerCase());
        }
        return getDefault();
    }

    public static String getKey(Language l) {
        // Matches by identity, so each registered instance maps back to its own key; an
        // unregistered language yields en_us.
        for (String s : languages.keySet()) {
            if (l == languages.get(s)) {
                return s;
            }
        }
        return "en_us";
    }

    public static Language getDefault() {
        setup();
        return languages.get("en_us");
    }

    /**
     * Any failure returns an empty string, including a handle or field that is not found; a
     * missing getHandle makes invoke throw, and the first catch takes that.
     */
    private static String getLocale(Player p) {
        Object ep = null;
        Field f;
        try {
            ep = get("getHandle", p.getClass()).invoke(p, (Object[]) null);
        } catch (Exception e) {
            return "";
        }

        try {
            f = ep.getClass().getDeclaredField("locale");
        } catch (NoSuchFieldException | SecurityException e) {
            return "";
        }
        f.setAccessible(true);
        String language = "";

        try {
            language = (String) f.get(ep);
        } catch (IllegalArgumentException | IllegalAccessException e) {
            return "";
        }

        return language;
    }

    /**
     * Searches only the methods declared by that exact class, not inherited ones, and returns the
     * first with the name.
     */
    private static Method get(String name, Class<?> clazz) {
        for (Method m : clazz.getDeclaredMethods()) {
            if (m.getName().equals(name)) {
                return m;
            }
        }
        return null;
    }
}
