/* Stand-in for the 1.12 server internals: an NBT compound of string tags. */
package net.minecraft.server.v1_12_R1;

import java.util.HashMap;
import java.util.Map;

public class NBTTagCompound {
    final Map<String, String> map;

    public NBTTagCompound() { this(new HashMap<>()); }
    NBTTagCompound(Map<String, String> map) { this.map = map; }

    public void setString(String key, String value) { map.put(key, value); }
    /** @return "" when the key is missing */
    public String getString(String key) { return map.getOrDefault(key, ""); }
    public boolean hasKey(String key) { return map.containsKey(key); }
}
