/*
 * Concrete plugin entry point: it hands itself to the wrapper's constructor through GetSelf. On
 * enable it starts the metrics helper, runs the update check, loads config values into the shared
 * ConfigManager, and then registers the block-break listener. Settings are loaded before
 * registration so that no break event is handled before they are read.
 */
package RenviTo;

import RenviTo.data.LogLevel;
import RenviTo.events.BlockBreakEH;
import RenviTo.helpers.Metrics;
import RenviTo.helpers.UpdateChecker;

import org.bukkit.plugin.PluginManager;

public class Main extends MainWrapper {
    @Override
    public Main GetSelf() {
        // MainWrapper's constructor calls this before Main is fully built, so it must touch no
        // state of Main; it only returns this.
        return this;
    }

    @Override
    public void onEnable() {
        new Metrics(this, 16284);
        _checkForUpdate();
        CONFIGMANAGER.Load();
        _registerEvents();
    }

    private void _registerEvents() {
        try {
            PluginManager pm = this.getServer().getPluginManager();
            pm.registerEvents(new BlockBreakEH(this), this);
        } catch (Exception exception) {
            Log(LogLevel.ERROR, "Error registering events, please contact developer");
        }
    }

    private void _checkForUpdate() {
        try {
            new UpdateChecker(this, 43209).getVersion(latestVersion -> {
                String currentVersion = this.getDescription().getVersion();
                // This is an exact string match, so any difference, even a newer local build, is
                // reported as outdated.
                if (currentVersion.equals(latestVersion)) {
                    Log(LogLevel.INFO, "You are running the latest version of RenviTo");
                } else {
                    Log(LogLevel.WARNING,
                            "You are running an outdated version of RenviTo, please consider updating (current: "
                                    + currentVersion + " -> latest: " + latestVersion + ")");
                }
            });
        } catch (Exception exception) {
            Log(LogLevel.ERROR, "Error while checking for updates");
        }
    }
}
