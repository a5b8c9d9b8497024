// Stand-in for Bukkit's CommandSender: who typed a command, with its permissions.
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);

    default void sendMessage(String[] messages) {
        for (String message : messages) {
            sendMessage(message);
        }
    }

    boolean hasPermission(String name);
}
