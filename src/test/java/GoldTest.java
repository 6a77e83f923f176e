/*
 * Checks that the right soft key orders gold by text but credits it only once the reply reaches
 * port 6711. The new total is then saved, and Back returns to the same game screen.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.cldc.sms.Connection;

public class GoldTest {
	@Test
	public void goldIsAddedOnlyWhenTheOperatorReplies() throws Exception {
		Phone.openMenu();
		NinjaMidlet midlet = (NinjaMidlet) MIDletBridge.getCurrentMIDlet();
		Phone.press(Phone.DOWN);
		Phone.press(Phone.SELECT);
		GameCanvas game = (GameCanvas) Phone.current();
		int count = Connection.sent.size();
		Phone.press(Phone.SOFT2);
		assertEquals("MM NINJA", Phone.sent(count));
		Alert alert = (Alert) Phone.current();
		// Gives any early credit time to appear before the check that gold is unchanged.
		Thread.sleep(300);
		assertEquals(999999, game.stats[2]);
		Connection.deliver(6711, "OK");
		// Polls for the alert text up to 100 times 50 ms. Afterwards, 999999 plus 1000 gives
		// 1000999.
		for (int i = 0; i < 100 && !"1000$ added!".equals(alert.getString()); i++) {
			Thread.sleep(50);
		}
		assertEquals("1000$ added!", alert.getString());
		assertEquals(1000999, game.stats[2]);
		GameStore store = new GameStore("Ninja");
		store.load();
		assertEquals(1000999, store.stats[2]);
		Phone.command((Command) Phone.field(midlet, "backCommand"));
		assertSame(game, Phone.current());
	}
}
