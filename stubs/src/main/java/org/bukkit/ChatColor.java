// Stand-in (stubs/): part of the Bukkit 1.9 API as RageGames calls it; not Bukkit itself.
package org.bukkit;

public enum ChatColor {
	BLACK('0'), DARK_BLUE('1'), DARK_GREEN('2'), DARK_AQUA('3'), DARK_RED('4'), DARK_PURPLE('5'), GOLD('6'), GRAY('7'),
	DARK_GRAY('8'), BLUE('9'), GREEN('a'), AQUA('b'), RED('c'), LIGHT_PURPLE('d'), YELLOW('e'), WHITE('f'),
	MAGIC('k'), BOLD('l'), STRIKETHROUGH('m'), UNDERLINE('n'), ITALIC('o'), RESET('r');

	public static final char COLOR_CHAR = '\u00A7';
	private static final String CODES = "0123456789abcdefklmnor";
	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	/**
	 * Lowers the code first, so 'A' gives AQUA here, unlike Bukkit, whose lookup gives null for
	 * upper-case codes.
	 */
	public static ChatColor getByChar(char code) {
		for (ChatColor c : values())
			if (c.code == Character.toLowerCase(code))
				return c;
		return null;
	}

	public static String stripColor(String s) {
		return s == null ? null : s.replaceAll("(?i)" + COLOR_CHAR + "[0-9a-fk-or]", "");
	}

	public static String translateAlternateColorCodes(char alt, String s) {
		char[] c = s.toCharArray();
		for (int i = 0; i < c.length - 1; i++)
			if (c[i] == alt && CODES.indexOf(Character.toLowerCase(c[i + 1])) >= 0) {
				c[i] = COLOR_CHAR;
				c[i + 1] = Character.toLowerCase(c[i + 1]);
			}
		return new String(c);
	}

	@Override
	public String toString() {
		return "" + COLOR_CHAR + code;
	}
}
