/*
 * Robolectric tests for MainActivity's player: playing, pausing, seeking, looping, next and
 * previous, completion, the expandable song info, downloads, and the notification with its
 * broadcast buttons. Songs are played through play from the base class, and the media player there
 * reports a length of 215400 ms for every source. The helpers read what a user would see: the
 * drawable resource behind an image view, notification 1 with its RemoteViews inflated into a
 * throwaway frame, and the pending broadcasts its buttons hold.
 */
package com.calvenix.gospelsongs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class PlayerTest extends AppTest {
	
	int icon(int id) {
		// Returns the resource id the drawable was created from, so icons can be compared with
		// R.drawable constants.
		return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
	}
	
	Notification notification() {
		return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
	}
	
	View notificationContent() {
		// Applies the notification's RemoteViews to a new frame, which gives real views whose
		// texts and click listeners can be read.
		return notification().contentView.apply(activity.getApplicationContext(), new FrameLayout(activity));
	}
	
	String notificationText(int id) {
		return ((TextView) notificationContent().findViewById(id)).getText().toString();
	}
	
	boolean notificationButtonsSet() {
		View content = notificationContent();
		// True only if all four of the notification's controls have a click listener.
		return content.findViewById(R.id.onoff).hasOnClickListeners() && content.findViewById(R.id.next).hasOnClickListeners() && content.findViewById(R.id.previous).hasOnClickListeners() && content.findViewById(R.id.linear1).hasOnClickListeners();
	}
	
	/** Sends the broadcast that the notification's button of this action holds. */
	void tapNotification(String action) throws Exception {
		// FLAG_NO_CREATE only looks up a pending broadcast already made for this action, this
		// package and request code 0. If the notification never set that button, the call returns
		// null and send fails the test; a found intent keeps the extras the app put into it.
		PendingIntent button = PendingIntent.getBroadcast(activity, 0, new Intent(action).setPackage(activity.getPackageName()), PendingIntent.FLAG_NO_CREATE);
		button.send();
		idle();
	}
	
	@Test
	public void playingASongFillsThePlayerAndTheNotification() throws Exception {
		launch();
		play(1);
		// Song b has an empty artist, which shows as "<Unknown>" in both the player and the
		// notification.
		assertEquals("<Unknown>", text(R.id.text_artist));
		assertEquals("Silent night", text(R.id.lyrics));
		// Worked example: 215400 ms is 215 whole seconds, which the seek bar takes as its maximum
		// and the label shows as 3 minutes and 35 seconds.
		assertEquals("3:35", text(R.id.text_max));
		assertEquals(215, ((SeekBar) view(R.id.seekbar1)).getMax());
		assertTrue(player().isPlaying());
		assertEquals("Silent Night", notificationText(R.id.textview4));
		assertEquals("<Unknown>", notificationText(R.id.textview5));
		play(2);
		// Song c has no lyrics, so its name is put into the coming-soon message instead.
		assertEquals("Joy to the World's lyric is coming soon!", text(R.id.lyrics));
		assertEquals("Isaac Watts", notificationText(R.id.textview5));
	}
	
	@Test
	public void anUnreachableSongIsToastedAndAnotherStillPlays() throws Exception {
		// Setting song c's data source throws, so only that row fails.
		ShadowMediaPlayer.addException(DataSource.toDataSource("music/c.wav"), new IOException("unreachable"));
		// As on a device, a player throws when it is used in a state that does not allow it.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
		launch();
		row(2).findViewById(R.id.linear1).performClick();
		waitFor(() -> "Unknown URL!".equals(ShadowToast.getTextOfLatestToast()));
		// After the failure the loading dialog must be closed and no notification may be posted.
		assertFalse(((ProgressDialog) field("coreprog")).isShowing());
		assertNull(notification());
		play(3);
		assertTrue(player().isPlaying());
	}
	
	@Test
	public void playButtonsPauseAndResume() throws Exception {
		launch();
		play(0);
		waitFor(() -> icon(R.id.image_play) == R.drawable.ic_pause_white);
		click(R.id.image_play);
		assertFalse(player().isPlaying());
		assertEquals("Amazing Grace", notificationText(R.id.textview4));
		assertTrue(notificationButtonsSet());
		// After pausing, both the player's button and the smaller one shown with the collapsed
		// info must switch to the play icon.
		waitFor(() -> icon(R.id.image_play) == R.drawable.ic_play_arrow_white && icon(R.id.tt_play) == R.drawable.ic_play_arrow_white);
		click(R.id.tt_play);
		assertTrue(player().isPlaying());
		assertEquals("John Newton", notificationText(R.id.textview5));
		assertTrue(notificationButtonsSet());
		waitFor(() -> icon(R.id.tt_play) == R.drawable.ic_pause_white);
		assertEquals(1, shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size());
	}
	
	@Test
	public void nextAndPreviousStayWithinTheList() throws Exception {
		launch();
		play(0);
		// Previous on the first song, and later next on the last song, do not move; the sleep
		// gives any delayed change time to show before the title is checked.
		click(R.id.image_previous);
		Thread.sleep(1200);
		idle();
		assertEquals("Amazing Grace", text(R.id.text_title));
		click(R.id.image_next);
		waitFor(() -> "Silent Night".equals(text(R.id.text_title)));
		click(R.id.image_previous);
		waitFor(() -> "Amazing Grace".equals(text(R.id.text_title)));
		play(3);
		click(R.id.image_next);
		Thread.sleep(1200);
		idle();
		assertEquals("How Great Thou Art", text(R.id.text_title));
		assertTrue(player().isPlaying());
	}
	
	@Test
	public void draggingTheSeekBarSeeksToThatSecond() throws Exception {
		launch();
		play(0);
		SeekBar bar = view(R.id.seekbar1);
		SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
		// The drag is replayed through the bar's own listener: start, move to 125, stop. Worked
		// example: the player then sits at 125000 ms, and one more idled second makes 126 s, shown
		// as 2:06.
		drag.onStartTrackingTouch(bar);
		bar.setProgress(125);
		drag.onStopTrackingTouch(bar);
		idle();
		assertEquals(125, player().getCurrentPosition() / 1000);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		waitFor(() -> "2:06".equals(text(R.id.text_current)));
		assertTrue(player().isPlaying());
	}
	
	@Test
	public void loopButtonTogglesLooping() throws Exception {
		launch();
		play(0);
		click(R.id.loop_img);
		assertTrue(player().isLooping());
		assertEquals(R.drawable.tool_repeat_current_small_light_n, icon(R.id.loop_img));
		click(R.id.loop_img);
		assertFalse(player().isLooping());
		assertEquals(R.drawable.tool_repeat_all_small_light_n, icon(R.id.loop_img));
	}
	
	@Test
	public void aCompletedSongAdvancesAndTheLastWrapsToTheFirst() throws Exception {
		launch();
		play(2);
		// 216000 ms is past the 215400 ms length, so the song ends and song 2 moves on to 3. The
		// next completion wraps from the last song to the first, unlike the next button.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(216000));
		waitFor(() -> "How Great Thou Art".equals(text(R.id.text_title)));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(216000));
		waitFor(() -> "Amazing Grace".equals(text(R.id.text_title)));
	}
	
	@Test
	public void songInfoExpandsAndTheExpandButtonCollapses() throws Exception {
		launch();
		play(0);
		assertFalse(shown(R.id.linear6) || shown(R.id.msp_control_linear) || shown(R.id.linear17));
		click(R.id.songinfo_linear);
		assertTrue(shown(R.id.linear6) && shown(R.id.msp_control_linear) && shown(R.id.linear14) && shown(R.id.linear17) && shown(R.id.image_expand));
		assertFalse(shown(R.id.song_img) || shown(R.id.tt_play));
		click(R.id.image_expand);
		assertFalse(shown(R.id.linear6) || shown(R.id.msp_control_linear) || shown(R.id.linear17) || shown(R.id.image_expand));
		assertTrue(shown(R.id.song_img) && shown(R.id.tt_play));
	}
	
	@Test
	public void downloadCopiesTheSongIntoGospelSongs() throws Exception {
		byte[] song = "RIFF song bytes".getBytes("UTF-8");
		// Song a's url is music/a.wav, so a file of known bytes is placed at that path under the
		// temporary folder for the download to copy.
		new File(folder.getRoot(), "music").mkdir();
		Files.write(new File(folder.getRoot(), "music/a.wav").toPath(), song);
		launch();
		play(0);
		click(R.id.download_img);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		waitFor(() -> "Successfully Downloaded!".equals(ShadowToast.getTextOfLatestToast()));
		assertArrayEquals(song, Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "GospelSongs/a.wav").toPath()));
		assertEquals("100% Downloaded!", text(R.id.textview_prog));
		assertFalse(view(R.id.download_img).isEnabled());
		assertEquals(R.drawable.check_btn_checked, icon(R.id.download_img));
		assertTrue(shown(R.id.linear17));
		assertFalse(shown(R.id.linear28));
	}
	
	@Test
	public void aFailedDownloadShowsItsMessageAndCloses() throws Exception {
		// No file exists for song b, so its download fails, and the app is expected to show a
		// toast naming b.wav and then finish.
		launch();
		play(1);
		click(R.id.download_img);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		waitFor(() -> activity.isFinishing());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("b.wav"));
	}
	
	@Test
	public void notificationButtonsControlThePlayerOnlyWithTheToken() throws Exception {
		launch();
		play(1);
		// As the asserts show, CUSTOM_INTENT toggles play and pause, CUSTOM_INTENTT moves to the
		// next song, and CUSTOM_INTENTTT moves to the previous one.
		tapNotification("com.my.CUSTOM_INTENT");
		assertFalse(player().isPlaying());
		tapNotification("com.my.CUSTOM_INTENT");
		assertTrue(player().isPlaying());
		assertEquals("Silent Night", notificationText(R.id.textview4));
		assertTrue(notificationButtonsSet());
		tapNotification("com.my.CUSTOM_INTENTT");
		waitFor(() -> "Joy to the World".equals(text(R.id.text_title)));
		tapNotification("com.my.CUSTOM_INTENTTT");
		waitFor(() -> "Silent Night".equals(text(R.id.text_title)));
		// Broadcasts with the same actions that do not come from the notification, one of them
		// carrying a different token value, must be ignored: the song keeps playing and the title
		// stays Silent Night.
		activity.sendBroadcast(new Intent("com.my.CUSTOM_INTENT").putExtra("bhai", "1").putExtra("token", "another instance"));
		activity.sendBroadcast(new Intent("com.my.CUSTOM_INTENTT").putExtra("new", "2"));
		idle();
		Thread.sleep(1200);
		idle();
		assertTrue(player().isPlaying());
		assertEquals("Silent Night", text(R.id.text_title));
	}
	
	@Test
	public void closingCancelsTheNotificationAndUnregistersTheReceivers() throws Exception {
		launch();
		play(0);
		assertTrue(shadowOf(activity.getApplication()).hasReceiverForIntent(new Intent("com.my.CUSTOM_INTENT")));
		// Runs the activity through to destroy, after which the notification, all three receivers,
		// the player and the timer must be gone.
		controller.pause().stop().destroy();
		assertNull(notification());
		for (String action : new String[] {"com.my.CUSTOM_INTENT", "com.my.CUSTOM_INTENTT", "com.my.CUSTOM_INTENTTT"}) {
			assertFalse(shadowOf(activity.getApplication()).hasReceiverForIntent(new Intent(action)));
		}
		idle();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player()).getState());
		// A cancelled Timer rejects new tasks with IllegalStateException, which proves the timer
		// was cancelled.
		assertThrows(IllegalStateException.class, () -> ((Timer) field("_timer")).schedule(new TimerTask() { public void run() {} }, 0));
		// Closed while the storage permissions are still asked for, before any receiver is registered.
		shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// Destroying the activity must not throw even though no receiver was ever registered.
		Robolectric.buildActivity(MainActivity.class).setup().destroy();
	}
}
