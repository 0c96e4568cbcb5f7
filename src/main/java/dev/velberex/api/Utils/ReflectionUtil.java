/*
 * Reflection helpers for SimplePlugin: lists the plugin's own classes under its default package,
 * read from the plugin jar or, when it runs from the build tree, from its classes folder, and sets
 * fields by name.
 */
package dev.velberex.api.Utils;

import dev.velberex.api.Exceptions.ReflectionException;
import dev.velberex.api.SimplePlugin;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public class ReflectionUtil {

    /**
     * Classes are loaded by the plugin's class loader without being initialised.
     */
    public static List<Class<?>> getClasses() {
        SimplePlugin plugin = SimplePlugin.getSimplePlugin();
        String prefix = plugin.getDefaultPackage() + "/";
        List<String> names = new ArrayList<>();
        List<Class<?>> classes = new ArrayList<>();
        try {
            File source = new File(plugin.getClass().getProtectionDomain().getCodeSource().getLocation().toURI());
            if (source.isDirectory()) {
                Path root = source.toPath();
                try (Stream<Path> files = Files.walk(root)) {
                    files.forEach(file -> names.add(root.relativize(file).toString().replace(File.separatorChar, '/')));
                }
            } else {
                try (JarFile jar = new JarFile(source)) {
                    for (JarEntry entry : Collections.list(jar.entries())) {
                        names.add(entry.getName());
                    }
                }
            }
            for (String name : names) {
                if (!name.startsWith(prefix) || !name.endsWith(".class")) continue;
                String className = name.substring(0, name.length() - ".class".length()).replace('/', '.');
                classes.add(Class.forName(className, false, plugin.getClass().getClassLoader()));
            }
        } catch (IOException | URISyntaxException | ClassNotFoundException ex) {
            throw new ReflectionException("Cant read classes: " + ex.getMessage());
        }
        return classes;
    }

    /**
     * Sets the named field, declared by the object's class, on that object.
     */
    public static void setField(Object object, String name, Object value) {
        try {
            Field field = object.getClass().getDeclaredField(name);
            field.setAccessible(true);
            field.set(object, value);
        } catch (NoSuchFieldException | IllegalAccessException ex) {
            throw new ReflectionException("Cant set field: " + name);
        }
    }
}
