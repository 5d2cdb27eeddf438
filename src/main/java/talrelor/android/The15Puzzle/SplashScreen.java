/*
 * Shows a splash layout without a title bar and, after 2 seconds, starts the main puzzle activity
 * and finishes itself.
 */
package talrelor.android.The15Puzzle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import java.util.Timer;
import java.util.TimerTask;

public class SplashScreen extends Activity {

	private Timer timer = null;
	private Handler handler = null;
	
	class ActivityFinisher extends TimerTask {
		public ActivityFinisher() {
		}
		
		@Override
		public void run() {
			timer.cancel();
			SplashScreen.this.finish();
		}
	};
	
	@Override
	protected void onCreate(Bundle icicle) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash_screen);
		super.onCreate(icicle);
		
		handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				RunMainActivity();
			}
		}, 2000);
	}
	
	private void RunMainActivity() {
		Intent mainViewActivity = new Intent(this, The15Puzzle.class);
		startActivity(mainViewActivity);
		this.finish();
	}
	
	@Override
	protected void onPause() {
		if (timer != null) timer.cancel();
		// Dropping the delayed callback means a splash paused before 2 seconds never launches the
		// game; it finishes instead of waiting to resume.
		if (handler != null) handler.removeCallbacksAndMessages(null);
		finish();
		super.onPause();
	}
}
