/*
 * Runs the game's application lifecycle. startApp opens the display, loads the saved game from a
 * GameStore, opens an inbound SMS connection, copies the saved arrays into its own fields for the
 * canvases to share, and shows the StartScreen. buyGold sends a text message, shows a waiting
 * alert and starts a thread that blocks on the inbound connection. When a message arrives, that
 * thread adds 1000 to ninjaCanvas.stats[2] and saves ninjaCanvas's state. ninjaCanvas must be set
 * before that thread or the alert commands use it.
 */
import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;

public class NinjaMidlet extends MIDlet implements Runnable, CommandListener,
		MessageListener {

	public javax.microedition.lcdui.Display display;
	public static final String scoreRMSName = "Ninja";
	boolean englishSelected = false;
	boolean soundEnabled = true;
	private MessageConnection messageConnection = null;
	private StartScreen startScreen;
	public GameCanvas ninjaCanvas;
	GameStore gameData;
	/**
	 * Sized from and copied out of gameData in startApp, so these arrays exist only after startApp
	 * has run.
	 */
	int[] stats;
	byte[] statLevels;
	byte[] itemCounts;
	byte[] itemFlags;
	int stage;
	int score;
	int[] bonuses;
	int mode;
	Vector history;

	public javax.microedition.lcdui.Display getDisplay() {
		return display;
	}

	public int gold;

	private Alert alert;

	private final Command backCommand = new Command("Back", Command.BACK, 1);
	private Thread smsThread;
	private SmsSender smsSender = new SmsSender();

	private Message receivedMessage;

	/**
	 * Sends the request, then shows an alert that stays until dismissed. The reply is read on a
	 * separate thread by run, so this method does not block.
	 */
	public void buyGold() {
		sendSMS("6711", "MM NINJA");
		 alert = new Alert("Buying 1000$");
		 alert.setTimeout(Alert.FOREVER);
		 alert.addCommand(backCommand);
		 alert.setCommandListener(this);
		 alert.setString("Bạn vui lòng đợi trong giây lát...");
		 getDisplay().setCurrent(alert);

		smsThread = new Thread(this);
		smsThread.start();
	}

	public void sendSMS(String destination, String text) {
		smsSender.send(destination, text);
	}
	public void startApp() {
		this.display = javax.microedition.lcdui.Display.getDisplay(this);
		gameData = new GameStore(scoreRMSName);
		ResourceLoader.load();
		try {
			// If opening fails, messageConnection stays null. The later receive in run then
			// throws, and that exception is swallowed.
			this.messageConnection = (MessageConnection) Connector.open("sms://:6711");
			this.messageConnection.setMessageListener(this);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A failed load is ignored, so the copies below take whatever arrays gameData already
		// held.
		try {
			this.gameData.load();
		} catch (Exception e) {
		}
		stats = new int[this.gameData.stats.length];
		statLevels = new byte[this.gameData.statLevels.length];
		itemCounts = new byte[this.gameData.itemCounts.length];
		itemFlags = new byte[this.gameData.itemFlags.length];
		stage = this.gameData.stage;
		for (int x = 0; x < stats.length; x++) {
			stats[x] = this.gameData.stats[x];
		}
		for (int x = 0; x < statLevels.length; x++) {
			statLevels[x] = this.gameData.statLevels[x];
		}
		for (int x = 0; x < itemCounts.length; x++) {
			itemCounts[x] = this.gameData.itemCounts[x];
		}
		for (int x = 0; x < itemFlags.length; x++) {
			itemFlags[x] = this.gameData.itemFlags[x];
		}
		score = this.gameData.score;
		bonuses = new int[3];
		history = new Vector();
		startScreen = new StartScreen(this);
		display.setCurrent(startScreen);
	}

	/**
	 * Clears the store, then overwrites only the listed indices. This needs stats of length at
	 * least 7, statLevels 7, itemCounts 2 and itemFlags 3.
	 */
	public void initValues() {
		try {
			this.gameData.reset();
		} catch (Exception e) {
			e.printStackTrace();
		}
		stats[0] = 1; // level cua nv
		stats[1] = 0; // kinh nghiem cua nv
		stats[2] = 999999; // tien
		stats[3] = 9999; // tieu lam
		stats[4] = 9999; // teleport
		stats[5] = 999;// bom pha tan
		stats[6] = 999;// khi cung
		statLevels[0] = 5; // muc suc
		statLevels[1] = -1; // bua cua nv
		statLevels[2] = -1; // giay cua nv
		statLevels[3] = -1; // quan ao cua nv
		statLevels[4] = -1; // ao giap cua nv
		statLevels[5] = -1; // kiem cua nv
		statLevels[6] = 20; // ngua cua nv
		itemCounts[0] = 5; // so bot huyet
		itemCounts[1] = 5; // so nuoc suc manh
		itemFlags[0] = 0; // gio linh
		itemFlags[1] = 0; // bua phep
		itemFlags[2] = 0; // mu noi
		stage = 0;
		score = 0;
		history.removeAllElements();
	}

	public void pauseApp() {
		Runtime.getRuntime().gc();
	}

	public void destroyApp(boolean unconditional) {
		if (this.display != null) {
			this.display = null;
		}
		if (this.gameData != null) {
			this.gameData = null;
		}
		if (this.startScreen != null) {
			this.startScreen = null;
		}
		if (this.history != null) {
			this.history.removeAllElements();
			this.history = null;
		}
		stats = null;
		statLevels = null;
		itemCounts = null;
		itemFlags = null;
		bonuses = null;
		Runtime.getRuntime().gc();

		this.notifyDestroyed();
	}

	public void run() {
		try {

			// Blocks until a message arrives. Any arrival at all, whatever its content, adds 1000
			// gold to the live canvas and saves it.
			receivedMessage = this.messageConnection.receive();

			if (receivedMessage != null) {
				this.ninjaCanvas.stats[2] += 1000;
				this.gameData.save(this.ninjaCanvas.stats, this.ninjaCanvas.statLevels,
						this.ninjaCanvas.itemCounts, this.ninjaCanvas.itemFlags,
						this.ninjaCanvas.stage, this.ninjaCanvas.score);
				this.alert.setString("1000$ added!");

			}

			// Shows the alert for 5 seconds, either with the success text or with the waiting text
			// left unchanged.
			this.alert.setTimeout(5000);
			this.display.setCurrent(this.alert);
		} catch (Exception ex) {
		}

	}

	@Override
	public void notifyIncomingMessage(MessageConnection connection) {
		// smsThread is never cleared, so once buyGold or an earlier notification has created it,
		// later notifications start nothing.
		if (this.smsThread == null) {
			this.smsThread = new Thread(this);
			this.smsThread.start();

		}
	}

	@Override
	public void commandAction(Command c, Displayable d) {
		// Back and the default dismiss both return to ninjaCanvas.
		if (c == this.backCommand) {
			this.getDisplay().setCurrent(this.ninjaCanvas);
		} else if (c == Alert.DISMISS_COMMAND) {
			this.getDisplay().setCurrent(this.ninjaCanvas);
		}
	}
}
