/*
 * Robolectric tests for MainActivity's song list: which panel shows at launch, the all-songs,
 * editor's choice and album views, search, and live changes to the data. Each test starts from the
 * four songs of the base class. CheckServer is started only where a successful check is wanted,
 * and tests without it expect the no-internet panel.
 */
package com.calvenix.gospelsongs;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import connectivity.CheckServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SongListTest extends AppTest {
	
	@Test
	public void launchShowsAllSongsOnceTheCheckSucceeds() throws Exception {
		// CheckServer is started before launch so that the connection check can succeed.
		CheckServer.start();
		launch();
		assertTrue(shown(R.id.overall_linear));
		assertEquals("All worship songs", text(R.id.album_title));
		// The pause gives the check time to answer, and the song list must still be the one shown
		// afterwards.
		Thread.sleep(1500);
		idle();
		assertTrue(shown(R.id.overall_linear));
		assertFalse(shown(R.id.nointernet_linear) || shown(R.id.connecting_linear));
		assertEquals(asList("Amazing Grace", "Silent Night", "Joy to the World", "How Great Thou Art"), names());
	}
	
	@Test
	public void launchWaitsOnTheConnectingPanelUntilASongArrives() throws Exception {
		// With no songs in the data the app stays on the connecting panel.
		write("{}");
		CheckServer.start();
		launch();
		assertTrue(shown(R.id.connecting_linear));
		assertFalse(shown(R.id.overall_linear));
	}
	
	@Test
	public void launchWithoutPermissionsStartsOnceTheyAreAnswered() {
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		launch();
		// Denied permissions make the app ask with request code 1000 and keep the toolbar up; any
		// answer, even a denial, then starts the app and hides the toolbar.
		assertEquals(1000, shadowOf(activity).getLastRequestedPermission().requestCode);
		assertTrue(shown(R.id._toolbar));
		activity.onRequestPermissionsResult(1000, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_DENIED});
		assertFalse(shown(R.id._toolbar));
		assertTrue(shown(R.id.connecting_linear));
	}
	
	@Test
	public void failedCheckShowsNoInternetAndRetrySendsItAgain() throws Exception {
		launch();
		waitFor(() -> shown(R.id.nointernet_linear));
		assertFalse(shown(R.id.overall_linear));
		// The panel is hidden by hand so that the wait after retry can only pass if a new failed
		// check shows it again.
		view(R.id.nointernet_linear).setVisibility(View.GONE);
		click(R.id.retry_button);
		waitFor(() -> shown(R.id.nointernet_linear));
	}
	
	@Test
	public void allSongsRowsShowNameArtistAndMarker() throws Exception {
		launch();
		click(R.id.editorchoice_linear);
		waitFor(() -> names().size() == 2);
		click(R.id.allsongs_linear);
		// Switching views empties the list at once, and the songs arrive later.
		assertTrue(names().isEmpty());
		waitFor(() -> names().size() == 4);
		View first = row(0);
		View second = row(1);
		assertEquals("Amazing Grace", ((TextView) first.findViewById(R.id.song_title)).getText().toString());
		assertEquals("John Newton", ((TextView) first.findViewById(R.id.artist)).getText().toString());
		assertEquals("<Unknown>", ((TextView) second.findViewById(R.id.artist)).getText().toString());
		// The marker image shows only for songs whose editor's choice field is set, as it is for
		// song a and not for song b.
		assertEquals(View.VISIBLE, first.findViewById(R.id.imageview2).getVisibility());
		assertEquals(View.GONE, second.findViewById(R.id.imageview2).getVisibility());
	}
	
	@Test
	public void editorsChoiceListsOnlyItsSongs() throws Exception {
		launch();
		click(R.id.editorchoice_linear);
		waitFor(() -> !names().isEmpty());
		assertEquals(asList("Amazing Grace", "How Great Thou Art"), names());
		assertEquals("Editor's Choice", text(R.id.album_title));
	}
	
	@Test
	public void albumTileListsTheSongsOfItsTitle() throws Exception {
		launch();
		click(R.id.album_linear);
		assertTrue(shown(R.id.gridlinear1));
		assertFalse(shown(R.id.ms_listview));
		GridView grid = (GridView) ((LinearLayout) view(R.id.gridlinear1)).getChildAt(0);
		// The album grid holds a fixed count of 119 tiles; tile 0 is Christmas Carol Songs and
		// tile 103 is The Answer.
		assertEquals(119, grid.getCount());
		View tile = grid.getAdapter().getView(0, null, grid);
		assertEquals("Christmas Carol Songs", ((TextView) tile.findViewById(R.id.textview1)).getText().toString());
		Bitmap image = ((BitmapDrawable) ((ImageView) tile.findViewById(R.id.imageview1)).getDrawable()).getBitmap();
		// The top-left pixel of a tile image is fully transparent, since the image's corners are
		// rounded.
		assertEquals(0, image.getPixel(0, 0) >>> 24);
		assertEquals("The Answer", ((TextView) grid.getAdapter().getView(103, null, grid).findViewById(R.id.textview1)).getText().toString());
		tile.findViewById(R.id.linear1).performClick();
		idle();
		// Of the four songs only b and c belong to this album, and they stay in their list order.
		assertEquals(asList("Silent Night", "Joy to the World"), names());
		assertEquals("Christmas Carol Songs", text(R.id.album_title));
		assertTrue(shown(R.id.ms_listview));
	}
	
	@Test
	public void searchFiltersByNameIgnoringCase() throws Exception {
		launch();
		click(R.id.search_img);
		assertTrue(shown(R.id.search_linear));
		assertFalse(shown(R.id.album_title));
		((TextView) view(R.id.search)).setText("GRACE");
		idle();
		assertEquals(asList("Amazing Grace"), names());
		assertTrue(shown(R.id.clear_img));
		((TextView) view(R.id.search)).setText("o");
		idle();
		// Worked example: "o" appears in Joy to the World and How Great Thou Art but in neither
		// Amazing Grace nor Silent Night.
		assertEquals(asList("Joy to the World", "How Great Thou Art"), names());
		click(R.id.clear_img);
		assertEquals(4, names().size());
		assertFalse(shown(R.id.clear_img));
		((TextView) view(R.id.search)).setText("night");
		idle();
		// Cancel clears the text, brings back all four songs, and swaps the search bar for the
		// title.
		click(R.id.search_cancel);
		assertEquals("", text(R.id.search));
		assertEquals(4, names().size());
		assertTrue(shown(R.id.album_title));
		assertFalse(shown(R.id.search_linear));
	}
	
	@Test
	public void removingASongWhileRunningRebuildsTheList() throws Exception {
		launch();
		// The data file is rewritten while the app runs, and the list must shrink to the one
		// remaining song without a relaunch.
		write("{'upload':{'text':{" + song("a", "Amazing Grace", "John Newton", "Amazing grace", "Thank You Lord", "Editor's Choice") + "}}}");
		waitFor(() -> names().size() == 1);
		assertEquals(asList("Amazing Grace"), names());
	}
}
