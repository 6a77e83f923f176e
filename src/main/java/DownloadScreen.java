/*
 * Shows the given names as an implicit list and, when one is chosen, texts the matching code with
 * a fixed prefix to a fixed number. Back returns to the menu canvas passed in.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * A list of games, themes or ringtones; choosing one orders it by SMS.
 */
public final class DownloadScreen extends List implements CommandListener {
	private final Command backCommand = new Command("Back", Command.BACK, 1);
	private String prefix;
	private String number;
	/**
	 * Parallel to the names passed to the list: entry i is ordered with codes[i].
	 */
	private String[] codes;
	private MenuCanvas menu;
	private NinjaMidlet midlet;

	public DownloadScreen(String prefix, String number, String[] names, String[] codes,
			MenuCanvas menu, NinjaMidlet midlet) {
		super(null, List.IMPLICIT, names, null);
		this.prefix = prefix;
		this.number = number;
		this.codes = codes;
		this.menu = menu;
		this.midlet = midlet;
		this.addCommand(this.backCommand);
		this.setCommandListener(this);
	}

	public final void commandAction(Command c, Displayable d) {
		if (c == this.backCommand) {
			Display.getDisplay(this.midlet).setCurrent(this.menu);
		} else if (c == List.SELECT_COMMAND) {
			// For example, prefix "JA2" and code "Audition" give the text "JA2 Audition". The send
			// runs on its own thread, so commandAction returns at once.
			String text = this.prefix + " " + this.codes[this.getSelectedIndex()];
			new Thread(new SmsSendTask(text, this.number, null)).start();
		}
	}
}
