// Stand-in for the Paper server's item meta (not Paper): a display name and lore.
package org.bukkit.standin;

import java.util.List;
import java.util.Objects;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.inventory.meta.ItemMeta;

public class StandinItemMeta implements ItemMeta {
    private Component displayName;
    private List<Component> lore;

    /** A copy of the given meta, or an empty meta for null. */
    public StandinItemMeta(StandinItemMeta copyOf) {
        if (copyOf != null) {
            displayName = copyOf.displayName;
            lore = copyOf.lore;
        }
    }

    @Override
    public boolean hasDisplayName() {
        return displayName != null;
    }

    @Override
    public Component displayName() {
        return displayName;
    }

    @Override
    public void displayName(Component displayName) {
        this.displayName = displayName;
    }

    @Override
    public String getDisplayName() {
        return displayName == null ? "" : LegacyComponentSerializer.legacySection().serialize(displayName);
    }

    @Override
    public void setDisplayName(String name) {
        displayName = name == null ? null : LegacyComponentSerializer.legacySection().deserialize(name);
    }

    @Override
    public List<Component> lore() {
        return lore;
    }

    @Override
    public void lore(List<? extends Component> lore) {
        this.lore = lore == null ? null : List.copyOf(lore);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StandinItemMeta meta && Objects.equals(displayName, meta.displayName) && Objects.equals(lore, meta.lore);
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, lore);
    }
}
