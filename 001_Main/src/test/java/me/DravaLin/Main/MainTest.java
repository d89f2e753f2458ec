package me.DravaLin.Main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;

import standin.Host;

/** Each command and listener of the leaderboard, run through the stand-in server with the plug-in from its own classes. */
class MainTest {
	/**
	 * The path is absolute because the host works in the temporary folder, which is where the
	 * plug-in's plugins/ files land.
	 */
	static final String PLUGIN = new File("target/classes").getAbsolutePath();

	@TempDir
	File folder;

	String run(String lines) throws Exception {
		return Host.run(folder, lines, Host.where(HologramsAPI.class), PLUGIN);
	}

	FileConfiguration load(String name) {
		return YamlConfiguration.loadConfiguration(new File(folder, "plugins/DeathCount/" + name));
	}

	@Test
	void withoutHolographicDisplaysThePluginDisablesItself() throws Exception {
		// Without the HologramsAPI location the plug-in disables itself, so the host rejects
		// /refreshboard with its disabled-plugin reply.
		String out = Host.run(folder, "join alice\ncmd alice /refreshboard\n", PLUGIN);
		assertTrue(out.contains("[DeathCount] SEVERE: *** HolographicDisplays is not installed or not enabled. ***"));
		assertTrue(out.contains("[DeathCount] SEVERE: *** This plugin will be disabled. ***"));
		assertTrue(out.contains("[alice] Cannot execute command 'refreshboard' in plugin DeathCount - plugin is disabled."));
		assertFalse(out.contains("has been enabled"));
	}

	@Test
	void firstStartWritesTheFilesAndEnables() throws Exception {
		String out = run("");
		assertTrue(out.contains("[DeathCount] has been enabled"), out);
		for (String name : List.of("kills.yml", "leaderboard.yml", "holograms.yml")) {
			assertTrue(new File(folder, "plugins/DeathCount/" + name).exists(), name);
		}
	}

	@Test
	void killsFillTheTopTenHighestFirstOnEveryBoard() throws Exception {
		StringBuilder lines = new StringBuilder("join victim\ncmd victim /setboard one\n");
		for (int i = 0; i < 11; i++) {
			lines.append("join p").append(i).append("\nkill p").append(i).append(" victim\n");
		}
		// Eleven killers get one kill each, then p2 and p1 get two more each, so both reach 3 and
		// p10 is the eleventh name with 1.
		String out = run(lines.append("kill p2 victim\nkill p2 victim\nkill p1 victim\nkill p1 victim\n"
				+ "cmd victim /setboard two\nconsole holograms\n").toString());
		// Kill keys carry a leading space after 'kills.', as the plug-in writes them.
		assertEquals(3, load("kills.yml").getInt("kills. p2"));
		assertEquals(1, load("kills.yml").getInt("kills. p10"));
		FileConfiguration top = load("leaderboard.yml");
		List<String> slots = new ArrayList<>();
		for (int i = 1; i <= 10; i++) {
			slots.add(top.getString(String.valueOf(i)));
		}
		// Ties keep the order in which names reached kills.yml, so p1 comes before p2, and p10,
		// added last, falls outside the ten.
		assertEquals(List.of(" p1 - 3", " p2 - 3", " p0 - 1", " p3 - 1", " p4 - 1", " p5 - 1", " p6 - 1", " p7 - 1",
				" p8 - 1", " p9 - 1"), slots);
		assertNull(top.getString("11"));
		// Both boards sit at the default eye height, 64 + 1.62 = 65.62. Board one was placed
		// before any kill and still shows the final list.
		String board = "65.62 0.0 [-=Top Killers=-, " + String.join(", ", slots) + "]";
		assertEquals(2, out.lines().filter(line -> line.endsWith(board)).count(), out);
	}

	@Test
	void setboardPutsABoardAtTheEyesAndSavesItsPlace() throws Exception {
		String out = run("join alice\njoin bob\nkill alice bob\nmove alice 10 70 -5\ncmd alice /setboard Top\n"
				+ "cmd alice /setboard\ncmd alice /setboard top\nconsole holograms\n");
		// The name Top is saved as top, so the later /setboard top counts as a duplicate.
		assertTrue(out.contains("[CONSOLE] world 10.0 " + (70 + 1.62) + " -5.0 [-=Top Killers=-,  alice - 1]"), out);
		assertTrue(out.contains("[alice] Please specify a name for this Holographic Board!"));
		assertTrue(out.contains("[alice] This Name is already being used by another Holographic Board Try another name!"));
		FileConfiguration holograms = load("holograms.yml");
		assertEquals("world", holograms.getString("Holograms.Location.top.World"));
		assertEquals(70 + 1.62, holograms.getDouble("Holograms.Location.top.y"));
	}

	@Test
	void removeboardDeletesTheBoardAndItsEntry() throws Exception {
		String out = run("join alice\ncmd alice /setboard top\ncmd alice /setboard keep\ncmd alice /removeboard TOP\n"
				+ "cmd alice /removeboard nope\ncmd alice /removeboard\nconsole holograms\n");
		assertTrue(out.contains("[alice] You have removed TOP successfully"));
		assertTrue(out.contains("[alice] nope Hologram was not found are you sure you spelt it correctly!"));
		assertTrue(out.contains("[alice] Please Specify the name of the Holographic Board you want to remove!"));
		// A single Top Killers line means the removed board is gone from the server, not only from
		// the file.
		assertEquals(1, out.lines().filter(line -> line.contains("Top Killers")).count(), out);
		assertEquals(List.of("keep"), new ArrayList<>(load("holograms.yml").getConfigurationSection("Holograms.Location.")
				.getKeys(false)));
	}

	@Test
	void removeboardCompletesTheSavedNamesSorted() throws Exception {
		String out = run("join alice\ncmd alice /setboard beta\ncmd alice /setboard Alpha\ntab alice /removeboard\n");
		// Alpha comes back lower-cased and before beta, so saved names are offered sorted.
		assertTrue(out.contains("[alpha, beta]"), out);
	}

	@Test
	void refreshboardRebuildsFromKillsOnDisk() throws Exception {
		Process server = Host.start(folder, Host.where(HologramsAPI.class), PLUGIN);
		BufferedReader out = server.inputReader();
		// Waits for start-up, including the plug-in's own files, before kills.yml is replaced.
		while (!out.readLine().startsWith("Done")) {
		}
		Files.writeString(new File(folder, "plugins/DeathCount/kills.yml").toPath(), "kills:\n  carol: 7\n  dave: 9\n");
		// Closing the writer ends the script, which lets out.lines() below reach the end of the
		// output.
		try (PrintWriter in = new PrintWriter(server.outputWriter())) {
			in.print("join alice\ncmd alice /setboard top\nconsole holograms\ncmd alice /refreshboard\nconsole holograms\n");
		}
		List<String> boards = out.lines().filter(line -> line.contains("Top Killers")).collect(Collectors.toList());
		// Before /refreshboard the board ignores the edited file. After it, dave leads, and these
		// entries lack the leading space that the plug-in's own keys add.
		assertEquals(List.of("[CONSOLE] world 0.0 65.62 0.0 [-=Top Killers=-]",
				"[CONSOLE] world 0.0 65.62 0.0 [-=Top Killers=-, dave - 9, carol - 7]"), boards);
		assertEquals("dave - 9", load("leaderboard.yml").getString("1"));
	}

	@Test
	void boardsComeBackAfterARestart() throws Exception {
		// The second run reuses the folder and never sets a board, so top can only come back from
		// holograms.yml.
		String first = run("join alice\ncmd alice /setboard top\n");
		assertTrue(first.contains("[DeathCount] has been disabled!"));
		assertTrue(load("holograms.yml").contains("Holograms.Location.top"));
		String second = run("join alice\njoin bob\nkill alice bob\nconsole holograms\n");
		assertTrue(second.contains("[CONSOLE] world 0.0 65.62 0.0 [-=Top Killers=-,  alice - 1]"), second);
	}
}
