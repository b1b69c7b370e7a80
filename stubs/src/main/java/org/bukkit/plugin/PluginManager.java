// Stand-in (stubs/): part of the Bukkit 1.9 API as RageGames calls it; not Bukkit itself.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Holds the loaded plugins and the event handlers that they register.
 */
public class PluginManager {

	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final List<Handler> handlers = new ArrayList<>();

	private static class Handler {
		final JavaPlugin plugin;
		final Listener listener;
		final Method method;
		final EventHandler annotation;

		Handler(JavaPlugin plugin, Listener listener, Method method) {
			this.plugin = plugin;
			this.listener = listener;
			this.method = method;
			annotation = method.getAnnotation(EventHandler.class);
		}
	}

	public void addPlugin(JavaPlugin plugin) {
		plugins.add(plugin);
	}

	public List<JavaPlugin> getPlugins() {
		return plugins;
	}

	public JavaPlugin getPlugin(String name) {
		for (JavaPlugin p : plugins)
			if (p.getName().equals(name))
				return p;
		return null;
	}

	public boolean isPluginEnabled(String name) {
		JavaPlugin p = getPlugin(name);
		return p != null && p.isEnabled();
	}

	public void enablePlugin(JavaPlugin plugin) {
		try {
			plugin.setEnabled(true);
		} catch (Throwable e) {
			Bukkit.getServer().print("Error enabling " + plugin.getName() + ": ", e);
			disablePlugin(plugin);
		}
	}

	/**
	 * Its listeners and tasks go with it.
	 */
	public void disablePlugin(JavaPlugin plugin) {
		try {
			plugin.setEnabled(false);
		} catch (Throwable e) {
			Bukkit.getServer().print("Error disabling " + plugin.getName() + ": ", e);
		}
		handlers.removeIf(h -> h.plugin == plugin);
		Bukkit.getScheduler().cancelTasks(plugin);
	}

	/**
	 * Every public method marked @EventHandler with one Event parameter.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method m : listener.getClass().getDeclaredMethods())
			if (m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1
					&& Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
				m.setAccessible(true);
				handlers.add(new Handler(plugin, listener, m));
			}
		handlers.sort(Comparator.comparing(h -> h.annotation.priority()));
	}

	/**
	 * Calls the handlers by priority, LOWEST first, each only with events of its parameter's type.
	 */
	public void callEvent(Event event) {
		for (Handler h : new ArrayList<>(handlers)) {
			if (!h.method.getParameterTypes()[0].isInstance(event))
				continue;
			try {
				h.method.invoke(h.listener, event);
			} catch (InvocationTargetException | IllegalAccessException e) {
				Throwable cause = e.getCause() == null ? e : e.getCause();
				Bukkit.getServer().print("Could not pass event " + event.getEventName() + " to " + h.plugin.getName() + ": ", cause);
			}
		}
	}
}
