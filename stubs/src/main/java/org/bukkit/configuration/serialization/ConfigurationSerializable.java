/* Stand-in for the Bukkit 1.12 API: saved as a map tagged "==", read by static deserialize(Map). */
package org.bukkit.configuration.serialization;

import java.util.Map;

public interface ConfigurationSerializable {
    Map<String, Object> serialize();
}
