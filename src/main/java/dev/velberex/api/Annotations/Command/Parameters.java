/*
 * Field annotation read at runtime: value is the argument position spec, converter lists
 * conversion classes, and canByNull lets the argument be missing.
 */
package dev.velberex.api.Annotations.Command;

import dev.velberex.api.Command.Converter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Parameters {
    public String value();
    public Class<? extends Converter<?>>[] converter() default {};
    boolean canByNull() default false;
}
