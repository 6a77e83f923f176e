import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The start screen: the ninja on black; any key opens the main menu.
 */
public final class StartScreen extends Canvas {
	private NinjaMidlet midlet;

	public StartScreen(NinjaMidlet midlet) {
		this.setFullScreenMode(true);
		this.midlet = midlet;
	}

	protected final void paint(Graphics g) {
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, this.getWidth(), this.getHeight());
		g.drawImage(ResourceLoader.ninjaImage, this.getWidth() / 2, this.getHeight() / 2,
				Graphics.HCENTER | Graphics.VCENTER);
	}

	protected final void keyPressed(int keyCode) {
		this.midlet.display.setCurrent(new MenuCanvas(this.midlet));
	}
}
