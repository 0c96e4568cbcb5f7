/*
 * Storage contract: saveConfiguration writes a configuration's raw field map and loadConfiguration
 * reads it back; both may throw IOException.
 */
package dev.velberex.api.Configuration;

import java.io.IOException;
import java.util.Map;

public interface ConfigurationSource<C extends Configuration<C>> {

    void saveConfiguration(C configuration, Map<String, Object> rawData) throws IOException;

    Map<String, Object> loadConfiguration(C configuration) throws IOException;

}
