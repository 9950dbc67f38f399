// Stand-in for Bukkit's CommandSender.
package org.bukkit.command;

import java.util.Map;

public class CommandSender {

    public static Map<String, Map<?, ?>> permissions;

    public final String name;

    public boolean op;

    public CommandSender(String name) {
        this.name = name;
    }

    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }

    public boolean hasPermission(String permission) {
        // Ops pass every check here, unlike Bukkit's default-false permissions.
        return op || Boolean.TRUE.equals(permissions.getOrDefault(permission, Map.of()).get("default"));
    }
}
