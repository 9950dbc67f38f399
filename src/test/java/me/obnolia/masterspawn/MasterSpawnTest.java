/*
 * Runs the plugin end to end through the stub server's main: a script of sender commands and tick
 * waits goes in on standard input, and the captured standard output is checked against a regex.
 * JUnit makes a new instance for each test, so each test gets its own nanoTime folder under
 * target, and a config.yml written by one run does not carry into another.
 */
package me.obnolia.masterspawn;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.PrintStream;

import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Test;

public class MasterSpawnTest {

    private final String folder = "target/" + System.nanoTime();

    private void run(String lines, String expected) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // After enable, config.yml says delay: 1 for a reload
        System.setIn(new FilterInputStream(new ByteArrayInputStream(lines.getBytes())) {
            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                new PrintStream(folder + "/MasterSpawn/config.yml").append("delay: 1").close();
                return super.read(b, off, len);
            }
        });
        System.setOut(new PrintStream(out));
        JavaPlugin.main(new String[] {folder});
        // (?s) lets .* span lines, and the leading .* skips any earlier output; matches still
        // needs the pattern to reach the end of the output, which the trailing .* allows.
        assertTrue(out.toString().matches("(?s).*" + expected));
    }

    @Test
    public void spawnCountsDownThenTeleportsUnlessMoved() throws Exception {
        run("A /setspawn\nconsole /spawn\nA /spawn\nA op\nA /setspawn\nA /spawn\nwait 1\nA move 1 0 0\nwait 80\nA /spawn\nwait 61",
                "No permission.*console. .cPlayers only.*No spawn.*in 3[^S]*cancelled.*in 3.*in 2.*in 1[^S]*x=0.0,.*At spawn.*");
    }

    @Test
    public void masterSpawnTabCompletesAndReloads() throws Exception {
        run("A tab /masterspawn \nA tab /masterspawn admin \nA op\nA /setspawn\nA /masterspawn admin reload\nA /spawn\nwait 21",
                "\\[admin].*\\[reload].*Reloaded.\n[^\n]*in 1[^S]*At spawn.*");
    }
}
