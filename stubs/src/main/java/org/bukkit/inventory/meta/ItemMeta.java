// Stand-in for the Paper 1.21.4 API (not Paper): only the members SurvivalEnhanced, its example and tests call.
package org.bukkit.inventory.meta;

import java.util.List;

import net.kyori.adventure.text.Component;

public interface ItemMeta extends Cloneable {
    boolean hasDisplayName();

    Component displayName();

    void displayName(Component displayName);

    @Deprecated
    String getDisplayName();

    @Deprecated
    void setDisplayName(String name);

    List<Component> lore();

    void lore(List<? extends Component> lore);
}
