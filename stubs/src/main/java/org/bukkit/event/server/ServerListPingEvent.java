// Stand-in (stubs/): part of the Bukkit 1.9 API as RageGames calls it; not Bukkit itself.
package org.bukkit.event.server;

import org.bukkit.event.Event;

public class ServerListPingEvent extends Event {

	private String motd;
	private final int players;
	private int max;

	public ServerListPingEvent(String motd, int players, int max) {
		this.motd = motd;
		this.players = players;
		this.max = max;
	}

	public String getMotd() {
		return motd;
	}

	public void setMotd(String motd) {
		this.motd = motd;
	}

	public int getNumPlayers() {
		return players;
	}

	public int getMaxPlayers() {
		return max;
	}

	public void setMaxPlayers(int max) {
		this.max = max;
	}
}
