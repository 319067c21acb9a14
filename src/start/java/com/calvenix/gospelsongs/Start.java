package com.calvenix.gospelsongs;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import connectivity.CheckServer;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start: Android is the host that starts this app, and Robolectric is that host here. This
 * does the host's part and no more: it launches MainActivity as the launcher does, with both storage
 * permissions granted, the sample data of stubs/database.json and the connectivity-check stand-in
 * running, then saves target/screenshot.png and prints which panel shows and the song list.
 * Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	
	@Test
	public void start() throws Exception {
		// Robolectric plays no audio: every data source gets a duration of 3:35.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(215400, 0));
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		CheckServer.start();
		try {
			Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
			MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
			for (int i = 0; i < 30; i++) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
			}
			View window = activity.getWindow().getDecorView();
			Bitmap screenshot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
			window.draw(new Canvas(screenshot));
			try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
				screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			for (String panel : new String[] {"overall_linear", "nointernet_linear", "connecting_linear"}) {
				if (activity.findViewById(activity.getResources().getIdentifier(panel, "id", activity.getPackageName())).getVisibility() == View.VISIBLE) {
					System.out.println("Panel shown: " + panel);
				}
			}
			ListView songs = activity.findViewById(R.id.ms_listview);
			System.out.println("Song list (" + songs.getCount() + "):");
			for (int i = 0; i < songs.getCount(); i++) {
				View row = songs.getAdapter().getView(i, null, songs);
				System.out.println("  " + ((TextView) row.findViewById(R.id.song_title)).getText() + " - " + ((TextView) row.findViewById(R.id.artist)).getText());
			}
			System.out.println("Screenshot: target/screenshot.png");
		}
		finally {
			CheckServer.stop();
		}
	}
}
