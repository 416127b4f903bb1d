// Stand-in for the Paper 1.21.4 API (not Paper): only the members SurvivalEnhanced, its example and tests call.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.bukkit.configuration.MemorySection;

public abstract class FileConfiguration extends MemorySection {
    public abstract String saveToString();

    public void save(File file) throws IOException {
        // Unlike Paper, makes no parent folders.
        Files.writeString(file.toPath(), saveToString());
    }
}
