// Stand-in for the Bukkit API.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

// Holds top-level keys only; a nested map becomes a section of its own.
public class MemorySection implements ConfigurationSection {
    protected final Map<String, Object> values = new LinkedHashMap<>();

    protected void load(Map<?, ?> map) {
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Map<?, ?> child) {
                MemorySection section = new MemorySection();
                section.load(child);
                value = section;
            }
            values.put(String.valueOf(entry.getKey()), value);
        }
    }

    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            keys.add(entry.getKey());
            if (deep && entry.getValue() instanceof MemorySection section) {
                for (String key : section.getKeys(true)) {
                    keys.add(entry.getKey() + "." + key);
                }
            }
        }
        return keys;
    }

    // Direct children only: no caller asks for deep values.
    @Override
    public Map<String, Object> getValues(boolean deep) {
        return new LinkedHashMap<>(values);
    }

    public ConfigurationSection getConfigurationSection(String path) {
        return values.get(path) instanceof ConfigurationSection section ? section : null;
    }

    /**
     * Falls back to false, ignoring addDefault values that Bukkit falls back to.
     */
    public boolean getBoolean(String path) {
        return getBoolean(path, false);
    }

    public boolean getBoolean(String path, boolean def) {
        return values.get(path) instanceof Boolean value ? value : def;
    }

    /**
     * Gives null for a missing key, where Bukkit returns its addDefault value.
     */
    public String getString(String path) {
        Object value = values.get(path);
        return value == null ? null : value.toString();
    }

    public boolean isSet(String path) {
        return values.containsKey(path);
    }
}
