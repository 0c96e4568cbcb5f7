/*
 * Type annotation that picks how field names are formatted, either through a FieldNameFormatters
 * constant or through a custom formatter class.
 */
package dev.velberex.api.Configuration.annotation;

import dev.velberex.api.Configuration.format.FieldNameFormatter;
import dev.velberex.api.Configuration.format.FieldNameFormatters;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Format {

    /**
     * Directly set {@link FieldNameFormatters formatter} for the annotated class.
     */
    FieldNameFormatters value() default FieldNameFormatters.IDENTITY;

    /**
     * Set a custom {@link FieldNameFormatter formatter} class for the annotated class.
     */
    Class<? extends FieldNameFormatter> formatterClass() default FieldNameFormatter.class;
}
