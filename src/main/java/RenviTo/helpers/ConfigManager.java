/*
 * Reads plugin settings out of the already loaded CONFIG into static lookups: chat messages by
 * key, whether each Material needs a permission, and whether deepslate ores need their own
 * permission. Load must run before the getters return config values; until then they see empty
 * maps and false. Because the fields are static, every instance shares them and the last Load
 * wins.
 */
package RenviTo.helpers;

import RenviTo.Main;
import RenviTo.data.LogLevel;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;

public class ConfigManager {
    private final Main _PLUGIN;
    private static Map<String, String> _messages = new HashMap<>();
    private static boolean _explicitDeepslatePermRequired;
    private static Map<Material, Boolean> _permissionRequiredForMaterial = new HashMap<>();
    public ConfigManager(Main plugin) {
        _PLUGIN = plugin;
    }

    public void Load() {
        try {
            _messages = _loadCustomMessages();
            _permissionRequiredForMaterial = _loadPermissionsRequired();
            _explicitDeepslatePermRequired = _loadExplicitDeepslatePermissionRequired();
        } catch (Exception exception) {
            _PLUGIN.Log(LogLevel.ERROR,
                    "Error loading values from config.yml, please make sure your config matches the latest");
        }
    }

    public boolean IsPermissionRequired(Material material) {
        // Materials not listed in the config need no permission.
        if (_permissionRequiredForMaterial.containsKey(material)) {
            return _permissionRequiredForMaterial.get(material);
        }
        return false;
    }

    public String GetMessage(String messageKey) {
        String message = _messages.get(messageKey);
        if (message == null) {
            _PLUGIN.Log(LogLevel.ERROR,
                    "No message found in config for key '" + messageKey + "' please update your config file.");
            return "Message not found in config.yml";
        }
        // '&' codes become colour codes, e.g. "&cDenied" shows as a red "Denied".
        message = ChatColor.translateAlternateColorCodes('&', message);
        return message;
    }

    public boolean GetExplicitDeepslatePermissionRequired() {
        return _explicitDeepslatePermRequired;
    }

    private boolean _loadExplicitDeepslatePermissionRequired() {
        // A missing key reads as false, the library's default.
        return _PLUGIN.CONFIG.getBoolean("explicitDeepslatePermissionRequired");
    }

    private HashMap<String, String> _loadCustomMessages() {
        HashMap<String, String> messages = new HashMap<String, String>();
        ConfigurationSection section = _PLUGIN.CONFIG.getConfigurationSection("messages");
        if (section == null) {
            _PLUGIN.Log(LogLevel.ERROR, "Section 'messages' not found in config.yml");
            return messages;
        }
        // Only direct children of 'messages' are taken, and each value is stored via toString.
        for (Map.Entry<String, Object> kvp : section.getValues(false).entrySet()) {
            messages.put(kvp.getKey(), kvp.getValue().toString());
        }
        return messages;
    }

    private Map<Material, Boolean> _loadPermissionsRequired() {
        HashMap<Material, Boolean> permissionsRequired = new HashMap<Material, Boolean>();
        ConfigurationSection section = _PLUGIN.CONFIG.getConfigurationSection("permissionRequired");
        if (section == null) {
            _PLUGIN.Log(LogLevel.ERROR, "Section 'permissionRequired' not found in config.yml");
            return permissionsRequired;
        }
        for (Map.Entry<String, Object> kvp : section.getValues(false).entrySet()) {
            // Keys must be exact Material names such as IRON_ORE; names that do not resolve are
            // skipped without a log.
            Material material = Material.getMaterial(kvp.getKey());
            if (material != null) {
                permissionsRequired.put(material, (Boolean) kvp.getValue());
            }
        }
        return permissionsRequired;
    }
}
