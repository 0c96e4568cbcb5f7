/*
 * Marker annotation for fields, kept at runtime; SimplePlugin's config filter leaves such fields
 * out of the stored map.
 */
package dev.velberex.api.Configuration.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Ignore {

}
