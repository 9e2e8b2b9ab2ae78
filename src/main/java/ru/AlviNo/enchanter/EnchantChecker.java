/*
 * Reads SettingsHandler's tables to give default levels by enchantment id, the enchantment ids for
 * an item id, and the list of configured enchantment names.
 */
package ru.AlviNo.enchanter;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class EnchantChecker extends JavaPlugin {
	
	/**
	 * The first matching lvlmap.yml id wins, and an id with no entry gets level 1.
	 */
	public int getlvl(byte id){
		int[] ids = SettingsHandler.eid;
		int[] lvs= SettingsHandler.elv;		
		    for (byte i = 0; i < ids.length; i++) {
		        if (id == ids[i])
		            return lvs[i];                
		    }
		return 1;
	}
	/**
	 * A spec with a dash is an inclusive range, so "256-258" matches item 257; any other spec must
	 * equal the id exactly. The first match's space-separated ids are parsed to bytes, and no
	 * match gives null.
	 */
	public byte[] listenc(int item,boolean all){
		String ilist[]=SettingsHandler.ilist;
		String elist[]=SettingsHandler.elist;
		String res="";
		
		if(!all){
		for(int z=0;z<elist.length;z++){
			if(ilist[z].contains("-")){
			int d = 0,u=0;
			String[] tmp = ilist[z].split("-");
			d=Integer.parseInt(tmp[0]);
			u=Integer.parseInt(tmp[1]);	
			if(d<=item && item<=u){
				res=elist[z]; break;
			}
			} else if(ilist[z].equals(Integer.toString(item))){
				res=elist[z];break;
			}
		}
		} else {
			res = "0 1 2 3 4 5 6 16 17 18 19 20 32 33 34 48 49 50 51";
		}

      
      if(res=="") return null;
      String[] tmp = res.split(" ");
      byte rz[] = new byte[tmp.length];
      for (byte i=0;i<tmp.length;i++){rz[i]=Byte.parseByte(tmp[i]);}
      return rz;
      
	}
	
	public void sendlist(Player sender){
		sender.sendMessage("§2[VEnchant] §bHere is all enchantments list:§f");
		for(int i=0;i<SettingsHandler.enames.length;i++){
			sender.sendMessage("§6"+SettingsHandler.enames[i]);
			
		}
	}
}
