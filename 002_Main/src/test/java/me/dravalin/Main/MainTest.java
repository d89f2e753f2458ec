package me.dravalin.Main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

/** Each command and listener of the admin tools, run through the stand-in server with the plug-in from its own classes. */
class MainTest {
	@TempDir
	File folder;

	String run(String lines) throws Exception {
		return Host.run(folder, "join admin\njoin bob\njoin eve\n" + lines, new File("target/classes").getAbsolutePath());
	}

	static void assertPrinted(String out, String... lines) {
		for (String line : lines) {
			// Adding the newline makes each text end a printed line, so a message with extra words
			// after it does not pass.
			assertTrue(out.contains(line + "\n"), line + " not in:\n" + out);
		}
	}

	FileConfiguration load(String name) {
		return YamlConfiguration.loadConfiguration(new File(folder, "plugins/AdminWatch/" + name));
	}

	@Test
	void firstStartWritesTheFilesAndLetsCommandsThrough() throws Exception {
		String out = run("cmd bob /tpa\n");
		for (String name : List.of("bannedPlayers.yml", "tempPlayers.yml", "inspectionModeCommands.yml",
				"inspectionPlayerData.yml")) {
			assertTrue(new File(folder, "plugins/AdminWatch/" + name).exists(), name);
		}
		// /tpa is not a command the plug-in owns, so the Unknown command reply shows that nothing
		// blocked it.
		assertPrinted(out, "[bob] Unknown command. Type \"/help\" for help.",
				"[AdminWatch] is disabled! Please check for error logs.");
		assertFalse(out.contains("Exception"), out);
	}

	@Test
	void watchSpectatesAndStopBringsEverythingBack() throws Exception {
		// eve lacks the watch node and carl never joined. Watching bob puts admin at bob's 5 70 5
		// as a spectator with an empty list name, and stop restores 0 64 0 and survival.
		String out = run("perm admin adminwatch.allow.watch\nmove bob 5 70 5\ncmd eve /watch bob\ncmd admin /watch\n"
				+ "cmd admin /watch carl\ncmd admin /watch stop\ncmd admin /watch bob\nstatus admin\ncmd admin /watch eve\n"
				+ "cmd admin /watch stop\nstatus admin\n");
		assertPrinted(out, "[eve] [AdminWatch] Sorry you do not have permission to use this command!",
				"[admin] [AdminWatch] Please enter a player's name!", "[admin] [AdminWatch] That player is not online!",
				"[admin] [AdminWatch] You are not watching anyone!", "[admin] [AdminWatch] You are now invisible!",
				"admin: world 5.0 70.0 5.0 SPECTATOR list= target=bob inventory=none",
				"[admin] [AdminWatch] You are already watching a player! use [/watch stop] to stop watching them",
				"[admin] [AdminWatch] Stopping Watch mode, returning to last location...",
				"admin: world 0.0 64.0 0.0 SURVIVAL list=admin target=none inventory=none");
	}

	@Test
	void watchModeBlocksEveryOtherCommand() throws Exception {
		// As an op, admin has every permission, so /lock eve fails only because watch mode blocks
		// it; after stop, /lock works.
		String out = run("op admin\ncmd admin /watch bob\ncmd admin /lock eve\ncmd admin /watch stop\ncmd admin /lock bob\n");
		assertFalse(out.contains("Player eve has been locked"), out);
		assertPrinted(out, "[admin] [AdminWatch] Stopping Watch mode, returning to last location...",
				"[admin] [AdminWatch] Player bob has been locked!");
	}

	@Test
	void playerinvCancelsClicksWithoutTheAddPermission() throws Exception {
		String out = run("perm admin adminwatch.allow.playerinv\ncmd admin /playerinv bob\nstatus admin\nclick admin\n"
				+ "close admin\nclick admin\nperm admin adminwatch.allow.playerinv.add\ncmd admin /playerinv bob\n"
				+ "click admin\ncmd admin /playerinv carl\ncmd eve /playerinv bob\n");
		// Only the first click is cancelled, while admin has just the playerinv node. After close,
		// and later with the .add node, clicks go through.
		assertEquals(List.of("admin click cancelled: true", "admin click cancelled: false", "admin click cancelled: false"),
				out.lines().filter(line -> line.startsWith("admin click")).toList());
		assertPrinted(out, "admin: world 0.0 64.0 0.0 SURVIVAL list=admin target=none inventory=bob",
				"[admin] [AdminWatch] Sorry you do not have permission to take from that player's inventory!",
				"[admin] [AdminWatch] That player is not online!",
				"[eve] [AdminWatch] Sorry you do not have permission to use this command!");
	}

	@Test
	void prBansAndUnbansACommandForOnePlayer() throws Exception {
		String out = run("perm admin pr.use\ncmd admin /pr\ncmd admin /pr 1\ncmd admin /pr 2\ncmd admin /pr 3\n"
				+ "cmd admin /pr 1 /tpa bob\ncmd bob /tpa\ncmd bob /TPA eve\ncmd eve /tpa\ncmd admin /pr 2 /tpa bob\ncmd bob /tpa\n"
				+ "console pr 1 /tpa eve\n");
		// /pr lists its modes, 1 and 2 print examples and 3 is not ready yet. The console's pr is
		// refused with the host's usage reply, "/pr".
		assertPrinted(out, "[admin] 1 : ban", "[admin] Example: /pr 1 /tpa [PlayerName]",
				"[admin] Example: /pr 2 /tpa [PlayerName]", "[admin] [AdminWatch-PR] Sorry this command is not avalible yet!",
				"[admin] [AdminWatch-PR] You have permanently banned bob from using the command /tpa",
				"[bob] [AdminWatch-PR] You have been permanently banned from using that command",
				"[eve] Unknown command. Type \"/help\" for help.",
				"[admin] [PrivilegeRestriction] You have un-banned bob from using the command /tpa",
				"[bob] Unknown command. Type \"/help\" for help.", "[CONSOLE] /pr");
		// There are two hits, /tpa and /TPA eve, so the ban ignores case and arguments. The
		// admin's own "banned bob from using the command" does not match.
		assertEquals(2, out.split("banned from using that command").length - 1);
		assertFalse(out.contains("Exception"), out);
		assertTrue(load("bannedPlayers.yml").getStringList("Player.bob").isEmpty());
	}

	@Test
	void lockKeepsAPlayerInPlaceUntilUnlock() throws Exception {
		String out = run("cmd admin /lock bob\nmove bob 5 64 5\nstatus bob\ncmd admin /lock carl\ncmd admin /lock\n"
				+ "cmd admin /unlock bob\nmove bob 5 64 5\nstatus bob\n");
		// The move to 5 64 5 leaves locked bob at 0 64 0; after /unlock the same move succeeds.
		assertPrinted(out, "[bob] [AdminWatch] You have been locked, please be patent as the admin does their investigations.",
				"bob: world 0.0 64.0 0.0 SURVIVAL list=bob target=none inventory=none",
				"[admin] [AdminWatch] Could not find player carl!", "[admin] [AdminWatch] Please specify a player!",
				"[admin] [AdminWatch] Player bob has been unlocked!",
				"bob: world 5.0 64.0 5.0 SURVIVAL list=bob target=none inventory=none");
	}

	@Test
	void inspectionTurnsOnAndOffWithBroadcasts() throws Exception {
		// An empty inspectionModeCommands.yml is laid down before start, and the test checks that
		// the plug-in copes with it without printing an exception.
		new File(folder, "plugins/AdminWatch").mkdirs();
		new File(folder, "plugins/AdminWatch/inspectionModeCommands.yml").createNewFile();
		String out = run("perm bob adminwatch.allow.inspection\ncmd bob /inspection off\ncmd bob /inspection on\n"
				+ "cmd bob /inspection off\nop admin\ncmd admin /inspection on\ncmd eve /tpa\n");
		assertFalse(out.contains("Exception"), out);
		// eve sees bob's broadcasts, and an op is told not to enter inspection mode.
		assertPrinted(out, "[bob] [AdminWatch] You are not in inspection mode!",
				"[eve] [AdminWatch] bob Has entered inspection mode.", "[eve] [AdminWatch] bob Has exited inspection mode.",
				"[admin] [AdminWatch] You are OP, no need to go into inspection mode.");
	}

	@Test
	void imaKeepsACommandForInspectionModeAndItsUseIsLogged() throws Exception {
		String out = run("op admin\ncmd admin /ima\ncmd admin /ima /tpa\ncmd eve /tpa\ncmd eve /TPA bob\nperm bob adminwatch.allow.inspection\n"
				+ "cmd bob /inspection on\ncmd bob /tpa\n");
		assertPrinted(out, "[admin] [AdminWatch] Example: /ima /tpa",
				"[eve] [AdminWatch] You must be in inspection mode to use that command.",
				"[bob] Unknown command. Type \"/help\" for help.");
		// There are two refusals, /tpa and /TPA bob, so the kept command matches regardless of
		// case or arguments. bob in inspection mode passes through to Unknown command.
		assertEquals(2, out.split("You must be in inspection mode").length - 1);
		// Kept commands sit under a key that is a single space, the last part of the path
		// 'Commands. '.
		assertEquals(List.of("/tpa"), load("inspectionModeCommands.yml").getStringList("Commands. "));
		// Each use is logged under the player's name and the command typed.
		assertTrue(load("inspectionPlayerData.yml").contains("Commands_used.bob./tpa"));
	}
}
