// Stand-in (stubs/): the server-side player handle, with the two fields the plugin reads by reflection.
package net.minecraft.server.v1_9_R2;

public class EntityPlayer {

	public int ping;
	public String locale;

	public EntityPlayer(String locale, int ping) {
		this.locale = locale;
		this.ping = ping;
	}
}
