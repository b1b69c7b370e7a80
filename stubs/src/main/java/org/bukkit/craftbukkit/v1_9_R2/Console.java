// Stand-in (stubs/): the console of the stand-in server; it does the players' part, one line at a time.
package org.bukkit.craftbukkit.v1_9_R2;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.util.Vector;

/**
 * Reads console lines: the verbs below, "name: text" for what a player types, anything else a
 * console command.
 */
public class Console {

	private static final Map<String, String> USAGE = new LinkedHashMap<>();

	static {
		USAGE.put(":", "<name>: <text>");
		USAGE.put("join", "join <name> [<locale>]");
		USAGE.put("quit", "quit <name>");
		USAGE.put("perm", "perm <name> <node>|*");
		USAGE.put("tp", "tp <name> <x> <y> <z> [<yaw> <pitch>]");
		USAGE.put("give", "give <name> <MATERIAL> [<slot>]");
		USAGE.put("hold", "hold <name> <slot>");
		USAGE.put("click", "click <name> [<x> <y> <z>]");
		USAGE.put("step", "step <name> <x> <y> <z>");
		USAGE.put("hit", "hit <name> <target>");
		USAGE.put("shoot", "shoot <name> <target> | <x> <y> <z>");
		USAGE.put("damage", "damage <name> <amount> [<CAUSE>]");
		USAGE.put("sign", "sign <name> <x> <y> <z> <l1>|<l2>|...");
		USAGE.put("break", "break <name> <x> <y> <z>");
		USAGE.put("place", "place <name> <x> <y> <z> <MATERIAL>");
		USAGE.put("drop", "drop <name>");
		USAGE.put("set", "set <x> <y> <z> <MATERIAL>");
		USAGE.put("tick", "tick [<n>]");
		USAGE.put("ping", "ping");
		USAGE.put("show", "show <name>");
		USAGE.put("block", "block <x> <y> <z>");
		USAGE.put("entities", "entities");
		USAGE.put("stop", "stop");
	}

	private final CraftServer server;
	private final World world;

	public Console(CraftServer server) {
		this.server = server;
		world = server.getWorld();
	}

	public static void main(String[] args) throws IOException {
		CraftServer server = new CraftServer(new File(args.length > 0 ? args[0] : "server"), System.out);
		server.start();
		Console console = new Console(server);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line;
		while (!server.isStopped() && (line = in.readLine()) != null)
			console.run(line);
		server.stop();
		System.exit(0);
	}

	public void run(String line) {
		line = line.trim();
		if (line.isEmpty())
			return;
		int colon = line.indexOf(": ");
		String[] a = colon > 0 && !line.substring(0, colon).contains(" ") ? new String[] { ":", line.substring(0, colon),
				line.substring(colon + 2) } : line.split(" +");
		if (!USAGE.containsKey(a[0])) {
			server.dispatchCommand(server.getConsoleSender(), line);
			return;
		}
		try {
			verb(a);
		} catch (RuntimeException e) {
			server.print((e.getMessage() != null ? e.getMessage() + "; " : "") + "usage: " + USAGE.get(a[0]));
		}
	}

	private Player player(String name) {
		Player p = server.getPlayer(name);
		if (p == null)
			throw new IllegalArgumentException("no player " + name + " online");
		return p;
	}

	private Block block(String[] a, int i) {
		return world.getBlockAt(Integer.parseInt(a[i]), Integer.parseInt(a[i + 1]), Integer.parseInt(a[i + 2]));
	}

	private boolean fire(Event e, String what) {
		server.callEvent(e);
		boolean cancelled = e instanceof Cancellable && ((Cancellable) e).isCancelled();
		if (cancelled)
			server.print(what + " cancelled");
		return !cancelled;
	}

	private void verb(String[] a) {
		switch (a[0]) {
		case "join":
			if (server.getPlayer(a[1]) != null)
				throw new IllegalArgumentException(a[1] + " is online already");
			server.join(a[1], a.length > 2 ? a[2] : "en_US");
			break;
		case ":":
			player(a[1]).chat(a[2]);
			break;
		case "quit":
			server.quit(player(a[1]));
			break;
		case "perm":
			if (a[2].equals("*"))
				player(a[1]).setOp(true);
			else
				player(a[1]).addPermission(a[2]);
			break;
		case "tp":
			player(a[1]).teleport(new Location(world, Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]),
					a.length > 6 ? Float.parseFloat(a[5]) : 0, a.length > 6 ? Float.parseFloat(a[6]) : 0));
			break;
		case "give": {
			Player p = player(a[1]);
			int slot = a.length > 3 ? Integer.parseInt(a[3]) : p.getInventory().firstEmpty();
			p.getInventory().setItem(slot, new ItemStack(Material.valueOf(a[2].toUpperCase())));
			break;
		}
		case "hold":
			player(a[1]).getInventory().setHeldItemSlot(Integer.parseInt(a[2]));
			break;
		case "click":
			fire(new PlayerInteractEvent(player(a[1]), a.length > 2 ? Action.RIGHT_CLICK_BLOCK : Action.RIGHT_CLICK_AIR,
					a.length > 2 ? block(a, 2) : null), "interaction");
			break;
		case "step":
			fire(new PlayerInteractEvent(player(a[1]), Action.PHYSICAL, block(a, 2)), "interaction");
			break;
		case "hit": {
			Player p = player(a[1]);
			// Every hit deals a fixed 1 damage as ENTITY_ATTACK, whatever the attacker holds,
			// while on a real server the item in hand sets the damage.
			server.damage(player(a[2]), 1, p, DamageCause.ENTITY_ATTACK);
			break;
		}
		case "shoot":
			shoot(player(a[1]), a);
			break;
		case "damage":
			server.damage(player(a[1]), Double.parseDouble(a[2]), null,
					a.length > 3 ? DamageCause.valueOf(a[3].toUpperCase()) : DamageCause.CUSTOM);
			break;
		case "sign": {
			Player p = player(a[1]);
			Block b = block(a, 2);
			String[] lines = Arrays.copyOf(String.join(" ", Arrays.copyOfRange(a, 5, a.length)).split("\\|", -1), 4);
			for (int i = 0; i < 4; i++)
				lines[i] = lines[i] == null ? "" : lines[i];
			// The block becomes a sign post with no BlockPlaceEvent before SignChangeEvent fires;
			// on a real server a player first places the sign, which fires that event, and
			// SignChangeEvent comes only when he finishes its text.
			b.setType(Material.SIGN_POST);
			SignChangeEvent e = new SignChangeEvent(b, p, lines);
			if (fire(e, "sign") && b.getState() instanceof Sign) {
				Sign s = (Sign) b.getState();
				for (int i = 0; i < 4; i++)
					s.setLine(i, e.getLine(i));
				s.update();
			}
			printBlock(b);
			break;
		}
		case "break": {
			Block b = block(a, 2);
			if (fire(new BlockBreakEvent(b, player(a[1])), "break"))
				b.breakNaturally();
			printBlock(b);
			break;
		}
		case "place": {
			Block b = block(a, 2);
			Material m = Material.valueOf(a[5].toUpperCase());
			// BlockPlaceEvent fires while the block still has its old type, and the new material
			// is set only if the event is not cancelled; in Bukkit the block already holds the
			// placed type during the event.
			if (fire(new BlockPlaceEvent(b, player(a[1])), "place"))
				b.setType(m);
			printBlock(b);
			break;
		}
		case "drop": {
			Player p = player(a[1]);
			Item item = new Item(p.getLocation(), p.getItemInHand());
			if (fire(new PlayerDropItemEvent(p, item), "drop")) {
				world.addEntity(item);
				p.setItemInHand(null);
			}
			break;
		}
		case "set":
			block(a, 1).setType(Material.valueOf(a[4].toUpperCase()));
			break;
		case "tick":
			for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0 && !server.isStopped(); i--)
				server.tick();
			break;
		case "ping":
			server.ping();
			break;
		case "show":
			show(player(a[1]));
			break;
		case "block":
			printBlock(block(a, 1));
			break;
		case "entities":
			for (Entity e : world.getEntities())
				server.print(e.getClass().getSimpleName() + " at " + e.getLocation()
						+ (e.getCustomName() != null ? " \"" + ChatColor.stripColor(e.getCustomName()) + "\"" : "")
						+ (e instanceof ArmorStand ? (((ArmorStand) e).isVisible() ? "" : " invisible") + (((ArmorStand) e).isMarker() ? " marker" : "") : "")
						+ (e instanceof Player ? " " + ((Player) e).getName() : ""));
			break;
		case "stop":
			server.stop();
			break;
		}
	}

	/**
	 * An arrow from the player's eyes: it hits the target player (damage event) or flies to the
	 * block, then ProjectileHitEvent.
	 */
	private void shoot(Player p, String[] a) {
		Player target = a.length == 3 ? player(a[2]) : null;
		Location to = target != null ? target.getLocation().add(0, 1, 0) : block(a, 2).getLocation().add(0.5, 0.5, 0.5);
		Vector dir = to.toVector().subtract(p.getEyeLocation().toVector()).normalize();
		Arrow arrow = new Arrow(p.getEyeLocation(), p);
		arrow.setVelocity(dir.clone().multiply(3));
		world.addEntity(arrow);
		if (!fire(new ProjectileLaunchEvent(arrow), "arrow")) {
			arrow.remove();
			return;
		}
		if (target != null) {
			arrow.teleport(to);
			// An arrow that reaches a player deals a fixed 6 damage, unlike a real arrow, whose
			// damage grows with its speed.
			server.damage(target, 6, arrow, DamageCause.PROJECTILE);
		} else {
			arrow.teleport(to.clone().add(dir.clone().multiply(-1)));
			arrow.setOnGround(true);
		}
		server.callEvent(new ProjectileHitEvent(arrow));
		if (target != null && !arrow.isDead())
			arrow.remove();
	}

	private void printBlock(Block b) {
		String s = b.getX() + " " + b.getY() + " " + b.getZ() + ": " + b.getType() + " data " + b.getData();
		if (b.getState() instanceof Sign)
			s += " lines " + ChatColor.stripColor(String.join("|", b.getLines()));
		if (b.getType() == Material.SKULL)
			s += " skull " + b.getSkullType() + " owner " + b.getOwner() + " facing " + b.getRotation();
		server.print(s);
	}

	private void show(Player p) {
		server.print(p.getName() + " at " + p.getLocation() + " | health " + p.getHealth() + "/" + p.getMaxHealth() + " food "
				+ p.getFoodLevel() + " level " + p.getLevel() + " exp " + p.getExp() + " fire " + p.getFireTicks() + " | mode "
				+ p.getGameMode() + (p.isOp() ? " op" : "") + (p.getAllowFlight() ? " may fly" : "") + (p.isFlying() ? " flying" : "")
				+ (p.isSneaking() ? " sneaking" : "") + (p.isSprinting() ? " sprinting" : "") + " | slot " + p.getInventory().getHeldItemSlot());
		List<String> items = new ArrayList<>();
		ItemStack[] contents = p.getInventory().getContents();
		for (int i = 0; i < contents.length; i++)
			if (contents[i].getType() != Material.AIR)
				items.add(i + ": " + contents[i]);
		server.print("  inventory: " + String.join(", ", items));
		items.clear();
		for (ItemStack i : p.getInventory().getArmorContents())
			if (i.getType() != Material.AIR)
				items.add(i.toString());
		for (PotionEffect e : p.getActivePotionEffects())
			items.add(e.toString());
		server.print("  armour and effects: " + String.join(", ", items));
		Objective o = p.getScoreboard().getObjective(DisplaySlot.SIDEBAR);
		if (o != null) {
			items.clear();
			for (Map.Entry<String, org.bukkit.scoreboard.Score> e : o.getScores().entrySet())
				items.add(ChatColor.stripColor(e.getKey()) + " " + e.getValue().getScore());
			server.print("  sidebar: " + ChatColor.stripColor(o.getDisplayName()) + " | " + String.join(", ", items));
		}
	}
}
