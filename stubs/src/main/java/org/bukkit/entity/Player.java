// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import org.bukkit.Instrument;
import org.bukkit.Location;
import org.bukkit.Note;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {

    public Location location = new Location(0, 0, 0);

    public Player(String name) {
        super(name);
    }

    public Location getLocation() {
        return location;
    }

    public void teleport(Location to) {
        location = to;
        // Unlike Bukkit, every teleport prints a chat line and succeeds.
        sendMessage("teleported to " + to);
    }

    public void sendActionBar(String message) {
        sendMessage("action bar: " + message);
    }

    public void playNote(Location at, Instrument instrument, Note note) {
        sendMessage("note: " + instrument + " " + note);
    }
}
