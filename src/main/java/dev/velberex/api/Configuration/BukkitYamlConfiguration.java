/*
 * Base for YAML configurations stored in the plugin's data folder. Its properties builder starts
 * with Bukkit's YAML constructor and representer, so Bukkit's own types go through the YAML layer.
 */
package dev.velberex.api.Configuration;

import dev.velberex.api.Configuration.configs.yaml.YamlConfiguration;
import dev.velberex.api.SimplePlugin;

import java.io.File;

import org.bukkit.configuration.file.YamlConstructor;
import org.bukkit.configuration.file.YamlRepresenter;

public abstract class BukkitYamlConfiguration extends YamlConfiguration {
    protected BukkitYamlConfiguration(String path, BukkitYamlProperties properties) {
        // The path is relative to the data folder, e.g. "config.yml" resolves to
        // <dataFolder>/config.yml.
        super(new File(SimplePlugin.getSimplePlugin().getDataFolder(), path).toPath(), properties);
    }

    protected BukkitYamlConfiguration(String path) {
        this(path, BukkitYamlProperties.DEFAULT);
    }

    public static class BukkitYamlProperties extends YamlProperties {
        /**
         * Shared default built once when the class loads, holding the builder's defaults.
         */
        public static final BukkitYamlProperties DEFAULT = builder().build();

        private BukkitYamlProperties(Builder<?> builder) {
            super(builder);
        }

        @SuppressWarnings("rawtypes")
        public static Builder<?> builder() {
            // A raw anonymous subclass closes the self-type loop; getThis returns the builder
            // itself, so chained setters keep their type.
            return new Builder() {
                @Override
                protected Builder<?> getThis() {
                    return this;
                }
            };
        }

        public static abstract class Builder<B extends Builder<B>> extends YamlProperties.Builder<B> {
            protected Builder() {
                // Set in the constructor, so every builder, including the one behind DEFAULT,
                // starts with these two.
                setConstructor(new YamlConstructor());
                setRepresenter(new YamlRepresenter());
            }

            @Override
            public BukkitYamlProperties build() {
                // Returns the Bukkit subtype, so callers get BukkitYamlProperties rather than
                // plain YamlProperties.
                return new BukkitYamlProperties(this);
            }
        }
    }
}
