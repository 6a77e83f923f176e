import java.lang.reflect.Field;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.CommonInterface;
import org.microemu.app.Headless;
import org.microemu.cldc.sms.Connection;

/**
 * Runs the game in headless MicroEmulator and presses its keys as a user does.
 */
final class Phone {
	static final int SOFT1 = -6, SOFT2 = -7, SELECT = -5, UP = -1, DOWN = -2;

	static NinjaMidlet start() throws Exception {
		Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "NinjaMidlet" });
		settle();
		return (NinjaMidlet) MIDletBridge.getCurrentMIDlet();
	}

	/** Starts the game and opens the main menu with a key. */
	static MenuCanvas openMenu() throws Exception {
		start();
		press('0');
		return (MenuCanvas) current();
	}

	/** Exit from the menu (its last item), then start the game again in the same emulator. */
	static void restart() throws Exception {
		press(UP);
		press(SELECT);
		((CommonInterface) field(MIDletBridge.getCurrentMIDlet(), "common")).initMIDlet(true);
		settle();
	}

	static void press(int key) throws Exception {
		DisplayAccess display = display();
		display.keyPressed(key);
		settle(display.getDisplay());
	}

	static void command(Command command) throws Exception {
		DisplayAccess display = display();
		display.commandAction(command, current());
		settle(display.getDisplay());
	}

	static Displayable current() {
		return display().getCurrent();
	}

	/** The payload of the index-th SMS that reached the operator, once it has. */
	static String sent(int index) throws Exception {
		for (int i = 0; i < 100 && Connection.sent.size() <= index; i++) {
			Thread.sleep(50);
		}
		return ((javax.wireless.messaging.TextMessage) Connection.sent.elementAt(index)).getPayloadText();
	}

	static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	private static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	private static void settle() throws Exception {
		settle(display().getDisplay());
	}

	/** Waits until the events queued so far on display, and those they queue, have run. */
	private static void settle(Display display) throws Exception {
		for (int i = 0; i < 3; i++) {
			final boolean[] ran = new boolean[1];
			display.callSerially(new Runnable() {
				public void run() {
					ran[0] = true;
				}
			});
			for (int t = 0; t < 100 && !ran[0]; t++) {
				Thread.sleep(10);
			}
		}
	}
}
