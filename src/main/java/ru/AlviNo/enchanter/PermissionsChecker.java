/*
 * Decides whether a sender may apply a requested enchantment at a requested level, using
 * permission nodes under venchant and the level tiers in config.yml's pexcheck. Operators always
 * pass. Otherwise the target code and the level code pick one rule set, and numeric levels are
 * matched against the tiers.
 */
package ru.AlviNo.enchanter;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class PermissionsChecker extends JavaPlugin{
	/**
	 * id -1 is the item's natural set, -2 is the full set, and any other value is an enchantment
	 * id. lvl -1 is the default level, -2 is max, and any other value is a numeric level.
	 */
	public boolean check(CommandSender sender,int id,int lvl){
		if(sender.isOp()) return true;
		        // Read on every call, but only the numeric-level branches split it.
		        final String pexconf = main.conf.getString("pexcheck");
		        
			 if(id==-1&&lvl==-1){
				 if(sender.hasPermission("venchant.natural")||sender.hasPermission("venchant.all.max")||sender.hasPermission("venchant.all")||sender.hasPermission("venchant.natural.max")){
				return true;} else {
					 return false;
				 }
			 } else if(id==-2&&lvl==-1){
				if(sender.hasPermission("venchant.all")||sender.hasPermission("venchant.all.max")) 
					return true; else 
					 return false;
			} else if (id==-1&&lvl==-2) {
				if(sender.hasPermission("venchant.natural.max")||sender.hasPermission("venchant.all.max"))
					return true;
				else 
					return false;
				
			} else if (id==-2&&lvl==-2){
				return sender.hasPermission("venchant.all.max");
			} else if (lvl==-1) {

			    	if (sender.hasPermission("venchant."+Integer.toString(id)) || sender.hasPermission("venchant.all.max") || sender.hasPermission("venchant.all"))
					    return true;                        
				else
					return false; 
				
			} else if (lvl==-2){
								
				if(sender.hasPermission("venchant."+Integer.toString(id)+".max")||sender.hasPermission("venchant.all.max"))
					return true;
					else 
						return false;
								
							} else if (id==-1){
							
								if(sender.hasPermission("venchant.natural.max")||sender.hasPermission("venchant.all.max")) return true;
								else {
							// pexcheck is a list of space-separated tiers, each a number or a
							// range a-b, and a range tests k from a up to b-1. A level passes tier
							// k when lvl <= k and the sender holds that tier's node. For example,
							// pexcheck "5 10-13" with level 7 skips 5 and accepts the natural or
							// all node for 10, 11 or 12.
							String[] px=pexconf.split(" ");;
						for(byte i=0;i<px.length;i++){	
							if(px[i].contains("-")){
								String[] tmp = px[i].split("-");
								for(int k=Integer.parseInt(tmp[0]);k<Integer.parseInt(tmp[1]);k++){
									// Logs the requested level and each tier value tested.
									main.log.info(Integer.toString(lvl)+" "+Integer.toString(k));
								if(lvl<=k&&(sender.hasPermission("venchant.natural."+Integer.toString(k)) ||sender.hasPermission("venchant.all."+Integer.toString(k)))) 
									{main.log.info("allowed on 41th line of PermissionsCHecker"); return true;}
								}
							} else {
							if(lvl<=Integer.parseInt(px[i]) && (sender.hasPermission("venchant.natural."+Integer.toString(Integer.parseInt(px[i])))||sender.hasPermission("venchant.all."+Integer.toString(Integer.parseInt(px[i]))))) return true;
								
						}
						}
						return false;
								}
							
				
			} else if (id==-2){
				if(sender.hasPermission("venchant.all.max")) return true;
				String[] px=pexconf.split(" ");;
			for(byte i=0;i<px.length;i++){	
				if(px[i].contains("-")){
					String[] tmp = px[i].split("-");
					for(int k=Integer.parseInt(tmp[0]);k<Integer.parseInt(tmp[1]);k++){
					if(lvl<=k&&(sender.hasPermission("venchant.all."+Integer.toString(k)))) 
						return true;
					}
				} else {
				if(lvl<=Integer.parseInt(px[i]) && (sender.hasPermission("venchant.all."+Integer.toString(Integer.parseInt(px[i]))))) return true;
					
			}
			}
			return false;
			} else {
				
				
	    	// A per-enchantment node or all.max allows any level. Otherwise the tiered nodes
	    	// venchant.<id>.<k> or all.<k> are accepted, and natural.<k> only when canbeenc is
	    	// set.
	    	if (sender.hasPermission("venchant.all.max") || sender.hasPermission("venchant."+Integer.toString(id))) {
	        return true;
	    	}
	    	boolean canbeenc = false;
	    	EnchantChecker checker = new EnchantChecker();
	    	// canbeenc is set when listenc finds an encmap.yml item spec that matches the value of
	    	// id.
	    	if(checker.listenc(id,false) != null)
	    		canbeenc = true;
	    	String[] px=pexconf.split(" ");;
			for(byte i=0;i<px.length;i++){	
				if(px[i].contains("-")){
					String[] tmp = px[i].split("-");
					for(int k=Integer.parseInt(tmp[0]);k<Integer.parseInt(tmp[1]);k++){
					if(lvl<=k && (sender.hasPermission("venchant."+Integer.toString(id)+"."+Integer.toString(k))||sender.hasPermission("venchant.all."+Integer.toString(k))||(sender.hasPermission("venchant.natural."+Integer.toString(k))&&canbeenc))) 
						return true;
					}
				} else {
				if(lvl<=Integer.parseInt(px[i]) && (sender.hasPermission("venchant."+Integer.toString(id)+"."+Integer.toString(Integer.parseInt(px[i])))||sender.hasPermission("venchant.all."+Integer.toString(Integer.parseInt(px[i])))||(sender.hasPermission("venchant.natural."+Integer.toString(Integer.parseInt(px[i])))&&canbeenc))) return true;
					
			}
			}
			return false;
	    	}
			}

    
}
