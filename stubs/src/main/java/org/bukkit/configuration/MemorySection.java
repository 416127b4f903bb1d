// Stand-in for the Paper 1.21.4 API (not Paper): only the members SurvivalEnhanced, its example and tests call.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** A section of values under dotted paths ("a.b.c"), each dot one nested section. */
public class MemorySection implements ConfigurationSection {
    /**
     * Splits paths only on '.' and has no defaults section behind its values, so contains, getKeys
     * and getDouble see only what was set or loaded here, unlike Bukkit, whose defaults also
     * answer these calls.
     */
    private final Map<String, Object> values = new LinkedHashMap<>();

    @Override
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        values.forEach((key, value) -> {
            keys.add(key);
            if (deep && value instanceof MemorySection section) {
                section.getKeys(true).forEach(child -> keys.add(key + "." + child));
            }
        });
        return keys;
    }

    @Override
    public boolean contains(String path) {
        return get(path) != null;
    }

    @Override
    public Object get(String path) {
        int dot = path.indexOf('.');
        if (dot < 0) {
            return values.get(path);
        }
        return values.get(path.substring(0, dot)) instanceof MemorySection section ? section.get(path.substring(dot + 1)) : null;
    }

    @Override
    public void set(String path, Object value) {
        int dot = path.indexOf('.');
        if (dot < 0) {
            if (value == null) {
                values.remove(path);
            } else {
                values.put(path, value);
            }
            return;
        }
        Object child = values.get(path.substring(0, dot));
        if (!(child instanceof MemorySection)) {
            if (value == null) {
                return;
            }
            child = new MemorySection();
            values.put(path.substring(0, dot), child);
        }
        ((MemorySection) child).set(path.substring(dot + 1), value);
    }

    @Override
    public boolean getBoolean(String path, boolean def) {
        return get(path) instanceof Boolean value ? value : def;
    }

    @Override
    public double getDouble(String path) {
        return get(path) instanceof Number value ? value.doubleValue() : 0;
    }

    @Override
    public String getString(String path, String def) {
        // Any value that is not a String gives def here, where Bukkit returns the value's
        // toString, so a stored number 5 gives def rather than "5".
        return get(path) instanceof String value ? value : def;
    }

    @Override
    public ConfigurationSection getConfigurationSection(String path) {
        return get(path) instanceof ConfigurationSection section ? section : null;
    }

    /** Takes nested maps, as YAML reads them, as nested sections. */
    protected void load(Map<?, ?> map) {
        map.forEach((key, value) -> {
            if (value instanceof Map<?, ?> childMap) {
                MemorySection section = new MemorySection();
                section.load(childMap);
                values.put(String.valueOf(key), section);
            } else {
                values.put(String.valueOf(key), value);
            }
        });
    }

    /** The values as nested maps, for YAML to write. */
    protected Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        values.forEach((key, value) -> map.put(key, value instanceof MemorySection section ? section.toMap() : value));
        return map;
    }
}
