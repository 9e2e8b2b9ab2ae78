// Stand-in for the Bukkit API: the enchantments of the game, by their ids.
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

public class Enchantment {
	private static final Map<Integer, Enchantment> BY_ID = new HashMap<>();

	static {
		for (int id : new int[] {0, 1, 2, 3, 4, 5, 6, 7, 16, 17, 18, 19, 20, 21, 32, 33, 34, 35, 48, 49, 50, 51}) {
			BY_ID.put(id, new Enchantment(id));
		}
	}

	private final int id;

	private Enchantment(int id) {
		this.id = id;
	}

	/** Returns null for an id that no enchantment has. */
	public static Enchantment getById(int id) {
		return BY_ID.get(id);
	}

	public int getId() {
		return id;
	}
}
