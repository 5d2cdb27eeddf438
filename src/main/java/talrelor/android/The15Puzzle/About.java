/*
 * Shows the about layout with the app icon in the title bar, and closes itself when the OK view is
 * clicked.
 */
package talrelor.android.The15Puzzle;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

public class About extends Activity {
	
	@Override
	protected void onCreate(Bundle icicle) {
		// Window features have to be requested before setContentView is called.
		requestWindowFeature(Window.FEATURE_LEFT_ICON);
		setContentView(R.layout.about);
		getWindow().setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.icon);
		
		View ok = findViewById(R.id.about_ok);
		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				About.this.finish();
			}
		});
		
		super.onCreate(icicle);
	}
}
