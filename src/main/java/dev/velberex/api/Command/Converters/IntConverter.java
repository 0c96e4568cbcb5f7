/*
 * Converts a command argument to an Integer and offers no tab completions.
 */
package dev.velberex.api.Command.Converters;

import dev.velberex.api.Command.Converter;
import dev.velberex.api.Command.Exceptions.ArgConvertException;

import java.util.List;

public class IntConverter implements Converter<Integer> {
    @Override
    public Integer convert(String arg) throws ArgConvertException {
        // parseInt throws NumberFormatException for text like "abc" or "2147483648", which
        // becomes the ArgConvertException of the Converter contract.
        try {
            return Integer.parseInt(arg);
        } catch (NumberFormatException ex) {
            throw new ArgConvertException("Not a number: " + arg);
        }
    }

    @Override
    public List<String> tabComplete() {
        return null;
    }
}
