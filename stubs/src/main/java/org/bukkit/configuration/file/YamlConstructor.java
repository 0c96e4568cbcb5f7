/* Stand-in for the Bukkit 1.12 API: reads a mapping tagged "==" back into its object. */
package org.bukkit.configuration.file;

import java.util.Map;

import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.error.YAMLException;
import org.yaml.snakeyaml.nodes.Node;
import org.yaml.snakeyaml.nodes.Tag;

public class YamlConstructor extends SafeConstructor {
    public YamlConstructor() {
        super(new LoaderOptions());
        yamlConstructors.put(Tag.MAP, new ConstructYamlMap() {
            @Override
            public Object construct(Node node) {
                Map<?, ?> map = (Map<?, ?>) super.construct(node);
                return map.containsKey("==") ? deserialize(map) : map;
            }
        });
    }

    private static Object deserialize(Map<?, ?> map) {
        try {
            // The "==" value is read only as a class name through Class.forName; Bukkit also
            // resolves registered aliases and accepts valueOf or a Map constructor.
            Class<?> type = Class.forName(String.valueOf(map.get("==")));
            if (ConfigurationSerializable.class.isAssignableFrom(type)) {
                return type.getMethod("deserialize", Map.class).invoke(null, map);
            }
        } catch (ReflectiveOperationException e) {
            throw new YAMLException("Could not deserialize " + map.get("=="), e);
        }
        throw new YAMLException("Not serializable: " + map.get("=="));
    }
}
