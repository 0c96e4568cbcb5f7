/*
 * Bootstraps a Bukkit plugin with a small reflection-based container. On enable it scans the
 * classes listed by ReflectionUtil and creates @Component classes and the @Bean methods of
 * @Application classes. It stores the results in a map keyed by simple class name. From those
 * objects it then registers listeners and command trees, and injects @Autowired fields from the
 * same map. Subclasses change the banner, prefix, debug flag and messages by overriding the
 * getters, and the steps in onEnable run in a fixed order because each reads collections filled by
 * the step before.
 */
package dev.velberex.api;

import dev.velberex.api.Annotations.Bean.Application;
import dev.velberex.api.Annotations.Bean.Autowired;
import dev.velberex.api.Annotations.Bean.Bean;
import dev.velberex.api.Annotations.Bean.Return;
import dev.velberex.api.Annotations.Command.Command;
import dev.velberex.api.Annotations.Command.Parameters;
import dev.velberex.api.Annotations.Component;
import dev.velberex.api.Command.CommandLine;
import dev.velberex.api.Configuration.BukkitYamlConfiguration;
import dev.velberex.api.Configuration.annotation.Ignore;
import dev.velberex.api.Events.Server.ServerDisableEvent;
import dev.velberex.api.Events.Server.ServerEnableEvent;
import dev.velberex.api.Events.Server.ServerOnLoadEvent;
import dev.velberex.api.Exceptions.ReflectionException;
import dev.velberex.api.Utils.Log;
import dev.velberex.api.Utils.ReflectionUtil;
import dev.velberex.api.Utils.RunnableHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.luckperms.api.LuckPerms;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandMap;
import org.bukkit.event.Listener;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class SimplePlugin extends JavaPlugin {

    /**
     * Stays null unless the plugin description lists LuckPerms as a hard dependency and the
     * services manager returns a provider for it.
     */
    public static LuckPerms luckPerms;
    BukkitYamlConfiguration.BukkitYamlProperties configProperties;
    /**
     * Assigned as the first step of onEnable, so getSimplePlugin returns null before the plugin is
     * enabled.
     */
    static SimplePlugin simplePlugin;

    /**
     * Holds component instances only, in scan order; listener, command and second-pass autowired
     * registration iterate this list.
     */
    List<Object> registredInstances = new ArrayList<>();
    List<CommandLine> registredCommands = new ArrayList<>();

    /**
     * Filled by findAllComponents and consumed by registerApplications, which must therefore run
     * after it.
     */
    List<Class<?>> applicationClasses = new ArrayList<>();
    Map<String, Object> beans = new HashMap<>();

    public static LuckPerms getLuckPerms() {
        return luckPerms;
    }

    public static SimplePlugin getSimplePlugin() {
        return simplePlugin;
    }

    /**
     * Get prefix for my plugin
     */
    public String getPrefix() {
        // Built from getName, with formatting codes placed around the plugin name.
        return "§8[§6" + getName() + "§8] §7";
    }

    /**
     * Get all lines of banner to display in console
     * @return List of lines with banner
     */
    public List<String> getBanner() {
        List<String> list = new ArrayList<>();
        list.add(0, "  _____    _                 _              _____    _____ ");
        list.add(1, " |  __ \\  (_)               | |     /\\     |  __ \\  |_   _|");
        list.add(2, " | |__) |  _  __  __   ___  | |    /  \\    | |__) |   | |  ");
        list.add(3, " |  ___/  | | \\ \\/ /  / _ \\ | |   / /\\ \\   |  ___/    | |  ");
        list.add(4, " | |      | |  >  <  |  __/ | |  / ____ \\  | |       _| |_ ");
        list.add(5, " |_|      |_| /_/\\_\\  \\___| |_| /_/    \\_\\ |_|      |_____|");
        return list;
    }

    /**
     * Get default package in your resources
     * @return Default package
     */
    public String getDefaultPackage() {
        // Returns null here; a subclass overrides it to supply a value.
        return null;
    }

    /**
     * Get debug mode for showing more logs
     * @return True, if you want to see in console all logs; False, you want only basic logs
     */
    public boolean getDebugMode() {
        // Verbose output by default; a subclass returns false to keep only basic logs.
        return true;
    }

    /**
     * Get no command found message to display
     */
    public String getNoCommandMessage() {
        return "§c§l(§c!§l) §cCommand not found.";
    }

    @Override
    public void onEnable() {
        // Set before any scanning, so code run while components are constructed can already reach
        // the instance through getSimplePlugin.
        simplePlugin = this;

        // An override of getBanner that returns null skips the banner.
        if(getBanner() != null) {
            Log.banner(getBanner());
        }

        // The configuration properties leave out every field annotated @Ignore;
        // getConfigProperties exposes them to callers.
        configProperties = BukkitYamlConfiguration.BukkitYamlProperties.builder()
                .addFilter(field -> !field.isAnnotationPresent(Ignore.class))
                .build();

        // Order matters: applications need the classes collected by the scan, and listeners and
        // commands iterate the instances and beans created so far. Autowiring comes last so it
        // sees every bean, including those produced by application methods.
        findAllComponents();
        registerApplications();
        registerListeners();
        registerCommands();
        registerAutowired();

        // ServerOnLoadEvent fires before LuckPerms is resolved, so its handlers cannot rely on
        // getLuckPerms.
        getServer().getPluginManager().callEvent(new ServerOnLoadEvent());

        // Only the exact name in the hard depend list triggers the lookup; soft dependencies are
        // not consulted.
        if (getDescription().getDepend().contains("LuckPerms")) {
            RegisteredServiceProvider<LuckPerms> provider = Bukkit.getServicesManager().getRegistration(LuckPerms.class);
            if (provider != null) {
                luckPerms = provider.getProvider();
            } else {
                Log.log("LuckPerms not found!");
                // The early return means ServerEnableEvent is never fired when LuckPerms is
                // required but unavailable.
                getServer().getPluginManager().disablePlugin(this);
                return;
            }
        }

        getServer().getPluginManager().callEvent(new ServerEnableEvent());
    }

    @Override
    public void onDisable() {
        // The stopping flag is set before any ServerDisableEvent handler runs.
        RunnableHelper.setServerStopping();
        getServer().getPluginManager().callEvent(new ServerDisableEvent());
    }

    /**
     * Find all components and register them
     * - Components are classes with @Component annotation
     * - Making new instances of components
     * - Saving them for later use
     */
    public void findAllComponents() {
        Log.debug("");
        Log.log("Finding components");

        // A class carrying @Application is only recorded and never created as a component, even if
        // it also has @Component.
        for (Class<?> clazz : ReflectionUtil.getClasses()) {
            if (clazz.isAnnotationPresent(Application.class)) {
                applicationClasses.add(clazz);
                continue;
            }
            if (!clazz.isAnnotationPresent(Component.class)) continue;
            try {
                // The first public constructor is called with no arguments, so a component needs a
                // public no-argument constructor; any other constructor shape ends in an
                // exception.
                Constructor constructor = clazz.getConstructors()[0];
                Object instance = constructor.newInstance();
                // The same instance goes into both beans and registredInstances; later steps find
                // it there for injection and for listener and command scanning.
                beans.put(clazz.getSimpleName(), instance);
                registredInstances.add(instance);
                Log.debug("- " + clazz.getSimpleName());
            } catch (InstantiationException | IllegalAccessException | InvocationTargetException ex) {
                // A reflective failure stops the whole scan with a ReflectionException, leaving
                // onEnable unfinished.
                throw new ReflectionException("Cant create component!");
            }
        }
    }

    public void registerApplications() {
        Log.debug("");
        Log.log("Finding beans in Application");
        for (Class<?> application : applicationClasses) {
            if (application == null) {
                throw new ReflectionException("Application not found");
            }
            if(application.getMethods().length == 0) {
                return;
            }
            try {
                // The application class is created through its no-argument constructor, so @Bean
                // methods have a receiver.
                Object applicationInstance = application.newInstance();
                // Only methods declared on the class itself are examined, private ones included;
                // inherited @Bean methods are not.
                for (Method method : application.getDeclaredMethods()) {
                    if (!method.isAnnotationPresent(Bean.class) || method.getReturnType().equals(void.class) || method.getParameterCount() != 0) {
                        continue;
                    }
                    // With @Return the method body supplies the bean. Without it the method is
                    // never invoked, and its return type is built through its first public
                    // constructor with no arguments. Example: a @Bean method returning Foo without
                    // @Return stores new Foo() under the key Foo.
                    if (method.isAnnotationPresent(Return.class)) {
                        method.setAccessible(true);
                        // method invoke return
                        Object instance = method.invoke(applicationInstance);
                        if (instance == null) {
                            throw new ReflectionException("Instance is null");
                        }
                        // The key is the declared return type, not the runtime class, so a method
                        // declared to return an interface stores its result under the interface's
                        // simple name.
                        beans.put(method.getReturnType().getSimpleName(), instance);
                        Log.debug("- " + method.getName());
                    } else {
                        Constructor constructor = method.getReturnType().getConstructors()[0];
                        Object instance = constructor.newInstance();
                        beans.put(method.getReturnType().getSimpleName(), instance);
                        Log.debug("- " + method.getName());
                    }
                }
            } catch (InstantiationException | IllegalAccessException | InvocationTargetException ex) {
                throw new ReflectionException("Cant register Application");
            }
        }
    }

    public void registerAutowired() {
        Log.debug("");
        Log.log("Finding autowired");
        try {
            // step 1 register Application beans
            for (Object instance : beans.values()) {
                // Components sit in beans as well as registredInstances, so their fields are set
                // in this pass and again in the second.
                Class<?> clazz = instance.getClass();
                for (Field field : clazz.getDeclaredFields()) {
                    // Fields match by the simple name of their declared type, and a field whose
                    // type has no bean is left untouched. Only fields declared on the class itself
                    // are scanned, not inherited ones.
                    if (field.isAnnotationPresent(Autowired.class) && beans.containsKey(field.getType().getSimpleName())) {
                        field.setAccessible(true);
                        field.set(instance, beans.get(field.getType().getSimpleName()));
                        Log.debug("- " + field.getType().getSimpleName() + " - " + field.getName() + " - " + clazz.getSimpleName());
                    }
                }
            }
            // step 2 register instances
            for (Object instance : registredInstances) {
                Class<?> clazz = instance.getClass();
                for (Field field : clazz.getDeclaredFields()) {
                    if (!field.isAnnotationPresent(Autowired.class) || !beans.containsKey(field.getType().getSimpleName())) continue;
                    field.setAccessible(true);
                    Object bean = beans.get(field.getType().getSimpleName());
                    if(bean == null) {
                        throw new ReflectionException("Instance is null");
                    }
                    field.set(instance, bean);
                    Log.debug("- " + field.getType().getSimpleName() + " - " + field.getName() + " - " + clazz.getSimpleName());
                }
            }
        } catch (IllegalAccessException ex) {
            throw new ReflectionException("Cant set autowired!");
        }
    }

    /**
     * Register all listeners
     */
    public void registerListeners() {
        Log.debug("");
        Log.log("Registering listeners");
        // Components that implement Listener are registered with the server first.
        for (Object obj : registredInstances) {
            try {
                if (obj instanceof Listener) {
                    getServer().getPluginManager().registerEvents((Listener) obj, this);
                    Log.debug("- " + obj.getClass().getSimpleName());
                }
            } catch (ClassCastException ex) {
                throw new ReflectionException("Cant cast: " + obj.getClass().getSimpleName());
            }
        }
        // step 2 register beans that are not components, which step 1 registered
        for (Object obj : beans.values()) {
            try {
                // Objects already registered as components are skipped, so this pass adds only
                // listeners produced by @Bean methods; contains compares with equals.
                if (obj instanceof Listener && !registredInstances.contains(obj)) {
                    getServer().getPluginManager().registerEvents((Listener) obj, this);
                    Log.debug("- " + obj.getClass().getSimpleName());
                }
            } catch (ClassCastException ex) {
                throw new ReflectionException("Cant cast: " + obj.getClass().getSimpleName());
            }
        }
    }

    /**
     * Register all commands
     * - all sub commands are saved in CommandLine class
     */
    public void registerCommands() {
        Log.debug("");
        Log.log("Registering commands");
        // Null when the plugin manager is not a SimplePluginManager or its field cannot be read.
        CommandMap commandMap = getCommandMap();
        for (Object obj : registredInstances) {
            Class<?> clazz = obj.getClass();
            List<CommandLine> subCommands = new ArrayList<>();
            // getClasses returns only public member classes, inherited ones included, so private
            // or package-private nested command classes are ignored.
            for (Class<?> subclazz : clazz.getClasses()) {
                try {
                    List<CommandLine> subCommands1 = new ArrayList<>();
                    if (!subclazz.isAnnotationPresent(Command.class)) continue;
                    Command cmd = subclazz.getAnnotation(Command.class);
                    Log.debug("- " + subclazz.getSimpleName());
                    // An inner class receives the enclosing component as the hidden first
                    // constructor argument. A static nested class with a no-argument constructor
                    // fails here with an IllegalArgumentException, which is rethrown.
                    Object newInstance = subclazz.getConstructors()[0].newInstance(obj);
                    for (Class<?> subclazz1 : subclazz.getClasses()) {
                        try {
                            if (!subclazz1.isAnnotationPresent(Command.class)) continue;
                            Command cmd1 = subclazz1.getAnnotation(Command.class);
                            Log.debug("- " + subclazz1.getSimpleName());
                            // Second-level command classes are built with the first-level command
                            // object as their enclosing instance.
                            Object newInstance1 = subclazz1.getConstructors()[0].newInstance(newInstance);
                            CommandLine cmdLine = new CommandLine(cmd1, subclazz1, newInstance1);
                            cmdLine.setParameters(getParameters(subclazz1));
                            cmdLine = saveSubCommands(cmdLine, subclazz1, newInstance1);
                            // These command objects are neither beans nor components, so
                            // registerAutowired never reaches them; their @Autowired fields are
                            // filled here instead.
                            for (Field field : subclazz1.getDeclaredFields()) {
                                if (field.isAnnotationPresent(Autowired.class) && beans.containsKey(field.getType().getSimpleName())) {
                                    if (beans.get(field.getType().getSimpleName()) == null) {
                                        throw new ReflectionException("Instance is null");
                                    }
                                    ReflectionUtil.setField(newInstance1, field.getName(), beans.get(field.getType().getSimpleName()));
                                    Log.debug("- " + field.getType().getSimpleName() + " - " + field.getName() + " - " + subclazz1.getSimpleName());
                                }
                            }
                            subCommands1.add(cmdLine);
                        } catch (IllegalArgumentException | InstantiationException | IllegalAccessException | InvocationTargetException ex) {
                            throw new ReflectionException("Cant register subCommand1!");
                        }
                    }

                    // The first-level command line is given the tree collected by saveSubCommands
                    // and then the explicitly built second-level list through setSubCommands.
                    CommandLine cmdLine = new CommandLine(cmd, subclazz, newInstance);
                    cmdLine.setParameters(getParameters(subclazz));
                    cmdLine = saveSubCommands(cmdLine, subclazz, newInstance);
                    cmdLine.setSubCommands(subCommands1);

                    for (Field field : subclazz.getDeclaredFields()) {
                        if (field.isAnnotationPresent(Autowired.class) && beans.containsKey(field.getType().getSimpleName())) {
                            if (beans.get(field.getType().getSimpleName()) == null) {
                                throw new ReflectionException("Instance is null");
                            }
                            ReflectionUtil.setField(newInstance, field.getName(), beans.get(field.getType().getSimpleName()));
                            Log.debug("- " + field.getType().getSimpleName() + " - " + field.getName() + " - " + subclazz.getSimpleName());
                        }
                    }

                    subCommands.add(cmdLine);
                } catch (IllegalArgumentException | InstantiationException | IllegalAccessException | InvocationTargetException ex) {
                    throw new ReflectionException("Cant register subCommand!");
                }
            }
            // Nested command classes are built before this check, so a component without @Command
            // still has them instantiated. Their list is only kept when the component itself
            // carries @Command.
            if (!clazz.isAnnotationPresent(Command.class)) continue;
            Command cmd = clazz.getAnnotation(Command.class);
            Log.debug("- " + clazz.getSimpleName());
            CommandLine cmdLine = new CommandLine(cmd, clazz, obj);
            cmdLine.setParameters(getParameters(clazz));
            cmdLine = saveSubCommands(cmdLine, clazz, obj);
            // Only top-level commands are registered with the server command map and recorded for
            // lookup by getCommandLine.
            cmdLine.registerCommand(commandMap);
            cmdLine.setSubCommands(subCommands);
            registredCommands.add(cmdLine);
        }
    }

    /**
     * Save subcommand into main command
     * @param cmdLine main command
     * @param clazz command class
     * @param instance instance of class
     * @return CommandLine with all subcommands
     */
    public CommandLine saveSubCommands(CommandLine cmdLine, Class<?> clazz, Object instance) {
        // Recursion stops at a class that has no public member classes.
        if (clazz.getClasses().length == 0) return cmdLine;
        for (Class<?> _clazz : clazz.getClasses()) {
            try {
                if (!_clazz.isAnnotationPresent(Command.class)) continue;
                // Looks up a constructor whose single parameter is the enclosing class, which
                // inner classes have; a static nested class lacks one and is skipped through
                // NoSuchMethodException. Example: for A holding public inner B holding public
                // inner C, A's line receives B's line, which already holds C's.
                Object obj = _clazz.getDeclaredConstructor(clazz).newInstance(instance);
                CommandLine newCmdLine = new CommandLine(_clazz.getAnnotation(Command.class), _clazz, obj);
                newCmdLine.setParameters(getParameters(_clazz));
                CommandLine _cmdLine = saveSubCommands(newCmdLine, _clazz, obj);
                cmdLine.addSubCommand(_cmdLine);
            } catch (InstantiationException | NoSuchMethodException | InvocationTargetException | IllegalAccessException ex) {
                // skip classes that can't be instantiated as subcommands
            }
        }
        return cmdLine;
    }

    /**
     * Save parameters info to CommandLine
     * @param clazz command class
     * @return List of parameters to CommandLine
     *
     * @see CommandLine
     */
    public List<CommandLine.Parameter> getParameters(Class<?> clazz) {
        List<CommandLine.Parameter> parameters = new ArrayList<>();
        if (clazz.getDeclaredFields().length == 0) return parameters;
        // Parameters follow getDeclaredFields order, which the reflection API does not promise to
        // match source order.
        for (Field field : clazz.getDeclaredFields()) {
            if (field.isAnnotationPresent(Parameters.class)) {
                parameters.add(new CommandLine.Parameter(field, field.getAnnotation(Parameters.class)));
                Log.debug("    - " + field.getName());
            }
        }
        return parameters;
    }

    public CommandLine getCommandLine(String name) {
        for (CommandLine line : registredCommands) {
            // Names compare case-insensitively but aliases must match exactly, and only top-level
            // commands are searched; null means no match.
            if (line.getName().equalsIgnoreCase(name)) {
                return line;
            }
            for (String alias : line.getAliases()) {
                if (alias.equals(name)) {
                    return line;
                }
            }
        }
        return null;
    }

    private static CommandMap getCommandMap() {
        CommandMap commandMap = null;
        try {
            // The command map is read from a private field of SimplePluginManager; any other
            // manager implementation leaves it null.
            if (Bukkit.getPluginManager() instanceof SimplePluginManager) {
                Field f = SimplePluginManager.class.getDeclaredField("commandMap");
                f.setAccessible(true);
                commandMap = (CommandMap) f.get(Bukkit.getPluginManager());
            }
        } catch (NoSuchFieldException e) {
            // Each failure is only printed, and null is returned to the caller.
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return commandMap;
    }

    public BukkitYamlConfiguration.BukkitYamlProperties getConfigProperties() {
        return configProperties;
    }
}
