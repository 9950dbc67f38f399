// Stand-in for Bukkit's Note.
package org.bukkit;

public record Note(int octave, Tone tone) {

    public enum Tone {
        A
    }

    public static Note natural(int octave, Tone tone) {
        // Accepts any octave, while Bukkit throws outside F#0 to F#2.
        return new Note(octave, tone);
    }
}
