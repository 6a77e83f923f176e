/**
 * Turns the phone's key codes into the codes that the screens switch on.
 */
public final class KeyMapper {
	private static KeyMapper instance;

	public static KeyMapper getInstance() {
		if (instance == null) {
			instance = new KeyMapper();
		}
		return instance;
	}

	public final int mapKey(int keyCode) {
		if (keyCode >= '0' && keyCode <= '9') {
			return 200 + keyCode - '0'; // so 2, 5, 8 -> 202, 205, 208
		}
		switch (keyCode) {
		case -1: // up
			return 221;
		case -2: // down
			return 222;
		case -3: // left
			return 223;
		case -4: // right
			return 224;
		case -5: // select
			return 225;
		case -6: // left soft key
			return -201;
		case -7: // right soft key
			return -202;
		}
		return keyCode;
	}
}
