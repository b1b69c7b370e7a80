/*
 * Enforces game rules through Bukkit event handlers for players GameManager reports as in a game:
 * most world, inventory, item and interaction events are cancelled, and kills come from shears
 * hits, thrown iron axes and exploding arrows, each reported to Game.kill with a KillCause. Arrows
 * launched during a RUNNING game get "Explosive" metadata, which onHit reads later, while onMiss
 * and ThrowingAxe poll their projectile every 2 ticks with repeating tasks until it lands or dies.
 * When bungeecord.enable is set and a game exists, the first game in GameManager's list is used
 * for joins and the server list entry. The static plugin field set by the constructor serves
 * config reads and task scheduling.
 */
package me.QuaroLio.Ragegames.Listeners;

import java.util.ArrayList;
import java.util.HashSet;

import me.QuaroLio.Ragegames.Main;
import me.QuaroLio.Ragegames.Manager.Game;
import me.QuaroLio.Ragegames.Manager.GameManager;
import me.QuaroLio.Ragegames.Manager.GameState;
import me.QuaroLio.Ragegames.Manager.KillCause;
import me.QuaroLio.Ragegames.Manager.TempBlock;
import me.QuaroLio.Ragegames.Util.Sounds;
import me.QuaroLio.Ragegames.Util.Stats;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Painting;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.hanging.HangingBreakByEntityEvent;
import org.bukkit.event.hanging.HangingBreakEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.BlockIterator;

public class EventListener implements Listener {

	/**
	 * UUIDs of axes thrown by ThrowingAxe; this listener only adds to it.
	 */
	public static ArrayList thrown_axes = new ArrayList<>();
	private static Main plugin;
	/**
	 * This listener only checks and removes entries, on knife and axe kills.
	 */
	private static ArrayList<Player> hasArrows = new ArrayList<>();
	/**
	 * Block type ids on which trampling is blocked for in-game players.
	 */
	private int[] crops = { 295, 361, 362, 435, 141, 142, 60 };

	/**
	 * Static field, so every handler and task uses the plugin from the latest construction.
	 */
	public EventListener(Main main) {
		plugin = main;
	}

	/**
	 * Power 1.3 with no fire and no block damage; the player argument is not used.
	 */
	public static void createExplosion(Location loc, Player p) {
		float size = 1.3f;
		loc.getWorld().createExplosion(loc.getX(), loc.getY(), loc.getZ(), size, false, false);
	}

	@EventHandler
	public void onJump(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		if (e.getClickedBlock() != null) {
			// PHYSICAL actions fire when a player steps on a block; air clicks have no clicked
			// block, hence the null check.
			if (e.getAction() == Action.PHYSICAL && GameManager.inGame(p)) {
				int id = e.getClickedBlock().getTypeId();
				for (int i : crops) {
					if (id == i) {
						e.setUseInteractedBlock(Event.Result.DENY);
						e.setCancelled(true);
						return;
					}
				}
			}
		}
	}

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Stats.load(e.getPlayer());
		if (Main.instance.getConfig().getBoolean("bungeecord.enable") && GameManager.getGames().size() > 0) {
			e.setJoinMessage("");
			// Joins the first game 15 ticks (about 0.75 s) after login.
			Bukkit.getScheduler().runTaskLater(Main.instance, new Runnable() {
				public void run() {
					GameManager.getGames().get(0).join(e.getPlayer());
				}
			}, 15L);
		}
	}

	@EventHandler
	public void onLeave(PlayerQuitEvent e) {
		// Runs at NORMAL priority, so stats are saved before onQuit (HIGH) makes the player leave
		// the game.
		Stats.save(e.getPlayer());
		if (Main.instance.getConfig().getBoolean("bungeecord.enable") && GameManager.getGames().size() > 0) {
			e.setQuitMessage("");
		}
	}

	@EventHandler(priority = EventPriority.HIGH)
	public void onKill(PlayerDeathEvent e) {
		if (e.getEntity() instanceof Player) {
			Player p = e.getEntity();
			if (GameManager.inGame(p)) {
				Game g = GameManager.getGame(p);
				// Vanilla deaths are passed to the game with the killer when there is one.
				if (p.getKiller() != null && p.getKiller() instanceof Player) {
					g.kill(p, p.getKiller(), KillCause.UNKOWN);
				} else {
					g.kill(p, null, KillCause.UNKOWN);
				}
				e.getDrops().clear();
				e.setDeathMessage("");
				e.setDroppedExp(0);
				e.setNewExp(0);
			}
			e.getDrops().clear();
		}
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onClick(InventoryClickEvent e) {
		if (e.getWhoClicked() instanceof Player) {
			Player p = (Player) e.getWhoClicked();
			if (GameManager.inGame(p)) {
				e.setCancelled(true);
			}
		}
	}
	@EventHandler
	public void onPing(ServerListPingEvent e) {
		// Example: motd "%status% %players%/%max%" with 3 players and max 8 becomes "<state name>
		// 3/8".
		if (plugin.getConfig().getBoolean("bungeecord.enable") && GameManager.getGames().size() > 0) {
			Game g = GameManager.getGames().get(0);
			String motd = plugin.getConfig().getString("bungeecord.motd");
			motd = motd.replace("%status%", g.state.getName());
			motd = motd.replace("%players%", "" + g.getPlayers().size());
			motd = motd.replace("%max%", "" + g.getMax());
			e.setMaxPlayers(g.getMax());
			e.setMotd(motd);
		}
	}

	@EventHandler(priority = EventPriority.HIGH)
	public void onUse(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		if (GameManager.inGame(p)) {
			Game g = GameManager.getGame(p);
			// Chests cannot be opened by in-game players in any state.
			if (e.getAction() == Action.RIGHT_CLICK_BLOCK && (e.getClickedBlock().getType() == Material.CHEST
					|| e.getClickedBlock().getType() == Material.TRAPPED_CHEST)) {
				e.setCancelled(true);
			}
			// Before the game runs, all right clicks are cancelled and the lobby items issue
			// commands through chat, which CommandListener then handles.
			if ((g.state == GameState.WAITING || g.state == GameState.STARTING)
					&& (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK)) {
				ItemStack i = p.getInventory().getItemInHand();
				e.setCancelled(true);
				if (i.getType() == Material.DIAMOND) {
					p.chat("/rm start");
				}
				if (i.getType() == Material.NAME_TAG) {
					p.chat("/vh");
				}
				if (i.getType() == Material.SLIME_BALL) {
					p.chat("/rm leave");
				}
			}
		}
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onDamage(EntityDamageEvent e) {
		if (e.getEntity() instanceof Player) {
			Player p = (Player) e.getEntity();
			// Invincible players take no damage of any kind, checked before any game lookup.
			if (GameManager.isInvinc(p)) {
				e.setCancelled(true);
				return;
			}
			if (GameManager.inGame(p)) {
				Game g = GameManager.getGame(p);
				if (g.state == GameState.RUNNING) {
					// Damage that would bring health to 0 or below is cancelled and turned into a
					// game kill with health reset to 20; example: 4 health and 5 damage gives -1,
					// so the player is killed by the game instead of dying.
					if (p.getHealth() - e.getDamage() <= 0) {
						p.setHealth(20.0);
						g.kill(p, null, KillCause.ARROW);
						e.setCancelled(true);
						e.setDamage(0.0);
					}
					// Non-fatal damage in a running game is left as it is.
					return;
				} else {
					e.setCancelled(true);
				}
			}
		}
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onEntitybyEntity(EntityDamageByEntityEvent e) {
		if (e.getEntity() instanceof Player) {
			Player p = (Player) e.getEntity();
			if (GameManager.inGame(p)) {
				Game g = GameManager.getGame(p);
				if (g.state == GameState.RUNNING) {
					if (e.getDamager() instanceof Player) {
						Player damager = (Player) e.getDamager();
						// A shears hit kills instantly whatever its damage; any other melee hit
						// between players is cancelled.
						if (damager.getItemInHand().getType() == Material.SHEARS) {
							g.kill(p, damager, KillCause.KNIFE);
							if (hasArrows.contains(p)) {
								hasArrows.remove(p);
							}
							e.setCancelled(true);
							e.setDamage(0.0);
							Sounds.sendSound(p, "ENTITY_PLAYER_HURT");
						} else {
							e.setCancelled(true);
						}
					}
				} else {
					e.setCancelled(true);
				}
			}
		}
	}

	@EventHandler
	public void onFrameBreak(HangingBreakByEntityEvent e) {
		if (e.getRemover() instanceof Player) {
			Player p = (Player) e.getRemover();
			if (GameManager.inGame(p)) {
				e.setCancelled(true);
			}
		}
	}

	@EventHandler
	public void onFrame(HangingBreakEvent e) {
		// Explosions from arrows never break frames or paintings, in or out of a game.
		if (e.getCause() == HangingBreakEvent.RemoveCause.EXPLOSION) {
			e.setCancelled(true);
		}
	}

	@EventHandler
	public void onArmorStand(PlayerInteractAtEntityEvent e) {
		if (GameManager.inGame(e.getPlayer())) {
			e.setCancelled(true);
		}
	}

	@EventHandler
	public void onEntity(PlayerInteractEntityEvent e) {
		if (GameManager.inGame(e.getPlayer())) {
			e.setCancelled(true);
		}
	}

	@EventHandler
	public void onPickup(PlayerPickupItemEvent e) {
		if (GameManager.inGame(e.getPlayer())) {
			e.setCancelled(true);
		}
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onFallDamage(EntityDamageEvent e) {
		if (e.getEntity() instanceof Player) {
			Player p = (Player) e.getEntity();
			// Fall damage is cancelled for in-game players in every game state.
			if (GameManager.inGame(p) && e.getCause() == EntityDamageEvent.DamageCause.FALL) {
				e.setCancelled(true);
			}
		}
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void onDrop(PlayerDropItemEvent e) {
		if (GameManager.inGame(e.getPlayer())) {
			e.setCancelled(true);
		}
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void onFood(FoodLevelChangeEvent e) {
		if (GameManager.inGame((Player) e.getEntity())) {
			e.setCancelled(true);
		}
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void onBreak(BlockBreakEvent e) {
		if (GameManager.inGame(e.getPlayer())) {
			e.setCancelled(true);
		}
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void onPlace(BlockPlaceEvent e) {
		if (GameManager.inGame(e.getPlayer())) {
			e.setCancelled(true);
		}
	}

	@EventHandler(priority = EventPriority.HIGH)
	public void onQuit(PlayerQuitEvent e) {
		Player p = e.getPlayer();
		// Hands the departing player to their game so it can update its player list.
		if (GameManager.inGame(p)) {
			Game g = GameManager.getGame(p);
			g.leave(p);
		}
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onHit(EntityDamageByEntityEvent e) {
		// Only arrows tagged at launch by onProjectileShoot explode on hitting a player; hits on
		// the shooter are ignored.
		if (e.getDamager() instanceof Arrow && e.getDamager().hasMetadata("Explosive")) {
			if (e.getEntity() instanceof Player) {
				Arrow a = (Arrow) e.getDamager();
				if (!(a.getShooter() instanceof Player)) {
					return;
				}
				Player shooter = (Player) a.getShooter();
				Player p = (Player) e.getEntity();
				if (shooter != p) {
					waitToDestroy(a, p, shooter);
				}
			} else if (e.getEntity() instanceof ItemFrame || e.getEntity() instanceof Painting) {
				e.setCancelled(true);
			}
		} else if (e.getDamager() instanceof Player) {
			Player p = (Player) e.getDamager();
			if (GameManager.inGame(p)) {
				// In-game players cannot damage frames or paintings by hand.
				if (e.getEntity() instanceof ItemFrame || e.getEntity() instanceof Painting) {
					e.setCancelled(true);
				}
			}
		}
	}

	/**
	 * Explodes only if the arrow still exists, then always removes it.
	 */
	private void waitToDestroy(Arrow a) {
		if (!a.isDead())
			createExplosion(a.getLocation(), (Player) a.getShooter());
		a.remove();
	}

	/**
	 * Explosion at the arrow, then a kill credited to the shooter with cause ARROW.
	 */
	private void waitToDestroy(final Arrow a, final Player p, final Player shooter) {
		createExplosion(a.getLocation(), p);
		a.remove();
		final Game g = GameManager.getGame(p);
		g.kill(p, shooter, KillCause.ARROW);
	}

	private void checkDestroy(Arrow a, Game g) {
		// Disabled unless "destroy-glass" is true in the config.
		if (plugin.getConfig().getBoolean("destroy-glass") == false) {
			return;
		}
		// Walks up to 4 blocks from the arrow along its direction and stops at the first non-air
		// block.
		BlockIterator iterator = new BlockIterator(a.getWorld(), a.getLocation().toVector(),
				a.getVelocity().normalize(), 0.0D, 4);
		Block hitBlock = null;
		while (iterator.hasNext()) {
			hitBlock = iterator.next();
			if (hitBlock.getType() != Material.AIR)
				break;
		}
		int id = hitBlock.getTypeId();
		if (id == 20 || id == 102 || id == 95 || id == 160) {
			final Block b = hitBlock;
			final Material m = b.getType();
			final byte data = b.getData();
			// Removes the block, records it as a TempBlock in the game, and schedules its restore
			// with the saved type and data.
			hitBlock.setType(Material.AIR);
			createExplosion(a.getLocation(), (Player) a.getShooter());
			a.remove();
			g.addGlass(new TempBlock(b.getLocation(), m, data));
			// Runs after 600 ticks (30 s) and cancels itself on the first run, so it acts as a
			// single delayed restore.
			new BukkitRunnable() {
				public void run() {
					b.setType(m);
					b.setData(data);
					b.getWorld().playEffect(b.getLocation(), Effect.MOBSPAWNER_FLAMES, 10);
					cancel();
				}
			}.runTaskTimer(plugin, 600L, 600L);
		}
	}

	@EventHandler(priority = EventPriority.HIGH)
	public void onMiss(ProjectileHitEvent e) {
		if (e.getEntity() instanceof Arrow) {
			final Arrow a = (Arrow) e.getEntity();
			if (!(a.getShooter() instanceof Player)) {
				return;
			}
			Player p = (Player) a.getShooter();
			if (GameManager.inGame(p)) {
				final Game g = GameManager.getGame(p);
				if (g.state == GameState.RUNNING) {
					// Runs every 2 ticks starting at once; an arrow that still exists on the first
					// run passes !isDead, so it explodes and the task stops on that run.
					new BukkitRunnable() {
						public void run() {
							checkDestroy(a, g);
							if (a.isOnGround() || !a.isDead()) {
								waitToDestroy(a);
								cancel();
							}
							if (a.isDead()) {
								a.remove();
								cancel();
							}
						}
					}.runTaskTimer(plugin, 0L, 2L);
				}
			}
		}
	}


	@EventHandler(priority = EventPriority.HIGH)
	public void onProjectileShoot(ProjectileLaunchEvent e) {
		Projectile projectile = e.getEntity();
		if (!(projectile.getShooter() instanceof LivingEntity)) {
			return;
		}
		LivingEntity shooter = (LivingEntity) projectile.getShooter();
		if (shooter instanceof Player && projectile instanceof Arrow) {
			Player p = (Player) shooter;
			if (GameManager.inGame(p)) {
				Game g = GameManager.getGame(p);
				// Arrows fired outside a running game are cancelled; running-game arrows are
				// tagged for onHit.
				if (g.state == GameState.RUNNING) {
					projectile.setMetadata("Explosive", new FixedMetadataValue(plugin, true));
				} else {
					e.setCancelled(true);
				}
			}
		}
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void ThrowingAxe(PlayerInteractEvent e) {
		final Player p = e.getPlayer();
		if (!GameManager.inGame(p))
			return;
		if (p.getItemInHand().getType() != Material.IRON_AXE)
			return;
		if (e.getAction() != Action.RIGHT_CLICK_AIR && e.getAction() != Action.RIGHT_CLICK_BLOCK)
			return;
		final Game g = GameManager.getGame(p);
		if (g.state != GameState.RUNNING)
			return;
		e.setCancelled(true);
		// Drops a copy of the held item at the targeted block up to 5 blocks away, pushes it along
		// the view direction at 2.5 times its length, and empties the hand.
		final Item axe_thrown = p.getWorld().dropItem(p.getTargetBlock((HashSet<Byte>) null, 5).getLocation(),
				p.getItemInHand());
		thrown_axes.add(axe_thrown.getUniqueId());
		axe_thrown.setVelocity(p.getLocation().getDirection().multiply(2.5D));
		p.setItemInHand(null);
		new BukkitRunnable() {
			public void run() {
				if (!axe_thrown.isDead()) {
					// Each other in-game player within 1.5 blocks in the same pass is killed with
					// COMBAT_AXE, and the axe is removed after a kill or on landing.
					for (Entity ent : axe_thrown.getNearbyEntities(1.5D, 1.5D, 1.5D)) {
						if (ent != p && ent instanceof Player) {
							Player killed = (Player) ent;
							if (GameManager.inGame(killed) && GameManager.inGame(p)) {
								if (hasArrows.contains(p)) {
									hasArrows.remove(p);
								}
								g.kill(killed, p, KillCause.COMBAT_AXE);
								axe_thrown.remove();
							}
						}
					}
					if (axe_thrown.isOnGround()) {
						axe_thrown.remove();
					}
				} else {
					try {
						// The task ends only once the dropped axe entity is dead.
						cancel();
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}
		}.runTaskTimer(plugin, 0L, 2L);
	}
}
