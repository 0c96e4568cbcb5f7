/*
 * Field filters the configurations start from.
 */
package dev.velberex.api.Configuration.filter;

import java.lang.reflect.Modifier;

public final class FieldFilters {

    /**
     * Leaves out static, final, transient and synthetic fields.
     */
    public static final FieldFilter DEFAULT = field -> {
        int modifiers = field.getModifiers();
        return !Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)
                && !Modifier.isTransient(modifiers) && !field.isSynthetic();
    };

    private FieldFilters() {
    }
}
