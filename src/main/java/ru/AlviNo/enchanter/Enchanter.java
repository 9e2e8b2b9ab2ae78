/*
 * Applies enchantments to the sender's held item and maps configured names to byte ids. The
 * listener calls getIdByName, checks the ids with Exists, then passes them to enchant.
 */
package ru.AlviNo.enchanter;

import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class Enchanter extends JavaPlugin{
	// returned by getIdByName when no enchantment has the given name
	public byte[] none={(byte) 255,(byte) 255};
	private static Enchantment enchantment = null;
	
	
	
	/**
	 * lvl -1 takes each id's default from EnchantChecker.getlvl, and any other value applies to
	 * every id. addUnsafeEnchantment accepts levels and items that the normal checks refuse. The
	 * sender must be a Player.
	 */
	void enchant(CommandSender sender,int lvl, byte[] list){
		ItemStack item = ((Player) sender).getItemInHand();
		EnchantChecker checker = new EnchantChecker();
		for(byte i=0;i<list.length;i++){
			int level;
			if(lvl==-1) level=checker.getlvl(list[i]); else level = lvl;
			enchantment = Enchantment.getById(list[i]);
			// A level of 0, whether from lvlmap.yml or from a requested level of 0, removes the
			// enchantment instead of adding it.
			if(level==0){item.removeEnchantment(enchantment);} else {
		      item.addUnsafeEnchantment(enchantment, level); }
		}
		return;
	}
	
	/**
	 * Matches enames case-insensitively. The parallel eids string, such as "16 17", becomes {16,
	 * 17}; callers test element 0 against -1 to detect none.
	 */
	byte[] getIdByName(String name){
		String[] ids=SettingsHandler.eids;
	    String[] names=SettingsHandler.enames;
		for(int i=0;i<ids.length;i++){
		       if(name.equalsIgnoreCase(names[i])) {
		    	   String tmp[] = ids[i].split(" ");
		           byte rtn[]=new byte[tmp.length];
		           for (int z=0;z<tmp.length;z++){
		        	   rtn[z]=Byte.parseByte(tmp[z]);
		           }
		           
		           return rtn;
		       }
		  }
		
		return none;
	}
	boolean Exists(byte[] id){
		for(int i=0;i<id.length;i++){
			// Whole ids only: the spaces around each keep 8 from matching inside 48.
			if(!" 0 1 2 3 4 5 6 7 16 17 18 19 20 32 33 34 48 49 50 51 35 21 ".contains(" "+Integer.toString(id[i])+" ")) return false;
		}
		return true;
	}
}
