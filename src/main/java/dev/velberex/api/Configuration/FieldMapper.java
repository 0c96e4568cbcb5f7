/*
 * Turns a configuration's fields into a map and back. Only the fields declared by the
 * configuration's own class that pass the filter take part, each under its formatted name, its
 * value taken and set as it is.
 */
package dev.velberex.api.Configuration;

import dev.velberex.api.Configuration.filter.FieldFilter;
import dev.velberex.api.Configuration.format.FieldNameFormatter;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

final class FieldMapper {

    private FieldMapper() {
    }

    static Map<String, Object> instanceToMap(Object instance, MappingInfo info) {
        Map<String, Object> map = new LinkedHashMap<>();
        try {
            for (Field field : instance.getClass().getDeclaredFields()) {
                if (!info.filter.test(field)) continue;
                field.setAccessible(true);
                map.put(info.formatter.fromFieldName(field.getName()), field.get(instance));
            }
        } catch (IllegalAccessException ex) {
            throw new ConfigurationStoreException(ex);
        }
        return map;
    }

    /**
     * Fields whose key the map lacks keep their current value.
     */
    static void instanceFromMap(Object instance, Map<String, Object> map, MappingInfo info) {
        try {
            for (Field field : instance.getClass().getDeclaredFields()) {
                String key = info.formatter.fromFieldName(field.getName());
                if (!info.filter.test(field) || !map.containsKey(key)) continue;
                field.setAccessible(true);
                field.set(instance, map.get(key));
            }
        } catch (IllegalAccessException ex) {
            throw new ConfigurationStoreException(ex);
        }
    }

    static final class MappingInfo {
        private final FieldNameFormatter formatter;
        private final FieldFilter filter;

        private MappingInfo(FieldNameFormatter formatter, FieldFilter filter) {
            this.formatter = formatter;
            this.filter = filter;
        }

        static MappingInfo from(Configuration<?> configuration) {
            Configuration.Properties properties = configuration.getProperties();
            return new MappingInfo(properties.getFormatter(), properties.getFilter());
        }
    }
}
