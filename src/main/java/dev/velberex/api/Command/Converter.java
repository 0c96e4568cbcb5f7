package dev.velberex.api.Command;

import dev.velberex.api.Command.Exceptions.ArgConvertException;

import java.util.List;

/**
 *
 * Used for parse String to object.
 *
 */
public interface Converter<T> {
    T convert(String arg) throws ArgConvertException;
    List<String> tabComplete();
}
