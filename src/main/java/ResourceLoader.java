import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Loads, once at start, the image that the start and game screens draw.
 */
public final class ResourceLoader {
	public static Image ninjaImage;

	public static void load() {
		try {
			ninjaImage = Image.createImage("/ninja.png");
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
}
