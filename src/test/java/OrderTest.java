/*
 * Checks ordering from the download lists, and the SMS task that credits gold to a game screen and
 * wakes a thread waiting on it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.List;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.cldc.sms.Connection;

public class OrderTest {
	@Test
	public void choosingAGameTextsItsCodeAndBackReturnsToTheMenu() throws Exception {
		MenuCanvas menu = Phone.openMenu();
		Phone.press(Phone.DOWN);
		Phone.press(Phone.DOWN);
		// Two DOWNs reach item 2, the games list. Choosing its first entry sends "JA2 Audition",
		// so the code differs from the shown name "1. Audition".
		Phone.press(Phone.SELECT);
		DownloadScreen games = (DownloadScreen) Phone.current();
		assertEquals("1. Audition", games.getString(0));
		int count = Connection.sent.size();
		Phone.command(List.SELECT_COMMAND);
		assertEquals("JA2 Audition", Phone.sent(count));
		games.setSelectedIndex(3, true);
		Phone.command(List.SELECT_COMMAND);
		assertEquals("JA2 Contra", Phone.sent(count + 1));
		Phone.command((Command) Phone.field(games, "backCommand"));
		assertSame(menu, Phone.current());
		// Back gave the same menu, which keeps its selection, so '8' moves to item 3 and '5' opens
		// another list.
		Phone.press('8');
		Phone.press('5');
		assertEquals("1. Cute", ((DownloadScreen) Phone.current()).getString(0));
	}

	@Test
	public void aTaskForTheGameAddsGoldAndWakesItsWaiter() throws Exception {
		Phone.openMenu();
		GameCanvas game = new GameCanvas((NinjaMidlet) MIDletBridge.getCurrentMIDlet(), 0, 0, 0);
		game.init();
		int gold = game.stats[2];
		// Holding game's monitor before the task starts means the task cannot notify until wait
		// releases the lock. Returning within 10 s shows that the task woke the waiter instead of
		// the wait timing out.
		synchronized (game) {
			new Thread(new SmsSendTask("MM NINJA", "6711", game)).start();
			long start = System.currentTimeMillis();
			game.wait(10000);
			assertTrue(System.currentTimeMillis() - start < 10000);
		}
		assertEquals(gold + 1000, game.stats[2]);
	}
}
