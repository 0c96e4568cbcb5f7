/*
 * Field name formatters that can be named in @Format.
 */
package dev.velberex.api.Configuration.format;

public enum FieldNameFormatters implements FieldNameFormatter {
    /**
     * Keeps the field name as it is.
     */
    IDENTITY {
        @Override
        public String fromFieldName(String fieldName) {
            return fieldName;
        }
    }
}
