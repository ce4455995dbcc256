/*
 * Runs a full-screen canvas with its own loop thread that turns number-pad presses into a spoken
 * sound and a picture. keyPressed only raises static flags. Each frame, the loop asks MusicPlayer
 * to start any sound requested earlier and then repaints. paint consumes the flags, requests the
 * matching sound, records the picture code in number_pressed and draws it. The flags and
 * number_pressed are shared between the event thread and paint.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Ac extends Canvas implements Runnable {

	/**
	 * Screen size, read once in the constructor after full-screen mode is on, so paint clears the
	 * whole display.
	 */
	static int w, h;

	static byte anchor = Graphics.TOP | Graphics.LEFT;

	static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
			Font.SIZE_LARGE);

	/**
	 * Target frame length in milliseconds; a frame that took 15 ms sleeps the remaining 25 ms.
	 */
	final static int MAX_GAME_SPEED = 40;

	/**
	 * Initial number_pressed, meaning no key yet. It is above 9 and differs from ja and nein, so
	 * paint shows the greeting picture.
	 */
	final static int START = 100;

	static boolean start = true;

	/**
	 * Each key flag is set by keyPressed and cleared by paint when handled, so a press between
	 * frames is acted on in the next frame.
	 */
	static boolean key1 = false;

	static boolean key2 = false;

	static boolean key3 = false;

	static boolean key4 = false;

	static boolean key5 = false;

	static boolean key6 = false;

	static boolean key7 = false;

	static boolean key8 = false;

	static boolean key9 = false;

	static boolean key0 = false;

	static boolean keyPound = false;

	static boolean keyStar = false;

	/**
	 * Picture code kept across frames, so the last picture stays until another key is pressed.
	 */
	static int number_pressed;

	Image ja_png, nein_png, hallo_png;

	/**
	 * Picture codes for pound and star, kept above 9 so paint's switch handles them instead of the
	 * digit-file branch.
	 */
	final static int ja = 10;

	final static int nein = 11;

	Ac() {

		// Must come before getWidth/getHeight so the size covers the full screen.
		setFullScreenMode(true);

		w = getWidth();
		h = getHeight();

		number_pressed = START;

		// If one load throws, that image and any after it stay null.
		try {

			ja_png = Image.createImage("/ja.png");
			nein_png = Image.createImage("/nein.png");
			hallo_png = Image.createImage("/hallo.png");

		} catch (Exception e) {

			System.out.println("Bildladefehler!");
		}

		// Started last so the loop runs with the size and images already set.
		new Thread(this).start();

	}

	public void run() {

		try {

			while (true) {
				long startTime = System.currentTimeMillis();

				// Sounds requested inside paint are started here at the start of the next frame.
				MusicPlayer.checkPlayRequests();
				
				repaint();
				// Blocks until paint has run, so the measured frame time includes drawing.
				serviceRepaints();

				Thread.yield();

				long executionTime = System.currentTimeMillis() - startTime;

				if (executionTime < MAX_GAME_SPEED) {
					Thread.sleep(MAX_GAME_SPEED - executionTime);
				}

			}

		} catch (Exception e) {
		}
	}

	/**
	 * Records the key only; any other key code is ignored.
	 */
	protected void keyPressed(int keyCode) {

		switch (keyCode) {

		case Canvas.KEY_NUM1:

			key1 = true;

			break;

		case Canvas.KEY_NUM2:

			key2 = true;

			break;

		case Canvas.KEY_NUM3:

			key3 = true;

			break;

		case Canvas.KEY_NUM4:

			key4 = true;

			break;

		case Canvas.KEY_NUM5:

			key5 = true;

			break;

		case Canvas.KEY_NUM6:

			key6 = true;

			break;

		case Canvas.KEY_NUM7:

			key7 = true;

			break;

		case Canvas.KEY_NUM8:

			key8 = true;

			break;

		case Canvas.KEY_NUM9:

			key9 = true;

			break;

		case Canvas.KEY_NUM0:

			key0 = true;

			break;

		case Canvas.KEY_POUND:

			keyPound = true;

			break;

		case Canvas.KEY_STAR:

			keyStar = true;

			break;

		}
	}

	/**
	 * Flags are checked in a fixed order, 1 to 9, then 0, pound and star. If several keys arrive
	 * in one frame, the last one handled sets the picture and its sound replaces the earlier
	 * requests.
	 */
	public void paint(Graphics g) {

		g.setColor(255, 255, 255);
		g.fillRect(0, 0, w, h);

		if (key1) {

			key1 = false;

			MusicPlayer.play(MusicPlayer.SOUND1);

			number_pressed = 1;
		}

		if (key2) {

			key2 = false;

			MusicPlayer.play(MusicPlayer.SOUND2);

			number_pressed = 2;
		}

		if (key3) {

			key3 = false;

			MusicPlayer.play(MusicPlayer.SOUND3);

			number_pressed = 3;
		}

		if (key4) {

			key4 = false;

			MusicPlayer.play(MusicPlayer.SOUND4);

			number_pressed = 4;
		}

		if (key5) {

			key5 = false;

			MusicPlayer.play(MusicPlayer.SOUND5);

			number_pressed = 5;
		}

		if (key6) {

			key6 = false;

			MusicPlayer.play(MusicPlayer.SOUND6);

			number_pressed = 6;
		}

		if (key7) {

			key7 = false;

			MusicPlayer.play(MusicPlayer.SOUND7);

			number_pressed = 7;
		}

		if (key8) {

			key8 = false;

			MusicPlayer.play(MusicPlayer.SOUND8);

			number_pressed = 8;
		}

		if (key9) {

			key9 = false;

			MusicPlayer.play(MusicPlayer.SOUND9);

			number_pressed = 9;
		}

		if (key0) {

			key0 = false;

			MusicPlayer.play(MusicPlayer.SOUND0);

			number_pressed = 0;
		}

		if (keyPound) {

			keyPound = false;

			MusicPlayer.play(MusicPlayer.SOUND_JA);

			number_pressed = ja;
		}

		if (keyStar) {

			keyStar = false;

			MusicPlayer.play(MusicPlayer.SOUND_NEIN);

			number_pressed = nein;
		}

		// Each frame a digit loads its picture by name, so 3 loads "/3.png". Codes above 9 use the
		// images loaded in the constructor.
		if (number_pressed <= 9) {

			try {

				MusicPlayer.drawPicture(g, number_pressed, Image
						.createImage("/" + number_pressed + ".png"));

			} catch (Exception e) {

				System.out.println("Bildladefehler!");
			}

		} else {

			switch (number_pressed) {

			case ja:

				MusicPlayer.drawPicture(g, number_pressed, ja_png);

				break;

			case nein:

				MusicPlayer.drawPicture(g, number_pressed, nein_png);

				break;

			case START:

				MusicPlayer.drawPicture(g, number_pressed, hallo_png);

				break;

			}
		}
	}
}
