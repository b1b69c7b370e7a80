// Stand-in (stubs/): part of the Bukkit 1.9 API as RageGames calls it; not Bukkit itself.
package org.bukkit.util;

/**
 * Equality here is identity; Bukkit's Vector compares coordinates within a small epsilon.
 */
public class Vector {

	private double x, y, z;

	public Vector(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public double length() {
		return Math.sqrt(x * x + y * y + z * z);
	}

	public Vector normalize() {
		return multiply(1 / length());
	}

	public Vector multiply(double m) {
		x *= m;
		y *= m;
		z *= m;
		return this;
	}

	public Vector add(Vector v) {
		x += v.x;
		y += v.y;
		z += v.z;
		return this;
	}

	public Vector subtract(Vector v) {
		return add(v.clone().multiply(-1));
	}

	@Override
	public Vector clone() {
		return new Vector(x, y, z);
	}
}
