/*
 * Annotation kept at runtime and placed on types; a use must set value, while aliases, usage,
 * description, permissions and permissionMessage default to empty.
 */
package dev.velberex.api.Annotations.Command;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for command classes and their sub-commands.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Command {
    String value();
    String[] aliases() default {};
    String usage() default "";
    String description() default "";
    String[] permissions() default {};
    String permissionMessage() default "";
}
