/*
 * Counts player-versus-player kills in kills.yml, ranks them into a top-ten list in
 * leaderboard.yml, and shows that list on floating holograms whose positions are stored in
 * holograms.yml. onEnable copies default files, loads the counts into the shared static map,
 * recreates a hologram for each saved board, then calls RefreshTop. Each death with a player
 * killer increments the killer's count and calls RefreshTop, which rebuilds the ranking and
 * redraws every hologram this plugin owns. The setboard, removeboard and refreshboard commands
 * create, delete and redraw boards, and tab completion offers saved board names.
 */
package me.DravaLin.Main;

import com.gmail.filoghost.holographicdisplays.api.Hologram;
import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plugin registers itself as its own event listener and as the tab completer for removeboard,
 * so onDeath and onTabComplete run on this object.
 */
public class Main extends JavaPlugin implements Listener {


	static Main instance;

	/**
	 * Each file is paired with a configuration loaded when the plugin object is built; a missing
	 * file gives an empty configuration. TopConfig is not reloaded in onEnable, so it keeps what
	 * leaderboard.yml held at that point until RefreshTop rewrites it.
	 */
	File KillsYml = new File(getDataFolder(), "kills.yml");
	FileConfiguration KillsConfig = YamlConfiguration.loadConfiguration(KillsYml);

	File TopYml = new File(getDataFolder(), "leaderboard.yml");
	FileConfiguration TopConfig = YamlConfiguration.loadConfiguration(TopYml);

	File HoloYml = new File(getDataFolder(), "holograms.yml");
	FileConfiguration HoloConfig = YamlConfiguration.loadConfiguration(HoloYml);

	/**
	 * Maps player name to kill count; static and shared by onEnable, RefreshTop, onDeath and
	 * setboard. RefreshTop clears and refills it from kills.yml.
	 */
	static HashMap<String,Integer> KillCounts = new HashMap<String,Integer>();


	/**
	 * Copied from the map when the object is built; holds kill counts in descending order once
	 * onEnable or RefreshTop has filled it, with SortedSize tracking its length.
	 */
	List<Integer> Sorted = new ArrayList<Integer>(KillCounts.values());
	int SortedSize = Sorted.size();

	/**
	 * An IOException is logged as SEVERE and not rethrown, so callers carry on with the change
	 * held only in memory.
	 */
	public void saveKillsConfig(){
		if (KillsConfig == null || KillsYml == null) {
			return;
		}
		try {
			this.KillsConfig.save(this.KillsYml);
		}catch (IOException ex) {
			getLogger().log(Level.SEVERE, "Could not save config to " + this.KillsYml, ex);
		}
	}
	public void saveTopConfig(){

		if (TopConfig == null || TopYml == null) {
			return;
		}
		try {
			this.TopConfig.save(this.TopYml);
		}catch (IOException ex) {
			getLogger().log(Level.SEVERE, "Could not save config to " + this.TopYml, ex);
		}
	}
	public void saveHoloConfig(){

		if (HoloConfig == null || HoloYml == null) {
			return;
		}
		try {
			this.HoloConfig.save(this.HoloYml);
		}catch (IOException ex) {
			getLogger().log(Level.SEVERE, "Could not save config to " + this.HoloYml, ex);
		}
	}



	/**
	 * Rebuilds the ranking from kills.yml on disk, writes slots "1" to "10" of leaderboard.yml,
	 * then redraws the holograms. onDeath saves kills.yml before calling this, so the new kill is
	 * included.
	 */
	public void RefreshTop(){
		FileConfiguration KillsConfig = YamlConfiguration.loadConfiguration(KillsYml);



		KillCounts.clear();

		if (TopConfig == null || TopYml == null) {
			return;
		}

		// Requires a kills section in kills.yml; each key under it is a player name.
		Set<String> playerNames = KillsConfig.getConfigurationSection("kills.").getKeys(false);
		for(String playername : playerNames){

			int kills = KillsConfig.getInt("kills." + playername);

			if(KillsConfig.contains("kills." + playername)){

				KillCounts.put(playername , kills);}		



		}
		List<Integer> Sort = new ArrayList<Integer>(KillCounts.values() );

		// The player count is taken before the list is rebuilt and is later used to decide how
		// many hologram lines to draw.
		final int playerCount = Sort.size();

		Sort.clear();


		Sort.addAll(KillCounts.values());

		// Ascending sort then reverse gives descending order, e.g. [3, 7, 5] becomes [3, 5, 7] and
		// then [7, 5, 3].
		Collections.sort(Sort);
		Collections.reverse(Sort);

		int sortSize = Sort.size();

		// With no recorded kills the method stops here, leaving leaderboard.yml and the hologram
		// lines as they were.
		if(Sort.isEmpty()){
			return;
		}

		if(!Sort.isEmpty()){
			Sorted.clear();
			Sorted.addAll(Sort);
			SortedSize = Sorted.size();
		}

		if(sortSize == 0){

		}else{

			// Nine or fewer counts fill that many slots; ten or more go to the second loop, which
			// fills only the top ten.
			if(sortSize <= 9){
				for(int i = 0; i < sortSize; i++){

					// n is this slot's key; h through w are the keys of the up to ten slots above
					// it. Keys below "1", such as "-1", hold nothing, so those checks always pass.
					String n = String.valueOf((i + 1));
					String h = String.valueOf(i);
					String o = String.valueOf(i - 1);
					String p = String.valueOf(i - 2);
					String q = String.valueOf(i - 3);
					String r = String.valueOf(i - 4);
					String s = String.valueOf(i - 5);
					String t = String.valueOf(i - 6);
					String u = String.valueOf(i - 7);
					String v = String.valueOf(i - 8);
					String w = String.valueOf(i - 9);


					int number = Sort.get(i);
					// The slot is cleared and saved first so a stale line already in it cannot
					// block the search below.
					TopConfig.set(n, null);
					saveTopConfig();
					Set<String> players = KillsConfig.getConfigurationSection("kills.").getKeys(false);
					for(String player : players){

						int kills = KillsConfig.getInt("kills." + player);
						// A player fits this slot when their count equals the slot's count and the
						// same "name - kills" line is not already in a slot above. With A:5, B:5,
						// C:2, slot 1 takes "A - 5", slot 2 skips A and takes "B - 5", slot 3
						// takes "C - 2", so tied players fill consecutive slots.
						String l = player + " - " + Sort.get(i);
						if(kills == number){
							if(!l.equalsIgnoreCase(TopConfig.getString(h)) 	&&
									!l.equalsIgnoreCase(TopConfig.getString(o)) &&
									!l.equalsIgnoreCase(TopConfig.getString(p)) &&
									!l.equalsIgnoreCase(TopConfig.getString(q)) &&
									!l.equalsIgnoreCase(TopConfig.getString(r)) &&
									!l.equalsIgnoreCase(TopConfig.getString(s)) &&
									!l.equalsIgnoreCase(TopConfig.getString(t)) &&
									!l.equalsIgnoreCase(TopConfig.getString(u)) &&
									!l.equalsIgnoreCase(TopConfig.getString(v)) &&
									!l.equalsIgnoreCase(TopConfig.getString(w))){

								FileConfiguration.createPath(TopConfig, n);

								TopConfig.set(n, l);
								saveTopConfig();
								// The first fitting player in key order wins the slot.
								break;

							}
						}


					}}}if(sortSize >= 10){
						for(int i = 0; i < 10; i++){

							String n = String.valueOf((i + 1));
							String h = String.valueOf(i);
							String o = String.valueOf(i - 1);
							String p = String.valueOf(i - 2);
							String q = String.valueOf(i - 3);
							String r = String.valueOf(i - 4);
							String s = String.valueOf(i - 5);
							String t = String.valueOf(i - 6);
							String u = String.valueOf(i - 7);
							String v = String.valueOf(i - 8);
							String w = String.valueOf(i - 9);


							int number = Sort.get(i);
							TopConfig.set(n, null);
							saveTopConfig();
							Set<String> players = KillsConfig.getConfigurationSection("kills.").getKeys(false);
							for(String player : players){

								int kills = KillsConfig.getInt("kills." + player);
								String l = player + " - " + Sort.get(i);
								if(kills == number){
									if(!l.equalsIgnoreCase(TopConfig.getString(h)) 	&&
											!l.equalsIgnoreCase(TopConfig.getString(o)) &&
											!l.equalsIgnoreCase(TopConfig.getString(p)) &&
											!l.equalsIgnoreCase(TopConfig.getString(q)) &&
											!l.equalsIgnoreCase(TopConfig.getString(r)) &&
											!l.equalsIgnoreCase(TopConfig.getString(s)) &&
											!l.equalsIgnoreCase(TopConfig.getString(t)) &&
											!l.equalsIgnoreCase(TopConfig.getString(u)) &&
											!l.equalsIgnoreCase(TopConfig.getString(v)) &&
											!l.equalsIgnoreCase(TopConfig.getString(w))){

										FileConfiguration.createPath(TopConfig, n);
										TopConfig.set(n, l);
										saveTopConfig();
										break;

									}
								}


							}}} }



		if(HoloYml.exists()){


			if(HoloConfig == null || HoloYml == null){
				return;
			}
			// Redrawing needs a Holograms section in holograms.yml; without it the method ends
			// after writing the leaderboard.
			if(HoloConfig.get("Holograms.") == null){
				return;
			}

			if (HoloConfig == null || HoloYml == null) {
				return;
			}else{

				// Every hologram created by this plugin is redrawn with the same lines, whichever
				// board name it was saved under.
				for(Hologram hologram : HologramsAPI.getHolograms(this)){

					//Will prevent the error message from showing if the list is empty
					if(playerCount != 0){

						// The title is appended at index 0, so inserting slot lines at indexes 1,
						// 2, 3 and so on keeps them in rank order below it.
						hologram.clearLines();


						hologram.appendTextLine(ChatColor.GOLD + "-=Top Killers=-");

						if(playerCount <= 9){
							for(int i = 0; i < playerCount; i++){

								String n = String.valueOf((i + 1));

								int L = (i + 1);
								hologram.insertTextLine(L, ChatColor.GREEN + TopConfig.getString(n));
							}
						}

						if(playerCount >= 10){


							for(int i = 0; i < 10; i++){

								String n = String.valueOf((i + 1));

								int L = (i + 1);
								hologram.insertTextLine(L, ChatColor.GREEN + TopConfig.getString(n));
							}
						}


					}}



			}
		}




	}



	/**
	 * HolographicDisplays is required; without it the plugin disables itself and returns before
	 * registering anything.
	 */
	@Override
	public void onEnable() {
		if(Bukkit.getPluginManager().isPluginEnabled("HolographicDisplays")== false){

			getLogger().severe("*** HolographicDisplays is not installed or not enabled. ***");
			getLogger().severe("*** This plugin will be disabled. ***");
			this.setEnabled(false);
			return;}
		getServer().getPluginManager().registerEvents(this, this);
		// getCommand returns null for a command not declared in plugin.yml, so removeboard must be
		// declared there.
		getCommand("removeboard").setTabCompleter(this);

		//Will create a configuration then will join the information with a hashmap
		if(!TopYml.exists()){
			// Default files are copied from resources bundled in the plugin jar only when missing,
			// so existing data is kept.
			saveResource("leaderboard.yml", true);}


		if(!KillsYml.exists()){
			saveResource("kills.yml", false);}

		if(!HoloYml.exists()){

			saveResource("holograms.yml", false);}

		// Loaded again: the fields above were loaded before these files were written on a first start.
		KillsConfig = YamlConfiguration.loadConfiguration(KillsYml);
		HoloConfig = YamlConfiguration.loadConfiguration(HoloYml);


		//This Set will be used to get the player names from the Configuration Section kills.
		Set<String> playerNames = KillsConfig.getConfigurationSection("kills.").getKeys(false);

		//Puts each player's current kill count on to the Hashmap
		for(String playername : playerNames){

			int kills = KillsConfig.getInt("kills." + playername);

			if(KillsConfig.contains("kills." + playername)){

				KillCounts.put(playername , kills);}}		

		List<Integer> Sort = new ArrayList<Integer>(KillCounts.values() );

		int playerCount = Sort.size();

		//Sorts the kill counts from highest to lowest
		Collections.sort(Sort);
		Collections.reverse(Sort);

		if(!Sort.isEmpty()){
			Sorted.addAll(Sort);
			SortedSize = playerCount;
		}


		// A hologram is recreated for each board stored under Holograms.Location, at its saved
		// world and coordinates.
		if(HoloYml.exists() && HoloConfig != null && HoloYml != null && HoloConfig.get("Holograms.") != null){

			if (HoloConfig == null || HoloYml == null) {
				return;
			}else{


				for(String boardName : HoloConfig.getConfigurationSection("Holograms.Location.").getKeys(false)){

					double x = HoloConfig.getDouble("Holograms.Location."+ boardName + ".x");
					double y = HoloConfig.getDouble("Holograms.Location." + boardName + ".y");
					double z1 = HoloConfig.getDouble("Holograms.Location." + boardName + ".z");

					World w = Bukkit.getWorld(HoloConfig.getString("Holograms.Location." + boardName + "." + "World"));
					Location loc = new Location(w, x, y, z1);

					Hologram hologram = HologramsAPI.createHologram(this, loc);
					hologram.appendTextLine(ChatColor.GOLD + "-=Top Killers=-");

					// Lines are added here only for ten or fewer players; with more, the board
					// shows just the title until RefreshTop below redraws every hologram.
					if(playerCount <= 10){

						for(int i = 0; i < playerCount; i++){

							String n = String.valueOf((i + 1));

							int L = (i + 1);
							hologram.insertTextLine(L, ChatColor.GREEN + TopConfig.getString(n));
						}
					}

				}

			}
		}


		RefreshTop();

		System.out.println("[DeathCount] has been enabled");
	}

	/**
	 * Holograms are deleted on disable and rebuilt from holograms.yml on the next enable.
	 */
	public void onDisable() { 		//When it is disabled

		for(Hologram holograms : HologramsAPI.getHolograms(this)){
			holograms.delete();


		}

		System.out.println("[DeathCount] has been disabled!");}



	@EventHandler
	public void onDeath(PlayerDeathEvent e) {



		Player killed = e.getEntity();
		// getKiller gives null when the death was not caused by a player, so the instanceof check
		// skips those deaths.
		Player killer = killed.getKiller();

		if (killed instanceof Player) {
			if (killer instanceof Player) {




				if (killed.isDead()) {



					{


						// An existing count is incremented by one and saved, then the map is
						// updated from the saved value.
						if(KillsConfig.contains("kills. " + killer.getName())){
							KillsConfig.set("kills. " + killer.getName(), KillsConfig.getInt("kills. " + killer.getName())+ 1);
							saveKillsConfig();


							KillCounts.put(killer.getName() , KillsConfig.getInt("kills. " + killer.getName()));


						}

						// The increment branch leaves the key present, so only a killer with no
						// entry reaches this branch and starts at 1.
						if(!KillsConfig.contains("kills. " + killer.getName())){

							KillsConfig.set("kills. " + killer.getName(), 1);
							saveKillsConfig();

							KillCounts.put(killer.getName() , KillsConfig.getInt("kills. " + killer.getName()));


						}



					}

				}

				// Each player kill triggers a full ranking rebuild and hologram redraw.
				RefreshTop();

			}
		}


	}




	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String args[]) {

		if(cmd.getName().equalsIgnoreCase("setboard")){




			if(!(sender instanceof Player)){
				return false;
			}
			Player player = (Player) sender;

			// Used only for its size, which caps the number of slot lines at ten.
			List<Integer> Sort = new ArrayList<Integer>(KillCounts.values());

			if(args.length == 0){

				player.sendMessage(ChatColor.RED + "Please specify a name for this Holographic Board!");
			}


			if(args.length == 1){

				// Board names are stored lowercased, so "Spawn" and "spawn" refer to the same
				// board.
				if(HoloConfig.contains("Holograms.Location." + args[0].toLowerCase())){

					player.sendMessage(ChatColor.RED + "This Name is already being used by another Holographic Board Try another name!");
				}

				if(!HoloConfig.contains("Holograms.Location." + args[0].toLowerCase())){

					int SortSize = Math.min(Sort.size(), 10);
					// The board is placed at the player's eye position and its location is read
					// back from the hologram for saving.
					Hologram hologram = HologramsAPI.createHologram(this, player.getEyeLocation());
					hologram.appendTextLine(ChatColor.GOLD + "-=Top Killers=-");

					if(SortSize <= 10){
						for(int in = 0; in < SortSize; in++){
							String n = String.valueOf((in + 1));
							int L = (in + 1);
							hologram.insertTextLine(L, ChatColor.GREEN + TopConfig.getString(n));
						}
					}



					Location loc = hologram.getLocation();


					HoloConfig.set("Holograms.Location." + args[0].toLowerCase() + "." + "World", loc.getWorld().getName());
					HoloConfig.set("Holograms.Location." + args[0].toLowerCase() + "." + "x", loc.getX());
					HoloConfig.set("Holograms.Location." + args[0].toLowerCase() + "." + "y", loc.getY());
					HoloConfig.set("Holograms.Location." + args[0].toLowerCase() + "." + "z", loc.getZ());
					HoloConfig.set("Holograms.Location." + args[0].toLowerCase() + "." + "Yaw", loc.getYaw());
					HoloConfig.set("Holograms.Location." + args[0].toLowerCase() + "." + "Pitch", loc.getPitch());
					saveHoloConfig();



				}
			}
			// Returning true even when no name is given or the name is taken stops Bukkit from
			// printing the usage text.
			return true;
		}


		if(cmd.getName().equalsIgnoreCase("removeboard")){
			boolean HologramFound = false;
			if(!(sender instanceof Player)){
				return false;
			}
			Player player = (Player) sender;

			if(args.length == 0){

				player.sendMessage(ChatColor.RED + "Please Specify the name of the Holographic Board you want to remove!");

			}

			if(args.length == 1){



				// The live hologram is found by comparing each plugin hologram's location with the
				// saved world and coordinates; the first match is deleted and its entry removed
				// from holograms.yml.
				if(HoloConfig.contains("Holograms.Location." + args[0].toLowerCase())){

					double x = HoloConfig.getDouble("Holograms.Location."+ args[0].toLowerCase() + ".x");
					double y = HoloConfig.getDouble("Holograms.Location." + args[0].toLowerCase() + ".y");
					double z1 = HoloConfig.getDouble("Holograms.Location." + args[0].toLowerCase() + ".z");

					World w = Bukkit.getWorld(HoloConfig.getString("Holograms.Location." + args[0].toLowerCase() + "." + "World"));




					for(Hologram holograms : HologramsAPI.getHolograms(this)){

						Location loc = holograms.getLocation();

						if(loc.getX() == x && loc.getY() == y && loc.getZ() == z1 && loc.getWorld().getName() == w.getName()){

							player.sendMessage(ChatColor.GREEN + "You have removed " + args[0] + " successfully");
							holograms.delete();
							HoloConfig.set("Holograms.Location." + args[0].toLowerCase(), null);
							saveHoloConfig();
							HologramFound = true;
							break;
						}




					}
				}
					// Reached when the name is not saved or no live hologram sits at its saved
					// location.
					if(!HologramFound){

						player.sendMessage(ChatColor.RED + args[0] + " Hologram was not found are you sure you spelt it correctly!");

					}

				}
			return true;
		}



		// Has no sender check, so the console can also redraw the boards.
		if(cmd.getName().equalsIgnoreCase("refreshboard")){


			RefreshTop();

			return true;

		}
		return false; 
	} 






	/**
	 * Suggests saved board names in alphabetical order for the first argument of removeboard; for
	 * later arguments the list is empty. Returning null for other commands leaves completion to
	 * Bukkit's default.
	 */
	public List<String> onTabComplete(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		ArrayList<String> boardnames = new ArrayList<String>();
		if (cmd.getName().equalsIgnoreCase("removeboard") && sender instanceof Player) {
			if (args.length == 1) {



				for(String boardName : HoloConfig.getConfigurationSection("Holograms.Location.").getKeys(false)){
					boardnames.add(boardName);

				}



			}
			Collections.sort(boardnames);
			return boardnames;
		}
		return null;
	}



}
