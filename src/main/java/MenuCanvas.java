/*
 * Runs the game's full-screen pause and start menu: it draws a centred slice of a background image
 * and a five-row window over an eight-entry menu in English or Vietnamese, and turns mapped key
 * codes into moves or actions. The midlet supplies shared state: englishSelected and soundEnabled
 * pick labels, and the stats array feeds each new GameCanvas. Choosing an entry starts or resumes
 * a GameCanvas, opens a DownloadScreen with a name list and code list, toggles language or sound,
 * or exits. releaseResources stops the timer and nulls the menu data, so it runs before control
 * leaves for good.
 */
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.wireless.messaging.BinaryMessage;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

public final class MenuCanvas extends Canvas 
implements MessageListener {
	private Timer timer; // bo dem thoi gian
	/**
	 * Scheduled at once and then every 100 ms from the constructor; releaseResources cancels both
	 * this task and its timer.
	 */
	private TimerTask refreshTask;

	private boolean menuOpen = true; // tinh trang mo menu
	private int selectedItem = 0; // menu duoc chon
	/**
	 * paint shows englishMenu only when this is 0; any other value shows vietnameseMenu.
	 */
	private int language = 1; //ngon ngu 
	/**
	 * Index of the top visible row; moveUp and moveDown keep it between 0 and length minus 5,
	 * which is 0 to 3 for eight entries.
	 */
	private int firstVisibleItem = 0; // menu dang dc xem
	int tickCount = 0;
	int frameCount = 0;
	/**
	 * Null until the first paint assigns one of the two menu arrays; moveUp and moveDown read its
	 * length, so they rely on a paint having run.
	 */
	private String[] currentItems; 
	/**
	 * Entry 6 of this array and of englishMenu holds the sound label, and selectItem reads that
	 * exact text back as the current sound state.
	 */
	private String[] vietnameseMenu = {"Tiếp Tục", "Trò Chơi Mới", "Tải Game khác",
		"Tải Theme", "Nhạc chuông", "English", "Âm Thanh Bật", "Thoát"}; 
	private String[] englishMenu = {"Continue", "New Game", "Other Game", 
		"Theme", "Ringtone", "Tiếng Việt", "Sound On", "Exit"}; 

	//danh sach trong tai Game
	private String[] gameNamesVi = { "1. Audition", "2. Pikachu", "3. Kim Cương", "4. Contra",
		"5. Fifa", "6. Mario","7. Pacman", "8. Dò mìn", "9. Cờ vua", "10. Cờ tướng",
		"12. Harry", "13. Xếp hình", "14. Xếp bài", "15. Sudoku", "16. Đào vàng",
		"17. Line 98", "18. Không chiến", "19. Gấu trúc", "20. Nông trại",
		"21. Trồng hoa", "22. Nuôi thú", "23. Giải cứu", "24. Ninja", "25. Tẩu thoát",
		"26. Doremon", "27. Gunbound", "28. Hugo", "29. Boom", "30. RobinHood",
		"31. Khi con", "32. Alibaba", "33. Cướp biển", "34. Xây thành", "35. Tank",
		"36. Bắn trái cây", "37. Titanic", "38. Cờ vây", "39. Cá ngựa", "40. Phòng thủ",
		"41. Cưa bom", "42. Xếp thuốc", "43. Boxing", "44. Bi sắt", "45. UFO", "46. Hứng trứng",
		"47. Seven Seas", "48. Tom And Jerry", "49. Sắc màu", "50. Pacman" };
	//chuc danh trong game
	private String[] gameCodes = { "Audition", "Pikachu", "KimCuong", "Contra",
		"Fifa", "Mario", "Pacman", "Domin", "Covua", "Cotuong", "Harry", "Xephinh", "Xepbai", 
		"Sudoku","Daovang", "Line9", "Khongchien", "Gautruc", "Nongtrai", "Tronghoa", "Nuoithu", 
		"Giaicuu", "Ninja", "Tauthoat", "Doremon", "Gunbound", "Hugo", "Boom", "Robinhood", "Khicon", 
		"Alibaba", "Cuopbien", "Xaythanh", "Tank", "bantraicay", "Titanic", "Covay", "Cangua", 
		"phongthu", "cuabom", "Xepthuoc", "Boxing", "Bisat", "UFO", "SaveEgg", "7Seas",
		"TomJerry","Sacmau", "Pacman" };    
	//danh sach theme
	private String[] themeNamesVi = { "1. Cute", "2. Love", "e. Sexy",
		"4. Sport", "5. Film", "6. Thiên Nhiên", "7. Tết Ngày lễ",
		"8. Người đẹp", "9. Phim hoạt hình", "10. Vũ khí", "11. Bigbang",
		"12. YouAreHandSome", "13. BOF", "14. Logo", "15. Kinh dị", "16. Game",
		"17. Cỏ 4 lá", "18. MU", "19. Chelsea", "20. Barca", "21. Baby", "22. Bikini",
		"23. Super Junior", "24. Doremon", "25. Pink" };
	//chuc danh theme
	private String[] themeCodes = { "Cute", "Love", "Sexy", "Sport", "Film", "Nature",
		"TET", "Woman", "Cartoon", "Weapon", "Bigbang", "YouAreHandSome", "BOF", "Logo", 
		"Kinhdi", "Game", "Co4la", "MU", "Chelsea", "Barca", "Baby", "Bikini", "suju", "Doremon", 
		"Pink" };

	private String[] ringtoneNamesVi = { "1. Nhạc chế 5", "2. Nhạc chế 1", "3. Nhạc chế 2 ",
		"4. Nhạc chế 3", "5. Nhạc chế 4", "6. Top 1", "7. Top 2", "8. Top 3",
		"9. Top 4", "10. Top 5", "11. Quảng cáo 1", "12. Quảng cáo 2",
		"13. Quảng cáo 3", "14. Quảng cáo 4", "15. Quảng cáo 5"  };

	//Chuc ham chuong
	private String[] ringtoneFiles = { "nhacdoc5", "nhacdoc1", "nhacdoc2",
		"nhacdoc3", "Nhacdoc4", "top1", "top2", "top3", "top4", "top5",
		"quangcao1", "quangcao2", "quangcao3", "quangcao4", "quangcao5"};
	private Font largeFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
	private Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
	private NinjaMidlet midlet;
	private Image menuImage;

	public MenuCanvas(NinjaMidlet midlet) {		
		this.setFullScreenMode(true);
		this.midlet = midlet;
		this.timer = new Timer();
		
		// Both arrays start with the "on" labels, so only the "off" branches rewrite both
		// languages; the "on" branches set a label that already holds that value.
		if(midlet.englishSelected){
			if(midlet.soundEnabled){
				englishMenu[6] = "Sound On";
			}else{
				englishMenu[6] = "Sound Off";
				vietnameseMenu[6] = "Âm Thanh Tắt";
			}
		}else{
			if(midlet.soundEnabled){
				vietnameseMenu[6] = "Âm Thanh Bật";
			}else{
				vietnameseMenu[6] = "Âm Thanh Tắt";
				englishMenu[6] = "Sound Off";
			}
		}
		this.refreshTask = new MenuTimerTask(this);
		this.timer.schedule(this.refreshTask, 0,
				100);
	}

	protected final void paint(Graphics g) {
		
		g.setColor(0, 0 ,0);
		g.fillRect(0, 0, getWidth(), getHeight());
		// Loaded lazily on the first paint and kept afterwards; if loading fails the field stays
		// null and the next paint tries again.
		if(this.menuImage == null)
			try {
				this.menuImage = Image.createImage("/menu.png");
			} catch (IOException ex) {
				ex.printStackTrace();
			}	
		int width = this.getWidth();		
		int height = this.getHeight();	
		// Caps the drawn area at 240 by 320 and centres it both ways. On a 176x208 screen the
		// source origin is (32, 56) and the target is (0, 0); on a 360x640 screen the source is
		// (0, 0) and the target is (60, 160).
		if(width>240){
			width = 240;
		}
		if(height>320){
			height = 320;
		}
		g.drawRegion(this.menuImage, (240-width)/2, (320-height)/2, width, height, Sprite.TRANS_NONE, 
				Math.abs((this.getWidth()-Math.min(this.getWidth(), 240)))/2, Math.abs((this.getHeight()-Math.min(this.getHeight(), 320)))/2, 0);		


		if (this.menuOpen) {
			int x = this.getWidth() / 2;
			// Centres a block five large-font lines tall. For example, a 320-pixel screen with
			// 28-pixel lines starts at (320 - 140) / 2 = 90.
			int y = (this.getHeight() - this.largeFont.getHeight() * 5) / 2;
			if(language == 0){
				this.currentItems = englishMenu;
			}else{
				this.currentItems = vietnameseMenu;
			}			
			Font font = null;
			// Always draws exactly five rows, so firstVisibleItem + 5 must not exceed the array
			// length.
			for (int i = this.firstVisibleItem; i < this.firstVisibleItem + 5; i++) {
				if (this.selectedItem == i) {
					font = this.largeFont;
					g.setColor(255, 0, 0);
				} else {
					font = this.smallFont;
					g.setColor(176, 106, 108);
				}
				g.setFont(font);
				// Each row is placed lineHeight * 57 / 56 below the previous one in integer maths,
				// e.g. 56 gives 57 and 28 gives 28. Rows are centred on x using the width of their
				// own font.
				g.drawString(this.currentItems[i], x - font.stringWidth(this.currentItems[i]) / 2,
						y + (i - this.firstVisibleItem) * (this.largeFont.getHeight() * 57 / 56),
						Graphics.LEFT | Graphics.TOP);
			}
			Runtime.getRuntime().gc();
		}		
		Runtime.getRuntime().gc();
	}

	protected final void keyPressed(int keyCode) {		
		System.out.println(keyCode);
		KeyMapper keyMapper = KeyMapper.getInstance();
		int key = keyMapper.mapKey(keyCode);
		System.out.println(key);
		System.out.println(-201);
		// Keys are matched on the KeyMapper result, not the raw code. Several codes share an
		// action, and -201 toggles menuOpen, which selectItem needs to be true.
		switch (key) {
		case -201: // menu
			this.menuOpen = (!this.menuOpen);
			this.repaint();
			return;
		case -202:
			this.repaint();
			return;
		case -203: // select
			this.selectItem();
			this.repaint();
			return;
		// These three branches change selection or act but do not call repaint themselves.
		case 202: // up
			this.moveUp();
			return;
		case 205: // select
			this.selectItem();
			return;
		case 208: // down
			this.moveDown();
			return;
		case 221: // up
			this.moveUp();
			this.repaint();
			return;
		case 223:
			this.repaint();
			return;
		case 222: // down
			this.moveDown();
			this.repaint();
			return;
		case 224:
			this.repaint();
			return;
		case 225: // select
			this.selectItem();
			this.repaint();
			return;
		}
	}

	private void moveUp() {
		if (this.selectedItem > 0) {
			// The selection is already on the top visible row, so the window shifts up one to keep
			// it visible.
			if (this.firstVisibleItem == this.selectedItem) {
				this.firstVisibleItem -=1;
			}
			this.selectedItem-= 1;
		} else {
			// Wraps from the first entry to the last; with eight entries that sets selectedItem 7
			// and firstVisibleItem 3.
			this.selectedItem = (this.currentItems.length - 1);
			this.firstVisibleItem = (this.currentItems.length - 5);
		}
	}

	private void moveDown() {
		if (this.selectedItem < this.currentItems.length - 1) {
			// The selection is on the bottom visible row (top + 4), so the window scrolls down
			// one.
			if (this.selectedItem == this.firstVisibleItem + 4) {
				this.firstVisibleItem +=1;
			}
			this.selectedItem+=1;
		} else {
			// Wraps from the last entry back to the first and resets the window to the top.
			this.selectedItem = 0;
			this.firstVisibleItem = 0;		
		}
	}

	private void selectItem() {
		if (this.menuOpen) {
			// Does nothing while menuOpen is false, including after releaseResources has cleared
			// it.
			switch (this.selectedItem) {	
			case 0:// Tiếp tục
				releaseResources();
				try {
					// The canvas is built from stats[3] and stats[4]; resuming uses the values as
					// they stand.
					GameCanvas gameCanvas = new GameCanvas(midlet, 0, midlet.stats[3], midlet.stats[4]);
					gameCanvas.init();
					midlet.display.setCurrent(gameCanvas);
				} catch (IOException ex) {
					ex.printStackTrace();
				}			
				break;
			case 1: //Trò chơi mới	
				// Resets the midlet's stats first, so the GameCanvas below receives the fresh
				// values (9999 for both in initValues).
				midlet.initValues();
				releaseResources();
				try {
					GameCanvas gameCanvas = new GameCanvas(midlet, 0,midlet.stats[3], midlet.stats[4]);
					gameCanvas.init();
					midlet.display.setCurrent(gameCanvas);
				} catch (IOException ex) {
					ex.printStackTrace();
				}	

				break;
			case 2: //Tải Game Khác
				// Cases 2 to 4 keep this canvas and its timer alive and pass it to the
				// DownloadScreen along with a display-name array and a parallel code array.
				Display.getDisplay(this.midlet).setCurrent(new DownloadScreen("JA2", "6711", gameNamesVi, gameCodes, this, midlet));
				break;
			case 3: //Tải theme
				Display.getDisplay(this.midlet).setCurrent(new DownloadScreen("TH2", "6711", themeNamesVi, themeCodes, this, midlet));
				break;
			case 4: // Nhac Chuong
				Display.getDisplay(this.midlet).setCurrent(new DownloadScreen("HT2", "6711", ringtoneNamesVi, ringtoneFiles, this,midlet));
				break;
			case 5: // Ngon ngu
				// Flips between 1 and 0 and mirrors the choice into midlet.englishSelected, which
				// case 6 uses to pick the label to test.
				if(language == 1){		
					this.language = 0;
					this.currentItems = englishMenu;
					midlet.englishSelected = true;
					break;
				}else{					
					this.language = 1;
					this.currentItems = vietnameseMenu;
					midlet.englishSelected = false;
					break;
				}
			case 6: 
				// The new sound state is taken from the label text, not from soundEnabled; both
				// languages' labels are updated together so a later language switch shows the same
				// state.
				if(midlet.englishSelected){
					if(englishMenu[6].equals("Sound On")){// bat							
						midlet.soundEnabled = false;
						englishMenu[6] = "Sound Off";
						vietnameseMenu[6] = "Âm Thanh Tắt";
					}
					else{ // tắt	
						midlet.soundEnabled = true;
						englishMenu[6] = "Sound On";
						vietnameseMenu[6] = "Âm Thanh Bật";
					}
				}else{
					if(vietnameseMenu[6].equals("Âm Thanh Bật")){
						midlet.soundEnabled = false;
						vietnameseMenu[6] = "Âm Thanh Tắt";						
						englishMenu[6] = "Sound Off";
					}
					else{						
						midlet.soundEnabled = true;
						vietnameseMenu[6] = "Âm Thanh Bật";
						englishMenu[6] = "Sound On";
					}
				}
				Runtime.getRuntime().gc();
				break;

			case 7: // Thoat		
				releaseResources();
				midlet.destroyApp(true);
				break;
			}
		}
	}

	public final void notifyIncomingMessage(MessageConnection connection) {
		Message message = null;

		try {
			// receive blocks until a message arrives. If it throws, message stays null and neither
			// branch below runs.
			message = connection.receive();
		} catch (Exception exception) {
			System.out.println("processMessage.receive " + exception);
		}
		if (message instanceof TextMessage) {
			String text = ((TextMessage) message).getPayloadText();
		} else if (message instanceof BinaryMessage) {
			byte[] payload = ((BinaryMessage) message).getPayloadData();
			payload.toString();
		}
	}

	private void releaseResources() {
		// After this, paint and key handling would read nulled arrays and fonts, so the canvas
		// must not be shown again.
		this.timer.cancel();
		menuOpen = false;
		this.refreshTask.cancel();
		this.timer = null;
		this.refreshTask = null;
		this.currentItems = null;
		this.vietnameseMenu = null;
		this.englishMenu = null;
		this.largeFont = null;
		this.smallFont = null;
		Runtime.getRuntime().gc();

	}
}
