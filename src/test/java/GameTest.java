/*
 * Drives the game in the emulator through Phone and checks that progress passes between the
 * "Ninja" record and the game screen. Continue loads it, a new game resets it, and the left soft
 * key saves it. The last test checks GameStore alone against a "test" record.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GameTest {
	private static GameStore saved(String name) throws Exception {
		GameStore store = new GameStore(name);
		store.load();
		return store;
	}

	@Test
	public void continueShowsTheProgressSavedByAnEarlierRun() throws Exception {
		Phone.openMenu();
		new GameStore("Ninja").save(new int[] { 3, 40, 1234, 7, 8, 9, 10 }, new byte[7],
				new byte[] { 1, 2 }, new byte[3], 4, 500);
		// Leaves through Exit and starts the midlet again in the same emulator, so its in-memory
		// record store keeps what was saved.
		Phone.restart();
		Phone.press('0');
		// '0' opens the menu from the start screen, and SELECT picks item 0, Continue.
		Phone.press(Phone.SELECT);
		GameCanvas game = (GameCanvas) Phone.current();
		assertEquals(3, game.stats[0]);
		assertEquals(1234, game.stats[2]);
		assertEquals(2, game.itemCounts[1]);
		assertEquals(4, game.stage);
		assertEquals(500, game.score);
	}

	@Test
	public void newGameResetsTheSavedGame() throws Exception {
		Phone.openMenu();
		new GameStore("Ninja").save(new int[7], new byte[7], new byte[2], new byte[3], 4, 500);
		// Item 1 starts a new game: gold starts at 999999, stage is 0 and the saved record is
		// reset too.
		Phone.press(Phone.DOWN);
		Phone.press(Phone.SELECT);
		GameCanvas game = (GameCanvas) Phone.current();
		assertEquals(999999, game.stats[2]);
		assertEquals(0, game.stage);
		assertEquals(0, saved("Ninja").stage);
	}

	@Test
	public void theLeftSoftKeySavesAndALaterStartContinuesFromThere() throws Exception {
		Phone.openMenu();
		Phone.press(Phone.DOWN);
		Phone.press(Phone.SELECT);
		Phone.press(Phone.SOFT1);
		assertTrue(Phone.current() instanceof MenuCanvas);
		Phone.restart();
		Phone.press('0');
		// '5' acts as select here and loads the 999999 gold that the left soft key saved.
		Phone.press('5');
		assertEquals(999999, ((GameCanvas) Phone.current()).stats[2]);
	}

	@Test
	public void storeReadsBackItsRecordKeepsFieldsWhenEmptyAndResetDeletesIt() throws Exception {
		Phone.start();
		GameStore store = new GameStore("test");
		store.score = 7;
		store.load();
		assertEquals(7, store.score);
		store.save(new int[] { 1, 2, 3, 4, 5, 6, 7 }, new byte[7], new byte[2], new byte[] { 0, 0, 1 }, 2, 3);
		// The second save overwrites the first, so stats[2] reads back 30 while the other values
		// stay.
		store.save(new int[] { 1, 2, 30, 4, 5, 6, 7 }, new byte[7], new byte[2], new byte[] { 0, 0, 1 }, 2, 3);
		GameStore again = saved("test");
		assertEquals(30, again.stats[2]);
		assertEquals(7, again.stats[6]);
		assertEquals(1, again.itemFlags[2]);
		assertEquals(3, again.score);
		again.reset();
		assertEquals(0, again.stats[2]);
		assertEquals(0, saved("test").stats[2]);
	}
}
