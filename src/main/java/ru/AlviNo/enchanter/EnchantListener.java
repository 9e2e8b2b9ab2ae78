/*
 * Handles the enchant command and loads the plugin's settings. onCommand routes by argument count:
 * single keywords reload, show help or list names, and otherwise the player's held item is
 * enchanted. Before enchanting, PermissionsChecker.check must approve a target code and a level
 * code; EnchantChecker then supplies the ids and Enchanter applies them. reloadConfig copies any
 * missing bundled YAML into main.cpath, loads main.conf and main.msg, and refills
 * SettingsHandler's static tables. The checker, the enchanter and getmsg all read those tables, so
 * a reload must have run before any enchanting request.
 */
package ru.AlviNo.enchanter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class EnchantListener extends JavaPlugin implements Listener{
	EnchantChecker checker = new EnchantChecker();
	Enchanter enchanter = new Enchanter();
	/**
	 * Holds the id list of the latest enchant request and is overwritten on each use.
	 */
	byte[] elst;
	int ln = 0;
	public boolean onCommand(final CommandSender sender,Command command,
	    final String label, final String[] args) {
		
		
			// Every path ends by returning true, so the server never prints the command's usage
			// text.
			if (command.getName().equalsIgnoreCase("enchant")){
				// Single-word keywords are tried first; any other single word falls through to the
				// enchanting branch below.
				if(args.length==1){
				
					if(args[0].equalsIgnoreCase("reload")){
						
							if(sender.hasPermission("venchant.reload")||sender.isOp()){
								reloadConfig();
						        sender.sendMessage(getmsg("reloaded"));
								
							} else {
								sender.sendMessage(getmsg("perms.reload"));
							}
				        
				        return true;
					} else if (args[0].equalsIgnoreCase("help")) {
						if(sender instanceof Player){

						sender.sendMessage("§6#####################§bVEnchant§6####################");
						sender.sendMessage("§6#§4                    If you want enchant item:                   §6#");
						sender.sendMessage("§6#§21.you must hold item in hand.                                   §6#");
						sender.sendMessage("§6#§22.use '/e [enchantment] [level]'.                              §6#");
						sender.sendMessage("§6#§4             for enchantments list type \"enc list\".           §6#");
						sender.sendMessage("§6#§2 if level not specified it will be default for enchanment  §6#");
						sender.sendMessage("§6#§2 if enchantment not spec. it will be natural for hold item.§6#");
						sender.sendMessage("§6#################################################");
						} else {
							sender.sendMessage(getmsg("wrong_sender_msg"));
							
						};
						return true;
					} else if(args[0].equals("list")){
						if(sender instanceof Player){
						checker.sendlist((Player) sender);
						} else {
							
							sender.sendMessage(getmsg("wrong_sender_msg"));
						};
					return true;
					}
				
				}
				
					// Only a player has a held item, so console and other senders get
					// wrong_sender_msg.
					if(sender instanceof Player ){
						PermissionsChecker perms = new PermissionsChecker();
						ItemStack item = ((Player)sender).getItemInHand();
					    // Type id 0 is air, which cannot carry enchantments.
					    if(item.getTypeId()==0){
					    	sender.sendMessage(getmsg("air_enchant"));
					    	return true;
					    }
			    		// This local count shadows the field of the same name. Counts above 2
			    		// match no branch and end with true and no reply.
			    		int ln = args.length;
					    // With no arguments, the item's natural enchantments are applied at their
					    // default levels; codes -1/-1 mean the natural set at the default level.
					    if(ln==0){
					    	if(perms.check(sender,-1,-1)){
					    	elst = checker.listenc(item.getTypeId(),false);
					    	if(elst!=null){enchanter.enchant(sender,-1,elst);
					        sender.sendMessage(getmsg("success"));} else {
					        	// This reply is literal text in red and is not looked up through
					        	// getmsg.
					        	sender.sendMessage(ChatColor.RED+"item_has_no_natural_encs");
					        }
					    	} else {
					    		sender.sendMessage(getmsg("perms.natural.def"));
								return true;
					    	}
					    } else if(ln==1){
					    	// With all set to true, listenc returns its fixed id list and never
					    	// null, so no null check is needed here.
					    	if(args[0].equalsIgnoreCase("all")){
					    		if(perms.check(sender,-2,-1)){
					    		elst = checker.listenc(item.getTypeId(),true);
					        	enchanter.enchant(sender,-1,elst);
					        	sender.sendMessage(getmsg("success"));
					    		} else {
					    			sender.sendMessage(getmsg("perms.all.def"));
									return true;
					    		}
					    	} else if(args[0].matches("[0-9]{1,5}")){
					    		if(perms.check(sender,-1,Integer.parseInt(args[0]))){
					    		elst = checker.listenc(item.getTypeId(),false);
					        	if(elst!=null){
					        	enchanter.enchant(sender,Integer.parseInt(args[0]),elst);
					        	sender.sendMessage(getmsg("success"));} else {
					        		sender.sendMessage(ChatColor.RED+"item_has_no_natural_encs");
					        	}
					    		} else {
					    			sender.sendMessage(getmsg("perms.natural.level").replace("!!lvl!!", args[0]));
									return true;
					    		}
					        	
					    	} else {
					    		// The name lookup runs before the max test; when the word is max,
					    		// its result goes unused.
					    		byte[] id = enchanter.getIdByName(args[0]);
					    		if(args[0].equalsIgnoreCase("max")){
					        		if(perms.check(sender,-1,-2)){
					        		elst = checker.listenc(item.getTypeId(),false);
					        		if(elst!=null){
					        		// Short.MAX_VALUE, 32767, is used as the level for max.
					        		enchanter.enchant(sender,Short.MAX_VALUE, elst);
					        		sender.sendMessage(getmsg("success"));} else {
					        			sender.sendMessage(ChatColor.RED+"item_has_no_natural_encs");
					        		} } else {
					        			sender.sendMessage(getmsg("perms.natural.max"));
										return true;
					        		}
					        	} else {
					        	    // none holds (byte) 255, which is -1 as a byte, so this
					        	    // detects an unknown name.
					        	    if(id[0]==-1){sender.sendMessage(getmsg("wrong_enchantment"));return true;}
					        	    // Only the first id of a name that maps to several ids is
					        	    // passed to the permission check.
					        	    if(perms.check(sender, id[0], -1)){
					        	        // Exists gates the enchant: if any id is outside its fixed
					        	        // list, nothing is applied and no reply is sent.
					        	        if(enchanter.Exists(id)){
					        	        enchanter.enchant(sender,-1,id);
					        	        sender.sendMessage(getmsg("success"));
					        	        }
					        	    } else {
					        	        	sender.sendMessage(getmsg("perms.enc.def").replace("!!name!!", args[0].toUpperCase()));
											return true;
					        	    }
					    		}
					    	}
					    	
					    } else if(ln==2){
					    	
					    	// Two arguments mean all with a level or max, or a name with a level
					    	// or max. The all forms are tested first, so a name spelled all is
					    	// never looked up.
					    	if(args[0].equalsIgnoreCase("all")&& args[1].matches("[0-9]{1,5}")){
					    		if(perms.check(sender, -2, Integer.parseInt(args[1]))){
					        	elst = checker.listenc(item.getTypeId(),true);
					        	enchanter.enchant(sender, Integer.parseInt(args[1]), elst);
					        	sender.sendMessage(getmsg("success")); } else {
					        		sender.sendMessage(getmsg("perms.all.level").replace("!!lvl!!", args[1]));
									return true;	
					        	}
					    	} else if(args[0].equalsIgnoreCase("all")&& args[1].equalsIgnoreCase("max")){
					    		if(perms.check(sender, -2, -2)){
					        	elst = checker.listenc(item.getTypeId(),true);
					        	enchanter.enchant(sender, Short.MAX_VALUE, elst);
					        	sender.sendMessage(getmsg("success")); } else {
					        		sender.sendMessage(getmsg("perms.all.max"));
									return true;	
					        	}
					    	} else if(args[1].matches("[0-9]{1,5}")){
					    		byte[] id = enchanter.getIdByName(args[0]);
					    		
					        	// An unknown name skips the permission check, which would read its id -1 as
					        	// the natural enchantments, and is answered below.
					        	if(id[0]==-1||perms.check(sender, id[0], Integer.parseInt(args[1]))){
					        		if(id[0]!=-1){
					        	      
					        	        	if(enchanter.Exists(id)){enchanter.enchant(sender,Integer.parseInt(args[1]),id);
					        	        	sender.sendMessage(getmsg("success"));
					        	        	} } else {sender.sendMessage(getmsg("wrong_enchantment"));
					        	            return true;} } else {
					        	        	sender.sendMessage(getmsg("perms.enc.level").replace("!!lvl!!", args[1]).replace("!!name!!", args[0].toUpperCase()));
											return true;
					        	        }
					    	} else if (args[1].equalsIgnoreCase("max")){
					    		byte[] id = enchanter.getIdByName(args[0]);
					        	
					        	 
					        	        
					        	    if(id[0]==-1||perms.check(sender, id[0], -2)){
					        	    	if(id[0]!=-1)	{  	
					        	    	if(enchanter.Exists(id)){enchanter.enchant(sender,Short.MAX_VALUE,id);
					        	    	sender.sendMessage(getmsg("success"));} 
					        	    	} else {sender.sendMessage(getmsg("wrong_enchantment"));return true;}  
					        	    } else {
					        	    	sender.sendMessage(getmsg("perms.enc.max").replace("!!name!!", args[0].toUpperCase()));
										return true;
					        	    }
					        	        
					        	        
					    	}
					    }
					} else {
						sender.sendMessage(getmsg("wrong_sender_msg"));
					};
				
			}
		return true;
	}
	/**
	 * Builds a reply from messages.yml under "<locale>.<key>", with the locale taken from
	 * config.yml; for example, locale en and key success read en.success. & becomes the § colour
	 * marker and outer spaces are trimmed. A missing key makes getString return null, and the
	 * replace call then throws.
	 */
	private String getmsg(final String key){
		return ChatColor.DARK_GREEN+"[VEnchant] "+ChatColor.DARK_RED+
				main.msg.getString(main.conf.getString("locale")+"."+key).replace("&", "§").trim();
	}
	
	/**
	 * Each of the four files is copied from the bundled /config/ resource only when it is absent,
	 * and is then loaded. config.yml is also copied over the existing file when the current
	 * main.conf has no enablemetrics key.
	 */
	public void reloadConfig(){
		File fileConf = new File(main.cpath,"config.yml");
	    if(!fileConf.exists()||main.conf.getString("enablemetrics")==null){
	    	InputStream resourceAsStream = main.class.getResourceAsStream("/config/config.yml");
	    		
	    		
	    		
	    			main.cpath.mkdirs();
	    				// try-with-resources closes both the resource stream and the output file
	    				// even when copying fails. Errors are only printed, and loading goes on
	    				// afterwards.
	    				try (resourceAsStream; FileOutputStream fos = new FileOutputStream(fileConf)) {
	    					byte[] buff = new byte[65536];
	    					int n;
	    					// Copies in 64 KiB chunks until read signals the end of the stream
	    					// with -1.
	    					while ((n=resourceAsStream.read(buff))>0) {
	    						fos.write(buff, 0, n);
	    						fos.flush();
	    					}
	    					buff=null;
	    				} catch (Exception e) {
	    					e.printStackTrace();
	    				}
	    			
	    			} 
	    // Replaces the shared main.conf, which PermissionsChecker and getmsg read on every call.
	    main.conf=YamlConfiguration.loadConfiguration(fileConf);
	    fileConf = new File(main.cpath,"encmap.yml");
	    if(!fileConf.exists()){
	    	InputStream resourceAsStream = main.class.getResourceAsStream("/config/encmap.yml");
	    		
	    		
	    		
	    			main.cpath.mkdirs();
	    				try (resourceAsStream; FileOutputStream fos = new FileOutputStream(fileConf)) {
	    					byte[] buff = new byte[65536];
	    					int n;
	    					while ((n=resourceAsStream.read(buff))>0) {
	    						fos.write(buff, 0, n);
	    						fos.flush();
	    					}
	    					buff=null;
	    				} catch (Exception e) {
	    					e.printStackTrace();
	    				}
	    			
	    			} 
	    final FileConfiguration enc = YamlConfiguration.loadConfiguration(fileConf);
	    fileConf = new File(main.cpath,"messages.yml");
	    if(!fileConf.exists()){
	    	InputStream resourceAsStream = main.class.getResourceAsStream("/config/messages.yml");
	    		
	    		
	    		
	    			main.cpath.mkdirs();
	    				try (resourceAsStream; FileOutputStream fos = new FileOutputStream(fileConf)) {
	    					byte[] buff = new byte[65536];
	    					int n;
	    					while ((n=resourceAsStream.read(buff))>0) {
	    						fos.write(buff, 0, n);
	    						fos.flush();
	    					}
	    					buff=null;
	    				} catch (Exception e) {
	    					e.printStackTrace();
	    				}
	    			
	    			} 
	    main.msg=YamlConfiguration.loadConfiguration(fileConf);
	    fileConf = new File(main.cpath,"lvlmap.yml");
	    if(!fileConf.exists()){
	    	InputStream resourceAsStream = main.class.getResourceAsStream("/config/lvlmap.yml");
	    		
	    		
	    		
	    			main.cpath.mkdirs();
	    				try (resourceAsStream; FileOutputStream fos = new FileOutputStream(fileConf)) {
	    					byte[] buff = new byte[65536];
	    					int n;
	    					while ((n=resourceAsStream.read(buff))>0) {
	    						fos.write(buff, 0, n);
	    						fos.flush();
	    					}
	    					buff=null;
	    				} catch (Exception e) {
	    					e.printStackTrace();
	    				}
	    			
	    			} 
	    FileConfiguration lvls = YamlConfiguration.loadConfiguration(fileConf);

	    		// getValues(true) flattens nested sections into dotted keys. Each key array and
	    		// value array comes from the same map, so index i pairs a key with its value.
	    		Map<String,Object> elist = enc.getValues(true);
	    		Map<String,Object> lvlz = lvls.getValues(true);
	    		Map<String,Object> cnf = main.conf.getValues(true);
	    		
	    		// encmap.yml item specs become ilist and their id strings become elist; lvlmap.yml
	    		// ids become eid and their levels become elv; config.yml keys become enames and
	    		// its values become eids, minus the first three entries.
	    		SettingsHandler.setItems(elist.keySet().toArray());
	    		SettingsHandler.setEnc(elist.values().toArray());
	    		SettingsHandler.setId(lvlz.keySet().toArray());
	    		SettingsHandler.setLv(lvlz.values().toArray());
	    		SettingsHandler.setNames(cnf.keySet().toArray());
	    		SettingsHandler.setIds(cnf.values().toArray());
	       
	       
	}
	

}
