// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import org.bukkit.configuration.MemorySection;

public abstract class FileConfiguration extends MemorySection {
}
