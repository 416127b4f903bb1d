// The start, playing the Paper server's part with the stand-in (not Paper): loads SurvivalEnhanced, has one op
// run /survivalenhanced and prints the Functions GUI that opened, then disables the plug-in.
package org.bukkit.standin;

import java.io.File;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class Example {
    public static void main(String[] args) throws Exception {
        StandinServer server = new StandinServer(new File("target/example-server"));
        server.enable();
        StandinPlayer admin = server.join("Admin");
        admin.op = true;
        server.dispatchCommand(admin, "survivalenhanced");

        InventoryView view = admin.getOpenInventory();
        System.out.println("Admin sees: " + plain(view.getTitle()));
        Inventory gui = view.getTopInventory();
        for (ItemStack item : gui.getContents()) {
            if (item != null) {
                System.out.println("  " + plain(item.getItemMeta().getDisplayName()) + " (" + item.getType() + ")");
            }
        }
        server.disable();
    }

    /** The text without its § colour codes. */
    private static String plain(String text) {
        return text.replaceAll("§.", "");
    }
}
