package RenviTo.helpers;

import RenviTo.Main;
import RenviTo.data.LogLevel;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

import org.bukkit.Bukkit;

public class UpdateChecker {
    private final Main _PLUGIN;
    private final int _RESOURCEID;

    public UpdateChecker(Main plugin, int resourceId) {
        _PLUGIN = plugin;
        _RESOURCEID = resourceId;
    }

    /**
     * Asks SpigotMC for the latest version of the resource off the main thread. The consumer is only
     * called when the request succeeds.
     */
    public void getVersion(Consumer<String> consumer) {
        // renvito.updateUrl points the request at another server, such as one on this machine.
        String url = System.getProperty("renvito.updateUrl", "https://api.spigotmc.org/legacy/update.php?resource=")
                + _RESOURCEID;
        Bukkit.getScheduler().runTaskAsynchronously(_PLUGIN, () -> {
            try (InputStream stream = new URL(url).openStream()) {
                consumer.accept(new String(stream.readAllBytes(), StandardCharsets.UTF_8));
            } catch (IOException exception) {
                _PLUGIN.Log(LogLevel.ERROR, "Unable to check for updates: " + exception);
            }
        });
    }
}
