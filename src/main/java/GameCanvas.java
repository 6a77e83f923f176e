/*
 * Draws the game screen: the ninja image centred on black, with a column of progress lines. The
 * left soft key saves and returns to a new menu, and the right soft key asks the midlet to buy
 * gold. init takes the midlet's progress into public fields, which the save call and the tests
 * read.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The game screen: the ninja and the progress. The left soft key saves and
 * opens the main menu, the right soft key buys gold.
 */
public final class GameCanvas extends Canvas {
	private NinjaMidlet midlet;
	private int firstCount; // tieu lam
	private int secondCount; // teleport
	public int[] stats;
	public byte[] statLevels;
	public byte[] itemCounts;
	public byte[] itemFlags;
	public int stage;
	public int score;

	public GameCanvas(NinjaMidlet midlet, int mode, int firstCount, int secondCount) {
		this.setFullScreenMode(true);
		this.midlet = midlet;
		this.firstCount = firstCount;
		this.secondCount = secondCount;
	}

	/**
	 * The arrays are shared by reference, so the canvas and the midlet see the same stats. Stage
	 * and score are copied ints. paint reads stats, so init must run before the canvas is shown.
	 */
	public void init() throws IOException {
		this.stats = this.midlet.stats;
		this.statLevels = this.midlet.statLevels;
		this.itemCounts = this.midlet.itemCounts;
		this.itemFlags = this.midlet.itemFlags;
		this.stage = this.midlet.stage;
		this.score = this.midlet.score;
		this.midlet.ninjaCanvas = this;
	}

	protected final void paint(Graphics g) {
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, this.getWidth(), this.getHeight());
		g.drawImage(ResourceLoader.ninjaImage, this.getWidth() / 2, this.getHeight() / 2,
				Graphics.HCENTER | Graphics.VCENTER);
		String[] lines = { "Level " + this.stats[0], "Exp " + this.stats[1],
				"Gold " + this.stats[2], "Stage " + this.stage, "Score " + this.score,
				this.firstCount + " / " + this.secondCount };
		g.setColor(255, 255, 255);
		for (int i = 0; i < lines.length; i++) {
			// Each line is drawn one font height below the last, starting 2 pixels from the
			// top-left corner.
			g.drawString(lines[i], 2, 2 + i * g.getFont().getHeight(), Graphics.LEFT | Graphics.TOP);
		}
	}

	protected final void keyPressed(int keyCode) {
		// KeyMapper gives -201 for the left soft key and -202 for the right one. Every other key
		// does nothing here.
		switch (KeyMapper.getInstance().mapKey(keyCode)) {
		case -201: // menu
			try {
				this.midlet.gameData.save(this.stats, this.statLevels, this.itemCounts,
						this.itemFlags, this.stage, this.score);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			this.midlet.display.setCurrent(new MenuCanvas(this.midlet));
			return;
		case -202: // buy gold
			this.midlet.buyGold();
			return;
		}
	}
}
