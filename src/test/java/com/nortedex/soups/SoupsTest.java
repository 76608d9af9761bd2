package com.nortedex.soups;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Commands.Refill_Cmd;
import Commands.Soups_Cmd;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/** Runs the plug-in in the stand-in server, with a local HTTP server as proxy for the feed and metrics. */
class SoupsTest {

	static HttpServer http;
	static String feedTitle = "2.0";
	static final List<String> posts = new CopyOnWriteArrayList<>();

	@TempDir
	File dir;
	StandInServer standIn;
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	final PrintStream stdout = System.out;

	@BeforeAll
	static void startProxy() throws Exception {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", exchange -> {
			posts.add(exchange.getRequestURI() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			byte[] feed = ("<rss><channel><item><title>" + feedTitle + "</title><link>http://soups.test/get</link></item></channel></rss>").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, feed.length);
			exchange.getResponseBody().write(feed);
			exchange.close();
		});
		http.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(http.getAddress().getPort()));
	}

	@AfterAll
	static void stopProxy() {
		http.stop(0);
	}

	@BeforeEach
	void captureOutput() throws Exception {
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
	}

	@AfterEach
	void restoreOutput() {
		System.setOut(stdout);
	}

	String start(boolean vault, String... configLines) throws Exception {
		if (configLines.length > 0) {
			new File(dir, "Soups").mkdirs();
			Files.writeString(new File(dir, "Soups/config.yml").toPath(), String.join("\n", configLines));
		}
		out.reset();
		standIn = new StandInServer(dir, vault);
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
		return Files.readString(new File(dir, path).toPath());
	}

	@Test
	void enableAddsRecipesAndCommandsWritesConfigAndChecksForUpdates() throws Exception {
		String console = start(false);
		assertTrue(file("Soups/config.yml").contains("refill_soups: 8"));
		assertEquals("MUSHROOM_SOUP Cacti Juice [A bowl of cactus] <- 1 BOWL, 2 CACTUS\nMUSHROOM_SOUP Chocolate Milk [A bowl of cocoa] <- 1 BOWL, 1 INK_SACK:3\n", run("recipes"));
		assertTrue(standIn.server.commands.get("soups").getExecutor() instanceof Soups_Cmd);
		assertTrue(standIn.server.commands.get("refill").getExecutor() instanceof Refill_Cmd);
		assertTrue(console.contains("[Soups] A new version is available 2.0\n[Soups] Get it from http://soups.test/get\n"), console);
		String guid = file("PluginMetrics/config.yml").replaceAll("(?s).*guid: (\\S+).*", "$1");
		for (int i = 0; i < 50 && !posts.toString().contains("guid=" + guid); i++) {
			Thread.sleep(100);
		}
		assertTrue(posts.toString().contains("http://report.mcstats.org/plugin/Soups name=Soups&version=1.0&guid=" + guid + "&players=0"), posts.toString());
	}
}
