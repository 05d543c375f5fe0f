package RenviTo.helpers;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * bStats metrics. The jar relocates bStats to RenviTo.bstats, as bStats requires.
 */
public class Metrics extends org.bstats.bukkit.Metrics {
    public Metrics(JavaPlugin plugin, int serviceId) {
        super(plugin, serviceId);
    }
}
