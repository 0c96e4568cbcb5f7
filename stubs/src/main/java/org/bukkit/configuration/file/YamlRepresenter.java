/* Stand-in for the Bukkit 1.12 API: writes a ConfigurationSerializable as a map tagged "==". */
package org.bukkit.configuration.file;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.nodes.Tag;
import org.yaml.snakeyaml.representer.Representer;

public class YamlRepresenter extends Representer {
    public YamlRepresenter() {
        super(new DumperOptions());
        multiRepresenters.put(ConfigurationSerializable.class, data -> {
            Map<String, Object> map = new LinkedHashMap<>();
            // The class name is always written here, where Bukkit writes the class's alias when it
            // has one.
            map.put("==", data.getClass().getName());
            map.putAll(((ConfigurationSerializable) data).serialize());
            return representMapping(Tag.MAP, map, DumperOptions.FlowStyle.AUTO);
        });
    }
}
