// Stand-in (stubs/): part of the Bukkit 1.9 API as RageGames calls it; not Bukkit itself.
package org.bukkit.entity;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.util.BlockIterator;

/**
 * A connected player. Its UUID is the one an offline-mode server makes from the name.
 */
public class Player extends HumanEntity implements CommandSender, OfflinePlayer {

	private String displayName;
	private final Set<String> permissions = new HashSet<>();
	private boolean op, allowFlight, flying, sneaking, sprinting;
	private float exp;
	private int level, food = 20;
	private Scoreboard scoreboard;
	private final Set<Player> hidden = new HashSet<>();

	protected Player(Location location, String name) {
		super(location, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()), name);
		displayName = name;
		scoreboard = Bukkit.getScoreboardManager().getMainScoreboard();
	}

	@Override
	public Player getPlayer() {
		return this;
	}

	public String getDisplayName() {
		return displayName;
	}

	@Override
	public void sendMessage(String message) {
		Bukkit.getServer().print("[" + getName() + "] " + ChatColor.stripColor(message));
	}

	/**
	 * Granted nodes, then plugin.yml defaults; an op has every permission.
	 */
	@Override
	public boolean hasPermission(String node) {
		return op || permissions.contains(node) || Bukkit.getServer().isDefaultPermission(node);
	}

	public void addPermission(String node) {
		permissions.add(node);
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	/**
	 * A line that starts with "/" is a command, anything else is chat.
	 */
	public void chat(String text) {
		Bukkit.getServer().chat(this, text);
	}

	/**
	 * Does nothing in this stub; in Bukkit it resends the inventory to the client.
	 */
	public void updateInventory() {
	}

	public float getExp() {
		return exp;
	}

	public void setExp(float exp) {
		this.exp = exp;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getFoodLevel() {
		return food;
	}

	public void setFoodLevel(int food) {
		this.food = food;
	}

	public boolean getAllowFlight() {
		return allowFlight;
	}

	public void setAllowFlight(boolean allowFlight) {
		this.allowFlight = allowFlight;
	}

	public boolean isFlying() {
		return flying;
	}

	public void setFlying(boolean flying) {
		this.flying = flying;
	}

	public boolean isSneaking() {
		return sneaking;
	}

	public void setSneaking(boolean sneaking) {
		this.sneaking = sneaking;
	}

	public boolean isSprinting() {
		return sprinting;
	}

	public void setSprinting(boolean sprinting) {
		this.sprinting = sprinting;
	}

	public Scoreboard getScoreboard() {
		return scoreboard;
	}

	public void setScoreboard(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}

	/**
	 * Fixed false in this stub, which has no vehicles; Bukkit reports whether the player is
	 * riding.
	 */
	public boolean isInsideVehicle() {
		return false;
	}

	/**
	 * Fixed false with nothing left; in Bukkit it dismounts a riding player and returns true.
	 */
	public boolean leaveVehicle() {
		return false;
	}

	public boolean canSee(Player p) {
		return !hidden.contains(p);
	}

	public void hidePlayer(Player p) {
		hidden.add(p);
	}

	public void showPlayer(Player p) {
		hidden.remove(p);
	}

	/**
	 * Always 1.62 above the feet, even while sneaking, unlike Bukkit, where a sneaking player's
	 * eyes sit lower.
	 */
	public Location getEyeLocation() {
		return getLocation().add(0, 1.62, 0);
	}

	/**
	 * Only prints the sound's name; the location, volume and pitch are ignored.
	 */
	public void playSound(Location loc, Sound sound, float volume, float pitch) {
		Bukkit.getServer().print("[" + getName() + "] sound " + sound);
	}

	/**
	 * Prints the channel and the UTF strings of the message; the channel must be registered as
	 * outgoing by the plugin.
	 */
	public void sendPluginMessage(JavaPlugin plugin, String channel, byte[] message) {
		if (!Bukkit.getServer().getMessenger().isOutgoingChannelRegistered(plugin, channel))
			throw new IllegalArgumentException("Channel " + channel + " is not registered by " + plugin.getName());
		StringBuilder s = new StringBuilder("[" + getName() + "] plugin message " + channel + ":");
		try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(message))) {
			while (in.available() > 0)
				s.append(' ').append(in.readUTF());
		} catch (IOException e) {
			s.append(" (not UTF strings)");
		}
		Bukkit.getServer().print(s.toString());
	}

	@Deprecated
	public Block getTargetBlock(HashSet<Byte> transparent, int maxDistance) {
		Set<Material> materials = null;
		if (transparent != null) {
			materials = EnumSet.noneOf(Material.class);
			for (Material m : Material.values())
				if (transparent.contains((byte) m.getId()))
					materials.add(m);
		}
		return getTargetBlock(materials, maxDistance);
	}

	/**
	 * The first block along the line of sight that is not transparent (null: only air is), or the
	 * last one within reach.
	 */
	public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
		BlockIterator it = new BlockIterator(getWorld(), getEyeLocation().toVector(), getLocation().getDirection(), 0, maxDistance);
		Block b = null;
		while (it.hasNext()) {
			b = it.next();
			if (transparent == null ? b.getType() != Material.AIR : !transparent.contains(b.getType()))
				break;
		}
		return b;
	}
}
