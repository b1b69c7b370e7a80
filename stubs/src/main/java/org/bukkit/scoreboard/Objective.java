// Stand-in (stubs/): part of the Bukkit 1.9 API as RageGames calls it; not Bukkit itself.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

public class Objective {

	private final Scoreboard board;
	private String displayName;
	private final Map<String, Score> scores = new LinkedHashMap<>();

	Objective(Scoreboard board, String name) {
		this.board = board;
		displayName = name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		// Any length is kept; Bukkit 1.9 rejects display names over 32 characters.
		this.displayName = displayName;
	}

	public void setDisplaySlot(DisplaySlot slot) {
		board.slots.put(slot, this);
	}

	public Score getScore(String entry) {
		return scores.computeIfAbsent(entry, k -> new Score());
	}

	public Map<String, Score> getScores() {
		return scores;
	}
}
