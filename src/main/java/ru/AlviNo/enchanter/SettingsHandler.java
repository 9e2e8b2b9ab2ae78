/*
 * Holds the static lookup tables that EnchantListener.reloadConfig fills from the YAML maps,
 * turning each entry into a String or an int. The other classes read these arrays directly by
 * index, relying on pairs staying at the same index.
 */
package ru.AlviNo.enchanter;

import org.bukkit.plugin.java.JavaPlugin;

public class SettingsHandler extends JavaPlugin {
	public static String[] ilist,elist,eids,enames;
	public static int[] eid,elv;
	
	public static void setItems(Object[] list){
		ilist=new String[list.length];
		for(int i=0;i<list.length;i++){
			ilist[i]=list[i].toString();
		}
	}
	public static void setEnc(Object[] list){
		elist=new String[list.length];
		for(int i=0;i<list.length;i++){
			elist[i]=list[i].toString();
		}
	}
	public static void setId(Object[] list){
		eid=new int[list.length];
		for(int i=0;i<list.length;i++){
			// A non-numeric key or value throws NumberFormatException and leaves the new array
			// partly filled.
			eid[i]=Integer.parseInt(list[i].toString());
		}
	}
	public static void setLv(Object[] list){
		elv=new int[list.length];
		for(int i=0;i<list.length;i++){
			elv[i]=Integer.parseInt(list[i].toString());
		}
	}
	public static void setIds(Object[] list){
		// The first three entries are skipped, so eids and enames hold only the later pairs and
		// stay aligned. Fewer than three entries gives a negative array size, which throws.
		eids=new String[list.length-3];
		for(int i=3;i<list.length;i++){
			eids[i-3]=list[i].toString();
		}
	}
	public static void setNames(Object[] list){
		enames=new String[list.length-3];
		for(int i=3;i<list.length;i++){
			enames[i-3]=list[i].toString();
		}
	}

}
