// Stand-in for Bukkit's PluginManager: keeps each plug-in's event handlers and fires events at them.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {

    private final Map<Plugin, Map<Method, Listener>> handlers = new LinkedHashMap<>();

    public void registerEvents(Listener listener, Plugin plugin) {
        Map<Method, Listener> own = handlers.computeIfAbsent(plugin, key -> new LinkedHashMap<>());
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                own.put(method, listener);
            }
        }
    }

    public void callEvent(Object event) throws ReflectiveOperationException {
        for (Map<Method, Listener> own : handlers.values()) {
            for (Map.Entry<Method, Listener> handler : own.entrySet()) {
                // Bukkit orders handlers by EventPriority and honours ignoreCancelled; here every
                // handler whose parameter fits runs, in registration order.
                if (handler.getKey().getParameterTypes()[0].isInstance(event)) {
                    handler.getKey().invoke(handler.getValue(), event);
                }
            }
        }
    }

    public void disablePlugin(Plugin plugin) {
        plugin.onDisable();
        handlers.remove(plugin);
    }
}
