/*
 * Reads and writes string tags on items through the server's internals (CraftItemStack, the NMS
 * item and its NBTTagCompound), found by reflection in the package of the running server's
 * version. The callers pass one key at a time.
 */
package dev.velberex.api.Nbt;

import dev.velberex.api.Exceptions.VersionException;

import java.lang.reflect.Method;

import org.bukkit.Bukkit;
import org.bukkit.inventory.ItemStack;

public class NBTEditor {

    private static String version() {
        return Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3];
    }

    private static Class<?> craftItemStack() throws ClassNotFoundException {
        return Class.forName("org.bukkit.craftbukkit." + version() + ".inventory.CraftItemStack");
    }

    private static Object asNMSCopy(ItemStack item) throws ReflectiveOperationException {
        return craftItemStack().getMethod("asNMSCopy", ItemStack.class).invoke(null, item);
    }

    private static Object getTag(Object nmsItem) throws ReflectiveOperationException {
        return nmsItem.getClass().getMethod("getTag").invoke(nmsItem);
    }

    /**
     * @return a copy of the item carrying the value, as a string, under the key
     */
    public static ItemStack set(ItemStack item, Object value, Object... keys) {
        try {
            Object nmsItem = asNMSCopy(item);
            Object tag = getTag(nmsItem);
            if (tag == null) {
                tag = Class.forName("net.minecraft.server." + version() + ".NBTTagCompound").getConstructor().newInstance();
            }
            tag.getClass().getMethod("setString", String.class, String.class).invoke(tag, keys[0].toString(), String.valueOf(value));
            nmsItem.getClass().getMethod("setTag", tag.getClass()).invoke(nmsItem, tag);
            Method asBukkitCopy = craftItemStack().getMethod("asBukkitCopy", nmsItem.getClass());
            return (ItemStack) asBukkitCopy.invoke(null, nmsItem);
        } catch (ReflectiveOperationException ex) {
            throw new VersionException(ex, "Cant set NBT tag " + keys[0]);
        }
    }

    /**
     * @return the string under the key, or null where the item or the tag is missing
     */
    public static String getString(ItemStack item, Object... keys) {
        if (item == null) return null;
        try {
            Object nmsItem = asNMSCopy(item);
            Object tag = getTag(nmsItem);
            if (tag == null || !(Boolean) tag.getClass().getMethod("hasKey", String.class).invoke(tag, keys[0].toString())) {
                return null;
            }
            return (String) tag.getClass().getMethod("getString", String.class).invoke(tag, keys[0].toString());
        } catch (ReflectiveOperationException ex) {
            throw new VersionException(ex, "Cant read NBT tag " + keys[0]);
        }
    }
}
