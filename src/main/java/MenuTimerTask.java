import java.util.TimerTask;

/**
 * Ticks the main menu every 100 ms and repaints it.
 */
public final class MenuTimerTask extends TimerTask {
	private MenuCanvas canvas;

	public MenuTimerTask(MenuCanvas canvas) {
		this.canvas = canvas;
	}

	public final void run() {
		this.canvas.tickCount++;
		this.canvas.repaint();
	}
}
