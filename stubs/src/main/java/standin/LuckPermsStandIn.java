/*
 * Stand-in for the LuckPerms service (no LuckPerms server here): behind the real API's interfaces
 * (net.luckperms:api), the users of online players and their group (inheritance) nodes, in
 * memory. Only what the plug-in framework reaches is answered: the user manager's getUser(name),
 * saveUser and cleanupUser; a user's data() add, remove, clear and getPrimaryGroup;
 * InheritanceNode.builder(group).value(..).build(). Any other call throws
 * UnsupportedOperationException.
 */
package standin;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.luckperms.api.LuckPerms;
import net.luckperms.api.LuckPermsProvider;
import net.luckperms.api.model.data.DataMutateResult;
import net.luckperms.api.model.data.NodeMap;
import net.luckperms.api.model.user.User;
import net.luckperms.api.model.user.UserManager;
import net.luckperms.api.node.NodeBuilderRegistry;
import net.luckperms.api.node.types.InheritanceNode;

import org.bukkit.Server;
import org.bukkit.plugin.ServicePriority;

public final class LuckPermsStandIn {
    private interface Answer {
        Object answer(String method, Object[] args);
    }

    private LuckPermsStandIn() {
    }

    /** Makes the service and registers it with the server and as the API's provider. */
    public static LuckPerms register(Server server) throws ReflectiveOperationException {
        Map<String, User> users = new HashMap<>();
        UserManager userManager = proxy(UserManager.class, (method, args) -> switch (method) {
            // Only a String name is matched, so getUser with a UUID gives null here, while
            // LuckPerms returns the loaded user for that UUID.
            case "getUser" -> args[0] instanceof String name
                    && server.getOnlinePlayers().stream().anyMatch(p -> p.getName().equals(name))
                    ? users.computeIfAbsent(name, LuckPermsStandIn::user) : null;
            // Returns an already completed future and stores nothing, whereas LuckPerms writes the
            // user to its storage before completing.
            case "saveUser" -> CompletableFuture.completedFuture(null);
            case "cleanupUser" -> null;
            default -> throw new UnsupportedOperationException(method);
        });
        NodeBuilderRegistry registry = proxy(NodeBuilderRegistry.class, (method, args) -> {
            if (!method.equals("forInheritance")) throw new UnsupportedOperationException(method);
            return inheritanceBuilder();
        });
        LuckPerms luckPerms = proxy(LuckPerms.class, (method, args) -> switch (method) {
            case "getUserManager" -> userManager;
            case "getNodeBuilderRegistry" -> registry;
            default -> throw new UnsupportedOperationException(method);
        });
        Method provide = LuckPermsProvider.class.getDeclaredMethod("register", LuckPerms.class);
        provide.setAccessible(true);
        provide.invoke(null, luckPerms);
        server.getServicesManager().register(LuckPerms.class, luckPerms, null, ServicePriority.Normal);
        return luckPerms;
    }

    /** The primary group is the last group added that the user still holds, "default" when none. */
    private static User user(String name) {
        Set<InheritanceNode> nodes = new LinkedHashSet<>();
        NodeMap data = proxy(NodeMap.class, (method, args) -> switch (method + args.length) {
            case "add1" -> nodes.add((InheritanceNode) args[0]) ? DataMutateResult.SUCCESS : DataMutateResult.FAIL_ALREADY_HAS;
            case "remove1" -> nodes.remove(args[0]) ? DataMutateResult.SUCCESS : DataMutateResult.FAIL_LACKS;
            case "clear0" -> {
                nodes.clear();
                yield null;
            }
            default -> throw new UnsupportedOperationException(method);
        });
        return proxy(User.class, (method, args) -> switch (method) {
            case "getUsername" -> name;
            case "data" -> data;
            case "getPrimaryGroup" -> {
                List<InheritanceNode> held = new ArrayList<>(nodes);
                held.removeIf(node -> !node.getValue());
                yield held.isEmpty() ? "default" : held.get(held.size() - 1).getGroupName();
            }
            default -> throw new UnsupportedOperationException(method);
        });
    }

    private static InheritanceNode.Builder inheritanceBuilder() {
        String[] group = {null};
        boolean[] value = {true};
        InheritanceNode.Builder[] builder = new InheritanceNode.Builder[1];
        builder[0] = proxy(InheritanceNode.Builder.class, (method, args) -> switch (method) {
            case "group" -> {
                group[0] = (String) args[0];
                yield builder[0];
            }
            case "value" -> {
                value[0] = (Boolean) args[0];
                yield builder[0];
            }
            case "build" -> node(group[0], value[0]);
            default -> throw new UnsupportedOperationException(method);
        });
        return builder[0];
    }

    /** Nodes are equal when they name the same group with the same value. */
    private static InheritanceNode node(String group, boolean value) {
        return proxy(InheritanceNode.class, (method, args) -> switch (method) {
            case "getGroupName" -> group;
            case "getKey" -> "group." + group;
            case "getValue" -> value;
            case "equals" -> args[0] instanceof InheritanceNode other
                    && other.getGroupName().equals(group) && other.getValue() == value;
            case "hashCode" -> Objects.hash(group, value);
            case "toString" -> "group." + group + "=" + value;
            default -> throw new UnsupportedOperationException(method);
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, Answer answer) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (self, method, args) -> answer.answer(method.getName(), args == null ? new Object[0] : args));
    }
}
