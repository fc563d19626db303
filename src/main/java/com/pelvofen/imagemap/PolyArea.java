package com.pelvofen.imagemap;

/**
 * A tappable polygon of an image, in the image's own coordinate space.
 */
public class PolyArea {
	public int id;
	public String name;
	public String aliasName;
	private final float[] xs;
	private final float[] ys;

	public PolyArea(int id, String name, String aliasName, float[] xs, float[] ys) {
		this.id = id;
		this.name = name;
		this.aliasName = aliasName;
		this.xs = xs;
		this.ys = ys;
	}

	/**
	 * Whether the point lies inside the polygon (even-odd rule).
	 */
	public boolean contains(float x, float y) {
		boolean inside = false;
		// j trails i and starts at the last vertex, so the closing edge is tested too. Empty
		// arrays give false.
		for (int i = 0, j = xs.length - 1; i < xs.length; j = i++) {
			// The first test guarantees ys[i] != ys[j], so the division never divides by zero.
			if ((ys[i] > y) != (ys[j] > y) && x < (xs[j] - xs[i]) * (y - ys[i]) / (ys[j] - ys[i]) + xs[i]) {
				inside = !inside;
			}
		}
		return inside;
	}
}
