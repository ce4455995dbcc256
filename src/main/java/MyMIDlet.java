import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class MyMIDlet extends MIDlet {

	Ac canvas;

	public void startApp() {

		// Made once: a resume shows the same canvas, and its loop thread runs on.
		if (canvas == null)
			canvas = new Ac();

		Display display = Display.getDisplay(this);

		display.setCurrent(canvas);

		// This only queues the sound; the canvas loop starts it.
		MusicPlayer.play(MusicPlayer.SOUND_HALLO);
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
		// This only queues the sound; it plays only if the loop polls again.
		MusicPlayer.play(MusicPlayer.SOUND_TSCHUESS);
	}
}
