/*
 * Runs the Soups plug-in end to end inside StandInServer. Each test enables it over a fresh
 * temporary plugins folder, sends console lines such as join, perm or as, and checks the captured
 * standard output and the files written. The update feed and the metrics report go through a local
 * HttpServer set as the JVM's HTTP proxy, which records each request and answers every one with
 * the same one-item RSS feed. start must come before run, which uses the server start built.
 */
package com.nortedex.soups;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Commands.Refill_Cmd;
import Commands.Soups_Cmd;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

class SoupsTest {

	static HttpServer http;
	static String feedTitle;
	/**
	 * Shared by all tests, so a test looks for its own guid. It is copy-on-write because the
	 * server thread adds entries while the test thread reads them.
	 */
	static final List<String> posts = new CopyOnWriteArrayList<>();

	@TempDir
	Path dir;
	StandInServer standIn;
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	final PrintStream stdout = System.out;

	@BeforeAll
	static void startProxy() throws Exception {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", exchange -> {
			posts.add(exchange.getRequestURI() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			// feedTitle is read per request, so a test sets it before start to choose the
			// advertised version.
			byte[] feed = ("<rss><channel><item><title>" + feedTitle + "</title><link>http://soups.test/get</link></item></channel></rss>").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, feed.length);
			exchange.getResponseBody().write(feed);
			exchange.close();
		});
		http.start();
		// HttpURLConnection now sends plain http requests to this host. The port is set before
		// each test because one test points it at a closed port.
		System.setProperty("http.proxyHost", "127.0.0.1");
	}

	@BeforeEach
	void captureOutput() throws Exception {
		feedTitle = "2.0";
		System.setProperty("http.proxyPort", String.valueOf(http.getAddress().getPort()));
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
	}

	@AfterEach
	void restoreOutput() {
		System.setOut(stdout);
	}

	/**
	 * Writes the config first because enabling reads it, then clears out so the result holds only
	 * what enabling printed.
	 */
	String start(boolean vault, String config) throws Exception {
		if (config != null) {
			write("Soups/config.yml", config);
		}
		out.reset();
		standIn = new StandInServer(dir.toFile(), vault);
		return out.toString(StandardCharsets.UTF_8);
	}

	String run(String... lines) throws Exception {
		out.reset();
		for (String line : lines) {
			standIn.line(line);
		}
		return out.toString(StandardCharsets.UTF_8);
	}

	String file(String path) throws Exception {
		return Files.readString(dir.resolve(path));
	}

	void write(String path, String text) throws Exception {
		Files.createDirectories(dir.resolve(path).getParent());
		Files.writeString(dir.resolve(path), text);
	}

	@Test
	void enableAddsRecipesAndCommandsWritesConfigAndChecksForUpdates() throws Exception {
		String console = start(false, null);
		assertTrue(file("Soups/config.yml").contains("refill_soups: 8"));
		assertEquals("MUSHROOM_SOUP Cacti Juice [A bowl of cactus] <- 1 BOWL, 2 CACTUS\nMUSHROOM_SOUP Chocolate Milk [A bowl of cocoa] <- 1 BOWL, 1 INK_SACK:3\n", run("recipes"));
		assertTrue(standIn.server.commands.get("soups").getExecutor() instanceof Soups_Cmd);
		assertTrue(standIn.server.commands.get("refill").getExecutor() instanceof Refill_Cmd);
		assertTrue(console.contains("[Soups] A new version is available 2.0\n[Soups] Get it from http://soups.test/get\n[Soups] Generationg the deafult config file!\n"), console);
		// (?s) lets .* span lines, so the whole file becomes the guid alone: opt-out: false and
		// guid: 1234 give 1234.
		String guid = file("PluginMetrics/config.yml").replaceAll("(?s).*guid: (\\S+).*", "$1");
		// Waits up to 50 × 100 ms for the daemon metrics thread.
		for (int i = 0; i < 50 && !posts.toString().contains("guid=" + guid); i++) {
			Thread.sleep(100);
		}
		assertTrue(posts.toString().contains("http://report.mcstats.org/plugin/Soups name=Soups&version=1.0&guid=" + guid + "&players=0"), posts.toString());
	}

	@Test
	void soupsAloneShowsHelp() throws Exception {
		start(false, null);
		assertTrue(run("soups").startsWith(":-:-:-:-:-:-:-:-: Soups v1.0 :-:-:-:-:-:-:-:-:\nMain Commands:\n"));
	}

	@Test
	void reloadReadsTheConfigAndAddsTheRecipesAgain() throws Exception {
		start(false, null);
		// Alex is an operator and Steve is not; the reload notice below reaches Alex.
		run("join Steve", "join Alex", "op Alex");
		write("Soups/config.yml", "health: 3\nSoups:\n  Cacti_Juice:\n    name: Cactus\n");
		assertEquals("[to Steve] You don't have permission to perform this command.\n", run("as Steve /soups reload"));
		// The denied reload leaves the loaded config alone: it is still 7, although the file
		// already says 3.
		assertEquals(7, standIn.plugin.getConfig().getInt("health"));
		run("perm Steve soups.admin");
		assertEquals("[to Steve] Sucessfully reloaded Soups\n[Soups] Steve has reloaded Soups.\n[to Alex] [Soups] Steve has reloaded Soups.\n", run("as Steve /soups reload"));
		assertEquals(3, standIn.plugin.getConfig().getInt("health"));
		// matches spans the whole output, so exactly two lines proves the reload replaced the
		// recipes rather than adding a second set.
		assertTrue(run("recipes").matches("MUSHROOM_SOUP Cactus \\[A bowl of cactus\\] .*\nMUSHROOM_SOUP Chocolate Milk .*\n"));
	}

	@Test
	void settingsAreChangedAndSaved() throws Exception {
		start(false, null);
		assertEquals("Health regeneration has been set to: 5\nHunger regeneration has been set to: 4\n", run("soups health 5", "soups hunger 4"));
		String usage = "Not enough arguments! Please type in a number! /soups ";
		// A missing value, a word and 1.5 all give the usage line, so only whole numbers are
		// taken.
		assertEquals((usage + "health [number]\n").repeat(2) + (usage + "hunger [number]\n").repeat(2), run("soups health", "soups health abc", "soups hunger", "soups hunger 1.5"));
		assertEquals("Fast_souping has been Disabled\nFast_eating has been Disabled\n", run("soups fsoup false", "soups feat FALSE"));
		assertTrue(file("Soups/config.yml").contains("health: 5\nhunger: 4\nfast_soup: false\nfast_eat: false\n"));
		assertEquals("Fast_souping has been Enabled\nFast_eating has been Enabled\n", run("soups fsoup true", "soups feat true"));
		assertEquals("Please type in /soups fsoup true or false\nNot enough arguments! Please type /soups fsoup true / false\nPlease type in /soups feat true or false\nNot enough arguments! Please type /soups feat true / false\n", run("soups fsoup on", "soups fsoup", "soups feat on", "soups feat"));
	}

	@Test
	void refillGivesSoupsToPermittedPlayersWithRoom() throws Exception {
		start(false, null);
		run("join Steve");
		assertEquals("[to Steve] You don't have permission to perform this command.\n", run("as Steve /refill"));
		run("perm Steve soups.refill");
		assertEquals("[to Steve] You gained 8 soups !\n", run("as Steve /refill"));
		// 8 soups split the listing into 9 pieces, hence the minus one.
		assertEquals(8, run("show Steve").split("MUSHROOM_SOUP Mushroom Soup").length - 1);
		assertEquals("[to Steve] You gained 8 soups !\n".repeat(4) + "[to Steve] Your inventory is full!\n", run("as Steve soup", "as Steve soup", "as Steve soup", "as Steve soup", "as Steve soup"));
		assertEquals("This command can only be used by a player.\n", run("refill"));
	}

	@Test
	void refillWithEconomyChargesTheTotalOnce() throws Exception {
		start(true, "use_economy: true");
		run("join Steve", "op Steve", "money Steve 19");
		// At 19 coins the 20.0 total for 8 soups is refused and nothing is taken.
		assertEquals("[to Steve] You don't have enough money! ( 20.0 Coins )\n", run("as Steve /refill"));
		assertTrue(run("show Steve").contains("balance 19.0"));
		run("money Steve 25");
		assertEquals("[to Steve] You gained 8 soups at cost of 20.0 Coins !\n", run("as Steve /refill"));
		// 25 − 20 leaves 5.0: one charge for the whole refill.
		assertTrue(run("show Steve").contains("balance 5.0\n  MUSHROOM_SOUP Mushroom Soup\n"));
		assertTrue(run("money Steve 80", "as Steve soup", "as Steve soup", "as Steve soup", "as Steve soup").endsWith("full!\n"));
		// Restarting without Vault on the same folder keeps use_economy true, warns, and then
		// refills free.
		assertTrue(start(false, "use_economy: true").contains("No Economy dependency found! Disabling Economy."));
		run("join Steve", "op Steve");
		assertEquals("[to Steve] You gained 8 soups !\n", run("as Steve /refill"));
	}

	@Test
	void fastSoupHealsBelowFullHealthAndLeavesABowl() throws Exception {
		start(false, null);
		run("join Steve", "join Alex", "set Alex health 10", "hand Alex MUSHROOM_SOUP", "click Alex RIGHT_CLICK_AIR");
		// Alex lacks the permission and stays at 10. Steve keeps his soup at full health, and
		// again at 15 in a world named nether.
		run("perm Steve soups.use.fastsoup", "hand Steve MUSHROOM_SOUP", "click Steve RIGHT_CLICK_AIR", "set Steve health 15", "set Steve world nether", "click Steve RIGHT_CLICK_AIR");
		assertEquals("Steve: health 15.0, food 20, world nether, hand MUSHROOM_SOUP\nAlex: health 10.0, food 20, world world, hand MUSHROOM_SOUP\n", run("show Steve", "show Alex"));
		assertEquals("Steve: health 20.0, food 20, world world, hand BOWL\n", run("set Steve world world", "click Steve RIGHT_CLICK_BLOCK", "show Steve"));
	}

	@Test
	void fastEatFeedsUpToFullAndLeavesABowl() throws Exception {
		start(false, null);
		run("join Steve", "perm Steve soups.use.fasteat", "hand Steve MUSHROOM_SOUP", "set Steve food 18", "click Steve RIGHT_CLICK_AIR");
		assertEquals("Steve: health 20.0, food 20, world world, hand BOWL\n", run("show Steve"));
	}

	@Test
	void updateCheckFindsNoUpdateAtTheRunningVersionOrWithoutAFeed() throws Exception {
		feedTitle = "1.0";
		assertFalse(start(false, null).contains("new version"));
		// Closing the socket leaves a port nothing listens on, so the feed request is refused.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		String console = start(false, null);
		assertFalse(console.contains("new version"));
		assertEquals(1, console.split("Could not check for updates").length - 1, console);
	}

	@Test
	void metricsOptedOutPostsNothing() throws Exception {
		// An existing file is kept, so opt-out true stops the report; its guid would mark any post
		// that went out.
		write("PluginMetrics/config.yml", "opt-out: true\nguid: opted-out\n");
		start(false, null);
		Thread.sleep(1000);
		assertFalse(posts.toString().contains("opted-out"));
	}
}
