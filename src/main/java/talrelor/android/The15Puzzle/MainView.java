/*
 * Draws a 4x4 sliding-tile board scaled to fit the view and turns touches and D-pad keys into
 * moves. Input is mapped to a cell, and ClickOnPuzzle passes that cell's tile to the activity's
 * change check. On success, a Timer-driven TileMover slides the tile's sprite toward the empty
 * cell over several ticks, while onDraw hides that tile in the grid. onDraw also records where the
 * empty cell is, and the next click uses that cell as the slide target. The isAnimating and
 * isPainting flags block new clicks until a slide or draw ends.
 */
package talrelor.android.The15Puzzle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

public class MainView extends View {
	
	private final The15Puzzle the15Puzzle;
	private final MainView mainView;
	private final Rect selRect = new Rect();
	private Rect currentRect = new Rect();
	private float width, height;
	private float realWidth, realHeight;
	/**
	 * Selected cell, kept in 0..3 by select; currentRect holds its pixel bounds.
	 */
	public int currentX, currentY;
	private int tileSize = 78, realTileSize = 78;
	private boolean isAnimating = false;
	private boolean isPainting = false;
	/**
	 * Number of steps in a slide; with count running from 0 to 8, the tile is drawn at nine
	 * positions, the last one a full cell away.
	 */
	private int animationCycle = 8;
	private Timer timer = null;
	/**
	 * Tile number that onDraw skips; 0 means none is hidden, since 0 already marks the empty cell.
	 */
	private int notPainted = 0;
	private int clickedTile = 0;
	private Rect animatedRect = new Rect();
	private Rect animatedRegion = new Rect();
	/**
	 * Slide step, reset by each TileMover and advanced by ShowAnimation on the timer thread.
	 */
	private int count = 0;
	int offsetX, offsetY;
	/**
	 * Empty cell found by the last onDraw; it is the destination of the next slide.
	 */
	private int zeroX, zeroY;
	public int tour = 0;
	public boolean isSoundOn = true;
	
	/**
	 * Captures the from and to cells of one slide, resets the step counter and sets animatedRegion
	 * to the union of the two cells, so each tick repaints only that area.
	 */
	class TileMover extends TimerTask {
		private int oldX, oldY, newX, newY;
		The15Puzzle.DirectionTo dirTo;
		
		public TileMover(int oX, int oY, int nX, int nY) {
			oldX = oX;
			oldY = oY;
			newX = nX;
			newY = nY;
			dirTo = the15Puzzle.GetDirection(oX, oY, nX, nY);
			count = 0;
			Rect oldRect = new Rect();
			Rect newRect = new Rect();
			mainView.getRect(oX, oY, oldRect);
			mainView.getRect(nX, nY, newRect);
			oldRect.union(newRect);
			mainView.animatedRegion = oldRect;
		}
		
		@Override
		public void run() {
			mainView.ShowAnimation(oldX, oldY, newX, newY, dirTo);
		}
	};
	
	public MainView(Context context) {
		super(context);
		this.the15Puzzle = (The15Puzzle) context;
		mainView = this;
		setFocusable(true);
		setFocusableInTouchMode(true);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		
		// Each cell is a quarter of the view less a 4-pixel border on every side, and the smaller
		// axis wins so cells stay square. For a 480x800 view, cells are 118 pixels, offsetX is
		// (480-472)/2 = 4 and offsetY is (800-472)/2 = 164, centring the board.
		width = (w - 8) / 4.0f;
		height = (h - 8) / 4.0f;
		
		width = Math.min(width, height);
		height = width;
		
		realWidth = w;
		realHeight = h;
		
		offsetX = (int) (realWidth - width * 4.0f) / 2;
		offsetY = (int) (realHeight - height * 4.0f) / 2;
		
		// Switch tile size
		if (realWidth > 400.0f) {
			tileSize = 65;
		}
		else {
			tileSize = 78;
		}
		
		// Recomputes the highlight rectangle for the new geometry; otherwise it would keep the old
		// size's pixels.
		getSelectedRect(currentX, currentY);
		getRect(zeroX, zeroY, selRect);
		super.onSizeChanged(w, h, oldw, oldh);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// While this is true, touch and key clicks are refused.
		isPainting = true;	
		Paint backgroundPaint = new Paint();
		// The background bitmap extends 4 pixels past the grid on every side, filling the border
		// reserved in onSizeChanged.
		canvas.drawBitmap(the15Puzzle.background, null, new RectF(offsetX - 4,
				offsetY - 4, offsetX + 4 + width * 4, offsetY + 4 + height * 4),
				backgroundPaint);
		
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		
		for (int x = 0; x < 4; x++)
		{
			for (int y = 0; y < 4; y++)
			{
				int currentNumber = the15Puzzle.getTile(x, y);
				// Empty cells and the tile in flight are left blank. zeroX/zeroY keep the empty cell.
				if ((currentNumber == 0) || (currentNumber == notPainted)) {
					if (currentNumber == 0) {
						zeroX = Math.min(Math.max(x,0),3);
						zeroY = Math.min(Math.max(y,0),3);
					}
					continue;
				}
				// Tile bitmaps sit in one horizontal strip, tile n starting at x =
				// (n-1)*realTileSize; with 78-pixel tiles, tile 3 uses source columns 156 to 234,
				// scaled into its cell.
				canvas.drawBitmap(the15Puzzle.normalBitmaps,
					new Rect((currentNumber - 1) * realTileSize, 0, (currentNumber - 1) * realTileSize + realTileSize, realTileSize),
					new RectF(x * width + offsetX, y * height + offsetY, x * width + offsetX + width, y * height + offsetY + height), paint);
			}
		}
		
		// The sliding tile is drawn after the grid, so it covers the cells it crosses.
		if (isAnimating) {
			canvas.drawBitmap(the15Puzzle.animatedBitmaps, new Rect((clickedTile - 1) * realTileSize, 0, (clickedTile - 1) * realTileSize + realTileSize,
					realTileSize), animatedRect, paint);
		}
		
    	// The highlight is drawn only when no slide runs; an empty selected cell gets zeroBitmap,
    	// since there is no tile number to index the strip.
    	if (!isAnimating) {
    		Paint paintS = new Paint();
    		int currentTile = the15Puzzle.getTile(currentX, currentY);
    		if (currentTile != 0) {
    			canvas.drawBitmap(the15Puzzle.selectedBitmap, 
    					new Rect((currentTile - 1) * realTileSize, 0, (currentTile - 1) * realTileSize + realTileSize, realTileSize), currentRect, paintS);
    		}
    		else
    		{
    			canvas.drawBitmap(the15Puzzle.zeroBitmap, 
    					new Rect(0, 0, realTileSize, realTileSize), currentRect, paintS);
    		}
    	}    	
    	isPainting = false;
	}
	
	@Override
    public boolean onTouchEvent(MotionEvent event) {
		// Returning false on a refused press also means Android stops sending the rest of that
		// gesture to this view.
		if (isAnimating || isPainting) return false;
		
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
        	// Converts the touch point to a cell and clamps it, so a touch in the margin picks the
        	// nearest edge cell; for example, x = 10 with offsetX 4 and width 118 gives (10-4)/118
        	// = 0.
        	int x = (int) ((event.getX() - offsetX) / width);
        	int y = (int) ((event.getY() - offsetY) / height);
        	x = Math.min(Math.max(x,0),3);
        	y = Math.min(Math.max(y,0),3);
        	ClickOnPuzzle(x, y);
            return true;
        }
        return super.onTouchEvent(event);
    }
	
	private boolean ClickOnPuzzle(int x, int y) {
		if (isAnimating || isPainting) return false;
		
		AudioManager mgr = the15Puzzle.audio;
        // Music volume is set to the ringer volume whenever the ringer level differs from the last
        // one seen.
        int streamVolume = mgr.getStreamVolume(AudioManager.STREAM_RING);
        if (the15Puzzle.volumeLevel != streamVolume) {
        	mgr.setStreamVolume(AudioManager.STREAM_MUSIC, streamVolume, 0);
        	the15Puzzle.volumeLevel = streamVolume;
        }
        
        clickedTile = the15Puzzle.getTile(x, y);
    	// change decides whether the clicked tile may move; only then does a slide start,
    	// otherwise the disabled sound plays.
    	if (the15Puzzle.change(clickedTile)) {
    		if (isSoundOn) {
    			if (the15Puzzle.action != null) {
        			// The previous player is released before a new one is created, so this field
        			// never holds more than one.
        			the15Puzzle.action.release();
        		}
    			the15Puzzle.action = MediaPlayer.create(the15Puzzle, R.raw.action);
    			the15Puzzle.action.start();
    		}
    		// The selection jumps to the empty cell, where the tile lands.
    		select(zeroX, zeroY);    		
    		// Hides the clicked tile in the grid, so only the moving sprite shows until the slide
    		// ends.
    		notPainted = clickedTile;
    		
    		// Set before the timer starts, so no further click can slip in before the first tick.
    		isAnimating = true;
    		TileMover tm = new TileMover(x, y, zeroX, zeroY);
    		timer = new Timer();
    		// Ticks start at once and repeat every 15 ms, so the nine steps span about 120 ms.
    		timer.schedule(tm, 0, 15);
    		return true;
    	}
    	else {
    		if (isSoundOn) {
    			if (the15Puzzle.notAvailable != null) {
    				the15Puzzle.notAvailable.release();
    			}
    			the15Puzzle.notAvailable = MediaPlayer.create(the15Puzzle, R.raw.disabled);
    			the15Puzzle.notAvailable.start();
    		}
    	}    	
    	return false;
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
        case KeyEvent.KEYCODE_DPAD_UP:
        	// Arrow keys move the selection one cell; select clamps it, so the board edges stop
        	// it.
        	select(currentX, currentY - 1);
            return true;
        case KeyEvent.KEYCODE_DPAD_DOWN:
        	select(currentX, currentY + 1);
            return true;
        case KeyEvent.KEYCODE_DPAD_LEFT:
        	select(currentX - 1, currentY);
            return true;
        case KeyEvent.KEYCODE_DPAD_RIGHT:
        	select(currentX + 1, currentY);
            return true;
        case KeyEvent.KEYCODE_DPAD_CENTER:
        case KeyEvent.KEYCODE_ENTER:
        	// Enter and centre click the selected cell, then fall through to the default key
        	// handling.
        	if (isAnimating || isPainting) return false;	
        	ClickOnPuzzle(currentX, currentY);
            break;
        }

        return super.onKeyDown(keyCode, event);
    }
	
    private void select(int x, int y) {
    	// Both the old and the new highlight rectangles are invalidated, so the old highlight is
    	// erased and the new one drawn.
    	invalidate(currentRect);
    	currentX = Math.min(Math.max(x,0),3);
    	currentY = Math.min(Math.max(y,0),3);
    	getSelectedRect(currentX, currentY);
    	invalidate(currentRect);
    }
    
    private void getRect(int x, int y, Rect rect) {
        // Cell bounds, truncated to whole pixels from the fractional cell size.
        rect.set((int) (x * width + offsetX), (int) (y * height + offsetY),
        		(int) (x * width + offsetX + width), (int) (y * height + offsetY + height));
    }
    
    public void getSelectedRect(int currentX, int currentY){
    	currentRect.set((int) (currentX * width + offsetX), (int) (currentY * height + offsetY),
        		(int) (currentX * width + offsetX + width), (int) (currentY * height + offsetY + height));
    }
    
    private void getAnimatedRect(int currentX, int currentY, int vectorX, int vectorY, Rect rect) {
        // Same as a cell rectangle, shifted by the slide offset in pixels.
        rect.set((int) (currentX * width + offsetX + vectorX), (int) (currentY * height + offsetY + vectorY),
        		(int) (currentX * width + offsetX + width + vectorX), (int) (currentY * height + offsetY + height + vectorY));
    }
    
    private void ShowAnimation(int oldX, int oldY, int newX, int newY, The15Puzzle.DirectionTo dirTo) {
    	// The offset grows linearly: (target - source) cells times cell size / animationCycle
    	// times count. Sliding one cell left with 118-pixel cells, step 4 gives -1*118/8*4 = -59
    	// pixels.
    	switch (dirTo) {
    	case Up:
    		getAnimatedRect(oldX, oldY, 0, (int)(((newY - oldY) * height / animationCycle) * count), animatedRect);
    		break;
    	case Down:
    		getAnimatedRect(oldX, oldY, 0, (int)(((newY - oldY) * height / animationCycle) * count), animatedRect);
    		break;
    	case Left:
    		getAnimatedRect(oldX, oldY, (int)(((newX - oldX) * width / animationCycle) * count), 0, animatedRect);
    		break;
    	case Right:
    		getAnimatedRect(oldX, oldY, (int)(((newX - oldX) * width / animationCycle) * count), 0, animatedRect);
    		break;
    	}
    	
    	count++;
    	// After the last step the hidden tile is shown again in its cell and the timer stops.
    	if (count > animationCycle) {
    		notPainted = 0;
    		timer.cancel();
    	}
        // This runs on the timer thread, so postInvalidate is used, limited to the area the tile
        // crosses.
        mainView.postInvalidate(animatedRegion.left, animatedRegion.top, animatedRegion.right, animatedRegion.bottom);
        // isAnimating is cleared only after the final repaint is posted, so input stays blocked
        // until then.
        if (count > animationCycle) isAnimating = false;
    }

}
