/*
 * Drives the game activity as a player would. Tests seed the "The15Puzzle" preferences with store,
 * open the activity, and draw the board so MainView knows where the blank is. They then send
 * touches and keys placed with the same geometry the tests assume: a 4 px margin and square cells
 * centred in the view. Results are read back from tiles, the tour label, preferences, dialogs,
 * toasts, started activities and MediaPlayer shadows. The order matters: store before open, and
 * draw before any touch.
 */
package talrelor.android.The15Puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The game screen as a player reaches it. */
@RunWith(RobolectricTestRunner.class)
public class The15PuzzleTest {

	/** Rows top to bottom; one move of 15 to the left solves it. */
	private static final int[][] ONE_MOVE_LEFT = {
		{1, 2, 3, 4}, {5, 6, 7, 8}, {9, 10, 11, 12}, {13, 14, 0, 15}};
	/**
	 * The row-major text boardOf gives for ONE_MOVE_LEFT, used to tell a kept board from a redealt
	 * one.
	 */
	private static final String ONE_MOVE_LEFT_TEXT = "1 2 3 4 5 6 7 8 9 10 11 12 13 14 0 15 ";

	/**
	 * Filled by the create listener in setUp and emptied by played(), so each check sees only
	 * players created since the previous one.
	 */
	private final List<ShadowMediaPlayer> players = new ArrayList<>();
	private SharedPreferences prefs;
	private AudioManager audio;

	@Before
	public void setUp() {
		// ShadowMediaPlayer needs media info before a player can prepare; every source gets a 100
		// ms duration and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		Context app = RuntimeEnvironment.getApplication();
		prefs = app.getSharedPreferences("The15Puzzle", Context.MODE_PRIVATE);
		audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
	}

	// ---- helpers --------------------------------------------------------------

	/** Stores a game of this version as onPause would, rows[y][x] being the tile at (x, y). */
	private void store(int[][] rows, int tour, int difficulty) {
		StringBuilder numbers = new StringBuilder();
		// Column-major, unlike boardOf: ONE_MOVE_LEFT becomes
		// "1|5|9|13|2|6|10|14|3|7|11|0|4|8|12|15|".
		for (int x = 0; x < 4; x++)
			for (int y = 0; y < 4; y++)
				numbers.append(rows[y][x]).append('|');
		// "1.0" is the version the game writes back after a reset, so a game stored with it is
		// restored rather than cleared.
		prefs.edit().putString("version", "1.0").putString("numbers", numbers.toString())
				.putInt("tour", tour).putInt("difficulty", difficulty).commit();
	}

	private static String today() {
		return DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date());
	}

	private static String record(String difficulty, int tour) {
		// A stored record is "date;difficulty;tours"; several are joined with '|'.
		return today() + ";" + difficulty + ";" + tour;
	}

	private static MainView board(The15Puzzle game) {
		return (MainView) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static The15Puzzle open() {
		return Robolectric.buildActivity(The15Puzzle.class).setup().get();
	}

	private static void assertTours(int tours, The15Puzzle game) {
		assertEquals(game.getString(R.string.title_right_text) + " " + tours,
				((TextView) game.findViewById(R.id.right_text)).getText().toString());
	}

	/** Draws the board as the screen would, which records where the blank is. */
	private static void draw(View board) {
		board.draw(new Canvas(Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	private static float cell(View board) {
		// The smaller of width and height, less 8 px of margin, split into four. On 480×800 this
		// gives min(118, 198) = 118.
		return Math.min((board.getWidth() - 8) / 4f, (board.getHeight() - 8) / 4f);
	}

	private static void touch(View board, float x, float y) {
		// Only ACTION_DOWN is sent, so these tests expect the board to act on the down event
		// alone.
		board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	private static void touchCell(View board, int x, int y) {
		float c = cell(board);
		// Offsets centre the 4×4 grid, then half a cell reaches a cell centre. On 480×800, cell
		// (3, 3) is at x = 4 + 3.5·118 = 417 and y = 164 + 413 = 577.
		touch(board, (board.getWidth() - 4 * c) / 2 + (x + 0.5f) * c, (board.getHeight() - 4 * c) / 2 + (y + 0.5f) * c);
	}

	/** Waits for a slide to end and lets the screen draw its last frame. */
	private static void settle(View board) throws InterruptedException {
		// Real time passes for the slide, then the main looper runs whatever the slide left
		// queued; the tests assume it ends within 400 ms.
		Thread.sleep(400);
		shadowOf(Looper.getMainLooper()).idle();
		draw(board);
	}

	/** Whether a player of this sound was started since the last call. */
	private boolean played(int sound) {
		boolean found = false;
		for (ShadowMediaPlayer p : players)
			found |= p.getSourceResId() == sound && p.getState() == ShadowMediaPlayer.State.STARTED;
		players.clear();
		return found;
	}

	private static void pressKey(The15Puzzle game, int keyCode) {
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
	}

	private static AlertDialog latestDialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Button handlers may post work, such as showing the next dialog; idling runs it before
		// the caller asserts on latestDialog.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<String> rows(AlertDialog dialog, int tableId) {
		TableLayout table = dialog.findViewById(tableId);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < table.getChildCount(); i++) {
			TableRow row = (TableRow) table.getChildAt(i);
			StringBuilder sb = new StringBuilder();
			for (int j = 0; j < row.getChildCount(); j++)
				sb.append(j == 0 ? "" : ";").append(((TextView) row.getChildAt(j)).getText());
			rows.add(sb.toString());
		}
		return rows;
	}

	private static String boardOf(The15Puzzle game) {
		StringBuilder sb = new StringBuilder();
		for (int y = 0; y < 4; y++)
			for (int x = 0; x < 4; x++)
				sb.append(game.getTile(x, y)).append(' ');
		return sb.toString();
	}

	/** Tiles 1..15 and one blank, winnable when the inversions plus the blank's row are odd. */
	private static boolean solvable(The15Puzzle game) {
		List<Integer> tiles = new ArrayList<>();
		// Worked case: ONE_MOVE_LEFT lists tiles 1..15 in order, with 0 inversions and the blank
		// in row 3, so 0 + 3 is odd: solvable.
		int blankRow = -1, inversions = 0;
		for (int y = 0; y < 4; y++)
			for (int x = 0; x < 4; x++)
				if (game.getTile(x, y) == 0) blankRow = y;
				else tiles.add(game.getTile(x, y));
		for (int i = 0; i < tiles.size(); i++)
			for (int j = i + 1; j < tiles.size(); j++)
				if (tiles.get(i) > tiles.get(j)) inversions++;
		return (inversions + blankRow) % 2 == 1;
	}

	/** Opens a stored one-move-to-win game and makes that move. */
	private The15Puzzle winFrom(int tour, int difficulty) {
		// The single winning move adds one tour, so winFrom(0, 0) ends with 1 tour and winFrom(4,
		// 0) with 5.
		store(ONE_MOVE_LEFT, tour, difficulty);
		The15Puzzle game = open();
		draw(board(game));
		// Tile 15 at (3, 3) slides left into the blank at (2, 3), completing the board.
		touchCell(board(game), 3, 3);
		return game;
	}

	// ---- the board ------------------------------------------------------------

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void firstRunOpensTheBoardAndAbout() {
		// Nothing is stored, so this is a first run: a fresh board, 0 tours, and About started.
		The15Puzzle game = open();

		assertTours(0, game);
		assertTrue(game.getWindow().hasFeature(Window.FEATURE_CUSTOM_TITLE));
		int[] seen = new int[16];
		int blankX = -1, blankY = -1;
		for (int x = 0; x < 4; x++)
			for (int y = 0; y < 4; y++) {
				int tile = game.getTile(x, y);
				seen[tile]++;
				if (tile == 0) { blankX = x; blankY = y; }
			}
		// Every value 0..15 appears exactly once: a full set of tiles and one blank.
		for (int n : seen) assertEquals(1, n);
		MainView board = board(game);
		// The highlight starts one cell away from the blank, counting steps along rows and
		// columns.
		assertEquals(1, Math.abs(board.currentX - blankX) + Math.abs(board.currentY - blankY));

		// On a wider screen (cells of 118 px) a resting tile still fills its cell.
		board.layout(0, 0, 480, 800);
		Bitmap screen = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		board.draw(new Canvas(screen));
		int column = 0;    // a column with neither the blank nor the highlight
		while (column == blankX || column == board.currentX) column++;
		// The point sampled lies 2 px inside the bottom-right corner of that column's top-row
		// cell. Matching the tile image's corner pixel shows the tile reaches across the full 118
		// px cell.
		assertEquals(game.normalBitmaps.getPixel(0, 0), screen.getPixel(4 + 118 * column + 116, 164 + 116));
		// A first run starts About.
		assertEquals(About.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
	}

	// ---- moves ----------------------------------------------------------------

	@Test
	public void touchMovesATileBesideTheBlankOnly() throws Exception {
		store(ONE_MOVE_LEFT, 0, 0);
		The15Puzzle game = open();
		MainView board = board(game);
		draw(board);

		// A touch in the bottom margin counts for tile 14 in the bottom row.
		touch(board, (board.getWidth() - 4 * cell(board)) / 2 + 1.5f * cell(board), board.getHeight() - 1);
		// Tile 14 left (1, 3) for the blank at (2, 3).
		assertEquals(14, game.getTile(2, 3));
		assertEquals(0, game.getTile(1, 3));
		assertTours(1, game);
		assertTrue(played(R.raw.action));

		touchCell(board, 1, 2);    // during the slide: ignored
		assertEquals(10, game.getTile(1, 2));

		// Once the slide ends, the highlight sits on the cell the moved tile now occupies.
		settle(board);
		assertEquals(2, board.currentX);
		assertEquals(3, board.currentY);

		touchCell(board, 3, 0);    // tile 4 is not beside the blank
		assertEquals(4, game.getTile(3, 0));
		assertTours(1, game);
		// An illegal touch leaves the tour count unchanged but plays the disabled sound.
		assertTrue(played(R.raw.disabled));
	}

	@Test
	public void keysMoveTheHighlightWithinTheBoardAndEnterMovesTheTile() {
		store(ONE_MOVE_LEFT, 0, 0);
		The15Puzzle game = open();
		MainView board = board(game);
		draw(board);
		// After drawing, the highlight starts at (2, 2), directly above the blank at (2, 3).
		assertEquals(2, board.currentX);
		assertEquals(2, board.currentY);

		pressKey(game, KeyEvent.KEYCODE_DPAD_DOWN);
		pressKey(game, KeyEvent.KEYCODE_DPAD_DOWN);
		// The second DOWN keeps the highlight at row 3: it stops at the board's edge.
		assertEquals(3, board.currentY);
		pressKey(game, KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals(1, board.currentX);

		// Enter moves the highlighted tile 14 at (1, 3) into the blank.
		pressKey(game, KeyEvent.KEYCODE_ENTER);
		assertEquals(14, game.getTile(2, 3));
		assertTours(1, game);
	}

	// ---- win and records ------------------------------------------------------

	@Test
	public void aWinningRecordIsShownStoredAndShowAllThenDealsANewGame() {
		The15Puzzle game = winFrom(0, 0);

		assertEquals(game.getString(R.string.toast_win_text), ShadowToast.getTextOfLatestToast());
		assertTrue(played(R.raw.win));
		AlertDialog newRecord = latestDialog();
		assertEquals(game.getString(R.string.new_record_title), shadowOf(newRecord).getTitle());
		// The dialog appends " tours", while the preference stores the bare count.
		assertEquals(List.of(today() + ";Normal;1 tours"), rows(newRecord, R.id.new_record_table));
		assertEquals(record("Normal", 1), prefs.getString("records", ""));

		click(newRecord, AlertDialog.BUTTON_POSITIVE);
		AlertDialog records = latestDialog();
		assertEquals(List.of(today() + ";Normal;1 tours"), rows(records, R.id.records_table));
		// Leaving the records list resets the tour count to 0.
		click(records, AlertDialog.BUTTON_NEGATIVE);
		assertTours(0, game);
	}

	@Test
	public void recordRules() {
		// Two existing records: Normal with 10 tours and Hard with 3.
		prefs.edit().putString("records", record("Normal", 10) + "|" + record("Hard", 3)).commit();

		winFrom(4, 0);    // fewer tours replace the Normal record in place
		assertEquals(record("Normal", 5) + "|" + record("Hard", 3), prefs.getString("records", ""));
		The15Puzzle game = winFrom(7, 0);    // more tours keep it and show the Result
		assertEquals(record("Normal", 5) + "|" + record("Hard", 3), prefs.getString("records", ""));
		AlertDialog result = latestDialog();
		assertEquals("Result", shadowOf(result).getTitle());
		click(result, AlertDialog.BUTTON_POSITIVE);
		assertTours(0, game);

		// Only a Normal record now, so the Hard win below has none to compare with.
		prefs.edit().putString("records", record("Normal", 5)).commit();
		winFrom(20, 1);   // the first Hard win is a record beside Normal's
		assertEquals(record("Normal", 5) + "|" + record("Hard", 21), prefs.getString("records", ""));
	}

	// ---- the menu ---------------------------------------------------------------

	@Test
	public void newGameDealsWinnableNormalBoardsAndHardOnes() {
		store(ONE_MOVE_LEFT, 9, 0);
		The15Puzzle game = open();

		// Twenty deals: each must be a full permutation that passes solvable; the board text is
		// the failure message.
		for (int deal = 0; deal < 20; deal++) {
			shadowOf(game).clickMenuItem(R.id.menu_NewGame);
			// Index 0 picks Normal and index 1 picks Hard.
			assertEquals(List.of("Normal", "Hard"), List.of(shadowOf(latestDialog()).getItems()));
			shadowOf(latestDialog()).clickOnItem(0);
			assertEquals(The15Puzzle.Difficulty.Normal, game.difficulty);
			assertTrue(boardOf(game), solvable(game));
		}
		assertTours(0, game);

		store(ONE_MOVE_LEFT, 9, 0);
		game = open();
		shadowOf(game).clickMenuItem(R.id.menu_NewGame);
		shadowOf(latestDialog()).clickOnItem(1);
		assertEquals(The15Puzzle.Difficulty.Hard, game.difficulty);
		assertTours(0, game);
		assertNotEquals(ONE_MOVE_LEFT_TEXT, boardOf(game));
	}

	@Test
	public void recordsListsARowPerStoredRecord() {
		store(ONE_MOVE_LEFT, 0, 0);
		The15Puzzle game = open();
		shadowOf(game).clickMenuItem(R.id.menu_Records);
		// With no stored records, the table has no rows.
		assertEquals(List.of(), rows(latestDialog(), R.id.records_table));

		prefs.edit().putString("records", record("Normal", 12) + "|" + record("Hard", 40)).commit();
		shadowOf(game).clickMenuItem(R.id.menu_Records);
		assertEquals(game.getString(R.string.records_label), shadowOf(latestDialog()).getTitle());
		// Rows keep the stored order.
		assertEquals(List.of(today() + ";Normal;12 tours", today() + ";Hard;40 tours"),
				rows(latestDialog(), R.id.records_table));
	}

	@Test
	public void settingsAreShownStoredAndAppliedOnOkOnly() {
		store(ONE_MOVE_LEFT, 0, 0);
		The15Puzzle game = open();
		// With no stored skin, the tiles come from bs_n and rb_skin2 is checked.
		assertEquals(R.drawable.bs_n, shadowOf(game.normalBitmaps).getCreatedFromResId());

		shadowOf(game).clickMenuItem(R.id.menu_Settings);
		AlertDialog options = latestDialog();
		CheckBox sound = options.findViewById(R.id.sound_on);
		RadioGroup skins = options.findViewById(R.id.rg_skins);
		assertTrue(sound.isChecked());
		assertEquals(R.id.rb_skin2, skins.getCheckedRadioButtonId());
		sound.setChecked(false);
		skins.check(R.id.rb_skin1);
		// Cancel writes no "sound" key and keeps the current tiles.
		click(options, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(prefs.contains("sound"));
		assertEquals(R.drawable.bs_n, shadowOf(game.normalBitmaps).getCreatedFromResId());

		shadowOf(game).clickMenuItem(R.id.menu_Settings);
		options = latestDialog();
		((CheckBox) options.findViewById(R.id.sound_on)).setChecked(false);
		((RadioGroup) options.findViewById(R.id.rg_skins)).check(R.id.rb_skin1);
		click(options, AlertDialog.BUTTON_POSITIVE);
		assertFalse(prefs.getBoolean("sound", true));
		// The skin is stored as the radio button id itself, and OK reloads the tiles from
		// R.drawable.normal at once.
		assertEquals(R.id.rb_skin1, prefs.getInt("custom_skin", 0));
		assertEquals(R.drawable.normal, shadowOf(game.normalBitmaps).getCreatedFromResId());

		draw(board(game));
		touchCell(board(game), 1, 3);
		assertEquals(14, game.getTile(2, 3));
		// With sound off, a move creates no media player at all.
		assertTrue(players.isEmpty());
	}

	@Test
	public void infoOpensAboutWhoseOkClosesOnlyIt() {
		store(ONE_MOVE_LEFT, 0, 0);
		The15Puzzle game = open();
		assertNull(shadowOf(game).getNextStartedActivity());
		shadowOf(game).clickMenuItem(R.id.menu_Info);
		Intent started = shadowOf(game).getNextStartedActivity();
		assertEquals(About.class.getName(), started.getComponent().getClassName());

		// Building About from the intent the game sent, as the system would.
		About about = Robolectric.buildActivity(About.class, started).setup().get();
		assertTrue(about.getWindow().hasFeature(Window.FEATURE_LEFT_ICON));
		about.findViewById(R.id.about_ok).performClick();
		assertTrue(about.isFinishing());
		// About's OK finishes only About; the game stays open.
		assertFalse(game.isFinishing());
	}

	@Test
	public void exitFinishesTheGame() {
		The15Puzzle game = open();
		shadowOf(game).clickMenuItem(R.id.menu_Exit);
		assertTrue(game.isFinishing());
	}

	// ---- life cycle -------------------------------------------------------------

	@Test
	public void pauseStoresTheGameAndTheNextOpenRestoresIt() {
		store(ONE_MOVE_LEFT, 0, 0);
		// A controller is kept so the full pause, stop and destroy sequence can run below.
		ActivityController<The15Puzzle> first = Robolectric.buildActivity(The15Puzzle.class).setup();
		shadowOf(first.get()).clickMenuItem(R.id.menu_NewGame);
		shadowOf(latestDialog()).clickOnItem(1);
		draw(board(first.get()));
		// The highlight starts beside the blank, so touching it is one legal move and the saved
		// game must show 1 tour.
		touchCell(board(first.get()), board(first.get()).currentX, board(first.get()).currentY);
		String dealt = boardOf(first.get());
		first.pause().stop().destroy();

		The15Puzzle again = open();
		assertEquals(dealt, boardOf(again));
		assertTours(1, again);
		assertEquals(The15Puzzle.Difficulty.Hard, again.difficulty);
		// A stored game of the current version starts no About.
		assertNull(shadowOf(again).getNextStartedActivity());
	}

	@Test
	public void anotherStoredVersionClearsTheStateAndShowsAbout() {
		store(ONE_MOVE_LEFT, 7, 0);
		// The version is overwritten after store, so everything else stored looks like an older
		// game.
		prefs.edit().putString("version", "0.9").putString("records", record("Normal", 3))
				.putInt("custom_skin", R.id.rb_skin2).commit();
		The15Puzzle game = open();

		// The old version's records and stored game are dropped, the skin falls back to rb_skin1,
		// and the version becomes "1.0".
		assertFalse(prefs.contains("records"));
		assertTours(0, game);
		assertNotEquals(ONE_MOVE_LEFT_TEXT, boardOf(game));
		assertEquals(R.id.rb_skin1, prefs.getInt("custom_skin", 0));
		assertEquals(R.drawable.normal, shadowOf(game.normalBitmaps).getCreatedFromResId());
		assertEquals("1.0", prefs.getString("version", ""));
		assertEquals(About.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void volumeIsAppliedCopiedOnAClickAndPutBackOnPause() {
		store(ONE_MOVE_LEFT, 0, 0);
		prefs.edit().putInt("volume", 5).commit();
		audio.setStreamVolume(AudioManager.STREAM_RING, 3, 0);
		ActivityController<The15Puzzle> controller = Robolectric.buildActivity(The15Puzzle.class).setup();
		// Opening applies the stored volume 5 to both the ring and music streams.
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_RING));
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		audio.setStreamVolume(AudioManager.STREAM_RING, 2, 0);
		draw(board(controller.get()));
		// Tile 4 is not beside the blank, yet this touch still copies the ring volume 2 onto
		// music.
		touchCell(board(controller.get()), 3, 0);
		assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		controller.pause();
		// Pausing puts the ring back to the 3 it had before opening and stores the last copied
		// volume, 2.
		assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_RING));
		assertEquals(2, prefs.getInt("volume", -1));
	}

	@Test
	public void rotationKeepsTheSameBoard() {
		store(ONE_MOVE_LEFT, 4, 0);
		ActivityController<The15Puzzle> controller = Robolectric.buildActivity(The15Puzzle.class).setup();
		The15Puzzle game = controller.get();
		MainView board = board(game);
		Configuration landscape = new Configuration(game.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(landscape);

		// The same activity and view survive the change, so rotation keeps the board and the tour
		// count without recreating anything.
		assertSame(game, controller.get());
		assertSame(board, board(game));
		assertEquals(ONE_MOVE_LEFT_TEXT, boardOf(game));
		assertTours(4, game);
	}
}
