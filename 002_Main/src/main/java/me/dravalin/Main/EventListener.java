package me.dravalin.Main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class EventListener implements Listener{

	//blocks every command except /watch while a player is in watch mode
	@EventHandler
	public void onCommand(PlayerCommandPreprocessEvent e) {
		if(!(CommandManager.lastloc.get(e.getPlayer().getName()) == null) || !(CommandManager.lastGameMode.get(e.getPlayer().getName()) == null)){
			if(!e.getMessage().startsWith("/watch")){
				e.setCancelled(true);
			}
		}
	}
	
	@EventHandler
	    public void onCreativeClick(InventoryClickEvent even)
	    {
	    }
	//cancels clicks in a viewed inventory when taking items is not allowed
	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
		//Checks to see if the player is allowed to edit the inventory they are viewing
		if(!(CommandManager.isViewing.get(e.getWhoClicked().getName()) == null) &&  CommandManager.isViewing.get(e.getWhoClicked().getName()) == true){
			if(CommandManager.useInventory.get(e.getWhoClicked().getName()) == null){//Always cancel
				e.setCancelled(true);
			}
		}	
	}
	
	@EventHandler
	public void onInventoryClose(InventoryCloseEvent e) {
		//Sets the is viewing to false for onInventoryClick
		if(CommandManager.isViewing.containsKey(e.getPlayer().getName()) == true)
		if(CommandManager.isViewing.get(e.getPlayer().getName()) == true){
			CommandManager.isViewing.put(e.getPlayer().getName(), false);
		}
	}
	
}
