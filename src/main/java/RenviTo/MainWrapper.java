/*
 * Base plugin class that, when constructed, builds the config and event helpers, makes sure the
 * data folder exists and loads config.yml into CONFIG. It also offers GetFile and Log to the rest
 * of the plugin. The constructor order matters: PLUGINDATAFOLDER must be set before _loadConfig,
 * because GetFile resolves paths against it. A missing config.yml is created empty, is then found
 * to have no keys, and is replaced by the bundled default.
 */
package RenviTo;

import RenviTo.data.LogLevel;
import RenviTo.helpers.ConfigManager;
import RenviTo.helpers.EventHelper;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class MainWrapper extends JavaPlugin {

    public ConfigManager CONFIGMANAGER;
    public FileConfiguration CONFIG;
    public final File PLUGINDATAFOLDER;
    public EventHelper EVENTHELPER;

    protected abstract Main GetSelf();

    public MainWrapper() {
        CONFIGMANAGER = new ConfigManager(GetSelf());
        EVENTHELPER = new EventHelper(GetSelf());
        PLUGINDATAFOLDER = _getDataFolder();
        CONFIG = _loadConfig();
    }

    private FileConfiguration _loadConfig() {
        String fileName = "config.yml";
        FileConfiguration fileConfiguration = _loadConfigFromFile(fileName);
        boolean configIsEmpty = _fileConfigurationIsEmpty(fileConfiguration);
        if (configIsEmpty) {
            Log(LogLevel.WARNING, "Config is empty, saving default values and loading these.");
            // Overwrites the file with the jar's bundled config.yml (replace = true), then reads
            // it again from disk.
            saveResource(fileName, true);
            fileConfiguration = _loadConfigFromFile(fileName);
        }
        return fileConfiguration;
    }

    private File _getDataFolder() {
        File folder = GetSelf().getDataFolder();
        if (!folder.exists()) {
            folder.mkdir();
        }
        return folder;
    }

    private boolean _fileConfigurationIsEmpty(FileConfiguration config) {
        // Keys are counted at every depth, so only a file with none at all is treated as empty.
        return !(config.getKeys(true).size() > 0);
    }

    private FileConfiguration _loadConfigFromFile(String file) {
        File location = GetFile(file);
        return _getFileConfiguration(location);
    }

    private FileConfiguration _getFileConfiguration(File file) {
        YamlConfiguration fileConfiguration = null;
        try {
            // On failure the error is logged and null is returned to the caller.
            fileConfiguration = YamlConfiguration.loadConfiguration(file);
        } catch (Exception exception) {
            Log(LogLevel.ERROR, "Error getting file configuration from file " + file.getName());
        }
        return fileConfiguration;
    }

    public File GetFile(String file) {
        File location = new File(GetSelf().PLUGINDATAFOLDER, file);
        if (!location.exists()) {
            Log(LogLevel.WARNING, "Could not find " + file + " file, creating one now.");
            try {
                // Creates an empty file. If that fails, the warning is logged and the same File is
                // still returned, so callers may get a path that does not exist.
                location.createNewFile();
            } catch (IOException exception) {
                Log(LogLevel.WARNING, "Could not create " + file + " file!");
            }
        }
        return location;
    }

    public void Log(LogLevel logLevel, String message) {
        String logFormat = "[RenviTo] ";
        ChatColor logColor;

        // DEBUG messages return here, before any formatting, so nothing at that level reaches the
        // console.
        if (logLevel == LogLevel.DEBUG) {
            return;
        }

        switch (logLevel) {
            case SUCCESS:
                logColor = ChatColor.GREEN;
                logFormat += "[SUCCESS] ";
                break;
            case WARNING:
                logColor = ChatColor.YELLOW;
                logFormat += "[WARNING] ";
                break;
            case ERROR:
                logColor = ChatColor.RED;
                logFormat += "[ERROR] ";
                break;
            case DEBUG:
                logColor = ChatColor.LIGHT_PURPLE;
                logFormat += "[DEBUG] ";
                break;
            // INFO and any other level fall back to grey with an [INFO] tag.
            default:
                logColor = ChatColor.GRAY;
                logFormat += "[INFO] ";
                break;
        }

        ConsoleCommandSender console = Bukkit.getServer().getConsoleSender();
        // The colour code prefixes the whole line, e.g. yellow "[RenviTo] [WARNING]
        // message".
        console.sendMessage(logColor + logFormat + message);
    }
}
