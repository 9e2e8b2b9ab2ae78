/*
 * Runs the plugin end to end through ConsoleServer and checks what it prints and what it does to
 * the held item. start builds a server over the temporary folder, and that server enables the
 * plugin. type feeds it console lines and returns only what those lines printed. The held item,
 * operator status and granted nodes live in that one server, so within a test each assertion
 * builds on the state left by the lines before it. item reads the held stack back as "type
 * id=level ..." pairs. edit rewrites a data file on disk; the plugin sees the change only after a
 * new start or /enchant reload.
 */
package ru.AlviNo.enchanter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.plugin.java.ConsoleServer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Each test starts the plugin in the server stand-in and types console lines at it. */
public class EnchantTest {
	private static final String SUCCESS = "The item in your hand is enchanted.";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private ConsoleServer server;

	private void start() throws Exception {
		// Each call makes a new server over the same root folder, so files written by an earlier
		// start stay in place.
		server = new ConsoleServer(folder.getRoot(), new PrintStream(out, true, StandardCharsets.UTF_8));
	}

	/** Returns what the lines print. */
	private String type(String... lines) throws Exception {
		// Clearing the buffer first limits the returned text to these lines' output.
		out.reset();
		// With no lines the joined text is empty, readLine returns null at once, and nothing runs.
		server.run(new BufferedReader(new StringReader(String.join("\n", lines))));
		return out.toString(StandardCharsets.UTF_8);
	}

	/** Types the lines, then "item"; returns the held item as it prints. */
	private String item(String... lines) throws Exception {
		// The second type call resets the buffer again, so only the "item" output and anything
		// after it remain; that output is the last line.
		String[] shown = (type(lines) + type("item")).split("\n");
		return shown[shown.length - 1];
	}

	/**
	 * Resolves a name inside the plugin's data folder, which the server creates under the
	 * temporary root.
	 */
	private Path data(String file) {
		return new File(folder.getRoot(), "plugins/Enchanter/" + file).toPath();
	}

	private void edit(String file, String from, String to) throws Exception {
		// Replaces every occurrence of the text; a key missing from the file leaves it unchanged.
		Files.writeString(data(file), Files.readString(data(file)).replace(from, to));
	}

	@Test
	public void startCopiesTheDefaultsAndKeepsThemOnTheNextStart() throws Exception {
		start();
		for (String file : new String[] {"config.yml", "encmap.yml", "lvlmap.yml", "messages.yml"}) {
			assertTrue(file, Files.exists(data(file)));
		}
		// Renaming the config key shows the second start reads the edited file: "sharp" now names
		// id 16.
		edit("config.yml", "sharpness:", "sharp:");
		start();
		assertEquals("276 16=5", item("op", "hold 276", "/enchant sharp"));
	}

	@Test
	public void reload() throws Exception {
		start();
		edit("messages.yml", "Configuration reloaded.", "Settings read again.");
		// A player who is not an operator is refused reload before any settings are read again.
		assertTrue(type("/enchant reload").contains("You may not reload the settings."));
		assertTrue(type("op", "/enchant reload").contains("Settings read again."));
	}

	@Test
	public void helpAndListNeedAPlayer() throws Exception {
		start();
		assertTrue(type("/e help").contains("If you want enchant item"));
		assertTrue(type("/enc list").contains("§6bane_of_arthropods\n"));
		String onlyPlayer = "Only a player can use this command.";
		// Without a leading slash the line comes from the console sender, which is not a Player.
		assertTrue(type("enchant help").contains(onlyPlayer));
		assertTrue(type("enchant list").contains(onlyPlayer));
		assertTrue(type("enchant sharpness").contains(onlyPlayer));
	}

	@Test
	public void naturalEnchantments() throws Exception {
		start();
		assertTrue(type("op", "/enchant").contains("Hold an item to enchant it."));
		assertEquals("276 16=5 17=5 18=5 19=2 20=2 21=3 34=3", item("hold 276", "/enchant"));
		assertEquals("276 16=2 17=2 18=2 19=2 20=2 21=2 34=2", item("/enchant 2"));
		// Level 0 leaves the stack with no enchantments at all, so the item prints only its type
		// id.
		assertEquals("276", item("/enchant 0"));
		assertEquals("261 34=32767 48=32767 49=32767 50=32767 51=32767", item("hold 261", "/enchant max"));
		// An item with no natural enchantments is answered, not enchanted.
		assertTrue(type("hold 1", "/enchant").contains("item_has_no_natural_encs"));
		assertTrue(type("/enchant 3").contains("item_has_no_natural_encs"));
		assertTrue(type("/enchant max").contains("item_has_no_natural_encs"));
		assertEquals("1", item());
	}

	@Test
	public void allEnchantments() throws Exception {
		start();
		String all = "0 1 2 3 4 5 6 16 17 18 19 20 32 33 34 48 49 50 51";
		assertEquals("1 0=4 1=4 2=4 3=4 4=4 5=3 6=1 16=5 17=5 18=5 19=2 20=2 32=5 33=1 34=3 48=5 49=2 50=1 51=1",
				item("op", "hold 1", "/enchant all"));
		// The expected text is built by replacement: "0 1" becomes "0=7 1", and the appended "=7"
		// gives "0=7 1=7".
		assertEquals("1 " + all.replace(" ", "=7 ") + "=7", item("/enchant all 7"));
		assertEquals("1 " + all.replace(" ", "=32767 ") + "=32767", item("/enchant all max"));
	}

	@Test
	public void namedEnchantment() throws Exception {
		start();
		// Upper case names are accepted.
		assertTrue(type("op", "hold 276", "/enchant SHARPNESS").contains(SUCCESS));
		assertEquals("276 16=5", item());
		assertEquals("276 16=5 34=2", item("/enchant unbreaking 2"));
		assertEquals("276 16=5 34=32767", item("/enchant unbreaking max"));
		String unknown = "No such enchantment; /enchant list shows them.";
		assertTrue(type("/enchant sharp").contains(unknown));
		assertTrue(type("/enchant sharp 2").contains(unknown));
		assertTrue(type("/enchant sharp max").contains(unknown));
		// 8 is no enchantment's id, though it stands inside 48.
		edit("config.yml", "thorns: 7", "thorns: 8");
		assertEquals("276 16=5 34=32767", item("/enchant reload", "/enchant thorns"));
		// Nothing at all is printed for the unknown id.
		assertEquals("", type("/enchant thorns"));
	}

	@Test
	public void permissionNodesGateAPlayerWhoIsNoOperator() throws Exception {
		start();
		type("hold 276");
		assertTrue(type("/enchant").contains("You may not give an item its natural enchantments."));
		assertTrue(type("/enchant all").contains("You may not give an item all enchantments."));
		assertTrue(type("/enchant sharpness").contains("You may not enchant with SHARPNESS."));
		assertTrue(type("/enchant sharpness max").contains("You may not enchant with SHARPNESS at max level."));
		// Unknown names get "No such enchantment" even from a player who holds no permission.
		assertTrue(type("/enchant sharp 2").contains("No such enchantment"));
		assertTrue(type("/enchant sharp max").contains("No such enchantment"));
		assertEquals("276 16=5", item("perm venchant.16", "/enchant sharpness"));
		// pexcheck is "1-10 10 100 1000": a node for a cap grants the levels up to it.
		assertEquals("276 16=5 17=5 18=5 19=5 20=5 21=5 34=5", item("perm venchant.natural.5", "/enchant 5"));
		assertTrue(type("/enchant 6").contains("You may not give an item its natural enchantments at level 6."));
		assertTrue(type("perm venchant.natural.10", "/enchant 10").contains(SUCCESS));
		// A node for a cap of 10 does not grant level 1000.
		assertTrue(type("/enchant 1000").contains("at level 1000."));
		assertTrue(type("/enchant all 5").contains("You may not give an item all enchantments at level 5."));
		assertTrue(type("perm venchant.all.10", "/enchant all 10").contains(SUCCESS));
		assertTrue(type("/enchant smite 11").contains("You may not enchant with SMITE at level 11."));
		// The node's id 17 is SMITE, and its cap of 100 covers level 11.
		assertTrue(type("perm venchant.17.100", "/enchant smite 11").contains(SUCCESS));
	}
}
