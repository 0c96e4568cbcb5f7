/*
 * Decides whether a field takes part in a configuration; filters join with and.
 */
package dev.velberex.api.Configuration.filter;

import java.lang.reflect.Field;

@FunctionalInterface
public interface FieldFilter {

    boolean test(Field field);

    default FieldFilter and(FieldFilter other) {
        return field -> test(field) && other.test(field);
    }
}
