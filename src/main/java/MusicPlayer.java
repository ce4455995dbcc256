/*
 * Plays one spoken sound at a time and draws pictures for the canvas. play only records the
 * requested sound and raises a flag. checkPlayRequests, called from the canvas loop, then releases
 * the current player and builds a new one for that sound. A newer request therefore replaces an
 * older one that has not yet been serviced. The first play call creates the single instance and
 * prints the supported content types.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

public class MusicPlayer {

	/**
	 * Created by the first play call; until then checkPlayRequests starts nothing.
	 */
	static MusicPlayer musicPlayer;
	/**
	 * The single current player. stopPlayer releases it and sets it null before createAndPlay
	 * makes the next one.
	 */
	static Player player;

	/**
	 * Overwritten by each play call, so only the newest request before the next check is played.
	 */
	private static byte sound = -1;
	/**
	 * When true, createAndPlay sets a loop count of 999 before starting.
	 */
	public static boolean loop = false;

	private static boolean newPlayRequest = false;

	/**
	 * Sound codes select the file in createAndPlay. Each digit's code is the digit minus one, and
	 * 0 maps to 9.
	 */
	static final byte SOUND1 = 0;
	static final byte SOUND2 = 1;
	static final byte SOUND3 = 2;
	static final byte SOUND4 = 3;
	static final byte SOUND5 = 4;
	static final byte SOUND6 = 5;
	static final byte SOUND7 = 6;
	static final byte SOUND8 = 7;
	static final byte SOUND9 = 8;
	static final byte SOUND0 = 9;
	static final byte SOUND_NEIN = 10;
	static final byte SOUND_JA = 11;
	static final byte SOUND_HALLO = 12;
	static final byte SOUND_TSCHUESS = 13;

	public static void drawPicture(Graphics g, int key_code, Image image) {

		g.setFont(Ac.font);
		g.setColor(0, 0, 0);

		g.drawImage(image, 10, 20, Ac.anchor);
	}

	/**
	 * The sound is stored before the flag is raised, so a check that sees the flag finds the code
	 * already set.
	 */
	public static void play(final byte sound) {
		MusicPlayer.sound = sound;

		newPlayRequest = true;

		if (MusicPlayer.musicPlayer == null) {
			MusicPlayer.musicPlayer = new MusicPlayer();
			MusicPlayer.checkTypes();
		}
	}

	public static void checkPlayRequests() {

		// The flag is cleared first, so a play call during setup is served on the next check.
		if (newPlayRequest) {
			newPlayRequest = false;
			stopPlayer();
			if (MusicPlayer.musicPlayer != null)
				MusicPlayer.musicPlayer.createAndPlay(sound);
		}
	}

	/**
	 * Backs the player down from its current state: it stops it if started, deallocates it if
	 * prefetched or started, and then closes it. Any exception just drops the reference.
	 */
	public static void stopPlayer() {

		try {
			if (player != null) {
				System.out.println("Player-State: " + player.getState());
				switch (player.getState()) {
				case Player.CLOSED:
					player = null;
					break;
				case Player.UNREALIZED:
					player.close();
					player = null;
					break;
				case Player.REALIZED:
					player.close();
					player = null;
					break;
				case Player.PREFETCHED:
					player.deallocate();
					player.close();
					player = null;
					break;
				case Player.STARTED:
					player.stop();
					player.deallocate();
					player.close();
					player = null;
					break;
				default:
					break;
				}
			}
		} catch (Exception ex) {
			player = null;
		}
	}

	/**
	 * creates and plays the given sound
	 */
	private void createAndPlay(final byte sound) {
		// Each known code sets both the resource path and the audio/x-wav type.
		String type = "";
		String path = "";
		try {
			switch (sound) {

			case MusicPlayer.SOUND1:
				path = "/Eins.wav";
				type = "audio/x-wav";
				break;

			case MusicPlayer.SOUND2:
				path = "/Zwei.wav";
				type = "audio/x-wav";
				break;

			case MusicPlayer.SOUND3:
				path = "/Drei.wav";
				type = "audio/x-wav";
				break;

			case MusicPlayer.SOUND4:
				path = "/Vier.wav";
				type = "audio/x-wav";
				break;

			case MusicPlayer.SOUND5:
				path = "/Fuenf.wav";
				type = "audio/x-wav";
				break;

			case MusicPlayer.SOUND6:
				path = "/Sechs.wav";
				type = "audio/x-wav";
				break;

			case MusicPlayer.SOUND7:
				path = "/Sieben.wav";
				type = "audio/x-wav";
				break;

			case MusicPlayer.SOUND8:
				path = "/Acht.wav";
				type = "audio/x-wav";
				break;

			case MusicPlayer.SOUND9:
				path = "/Neun.wav";
				type = "audio/x-wav";
				break;

			case MusicPlayer.SOUND0:
				path = "/Null.wav";
				type = "audio/x-wav";
				break;

			case MusicPlayer.SOUND_NEIN:
				path = "/Nein.wav";
				type = "audio/x-wav";
				break;

			case MusicPlayer.SOUND_JA:
				path = "/Ja.wav";
				type = "audio/x-wav";
				break;

			case MusicPlayer.SOUND_HALLO:
				path = "/Hallo.wav";
				type = "audio/x-wav";
				break;

			case MusicPlayer.SOUND_TSCHUESS:
				path = "/Tschuess.wav";
				type = "audio/x-wav";
				break;
			}
			if (type=="tone") {
				return;
			}
			// The WAV is read from the application's resources. The player is realized and
			// prefetched so that start can begin playback directly.
			player = Manager.createPlayer(getClass().getResourceAsStream(path),
					type);

			// The listener only prints each event.
			player.addPlayerListener(new PlayerListener() {
				public void playerUpdate(Player p, String event, Object eventData) {
					System.out.println("Event: " + event);
				}
			});
			player.realize();
			player.prefetch();
			if (loop) {
				player.setLoopCount(999);
			}
			player.start();

		} catch (Exception e) {
			// Closed and cleared so that stopPlayer() skips a failed player.
			if (player != null)
				player.close();
			player = null;

			System.out.println(e);
		}

	}

	/**
	 * get the usable sound types and prints this on console
	 */
	public static void checkTypes() {
		// A null protocol asks for content types across all protocols.
		String[] types = Manager.getSupportedContentTypes(null);
		for (int i = 0; i < types.length; i++) {
			String type = types[i].toLowerCase();
			System.out.println("Supported Type: " + type);
			if (type.indexOf("midi") != -1) {
			}
		}
	}
}
