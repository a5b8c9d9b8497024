/*
 * Handles the nofall command for holders of guardnofall.admin. The add and remove options change
 * the "Regions" list in NoFall's shared config and save it, list prints the stored entries, and
 * anything else prints usage. Region names are checked against WorldGuard through
 * NoFall.isRegionreal before an add or remove, and they are stored lowercased. Messages use '&'
 * colour codes, which format translates.
 */
package me.pelrolia.nofall.command;

import java.util.ArrayList;
import java.util.List;

import me.pelrolia.nofall.NoFall;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class NoFallC implements CommandExecutor {
    
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        int length = args.length;
        
        if(!sender.hasPermission("guardnofall.admin")) {
          sender.sendMessage(format("&7Guard&bNoFall &cYou don't have permission for this.."));
          return true;
        }
        
        if(length == 0) {
            sendHelp(sender);
            return true;
        }
        
        String option = args[0];
        
        // Entries are lowercased in place so that add and remove compare without regard to case;
        // the whole list, including entries lowercased here, is written back after a successful
        // add or remove.
        List<String> regions = NoFall.config.getStringList("Regions");
        
        for(String string : regions) {
            regions.set(regions.indexOf(string), string.toLowerCase());
        }
        
        switch(option.toLowerCase()) {
            case "add" :
                if(length == 1) {
                    sendHelp(sender, 1);
                    return true;
                }
                
                String addReg = args[1];
                
                if(!NoFall.isRegionreal(addReg)) {
                    sender.sendMessage(format("&7Guard&bNoFall &cThe Region '&e" + addReg + "&c' does not exist"));
                    return true;
                }
                
                if(regions.contains(addReg.toLowerCase())) {
                    sender.sendMessage(format("&7Guard&bNoFall &cThe Region '&e" + addReg + "&c' is already Added"));
                    return true;
                }
                
                // Stored lowercase, e.g. "Spawn" is saved as "spawn", matching how onFall
                // lowercases the list.
                regions.add(addReg.toLowerCase());
                sender.sendMessage(format("&7Guard&bNoFall &aThe Region '&e" + addReg + "&a' was added" ));
                
                break;
                
            case "remove" :
                
                if(length == 1) {
                    sendHelp(sender, 2);
                    return true;
                }
                
                String remReg = args[1];
                
                // Existence is checked first, so a region deleted from WorldGuard can't be removed
                // here; it is dropped when closeConfig prunes the list on disable.
                if(!NoFall.isRegionreal(remReg)) {
                    sender.sendMessage(format("&7Guard&bNoFall &cThe Region '&e" + remReg + "&c' does not exist"));
                    return true;
                }
                
                if(!regions.contains(remReg.toLowerCase())) {
                    sender.sendMessage(format("&7Guard&bNoFall &cThe Region '&e" + remReg + "&c' is not Added"));
                    return true;
                }
                
                regions.remove(remReg.toLowerCase());
                
                sender.sendMessage(format("&7Guard&bNoFall &aThe Region '&e" + remReg + "&a' was Removed" ));
                
                break;
                
            case "list" :
                
                // Read fresh instead of using regions, so entries are shown in the case they are
                // stored in.
                List<String> nofallRegions = NoFall.config.getStringList("Regions");
                
                sender.sendMessage(format(nofallRegions.size() > 0 ? "&7Guard&bNoFall &fSaved Regions:" : "&7Guard&bNoFall &cThere are no Saved Regions"));
                // Each stored entry is sent as its own message line.
                sender.sendMessage(format(nofallRegions.toArray(new String[nofallRegions.size()])));
                
                return true;
                
                
            default :
                // Show the usage line matching the likely intended sub-command
                sendHelp(sender, (option.startsWith("a") ? 1 : (option.startsWith("r") ? 2 : 0)));
                return true;
        }
        
        
        // Reached only after a successful add or remove; every other path returns early without
        // saving.
        NoFall.config.set("Regions", regions);
        NoFall.saveFile();
        
        return true;
    }
    
    /**
     * con selects one usage line, 1 for add and 2 for remove, while none or 0 sends the full help;
     * e.g. sendHelp(sender, 2) sends the header followed by the remove line.
     */
    public void sendHelp(CommandSender sender, int... con) {
        String[] helpStrings = {
            "&7Guard&bNoFall &fHelp:\n",
            "&6/NoFall &aAdd &7{regionName}\n",
            "&6/NoFall &aRemove &7{regionName}\n",
            "&6/NoFall &aList"
        };
        
        if(con.length == 0 || con[0] == 0) {
            sender.sendMessage(format(helpStrings));
            
        } else {
            sender.sendMessage(format(helpStrings[0] + helpStrings[con[0]]));
        }
    }
    
    /**
     * Translates each string separately and keeps their order, so each one becomes its own message
     * line.
     */
    public String[] format(String ... strings) {
        List<String> stringsList = new ArrayList<>();
        
        for(String string : strings) {
            stringsList.add(format(string));
        }
        return stringsList.toArray(new String[stringsList.size()]);
    }
    
    public String format(String string) {
        return ChatColor.translateAlternateColorCodes('&', string);
    }
}
