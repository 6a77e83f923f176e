/*
 * Tests the main menu through key presses and reads its private state by reflection: the selected
 * item, the first item drawn, the labels and whether the menu is shown. The traces assume eight
 * items, of which 5 is language, 6 is sound and 7 is exit.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.launcher.Launcher;

public class MenuTest {
	private static int selected(MenuCanvas menu) throws Exception {
		return ((Integer) Phone.field(menu, "selectedItem")).intValue();
	}

	private static int firstVisible(MenuCanvas menu) throws Exception {
		return ((Integer) Phone.field(menu, "firstVisibleItem")).intValue();
	}

	private static String item(MenuCanvas menu, int i) throws Exception {
		return ((String[]) Phone.field(menu, "currentItems"))[i];
	}

	@Test
	public void anyKeyOnTheStartScreenOpensTheMenu() throws Exception {
		Phone.start();
		assertTrue(Phone.current() instanceof StartScreen);
		Phone.press('0');
		MenuCanvas menu = (MenuCanvas) Phone.current();
		assertEquals("Tiếp Tục", item(menu, 0));
		assertEquals(0, selected(menu));
		assertEquals(0, firstVisible(menu));
		assertEquals(Boolean.TRUE, Phone.field(menu, "menuOpen"));
	}

	@Test
	public void keysMoveScrollAndWrapAndTheLeftSoftKeyHidesTheMenu() throws Exception {
		MenuCanvas menu = Phone.openMenu();
		// '8' moves down like DOWN: it goes from 0 to 1, and four more DOWNs give 5.
		Phone.press('8');
		for (int i = 0; i < 4; i++) {
			Phone.press(Phone.DOWN);
		}
		assertEquals(5, selected(menu));
		// Selected 5 with first visible 1 puts the selection on the fifth visible row. Wrapping
		// from 0 to 7 with first visible 3 puts it on the fifth row again.
		assertEquals(1, firstVisible(menu));
		Phone.press('2');
		Phone.press(Phone.UP);
		// '2' moves up like UP (5, 4, 3), and the view does not scroll while the selection stays
		// inside it.
		assertEquals(3, selected(menu));
		assertEquals(1, firstVisible(menu));
		Phone.press(Phone.UP);
		Phone.press(Phone.UP);
		Phone.press(Phone.UP);
		assertEquals(0, firstVisible(menu));
		Phone.press(Phone.UP);
		assertEquals(7, selected(menu));
		assertEquals(3, firstVisible(menu));
		Phone.press(Phone.DOWN);
		assertEquals(0, selected(menu));
		assertEquals(0, firstVisible(menu));
		Phone.press(Phone.SOFT1);
		assertEquals(Boolean.FALSE, Phone.field(menu, "menuOpen"));
		Phone.press(Phone.SOFT1);
		assertEquals(Boolean.TRUE, Phone.field(menu, "menuOpen"));
	}

	@Test
	public void languageSwitchesTheMenuToEnglishAndBack() throws Exception {
		MenuCanvas menu = Phone.openMenu();
		for (int i = 0; i < 3; i++) {
			Phone.press(Phone.UP);
		}
		// Three UPs from 0 wrap to item 5, language, and '5' selects it. In English that item
		// offers Vietnamese instead.
		Phone.press('5');
		assertEquals("Continue", item(menu, 0));
		assertEquals("Tiếng Việt", item(menu, 5));
		Phone.press('5');
		assertEquals("Tiếp Tục", item(menu, 0));
	}

	@Test
	public void soundTogglesItsItemAndSetting() throws Exception {
		MenuCanvas menu = Phone.openMenu();
		NinjaMidlet midlet = (NinjaMidlet) MIDletBridge.getCurrentMIDlet();
		Phone.press(Phone.UP);
		Phone.press(Phone.UP);
		// Two UPs reach item 6, sound. Each select flips both its label and soundEnabled.
		Phone.press(Phone.SELECT);
		assertEquals("Âm Thanh Tắt", item(menu, 6));
		assertFalse(midlet.soundEnabled);
		Phone.press(Phone.SELECT);
		assertEquals("Âm Thanh Bật", item(menu, 6));
		assertTrue(midlet.soundEnabled);
	}

	@Test
	public void exitDestroysTheMidlet() throws Exception {
		Phone.openMenu();
		NinjaMidlet midlet = (NinjaMidlet) MIDletBridge.getCurrentMIDlet();
		Phone.press(Phone.UP);
		// One UP reaches item 7, Exit. After it, the emulator shows its launcher and the midlet's
		// display is null.
		Phone.press(Phone.SELECT);
		assertTrue(MIDletBridge.getCurrentMIDlet() instanceof Launcher);
		assertNull(midlet.display);
	}
}
