/*
 * Comments of a configuration class. The project has no comment annotation, so a class has
 * none.
 */
package dev.velberex.api.Configuration;

public final class Comments {

    private Comments() {
    }

    static Comments ofClass(Class<?> clazz) {
        return new Comments();
    }
}
