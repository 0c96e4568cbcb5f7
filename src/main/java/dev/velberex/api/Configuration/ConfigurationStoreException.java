/*
 * Unchecked wrapper that Configuration throws around IOException from save or load.
 */
package dev.velberex.api.Configuration;

public final class ConfigurationStoreException extends RuntimeException {

    public ConfigurationStoreException(Throwable cause) {
        super(cause);
    }
}
