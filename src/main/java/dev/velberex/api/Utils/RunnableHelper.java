/*
 * Remembers that the server is stopping; SimplePlugin.onDisable sets it.
 */
package dev.velberex.api.Utils;

public class RunnableHelper {

    private static boolean serverStopping = false;

    public static void setServerStopping() {
        serverStopping = true;
    }
}
