/*
 * Player heads: one owned by a player name, or one carrying a skin texture. The texture goes on
 * the skull meta as a game profile with a "textures" property, set by reflection the way a 1.12
 * server takes it; where the server has no game profile class, the head stays plain.
 */
package dev.velberex.api.Utils;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class HeadUtilities {

    public static ItemStack getSkullByName(String name) {
        ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
        SkullMeta meta = (SkullMeta) skull.getItemMeta();
        meta.setOwner(name);
        skull.setItemMeta(meta);
        return skull;
    }

    /**
     * @param textureId id of the skin texture on the texture server
     */
    public static ItemStack getSkull(String textureId) {
        ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
        ItemMeta meta = skull.getItemMeta();
        try {
            Class<?> profileClass = Class.forName("com.mojang.authlib.GameProfile");
            Class<?> propertyClass = Class.forName("com.mojang.authlib.properties.Property");
            Object profile = profileClass.getConstructor(UUID.class, String.class).newInstance(UUID.randomUUID(), null);
            String textures = "{\"textures\":{\"SKIN\":{\"url\":\"http://textures.minecraft.net/texture/" + textureId + "\"}}}";
            Object property = propertyClass.getConstructor(String.class, String.class)
                    .newInstance("textures", Base64.getEncoder().encodeToString(textures.getBytes(StandardCharsets.UTF_8)));
            Object properties = profileClass.getMethod("getProperties").invoke(profile);
            properties.getClass().getMethod("put", Object.class, Object.class).invoke(properties, "textures", property);
            Field profileField = meta.getClass().getDeclaredField("profile");
            profileField.setAccessible(true);
            profileField.set(meta, profile);
        } catch (ReflectiveOperationException ex) {
            // no game profile on this server: a plain head
        }
        skull.setItemMeta(meta);
        return skull;
    }
}
