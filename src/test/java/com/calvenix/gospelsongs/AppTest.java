package com.calvenix.gospelsongs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import connectivity.CheckServer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Launches MainActivity on songs that each test writes into the database stand-in's file. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	
	static final String SONGS = "{'upload':{'text':{"
		+ song("a", "Amazing Grace", "John Newton", "Amazing grace", "Thank You Lord", "Editor's Choice") + ","
		+ song("b", "Silent Night", "", "Silent night", "Christmas Carol Songs", "") + ","
		+ song("c", "Joy to the World", "Isaac Watts", "", "Christmas Carol Songs", "") + ","
		+ song("d", "How Great Thou Art", "Carl Boberg", "O Lord my God", "My King", "Editor's Choice") + "}}}";
	
	@Rule public TemporaryFolder folder = new TemporaryFolder();
	File data;
	ActivityController<MainActivity> controller;
	MainActivity activity;
	
	static String song(String key, String name, String artist, String lyrics, String album, String ec) {
		return String.format("'%s':{'name':'%s','artist':'%s','lyrics':'%s','url':'music/%s.wav','album':'%s','ec':'%s'}", key, name, artist, lyrics, key, album, ec.replace("'", "\\u0027"));
	}
	
	@Before
	public void writeSongs() throws Exception {
		data = new File(folder.getRoot(), "database.json");
		System.setProperty("firebase.database.file", data.getPath());
		write(SONGS);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(215400, 0));
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}
	
	@After
	public void stopTimers() throws Exception {
		CheckServer.stop();
		if (activity != null) {
			((Timer) field("_timer")).cancel();
		}
	}
	
	void write(String json) throws Exception {
		Files.write(data.toPath(), json.replace('\'', '"').getBytes("UTF-8"));
	}
	
	MainActivity launch() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		idle();
		return activity;
	}
	
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
	
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			idle();
		}
		assertTrue(condition.getAsBoolean());
	}
	
	@SuppressWarnings("unchecked")
	<T extends View> T view(int id) {
		return (T) activity.findViewById(id);
	}
	
	void click(int id) {
		view(id).performClick();
		idle();
	}
	
	String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}
	
	boolean shown(int id) {
		return view(id).getVisibility() == View.VISIBLE;
	}
	
	Object field(String name) throws Exception {
		Field field = MainActivity.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(activity);
	}
	
	MediaPlayer player() throws Exception {
		return (MediaPlayer) field("musik");
	}
	
	View row(int position) {
		ListView list = view(R.id.ms_listview);
		return list.getAdapter().getView(position, null, list);
	}
	
	List<String> names() {
		List<String> names = new ArrayList<>();
		Adapter songs = ((ListView) view(R.id.ms_listview)).getAdapter();
		for (int i = 0; songs != null && i < songs.getCount(); i++) {
			names.add(((HashMap<?, ?>) songs.getItem(i)).get("name").toString());
		}
		return names;
	}
	
	/** Taps a song row and waits for the song to play. */
	void play(int position) throws Exception {
		String name = names().get(position);
		row(position).findViewById(R.id.linear1).performClick();
		waitFor(() -> name.equals(text(R.id.text_title)) && shown(R.id.msp_all));
	}
}
