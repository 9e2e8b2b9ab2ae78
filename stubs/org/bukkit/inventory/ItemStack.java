// Stand-in for the Bukkit API: an item of one type id with its enchantments, kept in id order.
package org.bukkit.inventory;

import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.enchantments.Enchantment;

public class ItemStack {
	private final int type;
	private final Map<Enchantment, Integer> enchantments = new TreeMap<>(Comparator.comparingInt(Enchantment::getId));

	public ItemStack(int type) {
		this.type = type;
	}

	public int getTypeId() {
		return type;
	}

	public Map<Enchantment, Integer> getEnchantments() {
		return Collections.unmodifiableMap(enchantments);
	}

	/** Any level, past the enchantment's normal maximum too. */
	public void addUnsafeEnchantment(Enchantment enchantment, int level) {
		enchantments.put(enchantment, level);
	}

	/** Returns the level removed, or 0 when the item did not have it. */
	public int removeEnchantment(Enchantment enchantment) {
		Integer level = enchantments.remove(enchantment);
		return level == null ? 0 : level;
	}
}
