/*
 * Holds one command or subcommand built from a Command annotation, plus the class and instance
 * whose fields receive parsed arguments and whose run(CommandSender) method is called.
 * registerCommand builds a Bukkit PluginCommand by reflection, registers it in the command map,
 * and attaches a do-nothing executor and a tab completer. The real work happens when the listener
 * calls execute. That call resolves the deepest matching subcommand, checks permissions, strips
 * the command words, writes each Parameter's arguments into its field, then invokes run. The
 * result comes back as a CommandResult with output words, an error flag and whether the command
 * existed.
 */
package dev.velberex.api.Command;

import dev.velberex.api.Annotations.Command.Command;
import dev.velberex.api.Annotations.Command.Parameters;
import dev.velberex.api.Command.Exceptions.ArgConvertException;
import dev.velberex.api.SimplePlugin;
import dev.velberex.api.Utils.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.stream.IntStream;

import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Custom class var command.
 * Contains all data from $Command and command class.
 * Have instance var for run regular object without "new" instance.
 * Have self methods for: Find subcommand by args[]
 * Execute command for player/server
 */
public class CommandLine {
    /**
     * run(CommandSender) is looked up on this class, then invoked on instance, and instance is
     * also the object whose fields execute writes.
     */
    Class<?> clazz;
    Object instance;
    String name;
    List<String> aliases;
    String usage;
    String description;
    /**
     * Holding any one of these is enough; an empty array means no permission check.
     */
    String[] permissions;
    String noPermissionMessage;
    /**
     * Field bindings, filled in list order on each execute before run is called.
     */
    List<Parameter> parameters;
    List<CommandLine> subCommands;

    /**
     * Aliases come from Arrays.asList, a fixed-size list, so setAliases is the way to change them.
     */
    public CommandLine(Command cmd, Class<?> clazz, Object instance){
        this.instance=instance;
        this.clazz =clazz;
        this.name=cmd.value();
        this.usage=cmd.usage();
        this.aliases= Arrays.asList(cmd.aliases());
        this.description=cmd.description();
        this.permissions=cmd.permissions();
        this.noPermissionMessage=cmd.permissionMessage();
        this.parameters=new ArrayList<>();
        this.subCommands=new ArrayList<>();
    }

    public void addParameter(Field field, Parameters parameter){
        this.parameters.add(new Parameter(field, parameter));
    }

    public void addSubCommand(CommandLine cmdLine){
        this.subCommands.add(cmdLine);
    }

    public void registerCommand(CommandMap commandMap){
        PluginCommand cmd = getCommand(this.name);
        cmd.setAliases(this.aliases);
        cmd.setDescription(this.description);
        cmd.setUsage(this.usage);

        // Registering with the plugin name as fallback prefix makes "pluginname:command" resolve
        // as well.
        commandMap.register(SimplePlugin.getSimplePlugin().getName(), cmd);

        // The executor only accepts the command; tab completion is bound to this line and its
        // parameters.
        SimplePlugin.getSimplePlugin().getCommand(this.name).setExecutor(new CommandExecutor());
        SimplePlugin.getSimplePlugin().getCommand(this.name).setTabCompleter(new getTabCompleter(this, this.parameters));
    }

    /**
     * PluginCommand's constructor is protected, so it is made accessible and called by reflection;
     * any reflective failure prints the stack trace and returns null.
     */
    private static PluginCommand getCommand(String name) {
        try {
            Constructor<PluginCommand> c = PluginCommand.class.getDeclaredConstructor(String.class, Plugin.class);
            c.setAccessible(true);
            return c.newInstance(name, SimplePlugin.getSimplePlugin());
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param args command line.
     * @return command or subcommand
     */
    public CommandLine getCmdLine(String[] args){
        // Walks args left to right, moving into a subcommand of the current line whenever a word
        // matches its name (any case) or one of its aliases (exact case). Words that match nothing
        // are skipped rather than ending the walk, and if several subcommands match, the last
        // wins. Example: under "home" with subcommand "set", [home, set, x] gives "set", because
        // "home" matches no child, "set" moves in, and "x" is skipped.
        if (args.length==0) return this;
        CommandLine _cmdLine = this;
        for (int i = 0; i < (args.length); i++){
            if (_cmdLine.getSubCommands()==null||_cmdLine.getSubCommands().isEmpty()) {
                continue;
            }
            for (CommandLine subCommand: _cmdLine.getSubCommands()){
                if (subCommand.getName().equalsIgnoreCase(args[i])||subCommand.getAliases().contains(args[i])){
                    _cmdLine = subCommand;
                }
            }
        }
        return _cmdLine;
    }

    /**
     * Copies into a mutable ArrayList before delegating.
     */
    public CommandResult execute(String[] args, CommandSender sender){
        return execute(new ArrayList<>(Arrays.asList(args)), sender);
    }

    public CommandResult execute(List<String> args, CommandSender sender) {
        // The first word must be this line's name (any case) or an exact alias; otherwise the
        // result has exists false, and the listener leaves the event uncancelled.
        if (!(args.get(0).equalsIgnoreCase(this.name))&&!(this.aliases.contains(args.get(0)))) return CommandResult.UNKNOWN_COMMAND;
        CommandLine cmdLine = getCmdLine(args.toArray(new String[0]));
        if (cmdLine==null) return CommandResult.UNKNOWN_COMMAND;

        // Only the resolved line's permissions count; a denied sender gets noPermissionMessage as
        // an error that still marks the command as existing.
        if (!(cmdLine.getPermissions().length==0)) {
            boolean hasPermission = false;
            for (String permission : cmdLine.getPermissions()) {
                if (sender.hasPermission(permission)) hasPermission = true;
            }
            if (!hasPermission) return new CommandResult(cmdLine.noPermissionMessage, true, true);
        }

        // Keeps the words after the resolved line's name, so for [home, set, x] resolved to "set"
        // this gives [x].
        String[] parameterArgs = parseArgsForParameters(cmdLine.getName(), cmdLine.getAliases(), args);

        if (parameterArgs==null){
            parameterArgs = parseArgsForParameters(cmdLine.getName(), cmdLine.getAliases(), args);
        }

        if (parameterArgs == null) return new CommandResult(cmdLine.usage, true, true);

        for (Parameter parameter: cmdLine.getParameters()) {
            // A position list containing 999 comes from "*" or a range ending at or past 999. Such
            // a parameter collects every argument at a listed index into one String[]. Example:
            // "1..*" with [a, b, c] collects [b, c].
            if (parameter.getIntPosition().contains(999)) {
                /* Add only needed parameters */
                List<String> newArgs = new ArrayList<>();
                for (int i = 0; i < parameterArgs.length; i++) {
                    if (parameter.getIntPosition().contains(i)) {
                        newArgs.add(parameterArgs[i]);
                    }
                }

                try {
                    parameter.setFieldParameter(cmdLine, newArgs.toArray(new String[0]));
                } catch (ArgConvertException ex) {
                    return new CommandResult(cmdLine.usage, true, true);
                }

            } else {
                // Visits indices 0 up to the largest listed position, writing each listed index
                // that is present. With no arguments the field is set to null instead, which fails
                // unless canByNull. An index past the end raises IndexOutOfBoundsException and
                // returns usage. Example: position "1" with [x] returns usage.
                for (int i = 0; i <= Collections.max(parameter.getIntPosition()); i++) {

                    if (parameterArgs.length == 0) {
                        try {
                            parameter.setFieldParameter(cmdLine, null);
                        } catch (ArgConvertException ex) {
                            return new CommandResult(cmdLine.usage, true, true);
                        }
                    } else {
                        if (parameter.getIntPosition().contains(i)) {
                            try {
                                parameter.setFieldParameter(cmdLine, parameterArgs[i]);
                            } catch (ArgConvertException | IndexOutOfBoundsException ex) {
                                return new CommandResult(cmdLine.usage, true, true);

                            }
                        }
                    }
                }
            }

        }
        try {
            // getDeclaredMethod only sees methods declared on the class itself, not inherited
            // ones. An exception thrown inside run arrives as InvocationTargetException and is
            // reported with the plugin's no-command message.
            Method method = cmdLine.getClazz().getDeclaredMethod("run", CommandSender.class);
            method.invoke(cmdLine.getInstance(), sender);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ex) {
            Log.error(ex, "[Command - "+cmdLine.getName()+"] Cannot invoke run! - " + ex.getMessage());
            return new CommandResult(SimplePlugin.getSimplePlugin().getNoCommandMessage(), true, true);
        }
        // Output "" splits to [""], which the listener treats as nothing to send.
        return new CommandResult("",false,true);
    }

    /**
     * Removes every word up to and including the first one that equals command (any case) or is an
     * exact alias, then returns the rest. If no word matches, everything is removed and the result
     * is empty. Example: command "set" and [home, set, x, y] give [x, y].
     */
    public String[] parseArgsForParameters(String command, List<String> aliases, List<String> args) {
        List<String> args1 = new ArrayList<>();
        args1.addAll(args);

        if (args1 == null) return new String[]{};
        if (args1.isEmpty()) return new String[]{};
        Iterator<String> iterator = args1.iterator();

        while (iterator.hasNext()){
            String arg = iterator.next();
            if (arg.equalsIgnoreCase(command)||aliases.contains(arg)){
                iterator.remove();
                break;
            }
            iterator.remove();
        }
        List<String> stayArgs = new ArrayList<>();
        // The iterator stops right after the matched word, so only the later words are copied.
        iterator.forEachRemaining(stayArgs::add);
        if (stayArgs.isEmpty()) return new String[]{};
        return stayArgs.toArray(new String[0]);
    }

    /*
     *
     * Get
     *
     */

    public Class<?> getClazz() {
        return clazz;
    }

    public Object getInstance() {
        return instance;
    }

    public String getName() {
        return name;
    }

    public List<String> getAliases() {
        return aliases;
    }

    public String getUsage() {
        return usage;
    }

    public String getDescription() {
        return description;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public String getNoPermissionMessage() {
        return noPermissionMessage;
    }

    public List<Parameter> getParameters() {
        return parameters;
    }

    public List<CommandLine> getSubCommands() {
        return subCommands;
    }

    /*
     *
     * Set
     *
     */


    public void setClazz(Class<?> clazz) {
        this.clazz = clazz;
    }

    public void setInstance(Object instance) {
        this.instance = instance;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAliases(List<String> aliases) {
        this.aliases = aliases;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPermissions(String[] permissions) {
        this.permissions = permissions;
    }

    public void setNoPermissionMessage(String noPermissionMessage) {
        this.noPermissionMessage = noPermissionMessage;
    }

    public void setParameters(List<Parameter> parameters) {
        this.parameters = parameters;
    }

    public void setSubCommands(List<CommandLine> subCommands) {
        this.subCommands = subCommands;
    }

    /**
     *
     * Bukkit executor that only accepts the command; execution is handled by the command listener.
     *
     */
    public static class CommandExecutor implements org.bukkit.command.CommandExecutor{
        public boolean onCommand(CommandSender sender, org.bukkit.command.Command command, String label, String[] args) {
            // Returning true stops Bukkit from printing the usage text itself.
            return true;
        }
    }

    /**
     *
     * Tab Complete
     *
     */

    public static class getTabCompleter implements TabCompleter{
        /**
         * The line whose tree is searched and whose name must match the Bukkit command.
         */
        CommandLine cmdLine;
        List<Parameter> parameters;
        public getTabCompleter(CommandLine cmdLine, List<Parameter> parameters){
            this.cmdLine=cmdLine;
            this.parameters=parameters;
        }

        public List<String> onTabComplete(CommandSender sender, org.bukkit.command.Command command, String alias, String[] args) {
            // Returning null lets Bukkit fall back to its default suggestions.
            if (!(sender instanceof Player)) return null;
            if (!this.cmdLine.getName().equalsIgnoreCase(command.getName())) return null;

            // Bukkit passes the words after the label, so the walk starts at the first argument.
            CommandLine line = this.cmdLine.getCmdLine(args);
            // For the root line the arguments are used as they are; for a subcommand the words up
            // to its name are stripped.
            String[] parameterArgs = line == this.cmdLine ? args : line.parseArgsForParameters(line.getName(), line.getAliases(), Arrays.asList(args));

            Log.debug(" Debug onTabComplete:");
            Log.debug("     - Selected command or subcommand: "+line.getName());

            if (line.parameters == null) return null;
            if (line.parameters.isEmpty()) return null;

            for (Parameter parameter: line.getParameters()){
                // length - 1 is the index of the word being typed. The first parameter listing
                // that index and having a converter supplies suggestions from its first
                // converter's tabComplete. Example: "/home set " gives [set, ""], resolves to
                // "set" with [""], and so index 0.
                if (parameter.getIntPosition().contains(parameterArgs.length - 1) && parameter.converters.length > 0){
                    try {
                        Method converter = parameter.converters[0].getDeclaredMethod("tabComplete");
                        converter.setAccessible(true);
                        // A new converter is built with its no-argument constructor; tabComplete
                        // must be declared on that class itself.
                        return (List<String>) converter.invoke(parameter.converters[0].newInstance());
                    } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException | InstantiationException ex) {
                        return null;
                    }
                }
            }
            return null;
        }
    }


    /**
     * A {@link CommandLine#execute(List, CommandSender)} result, containing command output and success/failure status.
     */
    public static class CommandResult {
        /**
         * Built when the class is first initialized, so the plugin's no-command message is read
         * once, at that point; exists is false.
         */
        private static final CommandResult UNKNOWN_COMMAND = new CommandResult(SimplePlugin.getSimplePlugin().getNoCommandMessage(), true, false);
        private final boolean errored;
        private final boolean exists;

        private final List<String> output;

        /**
         * Copies into an unmodifiable list; null output becomes an empty list.
         */
        private CommandResult(Collection<String> output, boolean errored, boolean exists) {
            this.errored = errored;
            this.exists = exists;
            this.output = (output != null) ? Collections.unmodifiableList(new LinkedList<String>(output)) : Collections.emptyList();
        }

        public CommandResult(String output, boolean errored, boolean exists) {
            this.errored = errored;
            this.exists = exists;
            // Splits on single spaces into a fixed-size list, so "" gives [""] and "a b" gives [a,
            // b].
            this.output = Arrays.asList(output.split(" "));
        }

        public CommandResult(Collection<String> output) {
            this(output, false, true);
        }

        /**
         * Same split as above, but the result is stored in an unmodifiable list.
         */
        public CommandResult(String output){
            this(Arrays.asList(output.split(" ")), false, true);
        }

        public CommandResult(String output, boolean errored){
            // Keeps the whole string as a single output element, without splitting.
            this(Collections.singletonList(output), errored, true);
        }

        public static CommandResult unknown(){
            return UNKNOWN_COMMAND;
        }

        public boolean isErrored() {
            return errored;
        }

        public boolean isExists() {
            return exists;
        }

        public List<String> getOutput() {
            return output;
        }
    }

    /**
     *
     * One Parameter for method.
     *
     */
    public static class Parameter {
        /**
         * Field on the command instance that receives the converted argument.
         */
        Field field;
        String position;
        Class<? extends Converter<?>>[] converters;
        /**
         * Argument indices parsed once from position by parsePosition.
         */
        List<Integer> intPosition;
        boolean canByNull;

        public Parameter(Field field, Parameters parameter) {
            this.field = field;
            this.position = parameter.value();
            this.converters = parameter.converter();
            this.intPosition = parsePosition();
            this.canByNull = parameter.canByNull();
        }

        /**
         * "a..b" gives a to b inclusive and "a..*" gives a to 1000; any other text containing *
         * gives 0 to 1000, and anything else must be one integer. Example: "2..4" gives [2, 3, 4].
         * Non-numeric parts throw NumberFormatException out of the constructor.
         */
        public List<Integer> parsePosition() {
            List<Integer> numbers = new ArrayList<>();
            if (position.contains("..")) {
                String[] _numbers = position.split("\\.\\.");
                int firstNumber = Integer.parseInt(_numbers[0]);
                int lastNumber;
                if (_numbers[1].contains("*")) {
                    lastNumber = 1000;
                } else {
                    lastNumber = Integer.parseInt(_numbers[1]);
                }
                IntStream.rangeClosed(firstNumber, lastNumber).forEach((number) -> {
                    numbers.add(number);
                });
            } else if (position.contains("*")) {
                IntStream.rangeClosed(0, 1000).forEach((number) -> {
                    numbers.add(number);
                });
            } else {
                numbers.add(Integer.parseInt(position));
            }
            return numbers;
        }

        public void setFieldParameter(CommandLine cmd, Object object) throws ArgConvertException {
            // null is accepted only when canByNull is set; it is then written straight into the
            // field.
            if (object == null && !canByNull) throw new ArgConvertException("Arg is null!");

            field.setAccessible(true);

            try {
                if (object == null && canByNull) {
                    field.setAccessible(true);
                    field.set(cmd.getInstance(), null);
                    return;
                }

                // Adapts the shape to the field: a String[] is joined with spaces for a non-array
                // field, so [b, c] becomes "b c", and a single String is wrapped for an array
                // field.
                if (object instanceof String[] && !field.getType().isArray()) object = String.join(" ", (String[]) object);
                else if (object instanceof String && field.getType().isArray()) object = new String[]{(String) object};

                // String and String[] fields are assigned directly, matched by simple class name,
                // with no converter involved.
                if (field.getType().getSimpleName().equals(String.class.getSimpleName())
                    ||field.getType().getSimpleName().equals(String[].class.getSimpleName())){
                    field.set(cmd.getInstance(), object);
                    return;
                }

                // Any other field type needs a converter, and only the first one listed is used.
                if (converters.length == 0 || converters[0]==null) throw new ArgConvertException("No Converter!");
                Method converter = converters[0].getDeclaredMethod("convert", String.class);
                converter.setAccessible(true);
                Log.debug("[SetFieldParameter] Check if: "+field.getType().getSimpleName()+" and "+converter.getReturnType().getSimpleName());
                // The convert method's declared return type must have the same simple name as the
                // field type.
                if (!field.getType().getSimpleName().equals(converter.getReturnType().getSimpleName())) throw new ArgConvertException("Parameter type and Field type not same!");
                Object c;
                try {
                    // A new converter instance is made for every conversion, using its no-argument
                    // constructor.
                    c = converter.invoke(converters[0].newInstance(), (String) object);
                } catch (ArgConvertException ex) {
                    throw new ArgConvertException("Cant convert object");
                }
                field.set(cmd.getInstance(), c);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException | InstantiationException ex) {
                // Reflective failures, including exceptions thrown inside convert (which invoke
                // wraps), all surface as one ArgConvertException, which execute turns into the
                // usage message.
                throw new ArgConvertException("Cant convert object!");
            }
        }

        public List<Integer> getIntPosition() {
            return intPosition;
        }
    }

}
