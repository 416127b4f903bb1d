// Stand-in for the Paper 1.21.4 API (not Paper): only the members SurvivalEnhanced, its example and tests call.
package org.bukkit.configuration;

import java.util.Set;

public interface ConfigurationSection {
    Set<String> getKeys(boolean deep);

    boolean contains(String path);

    Object get(String path);

    void set(String path, Object value);

    boolean getBoolean(String path, boolean def);

    double getDouble(String path);

    String getString(String path, String def);

    ConfigurationSection getConfigurationSection(String path);
}
