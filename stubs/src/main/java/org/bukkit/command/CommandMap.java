/* Stand-in for the Bukkit 1.12 API: commands by label ("prefix:label" always, "label" if free). */
package org.bukkit.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandMap {
    private final Map<String, Command> known = new HashMap<>();

    /** @return false when the command's own name was already taken */
    public boolean register(String fallbackPrefix, Command command) {
        boolean free = !known.containsKey(command.getName().toLowerCase());
        List<String> labels = new ArrayList<>(List.of(command.getName()));
        labels.addAll(command.getAliases());
        for (String label : labels) {
            known.putIfAbsent(label.toLowerCase(), command);
            known.put(fallbackPrefix.toLowerCase() + ":" + label.toLowerCase(), command);
        }
        return free;
    }

    public Command getCommand(String label) {
        return known.get(label.toLowerCase());
    }

    /** @return false when no command has that label */
    public boolean dispatch(CommandSender sender, String commandLine) {
        String[] args = commandLine.split(" ");
        Command command = getCommand(args[0]);
        if (command == null) {
            return false;
        }
        command.execute(sender, args[0], Arrays.copyOfRange(args, 1, args.length));
        return true;
    }
}
