/*
 * Enforces round rules for players that GameManager reports as in a game: it blocks drops, hunger,
 * block changes, fall damage and commands other than /rm, and passes deaths and quits to the
 * player's Game. Combat becomes instant kills. Shear hits, arrows tagged "Explosive" at launch and
 * thrown iron axes each call Game.kill with a KillCause, and lethal explosion damage becomes a
 * kill rather than a death. Arrows that land are followed by repeating tasks that explode them and
 * may clear a glass block for a later restore. Those tasks and the config read use the static
 * plugin field, so an instance must be built before any handler runs.
 */
package me.QuaroLio.Ragegames.Manager;

import java.util.ArrayList;
import java.util.Set;

import me.QuaroLio.Ragegames.Language.Messages;
import me.QuaroLio.Ragegames.Main;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.BlockIterator;

public class EventListener implements Listener{
	
	/**
	 * Writes the static plugin field through this, so all instances share the last Main passed in;
	 * the annotation silences the warning this causes.
	 */
	@SuppressWarnings("static-access")
	public EventListener(Main main) {
		this.plugin = main;
	}
	
	private static Main plugin;
	
	/**
	 * Raw list of the UUIDs of axe items made by ThrowingAxe; within this class entries are added
	 * and never removed.
	 */
	public static ArrayList thrown_axes = new ArrayList();
	
	@SuppressWarnings("deprecation")
	@EventHandler (priority = EventPriority.HIGH)
	public void onKill (PlayerDeathEvent e) {
		if(e.getEntity() instanceof Player) {
			Player p= e.getEntity();
			if(GameManager.inGame(p)) {
				Game g = GameManager.getGame(p);
				if(p.getKiller() instanceof Player) {
					g.kill(p, p.getKiller(), KillCause.UNKOWN);
				}else {
					g.kill(p, null, KillCause.UNKOWN);
				}
				e.getDrops().clear();
				e.setDeathMessage("");	
				e.setDroppedExp(0);
				e.setNewExp(0);
			}
			// Drops are cleared outside the in-game check too, so any player's death drops nothing
			// while this listener is registered.
			e.getDrops().clear();
		}
	}
	
	@EventHandler (priority = EventPriority.HIGHEST)
	public void onDamage(EntityDamageEvent e) {
		if(e.getEntity() instanceof Player) {
			Player p = (Player) e.getEntity();
			if(GameManager.isInvinc(p)) {
				e.setCancelled(true);
				return;
			}
			 if(GameManager.inGame(p)) {
				 Game g = GameManager.getGame(p);
				 if(g.state == GameState.RUNNING) {
					 if (e.getCause() == DamageCause.BLOCK_EXPLOSION || e.getCause() == DamageCause.ENTITY_EXPLOSION) {
						 // Only lethal explosion damage is intercepted. For example, 4 health and
						 // 6 damage gives -2, so health is reset to 20, the Game records a kill
						 // with no killer and cause ARROW, and the event is cancelled so the
						 // player never really dies.
						 if((p.getHealth() - e.getDamage()) <= 0) {
							 p.setHealth(20);
							 g.kill(p, null, KillCause.ARROW);
							 e.setCancelled(true);
							 e.setDamage(0);
						 }
						 // Any explosion damage stops here, lethal or not; damage of other causes
						 // falls through untouched.
						 return;
					 }
				 }
			 }			
		}
	}
	
	@EventHandler (priority = EventPriority.HIGHEST)
	public void onEntitybyEntity(EntityDamageByEntityEvent e) {
		if(e.getEntity() instanceof Player) {
			Player p = (Player) e.getEntity();
			if(GameManager.inGame(p)) {
				Game g = GameManager.getGame(p);
				if(g.state == GameState.RUNNING) {
					if (e.getDamager() instanceof Player) {
						Player damager = (Player) e.getDamager();
						if(damager.getItemInHand().getType() == Material.SHEARS){
							g.kill(p, damager, KillCause.KNIFE);
							if(hasArrows.contains(p)){
								hasArrows.remove(p);
							}
							e.setCancelled(true);
							e.setDamage(0);
							p.playSound(p.getLocation(), Sound.ENTITY_PLAYER_HURT, 20, 20);
						}else {
							e.setCancelled(true);
						}
					}
				}else {
					e.setCancelled(true);
				}
			}
		}
	}
	
	@EventHandler (priority = EventPriority.HIGHEST)
	public void onFallDamage(EntityDamageEvent e){
		if(e.getEntity() instanceof Player) {
			Player p = (Player) e.getEntity();
			if(GameManager.inGame(p)){
				if(e.getCause() == DamageCause.FALL){
					e.setCancelled(true);
				}
			}
		}
	}
	
	
	@EventHandler (priority = EventPriority.NORMAL)
	public void onDrop(PlayerDropItemEvent e) {
		if(GameManager.inGame(e.getPlayer())) {
			e.setCancelled(true);
		}
	}
	
	@EventHandler (priority = EventPriority.NORMAL)
	public void onFood(FoodLevelChangeEvent e) {
		if(GameManager.inGame((Player) e.getEntity())) {
			e.setCancelled(true);
		}
	}	
	@EventHandler (priority = EventPriority.NORMAL)
	public void onBreak(BlockBreakEvent e) {
		if(GameManager.inGame(e.getPlayer())) {
			e.setCancelled(true);
		}
	}
	@EventHandler (priority = EventPriority.NORMAL)
	public void onPlace(BlockPlaceEvent e) {
		if(GameManager.inGame(e.getPlayer())) {
			e.setCancelled(true);
		}
	}
	
	@EventHandler (priority = EventPriority.NORMAL)
	public void onCommand(PlayerCommandPreprocessEvent e) {
		Player p = e.getPlayer();
		if(GameManager.inGame(p)) {
			// The message includes the slash, so any text starting with /rm passes; every other
			// command is cancelled with the localized nocmd message.
			if(!e.getMessage().startsWith("/rm")) {
				p.sendMessage(Messages.prefix + Messages.msg(p, "nocmd"));
				e.setCancelled(true);
			}
		}
	}
	
	@EventHandler (priority = EventPriority.HIGH)
    public void onQuit(PlayerQuitEvent e)
    {
        Player p = e.getPlayer();
        if(GameManager.inGame(p))
        {
            Game g = GameManager.getGame(p);
            g.leave(p);
        }
    }
	
	/**
	 * The knife handler removes the victim from this list and the axe task removes the thrower.
	 */
	private static ArrayList<Player> hasArrows = new ArrayList<Player>();
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onHit(EntityDamageByEntityEvent e){
		 if (e.getDamager() instanceof Arrow && e.getDamager().hasMetadata("Explosive")) {
             if (!(e.getEntity() instanceof Player)) {
                     return;
             }
             final Arrow a = (Arrow) e.getDamager();
             if (!(a.getShooter() instanceof Player)) {
                     return;
             }
             final Player shooter = (Player) a.getShooter();
             final Player p = (Player) e.getEntity();
             // Reference comparison, so a player hit by their own arrow gets no explosion or kill
             // here.
             if(shooter != p) {
                 waitToDestroy(a, p, shooter);
             }
		 }
	}
	
	/**
	 * Explodes only while the arrow is still alive, then removes it either way.
	 */
	private void waitToDestroy(final Arrow a) {
		if(!a.isDead()) {
			EventListener.createExplosion(a.getLocation(), (Player) a.getShooter());
		}
        a.remove();
	}
	
	/**
	 * Direct-hit path: explodes, removes the arrow, then relies on GameManager.getGame(p)
	 * returning the victim's game to record the kill.
	 */
	private void waitToDestroy(final Arrow a, final Player p, final Player shooter) {
 		EventListener.createExplosion(a.getLocation(), p);
 		a.remove();
	    Game g = GameManager.getGame(p);
	    g.kill(p, shooter, KillCause.ARROW);
	}
	
		/**
		 * Bukkit's createExplosion with fire and block breaking both false, so the 1.3-power blast
		 * hurts and knocks back entities without changing terrain.
		 */
		public static void createExplosion(Location loc, Player p) {
           float size = 1.3F;
           loc.getWorld().createExplosion(loc.getX(), loc.getY(), loc.getZ(), size, false, false);
	   }
	
	private void checkDestroy(final Arrow a) {
		if(!plugin.getConfig().getBoolean("destroy-glass")) return;
       // Walks up to 4 blocks from the arrow along its normalized velocity and stops at the first
       // non-air block, so hitBlock holds that block or the last one scanned.
       BlockIterator iterator = new BlockIterator(a.getWorld(), a.getLocation().toVector(), a.getVelocity().normalize(), 0.0D, 4);
        Block hitBlock = null;
        while(iterator.hasNext()) {
            hitBlock = iterator.next();
            if(hitBlock.getType() != Material.AIR) {
                break;
            }
        }
        int id = hitBlock.getTypeId();
        // glass, glass pane, stained glass, stained glass pane
        if((id == 20) || (id == 102) || (id == 95) || (id == 160)) {
            // Type and data byte are captured before the block is set to air so the task can put
            // them back.
            final Block b = hitBlock;
            final Material m = b.getType();
            final byte data = b.getData();
            hitBlock.setType(Material.AIR);
            EventListener.createExplosion(a.getLocation(), (Player) a.getShooter());
            a.remove();
            // restore the destroyed block later
            new BukkitRunnable() {
            	public void run(){
            		 b.setType(m);
                     b.setData(data);
                     b.getWorld().playSound(b.getLocation(), Sound.ENTITY_ITEM_PICKUP, 20, 20);
                     b.getWorld().playEffect(b.getLocation(), Effect.MOBSPAWNER_FLAMES, 10);
                     this.cancel();
            	}
            }.runTaskTimer(plugin, 200, 200);
           
        }
	}
	
	@SuppressWarnings("deprecation")
	@EventHandler (priority = EventPriority.HIGH)
    public void onMiss(final ProjectileHitEvent e)
    {
        if(e.getEntity() instanceof Arrow) {
            final Arrow a = (Arrow) e.getEntity();
            if (!(a.getShooter() instanceof Player)) {
                return;
            }
            Player p = (Player) a.getShooter();
            if (GameManager.inGame(p)) {
            	Game g = GameManager.getGame(p);
            	if(g.state == GameState.RUNNING){
            		new BukkitRunnable()
	               {
	                   @Override
	                   public void run()
	                   {
	                       EventListener.this.checkDestroy(a);
	                       // The condition holds whenever the arrow is not dead, so a live arrow
	                       // is exploded and removed on the first run. The second branch only
	                       // matters for an arrow that was already dead.
	                       if(a.isOnGround() || a.isDead() != true) {
	                           EventListener.this.waitToDestroy(a);
	                           this.cancel();
	                       }
	                       if (a.isDead())
	                       {
	                           a.remove();
	                           this.cancel();
	                       }
	                   }
	               }.runTaskTimer(plugin, 0L, 2L);
            	}
            }
        }
    }
	
    @EventHandler(priority = EventPriority.HIGH)
	    public void onProjectileShoot(ProjectileLaunchEvent event){
	    Projectile projectile = event.getEntity();
	    if (!(projectile.getShooter() instanceof LivingEntity)){
	        return;
	    }
	    LivingEntity shooter = (LivingEntity)projectile.getShooter();
	    
	    	    if(shooter instanceof Player && projectile instanceof Arrow){
	    	    	Player p = (Player) shooter;
	    	    	 if (GameManager.inGame(p)) {
                     	Game g = GameManager.getGame(p);
                     	if(g.state == GameState.RUNNING){
		    	        	projectile.setMetadata("Explosive", new FixedMetadataValue(plugin, true));
                     	}else{
                     		event.setCancelled(true);
                     	}
	    	    }
	    	    }
	}
	
    @EventHandler(priority = EventPriority.HIGHEST)
    public void ThrowingAxe(PlayerInteractEvent e){
    	final Player p = e.getPlayer();
        if(!GameManager.inGame(p))return;
        if(p.getItemInHand().getType() != Material.IRON_AXE) return;
        Game g = GameManager.getGame(p);
        if(g.state != GameState.RUNNING) return;
        e.setCancelled(true);
        final Item axe_thrown = p.getWorld().dropItem(p.getTargetBlock((Set<Material>) null, 5).getLocation(), p.getItemInHand());
        thrown_axes.add(axe_thrown.getUniqueId());
        axe_thrown.setVelocity(p.getLocation().getDirection().multiply(2.5));
        p.setItemInHand(null);
        // Every 2 ticks while the item exists, each player within 1.5 blocks other than the
        // thrower is killed with COMBAT_AXE if both are in a game. The item is removed on a hit or
        // once it lands, and the task cancels on the next run after that.
        new BukkitRunnable() {
			
			@Override
			public void run() {
				if(!axe_thrown.isDead()){
					for (Entity ent : axe_thrown.getNearbyEntities(1.5, 1.5, 1.5)) {
						if (ent != p && ent instanceof Player) {
							final Player killed = (Player) ent;
							if (GameManager.inGame(killed) && GameManager.inGame(p)) {
									if(hasArrows.contains(p)){
										hasArrows.remove(p);
									}
									g.kill(killed, p, KillCause.COMBAT_AXE);
									axe_thrown.remove();
							}
						}
					}
					if(axe_thrown.isOnGround()){
						axe_thrown.remove();
					}
				}else{
					try {
						this.cancel();
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
				
			}
		}.runTaskTimer(plugin, 0, 2);
    }
}
