/*
 * Kill causes, each tied to a message key that getLang turns into text in the viewing player's
 * language through Messages.
 */
package me.QuaroLio.Ragegames.Manager;

import me.QuaroLio.Ragegames.Language.Messages;

import org.bukkit.entity.Player;

public enum KillCause {
	ARROW("crossbow"), KNIFE("knife"), COMBAT_AXE("combataxe"), UNKOWN("unknown");

	private String lang;

	KillCause(String lang) {
		this.lang = lang;
	}

	public String getLang(Player p) {
		return Messages.msg(p, lang);
	}

}
