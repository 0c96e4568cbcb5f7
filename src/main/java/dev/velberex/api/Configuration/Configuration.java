/*
 * Base of a self-typed configuration whose fields are turned into a plain map and stored through a
 * ConfigurationSource. save runs preSave, builds mapping info from this instance, maps fields to a
 * map and hands it to the source; load fetches the map, writes it back into fields, then runs
 * postLoad. Properties carry the field name formatter and field filter. IOException from either
 * path is rethrown as the unchecked ConfigurationStoreException.
 */
package dev.velberex.api.Configuration;

import dev.velberex.api.Configuration.filter.FieldFilter;
import dev.velberex.api.Configuration.filter.FieldFilters;
import dev.velberex.api.Configuration.format.FieldNameFormatter;
import dev.velberex.api.Configuration.format.FieldNameFormatters;

import java.io.IOException;
import java.util.Map;
import java.util.Objects;

public abstract class Configuration<C extends Configuration<C>> {
    /**
     * Comments read from the concrete subclass when the object is built.
     */
    protected final Comments comments;

    private final Properties props;

    protected Configuration(Properties properties) {
        // Null properties fail here at once rather than later during save or load.
        this.props = Objects.requireNonNull(properties);
        this.comments = Comments.ofClass(getClass());
    }

    /**
     * Final so the order holds: preSave runs before fields are read, so any change it makes is
     * saved.
     */
    public final void save() {
        try {
            preSave();
            final FieldMapper.MappingInfo mappingInfo = FieldMapper.MappingInfo.from(this);
            final Map<String, Object> map = FieldMapper.instanceToMap(this, mappingInfo);
            this.getSource().saveConfiguration(getThis(), map);
        } catch (IOException e) {
            throw new ConfigurationStoreException(e);
        }
    }

    /**
     * postLoad runs only after every field has been set from the map, and is skipped if loading
     * throws.
     */
    public final void load() {
        try {
            Map<String, Object> map = this.getSource().loadConfiguration(getThis());
            final FieldMapper.MappingInfo mappingInfo = FieldMapper.MappingInfo.from(this);
            FieldMapper.instanceFromMap(this, map, mappingInfo);
            postLoad();
        } catch (IOException e) {
            throw new ConfigurationStoreException(e);
        }
    }

    protected abstract ConfigurationSource<C> getSource();

    /**
     * Must return this instance typed as C; it is what the source receives.
     */
    protected abstract C getThis();

    protected void preSave() {

    }

    protected void postLoad() {

    }

    Properties getProperties() {
        return props;
    }

    protected static class Properties {
        private final FieldNameFormatter formatter;

        private final FieldFilter filter;

        protected Properties(Builder<?> builder) {
            this.formatter = builder.formatter;
            this.filter = builder.filter;
        }

        @SuppressWarnings("rawtypes")
        static Builder<?> builder() {
            // A raw anonymous subclass closes the self-type loop; getThis returns the builder
            // itself.
            return new Builder() {
                @Override
                protected Builder<?> getThis() {
                    return this;
                }
            };
        }

        public final FieldNameFormatter getFormatter() {
            return formatter;
        }

        public final FieldFilter getFilter() {
            return filter;
        }

        protected static abstract class Builder<B extends Builder<B>> {
            /**
             * Defaults used when the builder sets nothing.
             */
            private FieldNameFormatter formatter = FieldNameFormatters.IDENTITY;
            private FieldFilter filter = FieldFilters.DEFAULT;

            protected abstract B getThis();

            public final B setFormatter(FieldNameFormatter formatter) {
                // A null formatter is rejected at once.
                this.formatter = Objects.requireNonNull(formatter);
                return getThis();
            }

            public final B addFilter(FieldFilter filter) {
                // Filters accumulate: each call joins the new one to the current filter with and,
                // starting from DEFAULT, so no call replaces an earlier one.
                this.filter = this.filter.and(filter);
                return getThis();
            }

            public Properties build() {
                return new Properties(this);
            }
        }
    }
}
