/*
 * Converts a command argument to a Boolean and offers "true" and "false" as tab completions.
 */
package dev.velberex.api.Command.Converters;

import dev.velberex.api.Command.Converter;
import dev.velberex.api.Command.Exceptions.ArgConvertException;

import java.util.Arrays;
import java.util.List;

public class BooleanConverter implements Converter<Boolean> {

    @Override
    public Boolean convert(String arg) throws ArgConvertException {
        // parseBoolean gives true only for "true" in any letter case; any other text, even null,
        // gives false, so nothing is thrown.
        return Boolean.parseBoolean(arg);
    }

    @Override
    public List<String> tabComplete() {
        return Arrays.asList("true", "false");
    }
}
