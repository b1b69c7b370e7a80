// Stand-in (stubs/): part of the Bukkit 1.9 API as RageGames calls it; not Bukkit itself.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * A plugin: the server creates it from the main class of its plugin.yml, hands it its description
 * and data folder, then enables it.
 */
public abstract class JavaPlugin {

	private PluginDescriptionFile description;
	private File dataFolder;
	private URL pluginYml;
	private FileConfiguration config;
	private boolean enabled;
	private final Map<String, PluginCommand> commands = new HashMap<>();

	public final void init(PluginDescriptionFile description, File dataFolder, URL pluginYml) {
		this.description = description;
		this.dataFolder = dataFolder;
		this.pluginYml = pluginYml;
		for (String name : description.getCommands().keySet())
			commands.put(name, new PluginCommand(name, description.getCommands().get(name), this));
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public final boolean isEnabled() {
		return enabled;
	}

	public final void setEnabled(boolean enabled) {
		if (this.enabled == enabled)
			return;
		this.enabled = enabled;
		if (enabled)
			onEnable();
		else
			onDisable();
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public String getName() {
		return description.getName();
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public Logger getLogger() {
		// Gives a plain Logger named after the plugin, unlike Bukkit, whose plugin logger prefixes
		// each message with the plugin name.
		return Logger.getLogger(getName());
	}

	public PluginCommand getCommand(String name) {
		// Only an exact name from plugin.yml matches; Bukkit also lowercases, resolves aliases and
		// accepts the plugin-prefixed form.
		return commands.get(name);
	}

	public Map<String, PluginCommand> getCommands() {
		return commands;
	}

	public FileConfiguration getConfig() {
		if (config == null)
			reloadConfig();
		return config;
	}

	/**
	 * Reads config.yml of the data folder, with the config.yml beside plugin.yml as defaults.
	 */
	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		try (InputStream in = new URL(pluginYml, "config.yml").openStream()) {
			config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(in, StandardCharsets.UTF_8)));
		} catch (IOException e) {
			// no defaults in the jar
		}
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			getLogger().log(Level.SEVERE, "Could not save config.yml", e);
		}
	}

	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (file.exists())
			return;
		try (InputStream in = new URL(pluginYml, "config.yml").openStream()) {
			dataFolder.mkdirs();
			Files.copy(in, file.toPath());
		} catch (IOException e) {
			// A missing bundled config.yml is logged here, whereas Bukkit's saveResource throws
			// IllegalArgumentException.
			getLogger().log(Level.SEVERE, "Could not save the default config.yml", e);
		}
	}
}
