/*
 * Turns a field name into its stored key, and apply delegates to fromFieldName, so a formatter can
 * be passed wherever a Function is expected.
 */
package dev.velberex.api.Configuration.format;

import java.util.function.Function;

@FunctionalInterface
public interface FieldNameFormatter extends Function<String, String> {

    String fromFieldName(String fieldName);

    @Override
    default String apply(String s) {
        return fromFieldName(s);
    }
}
