/*
 * Decides whether a player may break a block: only the listed ores are guarded, and for those a
 * permission node is looked up in a fixed table. PlayerHasPermissionToBreakMaterial combines the
 * ore list, the renvito.* wildcard and ConfigManager's per-material and deepslate settings. It
 * depends on ConfigManager.Load having run for those settings to come from the config.
 */
package RenviTo.helpers;

import RenviTo.Main;

import java.util.Arrays;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public class EventHelper {
    private final Main _PLUGIN;

    public EventHelper(Main plugin) {
        _PLUGIN = plugin;
    }

    /**
     * These are the ores that can be guarded; each one has an entry in _REQUIREDPERMISSIONS below.
     */
    private final Material[] _OREMATERIALS = {
            Material.COAL_ORE,
            Material.DEEPSLATE_COAL_ORE,
            Material.COPPER_ORE,
            Material.DEEPSLATE_COPPER_ORE,
            Material.IRON_ORE,
            Material.DEEPSLATE_IRON_ORE,
            Material.GOLD_ORE,
            Material.DEEPSLATE_GOLD_ORE,
            Material.LAPIS_ORE,
            Material.DEEPSLATE_LAPIS_ORE,
            Material.REDSTONE_ORE,
            Material.DEEPSLATE_REDSTONE_ORE,
            Material.EMERALD_ORE,
            Material.DEEPSLATE_EMERALD_ORE,
            Material.DIAMOND_ORE,
            Material.DEEPSLATE_DIAMOND_ORE,
            Material.NETHER_QUARTZ_ORE,
            Material.NETHER_GOLD_ORE,
            Material.ANCIENT_DEBRIS,
    };

    /**
     * Permission node per ore. Map.ofEntries gives an immutable map and rejects duplicate keys
     * when it is built.
     */
    private final Map<Material, String> _REQUIREDPERMISSIONS = Map.ofEntries(
            Map.entry(Material.COAL_ORE, "renvito.coal"),
            Map.entry(Material.DEEPSLATE_COAL_ORE, "renvito.deepslatecoal"),
            Map.entry(Material.COPPER_ORE, "renvito.copper"),
            Map.entry(Material.DEEPSLATE_COPPER_ORE, "renvito.deepslatecopper"),
            Map.entry(Material.IRON_ORE, "renvito.iron"),
            Map.entry(Material.DEEPSLATE_IRON_ORE, "renvito.deepslateiron"),
            Map.entry(Material.GOLD_ORE, "renvito.gold"),
            Map.entry(Material.DEEPSLATE_GOLD_ORE, "renvito.deepslategold"),
            Map.entry(Material.LAPIS_ORE, "renvito.lapis"),
            Map.entry(Material.DEEPSLATE_LAPIS_ORE, "renvito.deepslatelapis"),
            Map.entry(Material.REDSTONE_ORE, "renvito.redstone"),
            Map.entry(Material.DEEPSLATE_REDSTONE_ORE, "renvito.deepslateredstone"),
            Map.entry(Material.EMERALD_ORE, "renvito.emerald"),
            Map.entry(Material.DEEPSLATE_EMERALD_ORE, "renvito.deepslateemerald"),
            Map.entry(Material.DIAMOND_ORE, "renvito.diamond"),
            Map.entry(Material.DEEPSLATE_DIAMOND_ORE, "renvito.deepslatediamond"),
            Map.entry(Material.NETHER_QUARTZ_ORE, "renvito.netherquartz"),
            Map.entry(Material.NETHER_GOLD_ORE, "renvito.nethergold"),
            Map.entry(Material.ANCIENT_DEBRIS, "renvito.ancientdebris"));

    public boolean MaterialIsOre(Material material) {
        // Linear scan over the 19 ores on each call.
        return Arrays.asList(_OREMATERIALS).contains(material);
    }

    public boolean PlayerHasPermissionToBreakMaterial(Material material, Player player) {

        // Checks run cheapest first and stop at the first one that allows the break: non-ore, then
        // the wildcard, then the config saying no permission is needed.
        if (!MaterialIsOre(material)) {
            return true;
        }

        if (player.hasPermission("renvito.*")) {
            return true;
        }

        // The lookup uses the block's own material, so a deepslate ore must itself be listed under
        // permissionRequired to be guarded, even when its base ore's node is the one checked
        // below.
        boolean permRequired = _PLUGIN.CONFIGMANAGER.IsPermissionRequired(material);
        if (!permRequired) {
            return true;
        }

        boolean explicitDeepslatePermRequired = _PLUGIN.CONFIGMANAGER.GetExplicitDeepslatePermissionRequired();
        // With the flag off, a deepslate ore checks its base permission, e.g. DEEPSLATE_IRON_ORE
        // -> IRON_ORE -> renvito.iron.
        if (!explicitDeepslatePermRequired && _isDeepslate(material)) {
            String newMaterialName = material.toString().replace("DEEPSLATE_", "");
            return player.hasPermission(_REQUIREDPERMISSIONS.get(Material.getMaterial(newMaterialName)));
        }

        // With the flag on, or for a non-deepslate ore, the block's own node is needed, e.g.
        // DEEPSLATE_IRON_ORE needs renvito.deepslateiron.
        return player.hasPermission(_REQUIREDPERMISSIONS.get(material));
    }

    private boolean _isDeepslate(Material material) {
        // Matches on the enum name, so any Material whose name contains DEEPSLATE_ counts.
        return material.toString().contains("DEEPSLATE_");
    }

}
