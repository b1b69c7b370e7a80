/*
 * Builds and keeps leaderboard walls in the world. Each wall is four rows of five blocks that run
 * from a base location along a compass direction: skulls for places one to five, signs for those
 * places, signs for places six to ten, then skulls for places six to ten. A static list holds
 * every wall that has been built. load rebuilds walls from the plugin's data file, save stores a
 * wall under a new numeric key, and remove deletes both the entry and the blocks. update reads the
 * ranking from Stats again and redraws all twenty blocks.
 */
package me.QuaroLio.Ragegames.Util;

import java.util.ArrayList;
import java.util.UUID;

import me.QuaroLio.Ragegames.Main;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.SkullType;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Sign;
import org.bukkit.block.Skull;
import org.bukkit.util.Vector;

public class Top10 {
	
	/**
	 * The constructor adds each new instance here, and remove takes it out.
	 */
	public static ArrayList<Top10> top10s = new ArrayList<Top10>();
	
	private Location loc;
	private BlockFace direction;
	private ArrayList<UUID> sorted;
	
	/**
	 * This stays null until save or setID gives it the data-file key.
	 */
	private String id;
	
	public Top10(Location loc, BlockFace direction, ArrayList<UUID> sorted){
		if(loc == null || direction == null)throw new NullPointerException("Location or Direction can't be null");
		if(direction != BlockFace.NORTH && direction != BlockFace.EAST && direction != BlockFace.SOUTH && direction != BlockFace.WEST)
			throw new IllegalArgumentException("Direction must be NORTH, EAST, SOUTH or WEST");
		this.loc = loc;
		this.direction = direction;
		this.sorted = sorted;
		// The blocks are drawn right away, before the instance is added to the list.
		update();
		top10s.add(this);
	}
	
	public static Top10 getTop10(String id){
		for(Top10 t : top10s){
			// Compares against the data-file key and ignores case.
			if(t.getID().equalsIgnoreCase(id))return t;
		}
		return null;
	}
	
	public static void load(){
		if(!Main.instance.getData().contains("top"))return;
		for(String key : Main.instance.getData().getConfigurationSection("top").getKeys(false)){
			Location loc = (Location) Main.instance.getData().get("top." + key + ".loc");
			BlockFace direction = BlockFace.valueOf(Main.instance.getData().getString("top." + key + ".direction"));
			// An entry with no stored location is deleted from the data and no wall is built for
			// it.
			if(loc == null || direction == null){
				Main.instance.getData().set("top." + key, null);
				continue;
			}
			// the constructor registers the new instance in top10s
			Top10 t = new Top10(loc, direction, Stats.getSorted());
			t.setID(key);
		}
	}
	
	public void update(){
		sorted = Stats.getSorted();
		int c = 0;
		for(int i = 1; i <= 5; i++){
			// Row 1 is level with loc, and each later row is one block lower.
			setSkull(loc.clone().add(getAddition(i, 1)).getBlock(), c);
			c++;
		}
		c = 0;
		for(int i = 1; i <= 5; i++){
			setSign(loc.clone().add(getAddition(i, 2)).getBlock(), c);
			c++;
		}
		// c is not reset here, so it goes on from 5 and this sign row shows places six to ten.
		for(int i = 1; i <= 5; i++){
			setSign(loc.clone().add(getAddition(i, 3)).getBlock(), c);
			c++;
		}
		c = 5;
		for(int i = 1; i <= 5; i++){
			setSkull(loc.clone().add(getAddition(i, 4)).getBlock(), c);
			c++;
		}
	}
	
	public int save(){
		int id = 1;
		while(Main.instance.getData().contains("top." + id))id++;
		Main.instance.getData().set("top." + id + ".loc", loc);
		Main.instance.getData().set("top." + id + ".direction", direction.name());
		Main.instance.saveData();
		setID(id + "");
		return id;
	}
	
	public void remove(){
		top10s.remove(this);
		Main.instance.getData().set("top." + id, null);
		Main.instance.saveData();
		// Covers the same twenty positions that update fills, so none of the wall's blocks stay
		// behind.
		int c = 0;
		for(int i = 1; i <= 5; i++){
			setAir(loc.clone().add(getAddition(i, 1)).getBlock());
			c++;
		}
		c = 0;
		for(int i = 1; i <= 5; i++){
			setAir(loc.clone().add(getAddition(i, 2)).getBlock());
			c++;
		}
		for(int i = 1; i <= 5; i++){
			setAir(loc.clone().add(getAddition(i, 3)).getBlock());
			c++;
		}
		c = 5;
		for(int i = 1; i <= 5; i++){
			setAir(loc.clone().add(getAddition(i, 4)).getBlock());
			c++;
		}
	}
	
	public String getID(){
		return id;
	}
	
	public void setID(String id){
		this.id = id;
	}
	
	@SuppressWarnings("deprecation")
	private void setAir(Block b){
		b.setType(Material.AIR);
	}
	
	@SuppressWarnings("deprecation")
	private void setSkull(Block b, int place){
		if(b == null)return;
		b.setType(Material.SKULL);
		b.setData(getSkullData());
		if(b.getState() instanceof Skull){
			Skull s = (Skull)b.getState();
			s.setRotation(getBlockFace());
			s.setSkullType(SkullType.PLAYER);
			// If fewer players are ranked than this place, the skull gets a placeholder owner.
			if(sorted.size() > place){
				UUID id = sorted.get(place);
				s.setOwner(Bukkit.getOfflinePlayer(id).getName());
			}else{
				s.setOwner("PlaceholderHead");
			}
			s.update();
		}
	}
	
	@SuppressWarnings("deprecation")
	private void setSign(Block b, int place){
		if(b == null)return;
		b.setType(Material.WALL_SIGN);
		b.setData(getSkullData());
		if(b.getState() instanceof Sign){
			Sign s = (Sign) b.getState();
			// place starts at 0, so the rank shown starts at 1.
			s.setLine(0, "#" + (place + 1));
			if(sorted.size() > place){
				UUID id = sorted.get(place);
				s.setLine(1, Bukkit.getOfflinePlayer(id).getName());
				s.setLine(2, Stats.getPoints(id) + " Points");
				s.setLine(3, Stats.getGames(id) + " Games");
			}else{
				s.setLine(1, "");
				s.setLine(2, "");
				s.setLine(3, "");
			}
			s.update();
		}
	}
	
	/**
	 * Turns the facing a quarter turn clockwise, so NORTH gives EAST; the skulls use this as their
	 * rotation.
	 */
	@SuppressWarnings("incomplete-switch")
	private BlockFace getBlockFace(){
		switch(direction){
		case NORTH: return BlockFace.EAST;
		case EAST: return BlockFace.SOUTH;
		case SOUTH: return BlockFace.WEST;
		case WEST: return BlockFace.NORTH;
		}
		return BlockFace.NORTH;
	}
	
	/**
	 * Both skulls and wall signs get the same data byte, one value for each of the four
	 * directions.
	 */
	@SuppressWarnings("incomplete-switch")
	private byte getSkullData(){
		switch(direction){
		case NORTH: return 5;
		case EAST: return 3;
		case SOUTH: return 4;
		case WEST: return 2;
		}
		return 5;
	}
	
	/**
	 * Moves multiplier blocks along direction and drops one block per row after the first; for
	 * example, EAST with multiplier 3 and row 2 gives (3, -1, 0).
	 */
	@SuppressWarnings("incomplete-switch")
	private Vector getAddition(int multiplier, int row){
		int x = 0, z = 0;
		switch(direction){
		case NORTH: x = 0; z = -1; break;
		case EAST: x = 1; z = 0; break;
		case SOUTH: x = 0; z = 1; break;
		case WEST: x = -1; z = 0; break;
		}
		x = x * multiplier;
		z = z * multiplier;
		// Row r becomes the vertical offset 1 - r.
		row = row * -1;
		row ++;
		return new Vector(x, row, z);
	}
	
	public Location getLocation(){
		return loc;
	}
	
	public BlockFace getDirection(){
		return direction;
	}
	
}
