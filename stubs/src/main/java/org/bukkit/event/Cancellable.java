// Stand-in for the Paper 1.21.4 API (not Paper): only the members SurvivalEnhanced, its example and tests call.
package org.bukkit.event;

public interface Cancellable {
    boolean isCancelled();
}
