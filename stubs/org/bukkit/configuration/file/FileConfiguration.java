// Stand-in for the Bukkit API: a configuration loaded from a file, its keys as text in the file's order.
package org.bukkit.configuration.file;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class FileConfiguration {
	/** Nested sections are maps of their own. */
	protected final Map<String, Object> values = new LinkedHashMap<>();

	/** Follows a dotted path through nested sections; the value as text, or null. */
	public String getString(String path) {
		Object value = values;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value == null ? null : value.toString();
	}

	/** Deep, the values of nested sections stand under their keys joined with dots. */
	public Map<String, Object> getValues(boolean deep) {
		if (!deep) {
			return new LinkedHashMap<>(values);
		}
		Map<String, Object> flat = new LinkedHashMap<>();
		flatten("", values, flat);
		return flat;
	}

	private static void flatten(String prefix, Map<?, ?> section, Map<String, Object> flat) {
		section.forEach((key, value) -> {
			if (value instanceof Map) {
				flatten(prefix + key + ".", (Map<?, ?>) value, flat);
			} else {
				flat.put(prefix + key, value);
			}
		});
	}
}
