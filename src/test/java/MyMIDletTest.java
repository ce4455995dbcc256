import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * MyMIDlet hosted by MicroEmulator with no window, as the phone hosts it. Keys go through the
 * emulator's display access, the picture is read from what Ac paints, and the sound from the
 * player that MusicPlayer starts. The jobs run in their order: start first, exit last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MyMIDletTest {

	static final int WHITE = 0xFFFFFF;

	static DisplayAccess display;

	static ByteArrayOutputStream log = new ByteArrayOutputStream();

	@BeforeClass
	public static void startPhone() throws Exception {
		System.setOut(new PrintStream(log, true));
		Headless.main(new String[] { "--appclassloader", "system", "MyMIDlet" });
		display = MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	/** Paints the canvas and returns the colour inside the picture at (10,20) and beside it. */
	static int[] paint() {
		Image image = Image.createImage(Ac.w, Ac.h);
		((Ac) display.getCurrent()).paint(image.getGraphics());
		int[] inside = new int[1], beside = new int[1];
		image.getRGB(inside, 0, 1, 60, 70, 1, 1);
		image.getRGB(beside, 0, 1, 5, 5, 1, 1);
		return new int[] { inside[0] & WHITE, beside[0] & WHITE };
	}

	/**
	 * Waits until the canvas loop has started a player other than before, then checks that it
	 * stays (neither dropped nor made again) and plays the given sound.
	 */
	static void played(Player before, byte sound) throws Exception {
		for (int i = 0; i < 100 && (MusicPlayer.player == null || MusicPlayer.player == before); i++) {
			Thread.sleep(20);
		}
		Player player = MusicPlayer.player;
		Thread.sleep(200);
		assertTrue("no new player", player != null && player != before);
		assertSame(player, MusicPlayer.player);
		Field field = MusicPlayer.class.getDeclaredField("sound");
		field.setAccessible(true);
		assertEquals(sound, field.getByte(null));
	}

	/** Checks that the canvas shows a picture of the given colour at (10,20), on white. */
	static void shows(int colour) {
		int[] colours = paint();
		assertEquals(colour, colours[0]);
		assertEquals(WHITE, colours[1]);
	}

	static void pressAndCheck(int keyCode, int colour, byte sound) throws Exception {
		Player before = MusicPlayer.player;
		display.keyPressed(keyCode);
		played(before, sound);
		shows(colour);
	}

	@Test
	public void job1StartShowsHalloAndPlaysHallo() throws Exception {
		played(null, MusicPlayer.SOUND_HALLO);
		shows(0x0000FF);
	}

	@Test
	public void job2NumberKeyShowsItsPictureAndSaysItsWord() throws Exception {
		pressAndCheck(Canvas.KEY_NUM7, 0x808C00, MusicPlayer.SOUND7);
		pressAndCheck(Canvas.KEY_NUM0, 0x800000, MusicPlayer.SOUND0);
	}

	@Test
	public void job3PoundSaysJa() throws Exception {
		pressAndCheck(Canvas.KEY_POUND, 0x00A000, MusicPlayer.SOUND_JA);
	}

	@Test
	public void job4StarSaysNein() throws Exception {
		pressAndCheck(Canvas.KEY_STAR, 0xFF0000, MusicPlayer.SOUND_NEIN);
	}

	@Test
	public void job5OtherKeyChangesNothing() throws Exception {
		Player before = MusicPlayer.player;
		int picture = paint()[0];
		display.keyPressed(-1);
		Thread.sleep(200);
		assertSame(before, MusicPlayer.player);
		assertEquals(picture, paint()[0]);
	}

	@Test
	public void job2LoopSetsTheSoundToPlay999Times() throws Exception {
		MusicPlayer.loop = true;
		try {
			pressAndCheck(Canvas.KEY_NUM1, 0x801400, MusicPlayer.SOUND1);
		} finally {
			MusicPlayer.loop = false;
		}
		// The null sound device plays at once: 1 + 999 passes of the 0.3 s sound.
		assertEquals(1000 * 300000L, MusicPlayer.player.getMediaTime());
	}

	@Test
	public void job2OnlyTheLastRequestBeforeThePollPlays() throws Exception {
		Thread.sleep(600);
		int mark = log.size();
		Player before = MusicPlayer.player;
		MusicPlayer.play(MusicPlayer.SOUND8);
		MusicPlayer.play(MusicPlayer.SOUND9);
		played(before, MusicPlayer.SOUND9);
		Thread.sleep(600);
		assertEquals(1, log.toString().substring(mark).split("Event: endOfMedia", -1).length - 1);
	}

	@Test
	public void job2PictureThatCannotBeLoadedIsLoggedAndTheCanvasRunsOn() throws Exception {
		int mark = log.size();
		Ac.number_pressed = -1;
		assertEquals(WHITE, paint()[0]);
		assertTrue(log.toString().indexOf("Bildladefehler!", mark) != -1);
		pressAndCheck(Canvas.KEY_NUM3, 0x803C00, MusicPlayer.SOUND3);
	}

	@Test
	public void job2SoundThatCannotBePlayedIsLoggedAndDropped() throws Exception {
		int mark = log.size();
		MusicPlayer.play((byte) 99);
		Thread.sleep(200);
		assertNull(MusicPlayer.player);
		assertTrue(log.toString().indexOf("Exception", mark) != -1);
	}

	@Test
	public void job6ExitQueuesTschuessForTheNextPoll() throws Exception {
		Player before = MusicPlayer.player;
		MIDletBridge.getMIDletAccess().destroyApp(true);
		played(before, MusicPlayer.SOUND_TSCHUESS);
	}
}
