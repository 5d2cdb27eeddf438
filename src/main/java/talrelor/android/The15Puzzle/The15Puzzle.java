/*
 * Runs a 4x4 sliding-tile game in one Activity whose 16-cell grid, move count ("tour") and
 * difficulty are saved in the activity's SharedPreferences after every board setup and on pause.
 * onCreate sets the sound volume, builds MainView, checks the stored version and then either
 * shuffles a new board or restores the saved one through NewGame and init. Each call to change
 * slides one tile into the blank, counts the move and calls checkWin. A win may update a records
 * list, stored as "date;Difficulty;tours" entries joined by "|", and the dialogs that follow start
 * the next game.
 */
package talrelor.android.The15Puzzle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Random;

public class The15Puzzle extends Activity {
	/**
	 * Static, so a single generator serves every shuffle in the process.
	 */
	private static Random generator = new Random();
	private MainView mainView;
	private TextView rightText;
	protected Bitmap animatedBitmaps;
	protected Bitmap normalBitmaps;
	protected Bitmap background;
	protected Bitmap selectedBitmap;
	protected Bitmap zeroBitmap;
	protected Difficulty difficulty = Difficulty.Normal;
	private DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);
	private final String VERSION = "version";
	private final String VERSION_VALUE = "1.0";
	
	protected MediaPlayer notAvailable;
	protected MediaPlayer action;
	protected MediaPlayer win;

	protected AudioManager audio = null;

	/**
	 * Indexed numbers[x][y]. The parity and win checks read numbers[j][i] with i as the row, so
	 * the first index is the column. 0 marks the blank cell.
	 */
	private int[][] numbers = new int[4][4];
	/**
	 * Moves made in the current game. It is shown in the title, copied to MainView and saved under
	 * PREF_TOUR.
	 */
	private int tour = 0;

	/**
	 * Stays -1 until onCreate assigns it. onPause saves it, so a later onCreate can tell a saved
	 * level (0 or more) from no saved level.
	 */
	protected int volumeLevel = -1;
	private int volumeLevelAtStart = 0;

	private final String OPT_SOUND = "sound";
	private final boolean OPT_SOUND_DEF = true;

	private final String OPT_CUSTOM_SKIN = "custom_skin";
	private final int OPT_CUSTOM_SKIN_DEF = R.id.rb_skin2;

	private final String PREF_TOUR = "tour";
	private final String PREF_RECORDS = "records";
	private final String PREF_DIFFICULTY = "difficulty";
	private final String PREF_NUMBERS = "numbers";
	private final String PREF_SOUND_VOLUME = "volume";

	protected boolean isSplashScreenMustShow = true;

	/** Called when the activity is first created. */

	public void onCreate(Bundle savedInstanceState) {
		audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// The ring volume seen at start, which onPause puts back.
		volumeLevelAtStart = audio.getStreamVolume(AudioManager.STREAM_RING);

		// A saved level is forced onto the ring stream. Otherwise the current ring level is
		// adopted as-is.
		if (getVolumeLevel() >= 0) {
			volumeLevel = getVolumeLevel();
			audio.setStreamVolume(AudioManager.STREAM_RING, volumeLevel, 0);
		} else {
			volumeLevel = audio.getStreamVolume(AudioManager.STREAM_RING);
		}
		// The music stream gets the same level as the ring stream, whichever branch chose it.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, volumeLevel, 0);

		mainView = new MainView(this);
		
		// Must run before IsNumbersExist. On a version change ClearState removes the saved grid,
		// so the check that follows reports no grid and a fresh game is shuffled.
		boolean isNewVersion = IsNewVersionOfApp();
		
		// Runs before setContentView, so rightText is still null here. SetTour skips the label,
		// and the SetTour call further down fills it in.
		NewGame(!IsNumbersExist());
		
		if(isNewVersion)
		{
			Intent aboutActivity = new Intent(this, About.class);
			startActivity(aboutActivity);
		}
		
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(mainView);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title);
		// get a reference to the TextView right text label
		rightText = (TextView) findViewById(R.id.right_text);
		mainView.requestFocus();
		SetTour(tour);
		mainView.isSoundOn = getSound();
		ApplySkin();
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		// Puts the same MainView back as the content, so the board and cursor survive the
		// configuration change unchanged.
		setContentView(mainView);
	    super.onConfigurationChanged(newConfig);
	}

	protected void SetTour(int tour) {
		this.tour = tour;
		// Null until onCreate has found the custom title view.
		if (rightText != null)
			rightText.setText(getString(R.string.title_right_text) + " "
					+ String.valueOf(tour));
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.main_menu, menu);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		boolean b = false;
		switch (item.getItemId()) {
		case R.id.menu_NewGame:
			openNewGameDialog();
			b = true;
			break;
		case R.id.menu_Records:
			openRecordsDialog(false);
			b = true;
			break;
		case R.id.menu_Settings:
			openOptionsDialog();
			b = true;
			break;
		case R.id.menu_Info:
			Intent aboutActivity = new Intent(this, About.class);
			startActivity(aboutActivity);
			b = true;
			break;
		case R.id.menu_Exit:
			this.finish();
			b = true;
			break;
		}
		// Any unhandled item id returns false, so the event is left to other handlers.
		return b;
	}
	
	private void openOptionsDialog() {
		final View view = getLayoutInflater().inflate(R.layout.options, null);
		final CheckBox soundButton = ((CheckBox) view
				.findViewById(R.id.sound_on));
		soundButton.setChecked(getSound());
		final RadioGroup rgbSkin = ((RadioGroup) view.findViewById(R.id.rg_skins));
		rgbSkin.check(getCustomSkin());
		new AlertDialog.Builder(The15Puzzle.this)
				.setTitle(R.string.options_title)
				.setIcon(R.drawable.settings)
				.setView(view)
				.setPositiveButton(R.string.ok_label,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialoginterface,
									int i) {
								// The choices are saved first and then applied. ApplySkin reads
								// the skin back from preferences, not from the radio group.
								setSound(soundButton.isChecked());
								setCustomSkin(rgbSkin.getCheckedRadioButtonId());
								mainView.isSoundOn = soundButton.isChecked();
								ApplySkin();
							}
						})
				.setNegativeButton(R.string.cancel_label,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialoginterface,
									int i) {
							}
						}).show();

	}

	private void ApplySkin()
	{
		// Only rb_skin1 picks the first image set. Any other stored id, including the default
		// rb_skin2, falls through to the "bs_" set.
		if(getCustomSkin() == R.id.rb_skin1)
		{
			normalBitmaps = BitmapFactory.decodeResource(getResources(),
					R.drawable.normal);
			animatedBitmaps = BitmapFactory.decodeResource(getResources(),
					R.drawable.animated);
			background = BitmapFactory.decodeResource(getResources(),
					R.drawable.background);
			// The selected bitmap is the same object as the animated set in both skins.
			selectedBitmap = animatedBitmaps;
			zeroBitmap = BitmapFactory
					.decodeResource(getResources(), R.drawable.zero);
		}
		else
		{
			normalBitmaps = BitmapFactory.decodeResource(getResources(),
					R.drawable.bs_n);
			animatedBitmaps = BitmapFactory.decodeResource(getResources(),
					R.drawable.bs_s);
			background = BitmapFactory.decodeResource(getResources(),
					R.drawable.background2);
			selectedBitmap = animatedBitmaps;
			zeroBitmap = BitmapFactory
					.decodeResource(getResources(), R.drawable.zero);
		}

		mainView.invalidate();		
	}
	
	private void NewGame(boolean isNewGame) {
        
		this.init(isNewGame);
		
		// mainView is set in onCreate before the first NewGame, so the guard only matters if
		// NewGame runs without it.
		if (mainView != null) {
			SetTour(tour);
			mainView.tour = tour;
			mainView.invalidate();
		}
	}

	private void openNewGameDialog() {
		new AlertDialog.Builder(The15Puzzle.this)
				.setTitle(R.string.new_game_title)
				.setItems(R.array.difficulty,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// The list position maps straight to a difficulty: 0 is Normal, 1
								// is Hard, and any other position falls back to Normal.
								difficulty = DifficultyFromInt(which);
								NewGame(true);
							}
						}).show();
	}

	public void init(Boolean isNewGame) {
		

		// A new board is cleared to all blanks, then each tile 1 to 15 is dropped on a random
		// empty cell. The cell left empty becomes the blank.
		if (isNewGame) {
			for (int i = 0; i < 4; i++) {
				for (int j = 0; j < 4; j++) {
					numbers[i][j] = 0;    // 0 - blank cell	
				}
			}
			for (int i = 1; i < 16; i++) {
				int x = 0;
				int y = 0;
				do {
					// nextInt(100) % 4 gives 0 to 3. Occupied cells are rejected and drawn again
					// until an empty one comes up.
					x = generator.nextInt(100) % 4;
					y = generator.nextInt(100) % 4;
				} while (numbers[x][y] != 0);
				numbers[x][y] = i;
			}
			
			// Normal difficulty reshuffles until the parity check passes
			if(VerifyNumbers() || difficulty == Difficulty.Hard )
			{
				// Hard takes this branch whatever VerifyNumbers returns, so its boards are not
				// limited to those that pass the parity check.
				tour = 0;
			}
			else
			{
				// A failed Normal board is reshuffled by calling init again. The return stops this
				// frame from running the cursor and save steps a second time.
				this.init(isNewGame);
				return; 
			}
		} else {
			// A missing key leaves each value as it is: getNumbers falls back to the current grid,
			// getTour to 0 and getDifficulty to Normal.
			getNumbers();
			getTour();
			getDifficulty();
		}

		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++) {
				// The blank cell seeds the cursor, which GetCursorPosition then moves next to it.
				// The grid, tour and difficulty are saved at this point as well.
				if (getTile(i, j) == 0) {
					mainView.currentX = i;
					mainView.currentY = j;
					GetCursorPosition();
					mainView.getSelectedRect(mainView.currentX, mainView.currentY);
					setNumbers();
					setTourInState();
					setDifficulty();
				}
			}
		}
	}

	/**
	 * Moves the cursor one step from the blank: y-1 first, then x+1, then y+1, then x-1. For
	 * example, a blank at (0,0) puts the cursor on (1,0), and a blank at (3,0) puts it on (3,1).
	 */
	private void GetCursorPosition() {
		if(this.mainView.currentY > 0)
			mainView.currentY--;
		else if(this.mainView.currentX < 3)
			mainView.currentX++;
		else if(this.mainView.currentY < 3)
			mainView.currentY++;
		else if(this.mainView.currentX > 0)
			mainView.currentX--;	
	}

	/**
	 * The loops take i as the row and j as the column, so cells are read as numbers[j][i]. The
	 * total is the inversions from CalculateSum plus the blank's row counted from 1 at the top;
	 * the board can be won, and passes, only when it is even.
	 */
	private boolean VerifyNumbers() {
		boolean result = true;
		int sum = 0;
		for(int i = 0;i < 4;i++)
		{
			for(int j = 0;j < 4;j++)
			{
				int currentNumber = numbers[j][i];
				if(currentNumber == 0) {
					// The blank adds its row counted from 1, so a blank on the bottom row adds 4.
					sum += i + 1;
					continue;
				}
				sum += CalculateSum(currentNumber, i, j);
			}
		}
		// Example: the solved board has 0 inversions and its blank on row 4, giving 4, which is
		// even and passes. Swapping 14 and 15 gives 1 + 4 = 5, which is odd and fails.
		if(sum%2 != 0)
		{
			result = false;
		}
		return result;
	}

	/**
	 * Counts the nonzero tiles smaller than currentNumber that come after it in row order: the
	 * rest of row fromI from column fromJ, then every later row.
	 */
	private int CalculateSum(int currentNumber, int fromI, int fromJ) {
		// Starting at the tile's own cell adds nothing, because a tile is never greater than
		// itself.
		int sum = 0;
		for(int i = fromI; i < 4;i++)
		{
			for(int j = (i == fromI) ? fromJ : 0;j < 4;j++)
			{
				if(numbers[j][i] == 0) continue;
				if(currentNumber > numbers[j][i])
					sum++;		
			}
		}
		return sum;
	}

	/**
	 * Tests the 15 tile cells in row order against 1 to 15. On a win it shows a toast, plays a
	 * sound if enabled, and opens either the new-record dialog or a result dialog, both of which
	 * lead to a new game.
	 */
	public boolean checkWin() {
		boolean status = true;

		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++) {
				// The bottom-right cell is the blank's place in a solved board, so it is not
				// tested.
				if (i == 3 && j > 2) {
					break;
				}
				// Example: row 2, column 1 must hold 2*4 + 1 + 1 = 10.
				if (numbers[j][i] != (i * 4 + j + 1)) {
					status = false;
				}
			}
		}
		if (status) {
			Toast toast = Toast.makeText(this, R.string.toast_win_text,
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, -140);
			toast.show();
			if (mainView.isSoundOn) {
				// A player left from an earlier win is released before a new one is created.
				if (win != null) {
					win.release();
				}
				win = MediaPlayer.create(this, R.raw.win);
				win.start();
			}

			// tour already counts the winning move, because change increments it before calling
			// checkWin.
			if(IsRecord(difficulty, tour))
			{
				openNewRecordDialog();
			}	
			else
			{
				new AlertDialog.Builder(The15Puzzle.this)
				.setTitle("Result").setMessage("\t\t\t\tYour result:\n\t\tDifficulty: " + difficulty.toString() + ";\n\t\t\t\tTours: " + String.valueOf(tour) + ".")
                .setIcon(R.drawable.records)
				.setPositiveButton(R.string.ok_label,
        				new DialogInterface.OnClickListener() {
        					public void onClick(DialogInterface dialoginterface, int i) {
        		            	NewGame(true);
        		        	}
        				}).show();			}
		}
		return status;
	}

	// Control sliding
	public Boolean change(int num) {
		Boolean result = false;
		int i = 0, j = 0;

		for (int k = 0; k < 4; k++) {       // Find the cell holding num
			for (int l = 0; l < 4; l++) {
				// If num is not on the board, i and j stay 0 and the tile at (0,0) is the one
				// checked.
				if (numbers[k][l] == num) {
					i = k;
					j = l;
				}
			}
		}

		// Move into an adjacent blank cell, if any
		if (i > 0 && numbers[i - 1][j] == 0) {
			// The blank now sits at (i,j). With only one blank, the later checks look at
			// neighbours of (i,j) and find no 0, so at most one move happens per call.
			numbers[i - 1][j] = num;
			numbers[i][j] = 0;
			result = true;
		}
		if (i < 3 && numbers[i + 1][j] == 0) {
			numbers[i + 1][j] = num;
			numbers[i][j] = 0;
			result = true;
		}
		if (j > 0 && numbers[i][j - 1] == 0) {
			numbers[i][j - 1] = num;
			numbers[i][j] = 0;
			result = true;
		}
		if (j < 3 && numbers[i][j + 1] == 0) {
			numbers[i][j + 1] = num;
			numbers[i][j] = 0;
			result = true;
		}
		if (result) {
			// Only a real move counts as a tour and leads to the win check.
			tour++;
			SetTour(tour);
			checkWin();    // Checks if the player wins at this step
		}
		return result;
	}

	protected int getTile(int x, int y) {
		// Returns the value in numbers[x][y]. The caller must keep x and y within 0 to 3.
		return numbers[x][y];
	}

	protected String getTileString(int x, int y) {
		return String.valueOf(getTile(x, y));
	}
	
	protected enum DirectionTo{
		Up,
		Down,
		Left,
		Right	
	}
	
	/**
	 * A change in x is tested before a change in y. Identical positions return the initial Up.
	 */
	protected DirectionTo GetDirection(int oldX, int oldY,int newX, int newY){
		DirectionTo dirTo = DirectionTo.Up;
		if (oldX > newX) {
			dirTo = DirectionTo.Left;
		} else if (oldX < newX) {
			dirTo = DirectionTo.Right;
		} else if (oldY > newY) {
			dirTo = DirectionTo.Up;
		} else if (oldY < newY) {
			dirTo = DirectionTo.Down;
		}
		
		return dirTo;
	}

	/**
	 * Writes all 16 cells column by column, each followed by "|". split drops the trailing empty
	 * field, which leaves exactly 16 values.
	 */
	protected String NumbersToString(){
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++) { 
				sb.append(numbers[i][j]);
				sb.append("|");
			}
		}
		return sb.toString();
	}
	
	protected void NumbersFromString(String stringNumbers){
		// Reads the fields back into the same column-by-column order NumbersToString wrote them
		// in. Fewer than 16 fields or any non-integer field throws.
		String[] strArray = stringNumbers.split("\\|");
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++) { 
				numbers[i][j] = Integer.parseInt(strArray[i*4+j]);
			}
		}
	}

	// ---- Work with SharedPreferences ----------------------------------

	private SharedPreferences getAppPreferences() {
		// Preferences private to this activity hold the game state, options, volume, version and
		// records.
		return getPreferences(MODE_PRIVATE);
	}

	private boolean getSound() {
		return getAppPreferences().getBoolean(OPT_SOUND, OPT_SOUND_DEF);
	}
	
	protected int getCustomSkin() {
		return getAppPreferences().getInt(OPT_CUSTOM_SKIN, OPT_CUSTOM_SKIN_DEF);
	}

	private boolean setSound(boolean value) {
		return getAppPreferences().edit().putBoolean(OPT_SOUND, value).commit();
	}

	private boolean setCustomSkin(int value) {
		return getAppPreferences().edit().putInt(OPT_CUSTOM_SKIN, value).commit();
	}

	private void getTour() {
		SetTour(getAppPreferences().getInt(PREF_TOUR, 0));
	}

	private void setTourInState() {
		getAppPreferences().edit().putInt(PREF_TOUR, tour).commit();
	}

	private int getVolumeLevel() {
		// -1 marks "no saved volume" for onCreate.
		return getAppPreferences().getInt(PREF_SOUND_VOLUME, -1);
	}
	
	private void setVolumeLevel(int value) {
		getAppPreferences().edit().putInt(PREF_SOUND_VOLUME, value).commit();
	}

	private Boolean IsNumbersExist() {
		return getAppPreferences().contains(PREF_NUMBERS);
	}
	
	private Boolean IsNewVersionOfApp() {
		Boolean b = false;
		// Returns true on the first run, when no version is stored, and whenever the stored value
		// differs from VERSION_VALUE. Both cases save the current value, so the next start returns
		// false.
		if(getAppPreferences().contains(VERSION)) {
			if(getAppPreferences().getString(VERSION, "0").compareToIgnoreCase(VERSION_VALUE) != 0)
			{
				//clear state
				ClearState();
				//save version
				getAppPreferences().edit().putString(VERSION, VERSION_VALUE).commit();
				b = true;
			}
		}
		else {
			//save version
			getAppPreferences().edit().putString(VERSION, VERSION_VALUE).commit();
			b = true;
		}
		return b;
	}
	
	private void getNumbers() {
		// The default is the current grid serialized, so a missing key leaves the board unchanged.
		NumbersFromString(getAppPreferences().getString(PREF_NUMBERS, NumbersToString()));
	}

	private void setNumbers() {
		getAppPreferences().edit().putString(PREF_NUMBERS, NumbersToString()).commit();
	}

	private void getDifficulty() {
		// A missing key reads as 0, which is Normal.
		difficulty = DifficultyFromInt(getAppPreferences().getInt(PREF_DIFFICULTY, 0));
	}

	private void setDifficulty() {
		// Stored as the ordinal. This round-trips through DifficultyFromInt because Normal is 0
		// and Hard is 1.
		getAppPreferences().edit().putInt(PREF_DIFFICULTY, difficulty.ordinal()).commit();
	}

	private String getRecords() {
		return getAppPreferences().getString(PREF_RECORDS, "");
	}
	
	private void setRecords(String record) {
		getAppPreferences().edit().putString(PREF_RECORDS, record).commit();
	}

	private void clearRecords(){
		getAppPreferences().edit().remove(PREF_RECORDS).commit();
	}
	
	private Difficulty DifficultyFromInt(int i)
	{
		Difficulty difficulty = Difficulty.Normal ;
		// Unknown values fall back to Normal.
		switch (i) {
		case 0:
			difficulty = Difficulty.Normal;
			break;
		case 1:
			difficulty = Difficulty.Hard;
			break;
		}
		return difficulty;
	}
	
	private void ClearState() {
		// Wipes the records and saved grid, resets the tour to 0 and switches the skin to
		// rb_skin1.
		getAppPreferences().edit().remove(PREF_RECORDS).commit();
		getAppPreferences().edit().remove(PREF_NUMBERS).commit();
		getAppPreferences().edit().putInt(PREF_TOUR, 0).commit();
		getAppPreferences().edit().putInt(OPT_CUSTOM_SKIN, R.id.rb_skin1).commit();
	}
	
	
	protected enum Difficulty{
		Normal,
		Hard
	}
	
	/**
	 * One records entry. The String[] constructor takes the three fields UnpackRecord produces:
	 * date, difficulty name and tours.
	 */
	class RecordsDataStore
	{
		public Date date;
		public Difficulty diff;
		public int tour;

		public RecordsDataStore(Date date, Difficulty diff, int tour)
		{
			this.date = date;
			this.diff = diff;
			this.tour = tour;
		}
		
		public RecordsDataStore(String[] values)
		{
			try {
				// An unparsable date is replaced with the current time rather than dropping the
				// entry.
				date = df.parse(values[0]);
			} catch (ParseException e) {
				date = new Date(System.currentTimeMillis());
			}
			// Needs the exact enum name that PackRecord wrote with name(). Any other text throws.
			diff = Difficulty.valueOf(values[1]);
			tour = Integer.parseInt(values[2]);
		}
	}
	
	@Override
	protected void onPause() {
		// Saves the board state and volume before releasing the media players.
		setNumbers();
		setTourInState();
		setDifficulty();
		setVolumeLevel(volumeLevel);
		// Puts back the ring volume captured in onCreate. The chosen level is kept in preferences
		// for the next start.
		audio.setStreamVolume(AudioManager.STREAM_RING, volumeLevelAtStart, 0);
		
		if (notAvailable != null) {
			notAvailable.release();
		}
		if (action != null) {
			action.release();
		}
		if (win != null) {
			win.release();
		}
		
		super.onPause();
	}

	private void GenerateRecord(TableLayout tableLayout, RecordsDataStore value, DateFormat df)
	{
		// Builds one table row of three white, bold, shadowed cells: the formatted date, the
		// difficulty, and "N tours".
		TableRow trValues = new TableRow(this);
		int shadowColor = getResources().getColor(R.color.titleColor);
		
		TextView textDate = new TextView(this);
		textDate.setText(df.format(value.date));
		textDate.setPadding(8, 3, 0, 0);
		textDate.setTextColor(Color.WHITE);
		textDate.setTextSize(14);
		textDate.setTypeface(Typeface.DEFAULT_BOLD);
		textDate.setShadowLayer(1.2f, 0.0f, 1.2f, shadowColor);
		
		trValues.addView(textDate,0);
		
		TextView textDiff = new TextView(this);
		textDiff.setText(value.diff.toString());
		textDiff.setTextColor(Color.WHITE);
		textDiff.setTextSize(14);
		textDiff.setTypeface(Typeface.DEFAULT_BOLD);
		textDiff.setShadowLayer(1.2f, 0.0f, 1.2f, shadowColor);
		trValues.addView(textDiff, 1);
		
		TextView textTour = new TextView(this);
		textTour.setText(String.valueOf(value.tour) + " tours");
		textTour.setTextColor(Color.WHITE);
		textTour.setTextSize(14);
		textTour.setTypeface(Typeface.DEFAULT_BOLD);
		textTour.setShadowLayer(1.2f, 0.0f, 1.2f, shadowColor);
		trValues.addView(textTour, 2);
		
		tableLayout.addView(trValues);
	}	
	
	private void openRecordsDialog(final boolean isMustStartGame)   {
		final View view = getLayoutInflater().inflate(R.layout.records, null);
		TableLayout tableLayout = ((TableLayout) view
				.findViewById(R.id.records_table));
		tableLayout.setStretchAllColumns(true);
		
		// null means no records are stored, in which case the table stays empty.
		RecordsDataStore[] values = this.GetRecordsValues();
		
		if(values != null){
			for (int i = 0;i < values.length; i++) {
				GenerateRecord(tableLayout, values[i], df);
			}	
		}
		
		new AlertDialog.Builder(The15Puzzle.this)
				.setTitle(R.string.records_label)
                .setIcon(R.drawable.records)
				.setView(view)
				.setNegativeButton(R.string.ok_label,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialoginterface,
									int i) {
								// True only when this dialog opens from the new-record dialog, so
								// closing it starts the next game. Opened from the menu, it leaves
								// the current game alone.
								if(isMustStartGame){
									NewGame(true);
								}
							}
						}).show();
	}
	
	private void openNewRecordDialog(){
		Date date = new Date(System.currentTimeMillis());
		RecordsDataStore rds = new RecordsDataStore(date,
				difficulty, tour);
		// The record is saved before the dialog appears, so "show all" already lists it.
		UpdateRecords(rds);
		final View view = getLayoutInflater().inflate(R.layout.new_record, null);
		
		TableLayout recordValue = ((TableLayout) view
				.findViewById(R.id.new_record_table));
		recordValue.setStretchAllColumns(true);
		 
		GenerateRecord(recordValue, rds, df);
		
		new AlertDialog.Builder(The15Puzzle.this)
				.setTitle(R.string.new_record_title)
				.setIcon(R.drawable.records)
				.setView(view)
				.setPositiveButton(R.string.new_record_show_all,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialoginterface,
									int i) {
								// Opens the full list with isMustStartGame true, so that path also
								// ends in a new game.
								openRecordsDialog(true);
							}
						})
				.setNegativeButton(R.string.ok_label,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialoginterface,
									int i) {
								NewGame(true);
							}
						}).show();
	}

	private void UpdateRecords(RecordsDataStore rds)
	{
		// Rewrites the stored list in its existing order. The first entry of the same difficulty
		// with more tours is replaced by rds, and any later such entries are dropped. If no entry
		// has that difficulty, rds is appended at the end.
		boolean isFirstDifficulty = true;
		RecordsDataStore[] values = this.GetRecordsValues();
		
		if(values == null)
		{
			//write in records
			this.SaveRecord(rds);
		}
		else if(values.length == 0)
		{
			//write in records
			this.SaveRecord(rds);
		}
		else
		{
			// The list is cleared first because SaveRecord only appends.
			this.clearRecords();
			boolean alreadySaved = false;
			for (int i = 0;i < values.length; i++) {
				// Example: stored [Normal 50, Hard 80] and a new Normal 40. The first entry is
				// replaced, giving [Normal 40, Hard 80].
				if((values[i].diff == rds.diff) && (values[i].tour > rds.tour))
				{
					if(!alreadySaved)
					{
						this.SaveRecord(rds);
						alreadySaved = true;
					}
				}
				else
				{
					SaveRecord(values[i]);
				}
				
				if((values[i].diff == rds.diff))
				{
					isFirstDifficulty = false;
				}
			}
			
			if(isFirstDifficulty)
			{
				this.SaveRecord(rds);
			}
		}
	}
	
	/**
	 * Returns true when no records exist, when no entry has this difficulty, or when an entry of
	 * this difficulty has strictly more tours.
	 */
	private boolean IsRecord(Difficulty difficulty, int tour)
	{
		boolean result = false;
		boolean isFirstDifficulty = true;
		
		RecordsDataStore[] values = this.GetRecordsValues();
		
		if(values == null)
		{
			result = true;
		}
		else if(values.length == 0)
		{
			result = true;
		}
		else
		{
			for (int i = 0;i < values.length; i++) {
				// A tie is not a record. For example, stored Normal 40 and a new Normal 40 returns
				// false.
				if((values[i].diff == difficulty) && (values[i].tour > tour))
				{
					result = true;
					break;
				}
				
				if((values[i].diff == difficulty))
				{
					isFirstDifficulty = false;
				}
			}
			if(isFirstDifficulty)
			{
				result = true;
			}
		}
		return result;
	}
	
	private void SaveRecord(Difficulty difficulty, int tour)
	{
		// Appends one packed entry stamped with the current time to the stored string.
		String records = getRecords();
		Date date = new Date(System.currentTimeMillis());
		if(records != "")
			records += "|";
		records += PackRecord(date, difficulty, tour);
		setRecords(records);
	}
	
	private void SaveRecord(RecordsDataStore rds)
	{
		String records = getRecords();
		
		// Every entry after the first is preceded by "|", which UnpackRecords splits on.
		if(records != "")
			records += "|";
		records += PackRecord(rds.date, rds.diff, rds.tour);
		setRecords(records);
	}
	
	/**
	 * Parses each "|"-separated entry into a RecordsDataStore, keeping the stored order.
	 */
	private RecordsDataStore[] GetRecordsValues()
	{
		RecordsDataStore[] values;
		String records = getRecords();
		if(records != "")
		{
			String[] strArrayRecords = UnpackRecords(records);
			values = new RecordsDataStore[strArrayRecords.length];
			for(int i = 0;i < strArrayRecords.length; i++)
			{
				values[i] = new RecordsDataStore(UnpackRecord(strArrayRecords[i]));
			}	
		}
		else
		{
			values = null;
		}
		
		return values;
	}

	private String PackRecord(Date date, Difficulty diff, int tour)
	{
		// Format is the date as a medium date, then ";", the difficulty name, ";" and the tour
		// count, for example "<date>;Hard;37".
		StringBuilder record = new StringBuilder();
		record.append(df.format(date));
		record.append(";");
		record.append(diff.name());
		record.append(";");
		record.append(String.valueOf(tour));
		return record.toString();
	}
	
	private String[] UnpackRecord(String recordToUnpack)
	{
		// Yields the three fields in the order the String[] constructor of RecordsDataStore reads
		// them.
		return recordToUnpack.split("\\;");
	}
	
	private String[] UnpackRecords(String recordsToUnpack)
	{
		return recordsToUnpack.split("\\|");
	}
}
