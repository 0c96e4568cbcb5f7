/*
 * Configuration stored as a YAML file, read and written with SnakeYAML in block style through the
 * constructor and representer of its properties. loadAndSave loads the file where it exists and
 * writes it back, so fields the file lacks are added; otherwise it writes the defaults.
 */
package dev.velberex.api.Configuration.configs.yaml;

import dev.velberex.api.Configuration.Configuration;
import dev.velberex.api.Configuration.ConfigurationSource;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.BaseConstructor;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.representer.Representer;

/**
 * Subclasses pass a file path and YamlProperties; the YAML reader and writer are fixed at
 * construction, so an instance keeps the constructor and representer it was built with.
 */
public abstract class YamlConfiguration extends Configuration<YamlConfiguration> {
    private final Path path;
    private final Yaml yaml;
    /**
     * The inner source reads and writes through this instance's path and yaml, and getSource hands
     * it to Configuration.
     */
    private final ConfigurationSource<YamlConfiguration> source = new YamlSource();

    protected YamlConfiguration(Path path, YamlProperties properties) {
        super(properties);
        this.path = path;
        DumperOptions options = new DumperOptions();
        // Block style writes nested maps and lists as indented lines rather than inline braces and
        // brackets.
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        this.yaml = new Yaml(properties.constructor, properties.representer, options);
    }

    public final void loadAndSave() {
        if (Files.exists(path)) {
            load();
        }
        save();
    }

    @Override
    protected ConfigurationSource<YamlConfiguration> getSource() {
        return source;
    }

    @Override
    protected YamlConfiguration getThis() {
        return this;
    }

    private final class YamlSource implements ConfigurationSource<YamlConfiguration> {
        @Override
        public void saveConfiguration(YamlConfiguration configuration, Map<String, Object> rawData) throws IOException {
            // getParent is null for a bare file name, which then lands in the working directory;
            // createDirectories does nothing for folders that already exist.
            if (path.getParent() != null) {
                Files.createDirectories(path.getParent());
            }
            // writeString encodes UTF-8 and replaces any earlier content of the file.
            Files.writeString(path, yaml.dump(rawData));
        }

        @Override
        public Map<String, Object> loadConfiguration(YamlConfiguration configuration) throws IOException {
            Map<String, Object> map = yaml.load(Files.readString(path));
            // An empty file loads as null, so the caller gets an empty map instead.
            return map == null ? new HashMap<>() : map;
        }
    }

    public static class YamlProperties extends Configuration.Properties {
        private final BaseConstructor constructor;
        private final Representer representer;

        protected YamlProperties(Builder<?> builder) {
            super(builder);
            this.constructor = builder.constructor;
            this.representer = builder.representer;
        }

        /**
         * The self-typed parameter lets setConstructor and setRepresenter return the subclass
         * builder through getThis, so chained calls keep its own setters.
         */
        public static abstract class Builder<B extends Builder<B>> extends Configuration.Properties.Builder<B> {
            /**
             * SafeConstructor builds only standard Java types such as maps, lists, strings and
             * numbers, never arbitrary classes named by YAML tags.
             */
            private BaseConstructor constructor = new SafeConstructor(new LoaderOptions());
            private Representer representer = new Representer(new DumperOptions());

            protected Builder() {
            }

            public final B setConstructor(BaseConstructor constructor) {
                // A null argument throws NullPointerException here and leaves the earlier value in
                // place.
                this.constructor = Objects.requireNonNull(constructor);
                return getThis();
            }

            public final B setRepresenter(Representer representer) {
                this.representer = Objects.requireNonNull(representer);
                return getThis();
            }

            @Override
            public YamlProperties build() {
                return new YamlProperties(this);
            }
        }
    }
}
