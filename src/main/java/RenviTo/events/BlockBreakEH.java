/*
 * Cancels a block break when _PLUGIN.EVENTHELPER finds that the player lacks permission for the
 * block's material, and sends that player the noPermission message from _PLUGIN.CONFIGMANAGER.
 */
package RenviTo.events;

import RenviTo.Main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class BlockBreakEH implements Listener {
    private final Main _PLUGIN;

    public BlockBreakEH(Main plugin) {
        _PLUGIN = plugin;
    }

    @EventHandler
    public void OnBlockBreak(BlockBreakEvent event) {
        if (!_PLUGIN.EVENTHELPER.PlayerHasPermissionToBreakMaterial(event.getBlock().getType(), event.getPlayer())) {
            event.setCancelled(true);
            event.getPlayer().sendMessage(_PLUGIN.CONFIGMANAGER.GetMessage("noPermission"));
        }
    }
}
