package me.dravalin.Main;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Level;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	public static Main plugin;
	public ArrayList<String> inspection = new ArrayList<String>();
	
	//File for bannedPlayers.yml
	File bannedPlayer = new File(getDataFolder(), "bannedPlayers.yml");
	FileConfiguration BPlayer = YamlConfiguration.loadConfiguration(bannedPlayer);
	
	//File for tempPlayers.yml
	File tempPlayer = new File(getDataFolder(), "tempPlayers.yml");
	FileConfiguration TPlayer = YamlConfiguration.loadConfiguration(tempPlayer);
		
	//File for inspectionModeCommands.yml
	File IMCommands = new File(getDataFolder(), "inspectionModeCommands.yml");
	FileConfiguration imCommands = YamlConfiguration.loadConfiguration(IMCommands);
	
	//File for playerData for Inspection
	File PlayerData = new File(getDataFolder(), "inspectionPlayerData.yml");
	FileConfiguration playerdata = YamlConfiguration.loadConfiguration(PlayerData);
	
	@Override
	public void onEnable() {
		//Registers Events
		getServer().getPluginManager().registerEvents(new prListener(), this);
		getServer().getPluginManager().registerEvents(new LockListener(), this);
		getServer().getPluginManager().registerEvents(new inspectionListener(), this);
		//EventListener last: its watch-mode block must come after the listeners that call setCancelled(false)
		getServer().getPluginManager().registerEvents(new EventListener(), this);
		
		//Registers Commands
		getCommand("watch").setExecutor(new CommandManager());
		getCommand("playerinv").setExecutor(new CommandManager());
		getCommand("pr").setExecutor(new prManager());
		getCommand("lock").setExecutor(new lockManager());
		getCommand("unlock").setExecutor(new lockManager());
		getCommand("inspection").setExecutor(new inspectionManager());
		getCommand("ima").setExecutor(new inspectionManager());
		plugin = this;
		
		//checks if config files exists
		if(IMCommands.exists() && bannedPlayer.exists() && tempPlayer.exists() && PlayerData.exists()){
				System.out.println("[AdminWatch] Config files already generated!");
		}
		//if files don't exist this will generate them
		if(!IMCommands.exists() && !bannedPlayer.exists() && !tempPlayer.exists()){
			System.out.println("[AdminWatch] Config files already generated!");
			saveResource("bannedPlayers.yml", true);
			saveResource("tempPlayers.yml", true);
			saveResource("inspectionModeCommands.yml", true);
			saveResource("inspectionPlayerData.yml", true);
		}
		//Loaded again: the field above was loaded before a first start wrote the file
		imCommands = YamlConfiguration.loadConfiguration(IMCommands);
	}
	
	//Saves to bannedPlayer.yml if command is modified
	public void saveBannedPlayersConfig(){
	    if ((plugin.bannedPlayer != null) && (plugin.BPlayer != null)) {
	      try
	      {
	    	  plugin.BPlayer.save(bannedPlayer);
	      }
	      catch (IOException ex)
	      {
	        getLogger().log(Level.SEVERE, "Could not save config to " + BPlayer, ex);
	      }
	    }
    }

	//Saves to inspectionModeCommands.yml if list is modified
	public void saveimCommands() {
		if((plugin.IMCommands != null) && (plugin.imCommands != null)) {
			try {	
				plugin.imCommands.save(IMCommands);
			} catch (IOException ex) {
				getLogger().log(Level.SEVERE, "Could not save config to " + imCommands, ex);
			}
		}
	}
	
	//Saves to inspectionPlayerData.yml
	public void savePlayerData() {
		if((plugin.playerdata != null) && (plugin.PlayerData != null)) {
			try {	
				plugin.playerdata.save(PlayerData);
			} catch (IOException ex) {
				getLogger().log(Level.SEVERE, "Could not save config to " + playerdata, ex);
			}
		}
	}
	
	@Override
	public void onDisable() {
		System.out.println("[AdminWatch] is disabled! Please check for error logs.");
	}	
}
