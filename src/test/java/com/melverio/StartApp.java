package com.melverio;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.melverio.api.scoreclient.stub.LeaderboardServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start (README): Robolectric hosts the app on a 480x320 landscape display, with the
 * leaderboard stand-in running, launches the manifest's launcher activity and saves a picture of
 * its screen to target/start.png. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		Host.media();
		Application app = RuntimeEnvironment.getApplication();
		// Started before launch so the launcher can reach the leaderboard. It is stopped in
		// finally even if the launch or the save throws.
		LeaderboardServer.start(app);
		try {
			// The launcher comes from the manifest. With no launcher activity this is null, and
			// the next line throws.
			Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
					.asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
			// Lets posted work and the first layout finish, so the decor view has its size.
			ShadowLooper.idleMainLooper();
			View root = activity.getWindow().getDecorView();
			// The size follows the display qualifiers. A zero width or height makes createBitmap
			// throw.
			Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(picture));
			// The path is relative to the working directory, and target/ must already exist.
			File file = new File("target/start.png");
			try (FileOutputStream out = new FileOutputStream(file)) {
				picture.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Started " + launcher.getSimpleName() + "; screen saved to " + file.getAbsolutePath());
		} finally {
			LeaderboardServer.stop();
		}
	}
}
