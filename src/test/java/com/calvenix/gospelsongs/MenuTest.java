/*
 * Robolectric tests for the menu side of MainActivity and for the two small pages it opens. Most
 * tests launch the app, click a view, answer any dialog with press, and then read through started
 * the intent the app tried to start, so no page is really opened. The lyrics book and the donate
 * page are built directly instead. The last test checks MainActivity's helper methods against
 * known inputs.
 */
package com.calvenix.gospelsongs;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

public class MenuTest extends AppTest {
	
	/**
	 * Pops the next intent from the queue of started activities, so each call sees the next one
	 * and a test must read them in the order they were fired.
	 */
	Intent started() {
		return shadowOf(activity).getNextStartedActivity();
	}
	
	void press(int button) {
		// Acts on the most recently shown dialog, so it must follow the click that opened that
		// dialog.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
	}
	
	/** Runs the drawer's animation to its end. */
	static void settle(DrawerLayout drawer) {
		// A hundred 16 ms steps give the drawer about 1.6 s, and computeScroll is called after
		// each step so the drawer's scroll moves on with the idled clock.
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			drawer.computeScroll();
		}
	}
	
	@Test
	public void drawerRowsOpenTheirPages() {
		launch();
		DrawerLayout drawer = view(R.id._drawer);
		click(R.id.menu);
		settle(drawer);
		assertTrue(drawer.isDrawerOpen(GravityCompat.START));
		click(R.id.donate_linear);
		assertEquals(DonateActivity.class.getName(), started().getComponent().getClassName());
		click(R.id.lyrics_book_linear);
		// The lyrics dialog's positive button picks Myanmar and its neutral button picks English,
		// as the extras checked below show.
		press(AlertDialog.BUTTON_POSITIVE);
		Intent book = started();
		assertEquals(WorshipActivity.class.getName(), book.getComponent().getClassName());
		assertEquals("Myanmar", book.getStringExtra("songtext"));
		click(R.id.lyrics_book_linear);
		press(AlertDialog.BUTTON_NEUTRAL);
		assertEquals("English", started().getStringExtra("songtext"));
		click(R.id.fb_like);
		assertEquals(Intent.ACTION_VIEW, started().getAction());
		click(R.id.feedback_linear);
		assertEquals("mailto", started().getData().getScheme());
		click(R.id.share_linear);
		Intent chooser = started();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("text/plain", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
		click(R.id.org_txt);
		assertEquals(Intent.ACTION_VIEW, started().getAction());
		click(R.id.about_linear);
		press(AlertDialog.BUTTON_NEUTRAL);
		assertEquals("com.android.vending", started().getPackage());
	}
	
	@Test
	public void lyricsButtonOpensTheLyricsBook() {
		launch();
		click(R.id.lyrics_button);
		press(AlertDialog.BUTTON_NEUTRAL);
		assertEquals("English", started().getStringExtra("songtext"));
	}
	
	List<String> book(String language) {
		WorshipActivity book = Robolectric.buildActivity(WorshipActivity.class, new Intent().putExtra("songtext", language)).setup().get();
		// Idling the main looper lets the single-value read deliver its songs before the adapter
		// is read.
		idle();
		ListView list = book.findViewById(R.id.listview1);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			TextView name = row.findViewById(android.R.id.text1);
			TextView lyrics = row.findViewById(android.R.id.text2);
			rows.add(name.getText() + ": " + lyrics.getText());
		}
		return rows;
	}
	
	@Test
	public void lyricsBookShowsTheChosenLanguage() throws Exception {
		// Replaces the whole data file, so only the lyrics node exists in this test; write turns
		// the single quotes into double quotes.
		write("{'lyrics':{'English':{'1':{'name':'Amazing Grace','lyrics':'How sweet the sound'},'2':{'name':'Silent Night','lyrics':'Holy night'}},"
			+ "'Myanmar':{'1':{'name':'\u101c\u1019\u103a\u1038','lyrics':'\u1021\u101b\u102d\u1015\u103a'}}}}");
		assertEquals(asList("Amazing Grace: How sweet the sound", "Silent Night: Holy night"), book("English"));
		assertEquals(asList("\u101c\u1019\u103a\u1038: \u1021\u101b\u102d\u1015\u103a"), book("Myanmar"));
	}
	
	@Test
	public void donatePageShows() {
		DonateActivity page = Robolectric.buildActivity(DonateActivity.class).setup().get();
		// The donate layout's root is taken as the first child of the content frame, and it must
		// be a TextView for this cast to work.
		TextView text = (TextView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(text.isShown() && text.getText().toString().contains("support"));
	}
	
	@Test
	public void backClosesTheDrawerThenAsksToExit() {
		launch();
		DrawerLayout drawer = view(R.id._drawer);
		// The drawer is opened without animation so that the first back press only has to close
		// it, and settle then finishes the closing.
		drawer.openDrawer(GravityCompat.START, false);
		activity.onBackPressed();
		settle(drawer);
		assertFalse(drawer.isDrawerOpen(GravityCompat.START));
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertEquals("Exit from Myanmar Gospel Songs?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		press(AlertDialog.BUTTON_NEUTRAL);
		assertEquals("com.android.vending", started().getPackage());
		click(R.id.feedback_linear);
		Intent feedback = started();
		assertEquals("mailto", feedback.getData().getScheme());
		assertNull(feedback.getPackage());
		activity.onBackPressed();
		// The exit dialog's positive button finishes the activity, while its neutral button,
		// pressed earlier, started an intent for another package instead.
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}
	
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void helpersReturnWhatTheirCommentsSay() {
		launch();
		Bitmap square = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
		square.eraseColor(Color.RED);
		// Worked example: a 60 by 60 red square with radius 20 keeps its size, its corner pixel
		// becomes fully transparent, and both the centre and the middle of the top edge stay red.
		Bitmap rounded = MainActivity.getRoundedCornerBitmap(square, 20);
		assertEquals(60, rounded.getWidth());
		assertEquals(0, Color.alpha(rounded.getPixel(0, 0)));
		assertEquals(Color.RED, rounded.getPixel(30, 30));
		assertEquals(Color.RED, rounded.getPixel(30, 0));
		for (int i = 0; i < 50; i++) {
			int dice = activity.getRandom(1, 6);
			assertTrue(dice >= 1 && dice <= 6);
		}
		// Bounds given in reverse order must throw rather than return a value.
		assertThrows(IllegalArgumentException.class, () -> activity.getRandom(6, 1));
		assertEquals(10 * activity.getResources().getDisplayMetrics().density, activity.getDip(10), 0.001);
		assertEquals(activity.getResources().getDisplayMetrics().widthPixels, activity.getDisplayWidthPixels());
		ListView list = view(R.id.ms_listview);
		list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		list.setItemChecked(1, true);
		list.setItemChecked(3, true);
		list.setItemChecked(3, false);
		// Rows 1 and 3 are checked and then 3 is unchecked again, so only position 1 remains,
		// returned as the double 1.0.
		assertEquals(asList(1.0), activity.getCheckedItemPositionsToArray(list));
	}
}
