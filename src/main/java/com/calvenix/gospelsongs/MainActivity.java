package com.calvenix.gospelsongs;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class MainActivity extends AppCompatActivity {
	
	/**
	 * One background thread runs every TimerTask in this class: the one-second delay inside _play,
	 * the delays after album switches, and the seek-bar polling. Each task posts its UI work back
	 * with runOnUiThread. Once onDestroy cancels this Timer, scheduling anything more on it throws
	 * IllegalStateException.
	 */
	private Timer _timer = new Timer();
	
	/**
	 * The dialog builders are created once in initialize and reused; each use sets title, message
	 * and buttons again before create, so the newest handlers replace earlier ones.
	 */
	private AlertDialog.Builder exit;
	private AlertDialog.Builder lb_dl;
	/**
	 * The last extras the three notification receivers read; each is null when the broadcast lacks
	 * its key, and the receivers check for that before using it.
	 */
	private String toggleValue = "";
	private String nextValue = "";
	private String previousValue = "";
	/**
	 * Artist and title of the current song as _play last set them; the notification's two text
	 * views show these.
	 */
	private String atName = "";
	private String ttName = "";
	
	/**
	 * Used only for the connectivity probe from initializeLogic and the retry button; of its
	 * callbacks only the error one changes the screen.
	 */
	private RequestNetwork rn;
	private RequestNetwork.RequestListener _rn_request_listener;
	private AlertDialog.Builder downloadDialog;
	/**
	 * Created in initialize and attached to upload_text. Album switches detach and reattach this
	 * same object, so Firebase delivers every existing child to onChildAdded again under the new
	 * album_key.
	 */
	private ChildEventListener _upload_text_child_listener;
	private ArrayList<String> childkey = new ArrayList<>();
	private Toolbar m_toolbar;
	private DrawerLayout m_drawer;
	private LinearLayout overall_linear;
	private LinearLayout nointernet_linear;
	private LinearLayout connecting_linear;
	private LinearLayout linear2;
	private ListView ms_listview;
	private LinearLayout gridlinear1;
	private ListView listview1;
	private LinearLayout msp_all;
	private LinearLayout linear20;
	private LinearLayout linear21;
	private LinearLayout search_linear;
	private LinearLayout all_album_linear;
	private LinearLayout all_allsongs_linear;
	private LinearLayout all_editor_linear;
	private LinearLayout album_linear;
	private LinearLayout linear30;
	private LinearLayout allsongs_linear;
	private LinearLayout linear31;
	private LinearLayout editorchoice_linear;
	private LinearLayout linear32;
	private LinearLayout linear5;
	private LinearLayout linear12;
	private LinearLayout msp_control_linear;
	private LinearLayout linear13;
	private LinearLayout linear9;
	private LinearLayout linear14;
	private LinearLayout linear6;
	private LinearLayout linear28;
	private LinearLayout linear17;
	private LinearLayout songinfo_linear;
	private LinearLayout linear19;
	private ScrollView vscroll;
	private LinearLayout linear8;
	private LinearLayout no_sub_linear;
	private LinearLayout cv_logo_linear;
	private LinearLayout cv_org_linear;
	private LinearLayout cv_progress_linear;
	private ImageView menu;
	private ImageView search_img;
	private ImageView clear_img;
	private ImageView allsongs_menu_img;
	private ImageView editor_menu_img;
	private ImageView tt_play;
	private ImageView image_expand;
	private ImageView download_img;
	private ImageView loop_img;
	private ImageView image_previous;
	private ImageView image_play;
	private ImageView image_next;
	private ImageView connection_img;
	private ImageView cv_imageview;
	private ImageView album_menu_img;
	private ImageView song_img;
	private TextView album_title;
	private TextView search_cancel;
	private TextView textview2;
	private TextView textview1;
	private TextView textview3;
	private TextView text_title;
	private TextView text_artist;
	private TextView lyrics;
	private TextView text_current;
	private TextView text_max;
	private TextView textview_prog;
	private TextView connection_text1;
	private TextView connection_text2;
	private TextView connection_text3;
	private TextView cv_cover_textview;
	private TextView connecting;
	private TextView cv_org_txt;
	private EditText search;
	private SeekBar seekbar1;
	private ProgressBar progressbar1;
	private Button lyrics_button;
	private Button retry_button;
	
	private SharedPreferences prefs;
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
	private FirebaseStorage _firebase_storage = FirebaseStorage.getInstance();
	
	private OnProgressListener _upload_storage_upload_progress_listener;
	private OnProgressListener _upload_storage_download_progress_listener;
	private OnSuccessListener<UploadTask.TaskSnapshot> _upload_storage_upload_success_listener;
	private OnSuccessListener<FileDownloadTask.TaskSnapshot> _upload_storage_download_success_listener;
	private OnSuccessListener _upload_storage_delete_success_listener;
	private OnFailureListener _upload_storage_failure_listener;
	
	private String name = "";
	/**
	 * Index into upload_list of the loaded song, a double cast to int at every use. _play sets it
	 * only after the player prepares; next, previous and completion move it before they call
	 * _play.
	 */
	private double pos = 0;
	/**
	 * False until the first row tap, and false again after a song fails to prepare; a row tap
	 * reads it to decide whether a polling task and a player already exist and must be stopped.
	 */
	private boolean isPlaying = false;
	/**
	 * True only between onStartTrackingTouch and onStopTrackingTouch, so onProgressChanged seeks
	 * the player for drags and not for the polling task's setProgress calls.
	 */
	private boolean isChanging = false;
	/**
	 * Whether the player panel is expanded; the songinfo tap only expands and image_expand only
	 * collapses, each guarded by this flag.
	 */
	private boolean isExpanded = false;
	 
	/**
	 * Holds the stream URL while _play runs and the local target path when a download starts; each
	 * use overwrites the other.
	 */
	private String url_string = "";
	
	private ProgressBar progressbar;
	
	/**
	 * Minutes and two-digit seconds for the time labels. For 125000 ms: 125 s, mm = 125 / 60 =
	 * "2", ss = 125 % 60 = 5 formatted as "05", shown as 2:05.
	 */
	private String mm = "";
	private String ss = "";
	
	private HashMap<String, Object> upload_map = new HashMap<>();
	/**
	 * Filter applied in onChildAdded: "All worship songs" accepts every record; any other value
	 * must equal the record's album or ec field. Set by the tabs and by an album tile tap, whose
	 * title text becomes the key.
	 */
	private String album_key = "";
	/**
	 * Counters for the search filter: count is the list size before filtering and index walks down
	 * from the last element.
	 */
	private double count = 0;
	private double index = 0;
	
	/**
	 * The list behind ms_listview, and the one _play and the buttons index into. The search and
	 * onChildRemoved replace it with a new list, while album switches clear it in place; every
	 * adapter keeps a reference to the list it was built with.
	 */
	private ArrayList<HashMap<String, Object>> upload_list = new ArrayList<>();
	/**
	 * Null until the first _play; afterwards always the newest player, because _play releases the
	 * previous one before it creates another.
	 */
	private MediaPlayer musik;
	/**
	 * One-shot task run 1000 ms after an album switch, to reattach the child listener or to hide
	 * the loading dialog.
	 */
	private TimerTask exit_timer;
	private AlertDialog.Builder custom_dialog;
	private TimerTask ani;
	/**
	 * Current seek-bar polling task. A cancelled TimerTask cannot be scheduled again, so each
	 * restart, at a song start or the end of a seek drag, builds a new one and stores it here.
	 */
	private TimerTask timer;
	/**
	 * One-second task whose posted runnable does all of _play's work on the UI thread.
	 */
	private TimerTask delay;
	/**
	 * 119 identical placeholder maps; only their count matters, because it sets the number of
	 * album tiles, positions 0 to 118.
	 */
	private ArrayList<HashMap<String, Object>> maplist = new ArrayList<>();
	private StorageReference upload_storage = _firebase_storage.getReference("upload/music");
	/**
	 * Node whose children are song records, each read as a map; this class looks up its name,
	 * artist, lyrics, url, album and ec keys.
	 */
	private DatabaseReference upload_text = _firebase.getReference("upload/text");
	private ImageView _drawer_share_img;
	private LinearLayout _drawer_linear;
	private LinearLayout _drawer_up_linear;
	private LinearLayout _drawer_app_linear;
	private LinearLayout _drawer_org_linear;
	private ImageView _drawer_dev_img;
	private LinearLayout _drawer_donate_linear;
	private LinearLayout _drawer_lyrics_book_linear;
	private LinearLayout _drawer_fb_like;
	private LinearLayout _drawer_feedback_linear;
	private LinearLayout _drawer_share_linear;
	private LinearLayout _drawer_about_linear;
	private ImageView _drawer_donate_img;
	private TextView _drawer_donate_text;
	private ImageView _drawer_add_lyrics_img;
	private TextView _drawer_add_lyrics_text;
	private ImageView _drawer_fb_like_img;
	private TextView _drawer_fb_like_text;
	private ImageView _drawer_email_img;
	private TextView _drawer_feedback_text;
	private TextView _drawer_share_text;
	private ImageView _drawer_about_img;
	private TextView _drawer_textview1;
	private TextView _drawer_org_txt;
	/**
	 * Reused across clicks: an action, data URI, component or extra set for one launch stays on
	 * the Intent until overwritten.
	 */
	private Intent mail = new Intent();
	private Intent page = new Intent();
	private Intent dli = new Intent();
	/**
	 * Random per activity instance. Every PendingIntent that _play builds carries it as the token
	 * extra, and the receivers return early unless a broadcast holds the same value, so only
	 * notifications posted by this instance drive its player.
	 */
	private final String notificationToken = UUID.randomUUID().toString();
	/**
	 * Notification 1's content as _play builds it. The play/pause toggles copy it, so the title,
	 * artist and buttons stay when they swap the on/off icon.
	 */
	private RemoteViews notificationView;
	/**
	 * Set only after initializeLogic registers all three receivers; onDestroy checks it because
	 * unregistering a receiver that was never registered throws IllegalArgumentException.
	 */
	private boolean receiversRegistered = false;
	
	
	/**
	 * The layout must be set before initialize, which looks up every view by id in it.
	 */
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.main);
		initialize(_savedInstanceState);
		// Setup continues at once only when read and write storage are both granted; otherwise
		// both are requested together with code 1000 and onRequestPermissionsResult carries on.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
			initializeLogic();
		}
		else {
			ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
		}
	}
	/**
	 * Continues setup for request 1000 whatever _grantResults holds; other request codes are
	 * ignored.
	 */
	@Override
	public void onRequestPermissionsResult(int _requestCode, String[] _permissions, int[] _grantResults) {
		super.onRequestPermissionsResult(_requestCode, _permissions, _grantResults);
		if (_requestCode == 1000) {
			initializeLogic();
		}
	}
	
	/**
	 * Looks up views, creates helpers and dialog builders, and installs all listeners. Its last
	 * step attaches the child listener to upload_text, whose callbacks come later on the main
	 * thread.
	 */
	private void initialize(Bundle _savedInstanceState) {
		
		m_toolbar = (Toolbar) findViewById(R.id._toolbar);
		setSupportActionBar(m_toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		m_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				onBackPressed();
			}
		});
		m_drawer = (DrawerLayout) findViewById(R.id._drawer);
		// The toggle links the drawer to the toolbar's navigation icon; syncState sets the icon to
		// match whether the drawer is open now.
		ActionBarDrawerToggle m_toggle = new ActionBarDrawerToggle(MainActivity.this, m_drawer, m_toolbar, R.string.app_name, R.string.app_name); m_drawer.addDrawerListener(m_toggle); m_toggle.syncState();
		// Root of the drawer's layout; the _drawer_ views below are looked up inside it rather
		// than in the whole window.
		LinearLayout m_base = (LinearLayout) findViewById(R.id._nav_view);
		overall_linear = (LinearLayout) findViewById(R.id.overall_linear);
		nointernet_linear = (LinearLayout) findViewById(R.id.nointernet_linear);
		connecting_linear = (LinearLayout) findViewById(R.id.connecting_linear);
		linear2 = (LinearLayout) findViewById(R.id.linear2);
		ms_listview = (ListView) findViewById(R.id.ms_listview);
		gridlinear1 = (LinearLayout) findViewById(R.id.gridlinear1);
		listview1 = (ListView) findViewById(R.id.listview1);
		msp_all = (LinearLayout) findViewById(R.id.msp_all);
		linear20 = (LinearLayout) findViewById(R.id.linear20);
		linear21 = (LinearLayout) findViewById(R.id.linear21);
		menu = (ImageView) findViewById(R.id.menu);
		album_title = (TextView) findViewById(R.id.album_title);
		search_linear = (LinearLayout) findViewById(R.id.search_linear);
		search_cancel = (TextView) findViewById(R.id.search_cancel);
		search_img = (ImageView) findViewById(R.id.search_img);
		search = (EditText) findViewById(R.id.search);
		clear_img = (ImageView) findViewById(R.id.clear_img);
		all_album_linear = (LinearLayout) findViewById(R.id.all_album_linear);
		all_allsongs_linear = (LinearLayout) findViewById(R.id.all_allsongs_linear);
		all_editor_linear = (LinearLayout) findViewById(R.id.all_editor_linear);
		album_linear = (LinearLayout) findViewById(R.id.album_linear);
		linear30 = (LinearLayout) findViewById(R.id.linear30);
		album_menu_img = (ImageView) findViewById(R.id.album_menu_img);
		textview2 = (TextView) findViewById(R.id.textview2);
		allsongs_linear = (LinearLayout) findViewById(R.id.allsongs_linear);
		linear31 = (LinearLayout) findViewById(R.id.linear31);
		allsongs_menu_img = (ImageView) findViewById(R.id.allsongs_menu_img);
		textview1 = (TextView) findViewById(R.id.textview1);
		editorchoice_linear = (LinearLayout) findViewById(R.id.editorchoice_linear);
		linear32 = (LinearLayout) findViewById(R.id.linear32);
		editor_menu_img = (ImageView) findViewById(R.id.editor_menu_img);
		textview3 = (TextView) findViewById(R.id.textview3);
		linear5 = (LinearLayout) findViewById(R.id.linear5);
		linear12 = (LinearLayout) findViewById(R.id.linear12);
		msp_control_linear = (LinearLayout) findViewById(R.id.msp_control_linear);
		song_img = (ImageView) findViewById(R.id.song_img);
		linear13 = (LinearLayout) findViewById(R.id.linear13);
		linear9 = (LinearLayout) findViewById(R.id.linear9);
		linear14 = (LinearLayout) findViewById(R.id.linear14);
		linear6 = (LinearLayout) findViewById(R.id.linear6);
		linear28 = (LinearLayout) findViewById(R.id.linear28);
		linear17 = (LinearLayout) findViewById(R.id.linear17);
		songinfo_linear = (LinearLayout) findViewById(R.id.songinfo_linear);
		linear19 = (LinearLayout) findViewById(R.id.linear19);
		tt_play = (ImageView) findViewById(R.id.tt_play);
		text_title = (TextView) findViewById(R.id.text_title);
		text_artist = (TextView) findViewById(R.id.text_artist);
		image_expand = (ImageView) findViewById(R.id.image_expand);
		vscroll = (ScrollView) findViewById(R.id.vscroll);
		lyrics = (TextView) findViewById(R.id.lyrics);
		text_current = (TextView) findViewById(R.id.text_current);
		seekbar1 = (SeekBar) findViewById(R.id.seekbar1);
		text_max = (TextView) findViewById(R.id.text_max);
		progressbar1 = (ProgressBar) findViewById(R.id.progressbar1);
		textview_prog = (TextView) findViewById(R.id.textview_prog);
		download_img = (ImageView) findViewById(R.id.download_img);
		loop_img = (ImageView) findViewById(R.id.loop_img);
		linear8 = (LinearLayout) findViewById(R.id.linear8);
		image_previous = (ImageView) findViewById(R.id.image_previous);
		image_play = (ImageView) findViewById(R.id.image_play);
		image_next = (ImageView) findViewById(R.id.image_next);
		connection_img = (ImageView) findViewById(R.id.connection_img);
		connection_text1 = (TextView) findViewById(R.id.connection_text1);
		connection_text2 = (TextView) findViewById(R.id.connection_text2);
		connection_text3 = (TextView) findViewById(R.id.connection_text3);
		no_sub_linear = (LinearLayout) findViewById(R.id.no_sub_linear);
		lyrics_button = (Button) findViewById(R.id.lyrics_button);
		retry_button = (Button) findViewById(R.id.retry_button);
		cv_logo_linear = (LinearLayout) findViewById(R.id.cv_logo_linear);
		cv_org_linear = (LinearLayout) findViewById(R.id.cv_org_linear);
		cv_imageview = (ImageView) findViewById(R.id.cv_imageview);
		cv_cover_textview = (TextView) findViewById(R.id.cv_cover_textview);
		cv_progress_linear = (LinearLayout) findViewById(R.id.cv_progress_linear);
		progressbar = (ProgressBar) findViewById(R.id.progressbar);
		connecting = (TextView) findViewById(R.id.connecting);
		cv_org_txt = (TextView) findViewById(R.id.cv_org_txt);
		
		_drawer_linear = (LinearLayout) m_base.findViewById(R.id.linear);
		_drawer_up_linear = (LinearLayout) m_base.findViewById(R.id.up_linear);
		_drawer_app_linear = (LinearLayout) m_base.findViewById(R.id.app_linear);
		_drawer_org_linear = (LinearLayout) m_base.findViewById(R.id.org_linear);
		_drawer_dev_img = (ImageView) m_base.findViewById(R.id.dev_img);
		_drawer_donate_linear = (LinearLayout) m_base.findViewById(R.id.donate_linear);
		_drawer_lyrics_book_linear = (LinearLayout) m_base.findViewById(R.id.lyrics_book_linear);
		_drawer_fb_like = (LinearLayout) m_base.findViewById(R.id.fb_like);
		_drawer_feedback_linear = (LinearLayout) m_base.findViewById(R.id.feedback_linear);
		_drawer_share_linear = (LinearLayout) m_base.findViewById(R.id.share_linear);
		_drawer_about_linear = (LinearLayout) m_base.findViewById(R.id.about_linear);
		_drawer_donate_img = (ImageView) m_base.findViewById(R.id.donate_img);
		_drawer_donate_text = (TextView) m_base.findViewById(R.id.donate_text);
		_drawer_add_lyrics_img = (ImageView) m_base.findViewById(R.id.add_lyrics_img);
		_drawer_add_lyrics_text = (TextView) m_base.findViewById(R.id.add_lyrics_text);
		_drawer_fb_like_img = (ImageView) m_base.findViewById(R.id.fb_like_img);
		_drawer_fb_like_text = (TextView) m_base.findViewById(R.id.fb_like_text);
		_drawer_email_img = (ImageView) m_base.findViewById(R.id.email_img);
		_drawer_feedback_text = (TextView) m_base.findViewById(R.id.feedback_text);
		_drawer_share_img = (ImageView) m_base.findViewById(R.id.share_img);
		_drawer_share_text = (TextView) m_base.findViewById(R.id.share_text);
		_drawer_about_img = (ImageView) m_base.findViewById(R.id.about_img);
		_drawer_textview1 = (TextView) m_base.findViewById(R.id.textview1);
		_drawer_org_txt = (TextView) m_base.findViewById(R.id.org_txt);
		rn = new RequestNetwork(this);
		downloadDialog = new AlertDialog.Builder(this);
		custom_dialog = new AlertDialog.Builder(this);
		lb_dl = new AlertDialog.Builder(this);
		exit = new AlertDialog.Builder(this);
		prefs = getSharedPreferences("f", Context.MODE_PRIVATE);
		
		ms_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> _param1, View _param2, int _param3, long _param4) {
					
				}
		});
		
		// Returning true consumes every long press on the list.
		ms_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> _param1, View _param2, int _param3, long _param4) {
					return true;
				}
		});
		
		// The toolbar is hidden in initializeLogic, so this icon is the on-screen control that
		// opens the drawer.
		menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				m_drawer.openDrawer(GravityCompat.START);
			}
		});
		
		// Leaves search mode. Clearing the text fires the TextWatcher, which reloads the whole
		// upload/text node into upload_list, so after a cancel the list shows every record
		// whatever album was selected before.
		search_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				album_title.setVisibility(View.VISIBLE);
				search_img.setVisibility(View.VISIBLE);
				search_linear.setVisibility(View.GONE);
				search_cancel.setVisibility(View.GONE);
				search.setText("");
			}
		});
		
		// Enters search mode by swapping the title and icon for the input field and its cancel
		// label; the list is untouched until the text changes.
		search_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				album_title.setVisibility(View.GONE);
				search_img.setVisibility(View.GONE);
				search_linear.setVisibility(View.VISIBLE);
				search_cancel.setVisibility(View.VISIBLE);
			}
		});
		
		// Each text change starts its own one-time read of the entire upload/text node. The read
		// ignores album_key, rebuilds upload_list from scratch and keeps only records whose name
		// contains the query, compared in lower case.
		search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
				// Copied now because the read completes later, when the field may hold other text.
				final String _charSeq = _param1.toString();
				upload_text.addListenerForSingleValueEvent(new ValueEventListener() {
					@Override
					public void onDataChange(DataSnapshot _dataSnapshot) {
						// A new list rather than a clear, so the adapter on screen keeps its own
						// list until the new adapter replaces it.
						upload_list = new ArrayList<>();
						try {
							GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
							for (DataSnapshot _data : _dataSnapshot.getChildren()) {
								HashMap<String, Object> _map = _data.getValue(_ind);
								upload_list.add(_map);
							}
						}
						catch (Exception _e) {
							_e.printStackTrace();
						}
						
						// Walks from the last index down, so a removal never shifts an element not
						// yet visited. With names [Joy, Hope, Peace] and query "o": index 2 Peace
						// is removed, 1 Hope is kept, 0 Joy is kept, leaving [Joy, Hope]. An empty
						// query keeps everything.
						if (_charSeq.length() > 0) {
							index = upload_list.size() - 1;
							count = upload_list.size();
							for(int _repeat = 0; _repeat < (int)(count); _repeat++) {
								if (upload_list.get((int)index).get("name").toString().toLowerCase().contains(_charSeq.toLowerCase())) {
									
								}
								else {
									upload_list.remove((int)(index));
								}
								index--;
							}
						}
						// Rows bind to this new list, so row positions passed to _play match
						// upload_list until it is replaced again.
						ms_listview.setAdapter(new Ms_listviewAdapter(upload_list));
						((BaseAdapter)ms_listview.getAdapter()).notifyDataSetChanged();
					}
					@Override
					public void onCancelled(DatabaseError _databaseError) {
					}
				});
				// The clear icon shows only while the field has text; this runs at once, before
				// the read completes.
				if (search.getText().toString().equals("")) {
					clear_img.setVisibility(View.GONE);
				}
				else {
					clear_img.setVisibility(View.VISIBLE);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
				
			}
			@Override
			public void afterTextChanged(Editable _param1) {
				
			}
		});
		
		// Emptying the field fires the TextWatcher, which restores the full unfiltered list.
		clear_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				search.setText("");
			}
		});
		
		// Album tab: highlights its own strip, clears the other two, and shows the tile grid in
		// place of the song list, with search hidden. The loaded song and player are left as they
		// are.
		album_linear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				linear30.setBackgroundColor(0xfff50057);
				linear31.setBackgroundColor(0x00000000);
				linear32.setBackgroundColor(0x00000000);
				gridlinear1.setVisibility(View.VISIBLE);
				ms_listview.setVisibility(View.GONE);
				search_img.setVisibility(View.GONE);
				album_title.setText("Albums");
				album_title.setVisibility(View.VISIBLE);
				search_linear.setVisibility(View.GONE);
				search_cancel.setVisibility(View.GONE);
			}
		});
		
		// Switching to all songs: the listener is detached and the list emptied first, then
		// reattached on the UI thread after 1000 ms. Firebase then calls onChildAdded once for
		// every existing child, and with album_key set to "All worship songs" each record is added
		// back. The loading dialog stays up for that second.
		allsongs_linear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_Custom_Loading(true);
				upload_text.removeEventListener(_upload_text_child_listener);
				upload_list.clear();
				album_key = "All worship songs";
				exit_timer = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								upload_text.addChildEventListener(_upload_text_child_listener);
								_Custom_Loading(false);
							}
						});
					}
				};
				// The tab highlight and visibility changes below run immediately, before the
				// delayed reattach.
				_timer.schedule(exit_timer, 1000);
				linear30.setBackgroundColor(0x00000000);
				linear31.setBackgroundColor(0xfff50057);
				linear32.setBackgroundColor(0x00000000);
				gridlinear1.setVisibility(View.GONE);
				ms_listview.setVisibility(View.VISIBLE);
				search_img.setVisibility(View.VISIBLE);
				album_title.setVisibility(View.VISIBLE);
				search_linear.setVisibility(View.GONE);
				search_cancel.setVisibility(View.GONE);
			}
		});
		
		// Same replay as the all-songs tab but with the key "Editor's Choice", which onChildAdded
		// compares with each record's album field and then its ec field, so only records holding
		// that text in one of them come back.
		editorchoice_linear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_Custom_Loading(true);
				upload_text.removeEventListener(_upload_text_child_listener);
				upload_list.clear();
				album_key = "Editor's Choice";
				exit_timer = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								upload_text.addChildEventListener(_upload_text_child_listener);
								_Custom_Loading(false);
							}
						});
					}
				};
				_timer.schedule(exit_timer, 1000);
				linear30.setBackgroundColor(0x00000000);
				linear31.setBackgroundColor(0x00000000);
				linear32.setBackgroundColor(0xfff50057);
				gridlinear1.setVisibility(View.GONE);
				ms_listview.setVisibility(View.VISIBLE);
				search_img.setVisibility(View.GONE);
				album_title.setVisibility(View.VISIBLE);
				search_linear.setVisibility(View.GONE);
				search_cancel.setVisibility(View.GONE);
			}
		});
		
		// Expands the player: shows the lyrics area, controls and the collapse arrow, and hides
		// the thumbnail and the small play button. A tap while already expanded does nothing;
		// image_expand reverses each change.
		songinfo_linear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (!isExpanded) {
					isExpanded = true;
					linear6.setVisibility(View.VISIBLE);
					msp_control_linear.setVisibility(View.VISIBLE);
					linear14.setVisibility(View.VISIBLE);
					song_img.setVisibility(View.GONE);
					image_expand.setVisibility(View.VISIBLE);
					tt_play.setVisibility(View.GONE);
					linear17.setVisibility(View.VISIBLE);
				}
			}
		});
		
		// Small play button of the collapsed player. It needs a player and a saved notification
		// view, both of which exist only after _play has run. The notification is rebuilt from a
		// clone of notificationView, so the saved copy keeps its original button icon, and notify
		// replaces notification 1.
		tt_play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (musik.isPlaying()) {
					musik.pause();
					RemoteViews customView = notificationView.clone();
					NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(MainActivity.this, "id 1").setSmallIcon(R.drawable.music).setContent(customView).setOnlyAlertOnce(true).setOngoing(true).setPriority(NotificationCompat.PRIORITY_MAX).setAutoCancel(true);
					// Pausing puts the pause drawable in the onoff slot, and the other branch puts
					// the play drawable there after starting; only the clone changes.
					customView.setImageViewResource(R.id.onoff, R.drawable.pause);
					NotificationManagerCompat notificationManager = NotificationManagerCompat.from(MainActivity.this);
					notificationManager.notify(1, mBuilder.build());
				}
				else {
					musik.start();
					RemoteViews customView = notificationView.clone();
					NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(MainActivity.this, "id 1").setSmallIcon(R.drawable.music).setContent(customView).setOnlyAlertOnce(true).setOngoing(true).setPriority(NotificationCompat.PRIORITY_MAX).setAutoCancel(true);
					customView.setImageViewResource(R.id.onoff, R.drawable.play);
					NotificationManagerCompat notificationManager = NotificationManagerCompat.from(MainActivity.this);
					notificationManager.notify(1, mBuilder.build());
				}
			}
		});
		
		// Collapses the expanded player, undoing every visibility change the songinfo tap made.
		image_expand.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (isExpanded) {
					isExpanded = false;
					linear6.setVisibility(View.GONE);
					msp_control_linear.setVisibility(View.GONE);
					linear14.setVisibility(View.GONE);
					song_img.setVisibility(View.VISIBLE);
					linear17.setVisibility(View.GONE);
					tt_play.setVisibility(View.VISIBLE);
					image_expand.setVisibility(View.GONE);
				}
			}
		});
		
		// Progress is in whole seconds; _play sets the maximum to the duration divided by 1000.
		// During a drag, a progress of 75 seeks to 75000 ms, which the label shows as 1:15 once
		// the player reports it. Progress set by the polling task only refreshes the label from
		// the player's position.
		seekbar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar _param1, int _progressValue, boolean _param3) {
				if (isChanging) {
					musik.seekTo(_progressValue * 1000);
					mm = String.valueOf((musik.getCurrentPosition()/1000)/60);
					ss = new DecimalFormat("00").format((musik.getCurrentPosition()/1000)%60);
					text_current.setText(mm.concat(":".concat(ss)));
				}
				else {
					mm = String.valueOf((musik.getCurrentPosition()/1000)/60);
					ss = new DecimalFormat("00").format((musik.getCurrentPosition()/1000)%60);
					text_current.setText(mm.concat(":".concat(ss)));
				}
			}
			// Cancelling the polling task first keeps it from pulling the thumb back to the
			// playing position during the drag; the player pauses and both play buttons show the
			// play icon.
			@Override
			public void onStartTrackingTouch(SeekBar _param1) {
				timer.cancel();
				musik.pause();
				isChanging = true;
				image_play.setImageResource(R.drawable.ic_play_arrow_white);
				tt_play.setImageResource(R.drawable.ic_play_arrow_white);
			}
			// Clears the flag, builds a new polling task because the cancelled one cannot be
			// rescheduled, runs it at once and then every 1 ms, and resumes playback from the
			// sought position.
			@Override
			public void onStopTrackingTouch(SeekBar _param1) {
				isChanging = false;
				timer = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (musik.isPlaying()) {
									seekbar1.setProgress(musik.getCurrentPosition() / 1000);
									image_play.setImageResource(R.drawable.ic_pause_white);
									tt_play.setImageResource(R.drawable.ic_pause_white);
								}
								else {
									image_play.setImageResource(R.drawable.ic_play_arrow_white);
									tt_play.setImageResource(R.drawable.ic_play_arrow_white);
								}
							}
						});
					}
				};
				_timer.scheduleAtFixedRate(timer, 0, 1);
				musik.start();
			}
		});
		
		// Shows a non-cancelable dialog with the cusview layout wrapped in a ScrollView; its
		// buttons open the donate screen, download the song at pos, or just close it.
		download_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				final View view = getLayoutInflater().inflate(R.layout.cusview, null);
				ScrollView scrollss = new ScrollView(getApplicationContext());
				scrollss.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				scrollss.addView(view);
				
				
				downloadDialog.setView(scrollss);
				downloadDialog.setCancelable(false);
				downloadDialog.setPositiveButton("Donate", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						page.setClass(getApplicationContext(), DonateActivity.class);
						startActivity(page);
					}
				});
				downloadDialog.setNeutralButton("Download", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						// The two branches differ only in first creating the GospelSongs folder
						// when it is missing; both then download the same file the same way.
						if (FileUtil.isExistFile(FileUtil.getExternalStorageDir().concat("/GospelSongs/"))) {
							// getLastPathSegment returns the segment decoded. If the URL's last
							// segment encodes slashes, say o/upload%2Fmusic%2Fa.mp3, the first
							// call gives upload/music/a.mp3 and parsing that again gives a.mp3,
							// the local file name.
							name = Uri.parse(Uri.parse(upload_list.get((int)pos).get("url").toString()).getLastPathSegment()).getLastPathSegment();
							url_string = FileUtil.getExternalStorageDir().concat("/GospelSongs/").concat("/".concat(name));
							// A storage reference is built from the song's own URL and its bytes
							// are written to the local file; progress, success and failure go to
							// the listeners defined further down in initialize.
							_firebase_storage.getReferenceFromUrl(upload_list.get((int)pos).get("url").toString()).getFile(new File(url_string)).addOnSuccessListener(_upload_storage_download_success_listener)
							.addOnFailureListener(_upload_storage_failure_listener)
							.addOnProgressListener(_upload_storage_download_progress_listener);
							// While downloading, the progress row takes the place of the controls
							// row until the success listener swaps them back.
							linear28.setVisibility(View.VISIBLE);
							linear17.setVisibility(View.GONE);
						}
						else {
							FileUtil.makeDir(FileUtil.getExternalStorageDir().concat("/GospelSongs/"));
							name = Uri.parse(Uri.parse(upload_list.get((int)pos).get("url").toString()).getLastPathSegment()).getLastPathSegment();
							url_string = FileUtil.getExternalStorageDir().concat("/GospelSongs/").concat("/".concat(name));
							_firebase_storage.getReferenceFromUrl(upload_list.get((int)pos).get("url").toString()).getFile(new File(url_string)).addOnSuccessListener(_upload_storage_download_success_listener)
							.addOnFailureListener(_upload_storage_failure_listener)
							.addOnProgressListener(_upload_storage_download_progress_listener);
							linear28.setVisibility(View.VISIBLE);
							linear17.setVisibility(View.GONE);
						}
					}
				});
				downloadDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						
					}
				});
				downloadDialog.create().show();
			}
		});
		
		// Toggles looping on the current player and its icon. A looping player does not report
		// completion, so auto-advance stops while this is on; _play's new player starts with
		// looping off, which is why each song change resets the icon.
		loop_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (!musik.isLooping()) {
					musik.setLooping(true);
					loop_img.setImageResource(R.drawable.tool_repeat_current_small_light_n);
				}
				else {
					musik.setLooping(false);loop_img.setImageResource(R.drawable.tool_repeat_all_small_light_n);
				}
			}
		});
		
		// Acts only when a previous entry exists, so pos 0 does nothing. Polling is cancelled and
		// the player stopped before pos moves, then _play loads the new entry after its delay; the
		// download and loop controls reset for the new song.
		image_previous.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (pos - 1 > -1) {
					timer.cancel();
					musik.stop();
					pos--;
					_play(pos);
					download_img.setImageResource(R.drawable.download_img);
					download_img.setEnabled(true);
					loop_img.setImageResource(R.drawable.tool_repeat_all_small_light_n);
				}
			}
		});
		
		// Same play/pause toggle as tt_play, for the expanded player's button.
		image_play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (musik.isPlaying()) {
					musik.pause();
					RemoteViews customView = notificationView.clone();
					NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(MainActivity.this, "id 1").setSmallIcon(R.drawable.music).setContent(customView).setOnlyAlertOnce(true).setOngoing(true).setPriority(NotificationCompat.PRIORITY_MAX).setAutoCancel(true);
					customView.setImageViewResource(R.id.onoff, R.drawable.pause);
					NotificationManagerCompat notificationManager = NotificationManagerCompat.from(MainActivity.this);
					notificationManager.notify(1, mBuilder.build());
				}
				else {
					musik.start();
					RemoteViews customView = notificationView.clone();
					NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(MainActivity.this, "id 1").setSmallIcon(R.drawable.music).setContent(customView).setOnlyAlertOnce(true).setOngoing(true).setPriority(NotificationCompat.PRIORITY_MAX).setAutoCancel(true);
					customView.setImageViewResource(R.id.onoff, R.drawable.play);
					NotificationManagerCompat notificationManager = NotificationManagerCompat.from(MainActivity.this);
					notificationManager.notify(1, mBuilder.build());
				}
			}
		});
		
		// Acts only when another entry follows: with 5 songs, pos 3 moves to 4, while pos 4 fails
		// 5 > 5 and nothing happens. The rest mirrors the previous button.
		image_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (upload_list.size() > pos + 1) {
					timer.cancel();
					musik.stop();
					pos++;
					_play(pos);
					download_img.setImageResource(R.drawable.download_img);
					download_img.setEnabled(true);
					loop_img.setImageResource(R.drawable.tool_repeat_all_small_light_n);
				}
			}
		});
		
		// Asks for a language and opens WorshipActivity with songtext set to Myanmar or English.
		// The builder is shared with the drawer's lyrics item, which sets the same title, message
		// and buttons.
		lyrics_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				lb_dl.setTitle("Lyrics Book");
				lb_dl.setMessage("Choose the language of the lyrics!");
				lb_dl.setPositiveButton("Myanmar \ud83c\uddf2\ud83c\uddf2", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						page.setClass(getApplicationContext(), WorshipActivity.class);
						page.putExtra("songtext", "Myanmar");
						startActivity(page);
					}
				});
				lb_dl.setNeutralButton("English \ud83c\uddec\ud83c\udde7", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						page.setClass(getApplicationContext(), WorshipActivity.class);
						page.putExtra("songtext", "English");
						startActivity(page);
					}
				});
				lb_dl.create().show();
			}
		});
		
		// Repeats the connectivity probe. Only its error callback changes the screen; the main
		// panel comes back when onChildAdded next runs.
		retry_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				rn.startRequestNetwork("GET", "https://www.google.com", "A", _rn_request_listener);
			}
		});
		
		_upload_storage_upload_progress_listener = new OnProgressListener<UploadTask.TaskSnapshot>() {
			@Override
			public void onProgress(UploadTask.TaskSnapshot _param1) {
				
			}
		};
		
		// Percent is 100 * transferred / total in double arithmetic, truncated by the long cast:
		// 3500000 of 7000000 bytes gives 50.0 and the text 50% Downloaded!. If both counts are 0
		// the division gives NaN, which casts to 0.
		_upload_storage_download_progress_listener = new OnProgressListener<FileDownloadTask.TaskSnapshot>() {
			@Override
			public void onProgress(FileDownloadTask.TaskSnapshot _param1) {
				double _progressValue = (100.0 * _param1.getBytesTransferred()) / _param1.getTotalByteCount();
				textview_prog.setText(String.valueOf((long)(_progressValue)).concat("% Downloaded!"));
			}
		};
		
		_upload_storage_upload_success_listener = new OnSuccessListener<UploadTask.TaskSnapshot>() {
			@Override
			public void onSuccess(UploadTask.TaskSnapshot _param1) {
				
			}
		};
		
		// Marks the song as saved and disables the button so it cannot start a second download;
		// _play and the next and previous handlers enable it again for the next song. The controls
		// row returns in place of the progress row.
		_upload_storage_download_success_listener = new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
			@Override
			public void onSuccess(FileDownloadTask.TaskSnapshot _param1) {
				download_img.setImageResource(R.drawable.check_btn_checked);
				download_img.setEnabled(false);
				linear28.setVisibility(View.GONE);
				linear17.setVisibility(View.VISIBLE);
				SketchwareUtil.showMessage(getApplicationContext(), "Successfully Downloaded!");
			}
		};
		
		_upload_storage_delete_success_listener = new OnSuccessListener() {
			@Override
			public void onSuccess(Object _param1) {
				
			}
		};
		
		// Download failures land here: the exception's message is shown, then the activity
		// finishes, so onDestroy follows and the player is released.
		_upload_storage_failure_listener = new OnFailureListener() {
			@Override
			public void onFailure(Exception _param1) {
				String _message = _param1.getMessage();
				SketchwareUtil.showMessage(getApplicationContext(), _message);
				finish();
			}
		};
		
		// Called once for each existing child when attached and once for each child added
		// afterwards, on the main thread.
		_upload_text_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				// Bar colours follow the player panel: both bars take the same colour while it
				// shows, and the navigation bar turns white while it is hidden.
				if (msp_all.getVisibility() == View.VISIBLE) {
					_NavStatusBarColor("#ff474e73"
					 ,"#ff474e73");
				}
				else {
					_NavStatusBarColor("#ff474e73"
					 ,"#ffffffff");
				}
				// The header shows the current key even when this record is not added.
				album_title.setText(album_key);
				// With the all-songs key every record is added. Otherwise a record joins only if
				// the key equals its album field or, failing that, its ec field; records matching
				// neither are skipped but still end the connecting screen below.
				if (album_key.equals("All worship songs")) {
					upload_list.add(_childValue);
					// Each added record gets a new adapter over the same list and a scroll to its
					// end, so the view follows the newest record as they stream in.
					ms_listview.setAdapter(new Ms_listviewAdapter(upload_list));
					ms_listview.smoothScrollToPosition(upload_list.size());
					((BaseAdapter)ms_listview.getAdapter()).notifyDataSetChanged();
					linear30.setBackgroundColor(0x00000000);
					linear31.setBackgroundColor(0xfff50057);
					linear32.setBackgroundColor(0x00000000);
					search_img.setVisibility(View.VISIBLE);
				}
				else {
					if (album_key.equals(_childValue.get("album").toString())) {
						upload_list.add(_childValue);
						ms_listview.setAdapter(new Ms_listviewAdapter(upload_list));
						ms_listview.smoothScrollToPosition(upload_list.size());
						((BaseAdapter)ms_listview.getAdapter()).notifyDataSetChanged();
						search_img.setVisibility(View.GONE);
					}
					else {
						if (album_key.equals(_childValue.get("ec").toString())) {
							upload_list.add(_childValue);
							ms_listview.setAdapter(new Ms_listviewAdapter(upload_list));
							ms_listview.smoothScrollToPosition(upload_list.size());
							((BaseAdapter)ms_listview.getAdapter()).notifyDataSetChanged();
							linear30.setBackgroundColor(0x00000000);
							linear31.setBackgroundColor(0x00000000);
							linear32.setBackgroundColor(0xfff50057);
							search_img.setVisibility(View.GONE);
						}
					}
				}
				// The first child to arrive, matched or not, replaces the connecting or
				// no-internet panel with the main one; with no children at all the connecting
				// panel stays.
				overall_linear.setVisibility(View.VISIBLE);
				nointernet_linear.setVisibility(View.GONE);
				connecting_linear.setVisibility(View.GONE);
			}
			
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				
			}
			
			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {
				
			}
			
			// Drops the removed key from childkey if present, then reads the whole node once and
			// shows it unfiltered in a new list, regardless of album_key or search text.
			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				String _key = _param1.getKey();
				int _keyIndex = childkey.indexOf(_key);
				if (_keyIndex != -1) {
					childkey.remove(_keyIndex);
				}
				upload_text.addListenerForSingleValueEvent(new ValueEventListener() {
					@Override
					public void onDataChange(DataSnapshot _dataSnapshot) {
						upload_list = new ArrayList<>();
						try {
							GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
							for (DataSnapshot _data : _dataSnapshot.getChildren()) {
								HashMap<String, Object> _map = _data.getValue(_ind);
								upload_list.add(_map);
							}
						}
						catch (Exception _e) {
							_e.printStackTrace();
						}
						
						ms_listview.setAdapter(new Ms_listviewAdapter(upload_list));
					}
					@Override
					public void onCancelled(DatabaseError _databaseError) {
					}
				});
			}
			
			@Override
			public void onCancelled(DatabaseError _param1) {
				
			}
		};
		// The callbacks arrive asynchronously on the main thread, so each uses album_key as it
		// stands when it runs, not as it is at this point.
		upload_text.addChildEventListener(_upload_text_child_listener);
		
		// Only failures matter: onErrorResponse shows the no-internet panel with its retry button,
		// and a successful response leaves the screen as it is.
		_rn_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2) {
				
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				_NavStatusBarColor("#ff474e73"
				 ,"#ffffffff");
				overall_linear.setVisibility(View.GONE);
				nointernet_linear.setVisibility(View.VISIBLE);
				connecting_linear.setVisibility(View.GONE);
			}
		};
		
		// Reuses the shared page Intent, setting only its target class before launching.
		_drawer_donate_linear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				page.setClass(getApplicationContext(), DonateActivity.class);
				startActivity(page);
			}
		});
		
		_drawer_lyrics_book_linear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				lb_dl.setTitle("Lyrics Book");
				lb_dl.setMessage("Choose the language of the lyrics!");
				lb_dl.setPositiveButton("Myanmar \ud83c\uddf2\ud83c\uddf2", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						page.setClass(getApplicationContext(), WorshipActivity.class);
						page.putExtra("songtext", "Myanmar");
						startActivity(page);
					}
				});
				lb_dl.setNeutralButton("English \ud83c\uddec\ud83c\udde7", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						page.setClass(getApplicationContext(), WorshipActivity.class);
						page.putExtra("songtext", "English");
						startActivity(page);
					}
				});
				lb_dl.create().show();
			}
		});
		
		// Opens the page with ACTION_VIEW on the shared mail Intent.
		_drawer_fb_like.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				mail.setAction(Intent.ACTION_VIEW);
				mail.setData(Uri.parse("https://social.example/page"));
				startActivity(mail);
			}
		});
		
		// The mailto URI carries the subject as a query parameter for the mail app to fill in.
		_drawer_feedback_linear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				mail.setAction(Intent.ACTION_VIEW);
				mail.setData(Uri.parse("mailto:feedback@mail.example?subject=Feedback for Myanmar Gospel Songs Application"));
				startActivity(mail);
			}
		});
		
		// Plain-text share through the system chooser, so the user picks the target app each time.
		_drawer_share_linear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				
				    Intent shareIntent = new Intent(Intent.ACTION_SEND);
				    shareIntent.setType("text/plain");
				    shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey! I'm using new Gospel Songs App that include thousands of Mp3 and Lyrics. Try this app! https://play.google.com/store/apps/details?id=com.calvenix.gospelsongs");
				    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share Myanmar Gospel Songs App!");

				    MainActivity.this.startActivity(Intent.createChooser(shareIntent, "Share using"));
			}
		});
		
		// Non-cancelable about dialog built from the customview layout; Ok only closes it.
		_drawer_about_linear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				final View view = getLayoutInflater().inflate(R.layout.customview, null);
				ScrollView scrollss = new ScrollView(getApplicationContext());
				scrollss.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				scrollss.addView(view);
				
				
				custom_dialog.setView(scrollss);
				custom_dialog.setCancelable(false);
				custom_dialog.setNeutralButton("Rate Us!", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						dli.setAction(Intent.ACTION_VIEW);
						dli.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.calvenix.gospelsongs"));
						// setPackage limits the view intent to the store app's package; if nothing
						// there can handle it, startActivity throws ActivityNotFoundException.
						dli.setPackage("com.android.vending");
						MainActivity.this.startActivity(dli);
					}
				});
				custom_dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						
					}
				});
				custom_dialog.create().show();
			}
		});
		
		// Opens the developer page on the shared mail Intent.
		_drawer_org_txt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				mail.setAction(Intent.ACTION_VIEW);
				mail.setData(Uri.parse("https://developer.example"));
				startActivity(mail);
			}
		});
	}
	
	/**
	 * Runs once storage access is settled. The channel is created before any notification can be
	 * posted, and the connecting panel stays up until the probe fails or the first record arrives.
	 * The player starts collapsed and hidden, and the album grid is built from 119 placeholder
	 * rows.
	 */
	private void initializeLogic() {
		_NavStatusBarColor("#ff313445"
		 ,"#ff313445");
		_createChannel();
		m_toolbar.setVisibility(View.GONE);
		// A GET to a fixed address, used only to detect a missing connection through its error
		// callback.
		rn.startRequestNetwork("GET", "https://www.google.com", "A", _rn_request_listener);
		overall_linear.setVisibility(View.GONE);
		nointernet_linear.setVisibility(View.GONE);
		connecting_linear.setVisibility(View.VISIBLE);
		linear6.setVisibility(View.GONE);
		msp_control_linear.setVisibility(View.GONE);
		linear14.setVisibility(View.GONE);
		image_expand.setVisibility(View.GONE);
		linear17.setVisibility(View.GONE);
		// Each call loads the font from assets again.
		text_current.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/googlesans.ttf"), Typeface.NORMAL);
		text_max.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/googlesans.ttf"), Typeface.NORMAL);
		album_title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/myanmar_yein.ttf"), Typeface.BOLD);
		text_title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/myanmar_yein.ttf"), Typeface.NORMAL);
		text_artist.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/myanmar_yein.ttf"), Typeface.NORMAL);
		lyrics.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/myanmar_yein.ttf"), Typeface.NORMAL);
		search.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/myanmar_yein.ttf"), Typeface.NORMAL);
		cv_cover_textview.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/myanmar_yein.ttf"), Typeface.NORMAL);
		cv_org_txt.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/googlesans.ttf"), Typeface.NORMAL);
		search_linear.setVisibility(View.GONE);
		search_cancel.setVisibility(View.GONE);
		msp_all.setVisibility(View.GONE);
		clear_img.setVisibility(View.GONE);
		listview1.setVisibility(View.GONE);
		gridlinear1.setVisibility(View.GONE);
		linear28.setVisibility(View.GONE);
		// Elevation here is in pixels, not dp.
		_shadow(linear2, 30);
		// Starting filter: every record is accepted.
		album_key = "All worship songs";
		album_title.setText("All worship songs");
		// Sizes are in sp, the unit TextView.setTextSize(float) uses.
		_setTextSize(text_artist, 9);
		_setTextSize(text_title, 13);
		// Radius 15 is in pixels; Color.parseColor accepts WHITE as a colour name.
		_setCornerRadius(search_linear, 15, "WHITE");
		// One placeholder per tile; 119 rows give positions 0 to 118, exactly the range the three
		// _Grid_onBindcView methods cover.
		for(int _repeat = 0; _repeat < 119; _repeat++) {
			HashMap<String, Object> _item = new HashMap<>();
			_item.put("Grid", "Gridview");
			maplist.add(_item);
		}
		// The visible album grid; listview1 gets an adapter over the same rows but stays hidden.
		_grid_view(maplist);
		listview1.setAdapter(new Listview1Adapter(maplist));
		listview1.smoothScrollToPosition(maplist.size());
		((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
		// Borderless theme ripples for the icon buttons; the three tabs get a ripple over a solid
		// fill instead.
		_Ripple_Effect_Normal(search_img);
		_Ripple_Effect_Normal(clear_img);
		_Ripple_Effect_Normal(tt_play);
		_Ripple_Effect_Normal(image_expand);
		_Ripple_Effect_Normal(download_img);
		_Ripple_Effect_Normal(loop_img);
		_Ripple_Effect_Normal(image_previous);
		_Ripple_Effect_Normal(image_play);
		_Ripple_Effect_Normal(image_next);
		_Ripple_Effect_Normal(search_cancel);
		_Ripple_Effect_Normal(menu);
		_Ripple_Custom(album_linear);
		_Ripple_Custom(allsongs_linear);
		_Ripple_Custom(editorchoice_linear);
		// Ripples for the six drawer rows.
		_CLICK_RIPPLE();
		// The action strings must match those _play puts in its PendingIntents: the one ending in
		// INTENTTT is previous, INTENTT is next and INTENT is play/pause.
		registerReceiver(mMessageReceiver3, new IntentFilter("com.my.CUSTOM_INTENTTT"));
		registerReceiver(mMessageReceiver2, new IntentFilter("com.my.CUSTOM_INTENTT"));
		registerReceiver(mMessageReceiver1, new IntentFilter("com.my.CUSTOM_INTENT"));
		receiversRegistered = true;
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	
	/**
	 * An open drawer is closed first; otherwise an exit dialog offers finish, cancel or rating,
	 * rebuilt on the shared builder each time.
	 */
	@Override
	public void onBackPressed() {
		if (m_drawer.isDrawerOpen(GravityCompat.START)) {
			m_drawer.closeDrawer(GravityCompat.START);
		}
		else {
			exit.setTitle("Exit from Myanmar Gospel Songs?");
			exit.setMessage("If yes, press Ok!");
			exit.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface _dialog, int _which) {
					finish();
				}
			});
			exit.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface _dialog, int _which) {
					
				}
			});
			exit.setNeutralButton("Rate Us!", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface _dialog, int _which) {
					dli.setAction(Intent.ACTION_VIEW);
					dli.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.calvenix.gospelsongs"));
					dli.setPackage("com.android.vending");
					startActivity(dli);
				}
			});
			exit.create().show();
		}
	}
	/**
	 * Cancels notification 1, unregisters the three receivers if initializeLogic has registered
	 * them, stops the Timer and releases the player.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(1);
		if (receiversRegistered) {
			unregisterReceiver(mMessageReceiver1);
			unregisterReceiver(mMessageReceiver2);
			unregisterReceiver(mMessageReceiver3);
		}
		// Timer.cancel drops every task still scheduled, lets one that is already running finish,
		// and ends the thread.
		_timer.cancel();
		if (musik != null) {
			// Polling runnables already posted still read the player, so it is released after them.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					musik.release();
				}
			});
		}
	}
	
	/**
	 * Raises the view by the given elevation in pixels, which draws a shadow beneath it.
	 */
	private void _shadow(final View _view, final double _elevation) {
		_view.setElevation((float)_elevation);
	}
	
	
	/**
	 * Shows the loading dialog at once and does the real work one second later on the UI thread,
	 * reading upload_list at _pos when the delay fires, so _pos must be valid for the list as it
	 * is then. Callers stop polling and the old player beforehand; the old player is released
	 * inside. The loading dialog is hidden by the first polling tick that finds the player
	 * playing, or by the failure path.
	 */
	private void _play(final double _pos) {
		_Custom_Loading(true);
		delay = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The record must hold name, artist, lyrics and url, each read with
						// toString.
						text_title.setText(upload_list.get((int)_pos).get("name").toString());
						// An empty artist shows <Unknown> in the player and the notification
						// alike.
						if (upload_list.get((int)_pos).get("artist").toString().equals("")) {
							text_artist.setText("<Unknown>");
							atName = "<Unknown>";
						}
						else {
							text_artist.setText(upload_list.get((int)_pos).get("artist").toString());
							atName = upload_list.get((int)_pos).get("artist").toString();
						}
						// Empty lyrics show the song name followed by a coming-soon note.
						if (upload_list.get((int)_pos).get("lyrics").toString().equals("")) {
							lyrics.setText(upload_list.get((int)_pos).get("name").toString().concat("'s lyric is coming soon!"));
						}
						else {
							lyrics.setText(upload_list.get((int)_pos).get("lyrics").toString());
						}
						url_string = upload_list.get((int)_pos).get("url").toString();
						ttName = upload_list.get((int)_pos).get("name").toString();
						{
							// A new custom view per song; the player controls of the cview layout
							// get broadcast PendingIntents.
							RemoteViews customView = new RemoteViews(getPackageName(),R.layout.cview);
							
							// setPackage keeps each broadcast inside this app, and the token ties
							// it to this activity instance.
							Intent pause1 = new Intent("com.my.CUSTOM_INTENT");  pause1.putExtra("bhai", "1");
							pause1.setPackage(getPackageName());  pause1.putExtra("token", notificationToken);
							// All three use request code 0 but different actions, so they are
							// distinct PendingIntents; FLAG_UPDATE_CURRENT refreshes the extras of
							// one that already exists.
							PendingIntent pause = PendingIntent.getBroadcast(MainActivity.this, 0, pause1, PendingIntent.FLAG_UPDATE_CURRENT);
							Intent next1 = new Intent("com.my.CUSTOM_INTENTT");  next1.putExtra("new", "2");
							next1.setPackage(getPackageName());  next1.putExtra("token", notificationToken);
							PendingIntent next = PendingIntent.getBroadcast(MainActivity.this, 0, next1, PendingIntent.FLAG_UPDATE_CURRENT);
							Intent pre1 = new Intent("com.my.CUSTOM_INTENTTT");  pre1.putExtra("prev", "3");
							pre1.setPackage(getPackageName());  pre1.putExtra("token", notificationToken);
							PendingIntent pre = PendingIntent.getBroadcast(MainActivity.this, 0, pre1, PendingIntent.FLAG_UPDATE_CURRENT);
							// Tapping the notification body opens MainActivity through a
							// launcher-style main intent.
							Intent notificationIntent = new Intent(MainActivity.this, MainActivity.class);
							notificationIntent.setAction(Intent.ACTION_MAIN);notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							PendingIntent open = PendingIntent.getActivity(MainActivity.this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
							// The channel id must match the one created in _createChannel, or the
							// notification is not shown on Android O and later. Notification id
							// 1 is used for every notify in this class, so each call replaces the
							// previous notification, and onDestroy cancels it.
							NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(MainActivity.this, "id 1").setSmallIcon(R.drawable.music).setContent(customView).setOnlyAlertOnce(true).setOngoing(true).setPriority(NotificationCompat.PRIORITY_MAX).setAutoCancel(true);
							customView.setImageViewResource(R.id.imageview1, R.drawable.music);
							customView.setTextViewText(R.id.textview4, ttName);
							customView.setTextViewText(R.id.textview5, atName);
							customView.setOnClickPendingIntent(R.id.onoff, pause);
							customView.setOnClickPendingIntent(R.id.next, next);
							customView.setOnClickPendingIntent(R.id.previous, pre);
							customView.setOnClickPendingIntent(R.id.linear1, open);
							// Kept so the play/pause handlers can clone it and change only the
							// onoff icon.
							notificationView = customView;
							NotificationManagerCompat notificationManager = NotificationManagerCompat.from(MainActivity.this);
							notificationManager.notify(1, mBuilder.build());
						}
						
						download_img.setImageResource(R.drawable.download_img);
						download_img.setEnabled(true);
						msp_all.setVisibility(View.GONE);
						// Each song gets a new player, and the one before is released. If
						// setDataSource or prepare throws, a toast is shown and nothing plays: the
						// loading dialog and the notification go, and the next row tap starts afresh.
						if (musik != null) {
							musik.release();
						}
						musik = new MediaPlayer();
						// Routes playback to the music stream.
						musik.setAudioStreamType(AudioManager.STREAM_MUSIC);
						try {
							musik.setDataSource(url_string);
						}
						catch (IllegalArgumentException |SecurityException|IllegalStateException e) {
							Toast.makeText(getApplicationContext(), "Unknown URL!",Toast.LENGTH_LONG).show();
						} catch (IOException e) {
							e.printStackTrace();
						}
						
						try {
							// prepare is synchronous, so the UI thread waits here until the stream
							// is ready or fails.
							musik.prepare();
						}
						catch (IllegalStateException|IOException e){
							Toast.makeText(getApplicationContext(), "Unknown URL!",Toast.LENGTH_LONG).show();
							_Custom_Loading(false);
							isPlaying = false;
							((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(1);
							// Returning here leaves pos as the caller left it and starts no
							// polling task.
							return;
						}
						musik.start();
						msp_all.setVisibility(View.VISIBLE);
						text_artist.setVisibility(View.VISIBLE);
						_NavStatusBarColor("#ff474e73"
						 ,"#ff474e73");
						// pos changes only after a successful prepare; for row taps, this is where
						// it becomes the tapped index.
						pos = _pos;
						// Duration label and seek range in whole seconds: 245000 ms gives 4:05 and
						// a maximum of 245.
						mm = String.valueOf((musik.getDuration()/1000)/60);
						ss = new DecimalFormat("00").format((musik.getDuration()/1000)%60);
						text_max.setText(mm.concat(":".concat(ss)));
						seekbar1.setMax(musik.getDuration() / 1000);
						// Each tick posts to the UI thread. While playing, it hides the loading
						// dialog, moves the seek bar to the current second, which makes
						// onProgressChanged refresh the time label, and shows pause icons;
						// otherwise it shows play icons.
						timer = new TimerTask() {
							@Override
							public void run() {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if (musik.isPlaying()) {
											_Custom_Loading(false);
											seekbar1.setProgress(musik.getCurrentPosition() / 1000);
											tt_play.setImageResource(R.drawable.ic_pause_white);
											image_play.setImageResource(R.drawable.ic_pause_white);
										}
										else {
											tt_play.setImageResource(R.drawable.ic_play_arrow_white);
											image_play.setImageResource(R.drawable.ic_play_arrow_white);
										}
									}
								});
							}
						};
						// First run immediately, then every 1 ms.
						_timer.scheduleAtFixedRate(timer, 0, 1);
						// Advances after a natural end and wraps: with 3 songs, finishing pos 2
						// gives pos 3, which fails 3 > 3, so playback restarts at 0.
						musik.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer mp) {
								timer.cancel();
								pos++;
								if (upload_list.size() > pos) {
									_play(pos);
								}
								else {
									pos = 0;
									_play(pos);
								}
							}
						});
					}
				});
			}
		};
		// The delay fires on the Timer thread; everything above runs inside the runnable it posts.
		_timer.schedule(delay, 1000);
	}
	
	
	/**
	 * Anchors a long snackbar on the first child of the window's content frame, which is the root
	 * of the main layout.
	 */
	private void _createSnackBar(final String _msg) {
		ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
		Snackbar snackBar = Snackbar.make(contentView.getChildAt(0), _msg, Snackbar.LENGTH_LONG);
		snackBar.show();
	}
	
	
	private void _setTextSize(final TextView _txt, final double _sp) {
		_txt.setTextSize((float)_sp);
	}
	
	
	/**
	 * Replaces the background with a solid rounded rectangle; the radius is truncated to whole
	 * pixels, and an unknown colour string makes Color.parseColor throw IllegalArgumentException.
	 */
	private void _setCornerRadius(final View _view, final double _radius, final String _color) { GradientDrawable gd = new GradientDrawable(); gd.setColor(Color.parseColor(_color)); gd.setCornerRadius((int)_radius);
		_view.setBackground(gd);
	}
	
	
	/**
	 * Shows or hides one shared, non-cancelable dialog. It is created on the first show, and each
	 * show inflates the custom_dialog layout anew and installs it after show. Hiding before any
	 * show does nothing, and one hide dismisses it however many shows came before.
	 */
	private void _Custom_Loading(final boolean _show) {
		if (_show) {
			if (coreprog == null) {
				coreprog = new ProgressDialog(this);
				coreprog.setCancelable(false);
				coreprog.setCanceledOnTouchOutside(false);
				// The title feature must be removed before the dialog's content is installed,
				// which happens at its first show.
				coreprog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				// A transparent window background leaves only the custom layout visible.
				coreprog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
			}
			coreprog.setMessage(null);        coreprog.show();
			View v = getLayoutInflater().inflate(R.layout.custom_dialog, null);

			// #0000FFFF has alpha 00, so the rounded base is fully transparent.
			LinearLayout ln = (LinearLayout) v.findViewById(R.id.linear_base); GradientDrawable gd = new GradientDrawable(); gd.setColor(Color.parseColor("#0000FFFF")); gd.setCornerRadius(25); ln.setBackground(gd);coreprog.setContentView(v);
		}
		else {
			if (coreprog != null) {
				coreprog.dismiss();
			}
		}
	}
	/**
	 * Null until the first _Custom_Loading(true).
	 */
	private ProgressDialog coreprog;
	
	
	/**
	 * Applies the theme's borderless selectable background; if the attribute is missing the id is
	 * 0, and setBackgroundResource(0) clears the background. The TypedArray is recycled right
	 * after reading, as its API requires.
	 */
	private void _Ripple_Effect_Normal(final View _view) {
		int[] attrs = new int[]{android.R.attr.selectableItemBackgroundBorderless};
		TypedArray typedArray = obtainStyledAttributes(attrs);
		int backgroundResource = typedArray.getResourceId(0, 0);
		typedArray.recycle();
		_view.setBackgroundResource(backgroundResource);
		_view.setClickable(true);
	}
	
	
	/**
	 * A ripple in a light tint over a white fill with no mask, used for the song rows.
	 */
	private void _Ripple_Effect_Custom(final View _view) {
		ColorDrawable colorDrawable = new ColorDrawable(Color.WHITE);
		RippleDrawable rippleDrawable = new RippleDrawable(new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.parseColor("#D1C4E9")}), colorDrawable, null);_view.setBackground(rippleDrawable);
	}
	
	/**
	 * Runs only above KITKAT. The translucent-status flag is cleared and the system-bar-background
	 * flag added, without which setStatusBarColor has no effect. Any leading # is stripped and one
	 * put back, so ff474e73 and #ff474e73 parse the same.
	 */
	private void _NavStatusBarColor(final String _colorStatus, final String _colorNav) {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

			window.setStatusBarColor(Color.parseColor("#" + _colorStatus.replace("#", "")));
			window.setNavigationBarColor(Color.parseColor("#" + _colorNav.replace("#", "")));
		}
	}
	
	
	private void _notificationReceiver() {
	}
	
	
	/**
	 * Registers the channel id that every builder here uses. Creating a channel whose id already
	 * exists does not change its importance, so repeated calls keep the first setting.
	 */
	private void _createChannel() {
		// Notification channels exist only from Android O on
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel channel = new NotificationChannel("id 1","Channel name 1",NotificationManager.IMPORTANCE_DEFAULT); channel.setDescription("Notification channel");
			NotificationManager notificationManager = getSystemService(NotificationManager.class);
			notificationManager.createNotificationChannel(channel);
		}
	}
	
	
	/**
	 * Gives each of the six drawer rows its own RippleDrawable, since a drawable holds a single
	 * callback and bounds and cannot serve several views at once.
	 */
	private void _CLICK_RIPPLE() {
		RippleDrawable click_ripple = new RippleDrawable(new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.parseColor("#8c9eff")}), new ColorDrawable(Color.WHITE), null);
		m_drawer.findViewById(R.id.share_linear).setBackground(click_ripple);
		RippleDrawable click_ripple2 = new RippleDrawable(new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.parseColor("#8c9eff")}), new ColorDrawable(Color.WHITE), null);
		m_drawer.findViewById(R.id.donate_linear).setBackground(click_ripple2);
		RippleDrawable click_ripple3 = new RippleDrawable(new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.parseColor("#8c9eff")}), new ColorDrawable(Color.WHITE), null);
		m_drawer.findViewById(R.id.fb_like).setBackground(click_ripple3);
		RippleDrawable click_ripple4 = new RippleDrawable(new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.parseColor("#8c9eff")}), new ColorDrawable(Color.WHITE), null);
		m_drawer.findViewById(R.id.feedback_linear).setBackground(click_ripple4);
		RippleDrawable click_ripple5 = new RippleDrawable(new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.parseColor("#8c9eff")}), new ColorDrawable(Color.WHITE), null);
		m_drawer.findViewById(R.id.lyrics_book_linear).setBackground(click_ripple5);
		RippleDrawable click_ripple6 = new RippleDrawable(new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.parseColor("#8c9eff")}), new ColorDrawable(Color.WHITE), null);
		m_drawer.findViewById(R.id.about_linear).setBackground(click_ripple6);
	}
	
	
	/**
	 * Builds a three-column grid whose cells stretch to fill the width, gives it a
	 * Listview1Adapter over the placeholder rows, and appends it to gridlinear1; each call appends
	 * another grid.
	 */
	private void _grid_view(final ArrayList<HashMap<String, Object>> _maplist) {
		GridView gridView = new GridView(this);
		gridView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		gridView.setNumColumns(3);
		gridView.setColumnWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		gridView.setVerticalSpacing(0);
		gridView.setHorizontalSpacing(0);
		gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		ListAdapter adapter = new Listview1Adapter(_maplist);
		gridView.setAdapter(adapter);
		((BaseAdapter)gridView.getAdapter()).notifyDataSetChanged();
		gridlinear1.addView(gridView);
	}
	
	
	/**
	 * The ImageView must hold a BitmapDrawable, or the cast throws ClassCastException; its bitmap
	 * is replaced by a rounded copy, with the radius in bitmap pixels.
	 */
	private void _ImageViewRound(final ImageView _ivimage, final double _corner) {
		_ivimage.setImageBitmap(getRoundedCornerBitmap(((BitmapDrawable) _ivimage.getDrawable()).getBitmap(), (int) _corner));
	}
	
	
	/**
	 * Draws an opaque rounded rectangle on a transparent ARGB_8888 canvas of the same size, then
	 * draws the source with SRC_IN, so only pixels inside the rectangle keep the source and the
	 * corners stay transparent. The paint colour only needs to be opaque.
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap,int yourRadius) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
	 	Canvas canvas = new Canvas(output);
	 	 
	 	final int color = 0xff424242;
	 	final Paint paint = new Paint();
	 
	 	final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
	 	final RectF rectF = new RectF(rect);
	 	final float roundPx = yourRadius;
	 	 
	 	paint.setAntiAlias(true);
	 	canvas.drawARGB(0, 0, 0, 0);
	 	paint.setColor(color);
	 	 
	 	canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
	 	 
	 	paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
	 	canvas.drawBitmap(bitmap, rect, rect, paint);
	 	 
	 	return output;
	}
	
	
	/**
	 * Ripple over a solid fill, used for the three tab buttons.
	 */
	private void _Ripple_Custom(final View _view) {
		ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#FF474E73"));
		RippleDrawable rippleDrawable = new RippleDrawable(new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.parseColor("#D1C4E9")}), colorDrawable, null);_view.setBackground(rippleDrawable);
	}
	
	
	/**
	 * Positions 0 to 50 each set a fixed drawable and title; any other position leaves both views
	 * as they are. With the other two bind methods, every position from 0 to 118 is set by exactly
	 * one of them. A tile's title becomes album_key on tap, so it must equal the album value of
	 * its records.
	 */
	private void _Grid_onBindcView1(final double _position, final ImageView _img, final TextView _txtname) {
		if (_position == 0){
			_img.setImageResource(R.drawable.carol);
			_txtname.setText("Christmas Carol Songs");
		}
		if (_position == 1){
			_img.setImageResource(R.drawable.song_1);
			_txtname.setText("\u1021\u101e\u1000\u103a\u101b\u1031\u1005\u102e\u1038\u1011\u103d\u1000\u103a\u101b\u102c\u1005\u1019\u103a\u1038\u1001\u103b\u1031\u102c\u1004\u103a\u1038");
		}
		if (_position == 2){
			_img.setImageResource(R.drawable.song_2);
			_txtname.setText("\u101c\u102d\u102f\u1021\u1015\u103a\u1001\u103b\u1000\u103a");
		}
		if (_position == 3){
			_img.setImageResource(R.drawable.song_3);
			_txtname.setText("\u1021\u1015\u103c\u1005\u103a\u1019\u1032\u1037\u101e\u103d\u1031\u1038");
		}
		if (_position == 4){
			_img.setImageResource(R.drawable.song_4);
			_txtname.setText("\u1021\u1001\u103b\u1005\u103a\u101b\u103e\u102d\u1010\u1032\u1037\u1014\u1031\u101b\u102c");
		}
		if (_position == 5){
			_img.setImageResource(R.drawable.song_5);
			_txtname.setText("\u1015\u102f\u101e\u102d\u1019\u103a\u1000\u1000\u103a\u101e\u101c\u1005\u103a\u101e\u102c\u101e\u1014\u102c \u101e\u102e\u1001\u103b\u1004\u103a\u1038\u1019\u103b\u102c\u1038");
		}
		if (_position == 6){
			_img.setImageResource(R.drawable.song_6);
			_txtname.setText("\u1001\u101b\u1005\u103a\u1010\u1031\u102c\u103a");
		}
		if (_position == 7){
			_img.setImageResource(R.drawable.song_7);
			_txtname.setText("Thank You Lord");
		}
		if (_position == 8){
			_img.setImageResource(R.drawable.song_8);
			_txtname.setText("My King");
		}
		if (_position == 9){
			_img.setImageResource(R.drawable.song_9);
			_txtname.setText("\u1004\u103c\u102d\u1019\u103a\u1038\u1001\u103b\u1019\u103a\u1038\u101b\u1031\u1038\u1019\u103c\u1005\u103a\u1010\u1005\u103a\u1005\u1004\u103a\u1038");
		}
		if (_position == 10){
			_img.setImageResource(R.drawable.song_10);
			_txtname.setText("\u101e\u1014\u1037\u103a\u101b\u103e\u1004\u103a\u1038\u1019\u103c\u1004\u1037\u103a\u1019\u103c\u1010\u103a\u101e\u1030");
		}
		if (_position == 11){
			_img.setImageResource(R.drawable.song_11);
			_txtname.setText("\u101c\u1019\u103a\u1038");
		}
		if (_position == 12){
			_img.setImageResource(R.drawable.song_12);
			_txtname.setText("Never Say Die");
		}
		if (_position == 13){
			_img.setImageResource(R.drawable.song_13);
			_txtname.setText("\u1021\u101b\u102d\u1015\u103a");
		}
		if (_position == 14){
			_img.setImageResource(R.drawable.song_14);
			_txtname.setText("\u1000\u103b\u103d\u1014\u103a\u102f\u1015\u103a\u104f\u1021\u101c\u102d\u102f\u1021\u1015\u103a\u1006\u102f\u1036\u1038\u101f\u102c\u1000\u102d\u102f\u101a\u103a\u1010\u1031\u102c\u103a\u101e\u102c");
		}
		if (_position == 15){
			_img.setImageResource(R.drawable.song_15);
			_txtname.setText("\u1000\u102d\u102f\u1038\u1005\u102c\u1038\u1019\u103b\u103e\u1031\u102c\u103a\u1000\u103c\u100a\u1037\u103a\u101b\u102c");
		}
		if (_position == 16){
			_img.setImageResource(R.drawable.song_16);
			_txtname.setText("\u1011\u103d\u1000\u103a\u1019\u103c\u1031\u102c\u1000\u103a\u101b\u102c");
		}
		if (_position == 17){
			_img.setImageResource(R.drawable.song_17);
			_txtname.setText("\u1014\u102d\u102f\u1038\u1011\u1019\u103e\u102f\u1019\u103c\u1005\u103a");
		}
		if (_position == 18){
			_img.setImageResource(R.drawable.song_18);
			_txtname.setText("\u1001\u103b\u1005\u103a\u1001\u103c\u1004\u103a\u1038\u1016\u103d\u1032\u1037\u101e\u102e\u1001\u103b\u1004\u103a\u1038");
		}
		if (_position == 19){
			_img.setImageResource(R.drawable.song_19);
			_txtname.setText("\u1000\u103b\u103d\u1014\u103a\u102f\u1015\u103a\u101d\u102d\u100a\u102c\u1009\u103a\u1006\u1000\u103a\u1000\u1015\u103a\u1015\u102b\u104f");
		}
		if (_position == 20){
			_img.setImageResource(R.drawable.song_20);
			_txtname.setText("\u101c\u1031\u102c\u1004\u103a\u1000\u103b\u103d\u1019\u103a\u1038\u1005\u1031\u1015\u102b");
		}
		if (_position == 21){
			_img.setImageResource(R.drawable.song_21);
			_txtname.setText("God Bless Myanmar");
		}
		if (_position == 22){
			_img.setImageResource(R.drawable.song_22);
			_txtname.setText("\u101e\u1001\u1004\u1037\u103a\u1021\u1010\u103d\u1000\u103a\u101e\u102e\u1001\u103b\u1004\u103a\u1038");
		}
		if (_position == 23){
			_img.setImageResource(R.drawable.song_23);
			_txtname.setText("\u100c\u102c\u1014\u1010\u1031\u102c\u103a");
		}
		if (_position == 24){
			_img.setImageResource(R.drawable.song_24);
			_txtname.setText("\u1018\u102f\u101b\u102c\u1038\u1015\u1031\u1038\u101e\u1031\u102c\u101e\u1036\u1005\u1009\u103a");
		}
		if (_position == 25){
			_img.setImageResource(R.drawable.song_25);
			_txtname.setText("\u1018\u101d\u101b\u103e\u102f\u1001\u1004\u103a\u1038");
		}
		if (_position == 26){
			_img.setImageResource(R.drawable.song_26);
			_txtname.setText("\u1000\u103b\u1019\u103a\u1038\u1005\u1000\u102c\u1038\u101e\u1000\u103a\u101e\u1031");
		}
		if (_position == 27){
			_img.setImageResource(R.drawable.song_27);
			_txtname.setText("\u1006\u102f\u1036\u1006\u100a\u103a\u1038\u1001\u103d\u1004\u1037\u103a");
		}
		if (_position == 28){
			_img.setImageResource(R.drawable.song_28);
			_txtname.setText("\u1014\u102c\u1038\u1001\u102d\u102f\u101b\u102c");
		}
		if (_position == 29){
			_img.setImageResource(R.drawable.song_29);
			_txtname.setText("God Bless You");
		}
		if (_position == 30){
			_img.setImageResource(R.drawable.song_30);
			_txtname.setText("\u1019\u103c\u100a\u103a\u1010\u1019\u103a\u1038\u1005\u1000\u102c\u1038");
		}
		if (_position == 31){
			_img.setImageResource(R.drawable.song_31);
			_txtname.setText("\u1000\u1019\u103a\u1038\u101c\u1000\u103a");
		}
		if (_position == 32){
			_img.setImageResource(R.drawable.song_32);
			_txtname.setText("\u1006\u1014\u1039\u1012");
		}
		if (_position == 33){
			_img.setImageResource(R.drawable.song_33);
			_txtname.setText("\u101c\u1019\u103a\u1038\u1010\u1005\u103a\u1001\u102f\u1021\u1000\u103c\u1031\u102c\u1004\u103a\u1038");
		}
		if (_position == 34){
			_img.setImageResource(R.drawable.song_34);
			_txtname.setText("\u101a\u102f\u1036\u1000\u103c\u100a\u103a\u1001\u103c\u1004\u103a\u1038\u1019\u103b\u102d\u102f\u1038\u1005\u1031\u1037");
		}
		if (_position == 35){
			_img.setImageResource(R.drawable.song_35);
			_txtname.setText("\u1001\u102d\u102f\u101c\u103e\u102f\u1036\u101b\u102c\u101e\u1001\u1004\u103a\u101a\u1031\u101b\u103e\u102f");
		}
		if (_position == 36){
			_img.setImageResource(R.drawable.song_36);
			_txtname.setText("\u1000\u102d\u102f\u101a\u103a\u1010\u103d\u1031\u1037");
		}
		if (_position == 37){
			_img.setImageResource(R.drawable.song_37);
			_txtname.setText("\u1000\u103c\u102d\u102f\u1014\u1031\u1019\u101a\u103a");
		}
		if (_position == 38){
			_img.setImageResource(R.drawable.song_38);
			_txtname.setText("\u1018\u101d\u101c\u103e\u1031\u1004\u101a\u103a");
		}
		if (_position == 39){
			_img.setImageResource(R.drawable.song_39);
			_txtname.setText("\u1014\u103d\u1031\u1038\u1011\u103d\u1031\u1038\u101e\u1031\u102c\u101b\u1004\u103a\u1001\u103d\u1004\u103a");
		}
		if (_position == 40){
			_img.setImageResource(R.drawable.song_40);
			_txtname.setText("Second Chance");
		}
		if (_position == 41){
			_img.setImageResource(R.drawable.song_41);
			_txtname.setText("\u101c\u1000\u103a\u1010\u1031\u102c\u103a\u101d\u101a\u103a");
		}
		if (_position == 42){
			_img.setImageResource(R.drawable.song_42);
			_txtname.setText("MYC \u1014\u103e\u1005\u103a(\u1043\u1040)\u1015\u103c\u100a\u1037\u103a\u1021\u1011\u102d\u1019\u103a\u1038\u1021\u1019\u103e\u1010\u103a");
		}
		if (_position == 43){
			_img.setImageResource(R.drawable.song_43);
			_txtname.setText("\u1000\u101b\u102c\u1014\u102e\u1006\u1030\u1038\u1001\u1000\u103a");
		}
		if (_position == 44){
			_img.setImageResource(R.drawable.song_44);
			_txtname.setText("\u101c\u1031\u102c\u1000\u1014\u103e\u1004\u1037\u103a\u1019\u1006\u102d\u102f\u1004\u103a");
		}
		if (_position == 45){
			_img.setImageResource(R.drawable.song_45);
			_txtname.setText("\u1021\u1014\u1010\u1039\u1010\u1019\u103e\u1011\u102c\u101d\u101b\u101e\u102d\u102f\u1037");
		}
		if (_position == 46){
			_img.setImageResource(R.drawable.song_46);
			_txtname.setText("\u1021\u1014\u1039\u1010\u102d\u1019\u1001\u101b\u102e\u1038\u101e\u100a\u103a");
		}
		if (_position == 47){
			_img.setImageResource(R.drawable.song_47);
			_txtname.setText("\u1010\u102d\u102f\u1038\u104d\u1014\u102c\u1038\u101c\u100a\u103a\u1011\u1015\u103a\u1006\u1004\u1037\u103a\u1001\u1036\u1005\u102c\u1038");
		}
		if (_position == 48){
			_img.setImageResource(R.drawable.song_48);
			_txtname.setText("\u1011\u102d\u102f\u1014\u1031\u101b\u102c");
		}
		if (_position == 49){
			_img.setImageResource(R.drawable.song_49);
			_txtname.setText("\u1000\u102d\u102f\u101a\u103a\u1010\u1031\u102c\u103a\u1021\u1010\u103d\u1000\u103a\u1016\u103c\u1005\u103a\u1005\u1031\u1019\u100a\u103a");
		}
		if (_position == 50){
			_img.setImageResource(R.drawable.song_50);
			_txtname.setText("\u101b\u102c\u1015\u103c\u100a\u1037\u103a\u1019\u103e\u1010\u103a\u1010\u102d\u102f\u1004\u103a");
		}
	}
	
	
	/**
	 * Same mapping for positions 51 to 100.
	 */
	private void _Grid_onBindcView2(final double _position, final ImageView _img, final TextView _txtname) {
		if (_position == 51){
			_img.setImageResource(R.drawable.song_51);
			_txtname.setText("\u101e\u1010\u102d\u102f\u1037\u101e\u1019\u102e\u1038\u1000\u1031\u102c\u1004\u103a\u1038\u1000\u1004\u103a");
		}
		if (_position == 52){
			_img.setImageResource(R.drawable.song_52);
			_txtname.setText("Youth Evolution (1)");
		}
		if (_position == 53){
			_img.setImageResource(R.drawable.song_53);
			_txtname.setText("\u101c\u103e\u1015\u101e\u1031\u102c\u1014\u102d\u1002\u102f\u1036\u1038");
		}
		if (_position == 54){
			_img.setImageResource(R.drawable.song_54);
			_txtname.setText("\u1000\u102d\u102f\u101a\u103a\u1010\u1031\u102c\u103a\u1021\u1019\u103c\u1032\u101b\u103e\u102d\u1010\u101a\u103a");
		}
		if (_position == 55){
			_img.setImageResource(R.drawable.song_55);
			_txtname.setText("\u1004\u103c\u102d\u1019\u103a\u101e\u1000\u103a\u1001\u103c\u1004\u103a\u1038\u101c\u103d\u1004\u103a\u1015\u103c\u1004\u103a\u101e\u102e\u1001\u103b\u1004\u103a\u1038\u1019\u103b\u102c\u1038");
		}
		if (_position == 56){
			_img.setImageResource(R.drawable.song_56);
			_txtname.setText("\u1001\u103b\u1005\u103a\u101c\u1000\u103a\u1000\u1019\u103a\u1038");
		}
		if (_position == 57){
			_img.setImageResource(R.drawable.song_57);
			_txtname.setText("\u1006\u1014\u1039\u1012 (\u1041)");
		}
		if (_position == 58){
			_img.setImageResource(R.drawable.song_58);
			_txtname.setText("\u1021\u1005\u1009\u103a\u1001\u103b\u102e\u1038\u1019\u103d\u1019\u103a\u1038");
		}
		if (_position == 59){
			_img.setImageResource(R.drawable.song_59);
			_txtname.setText("\u1000\u102d\u102f\u1038\u1000\u103d\u101a\u103a\u101b\u102c\u1014\u103e\u101c\u102f\u1036\u1038\u101e\u102c\u1038");
		}
		if (_position == 60){
			_img.setImageResource(R.drawable.song_60);
			_txtname.setText("\u101e\u1014\u1037\u103a\u101b\u103e\u1004\u103a\u1038\u101e\u1031\u102c\u1018\u102f\u101b\u102c\u1038");
		}
		if (_position == 61){
			_img.setImageResource(R.drawable.song_61);
			_txtname.setText("\u1018\u101a\u103a\u101e\u103d\u102c\u1038\u1019\u103e\u102c\u101c\u1032");
		}
		if (_position == 62){
			_img.setImageResource(R.drawable.song_62);
			_txtname.setText("\u1000\u103b\u103d\u1014\u103a\u102f\u1015\u103a\u104f\u1014\u1031\u101b\u102c");
		}
		if (_position == 63){
			_img.setImageResource(R.drawable.song_63);
			_txtname.setText("\u1021\u1019\u103d\u1014\u103a\u1019\u103c\u1010\u103a\u1006\u102f\u1036\u1038");
		}
		if (_position == 64){
			_img.setImageResource(R.drawable.song_64);
			_txtname.setText("\u1015\u1014\u103a\u1038\u1010\u102d\u102f\u1004\u103a");
		}
		if (_position == 65){
			_img.setImageResource(R.drawable.song_65);
			_txtname.setText("\u1021\u102c\u1038\u101e\u1005\u103a");
		}
		if (_position == 66){
			_img.setImageResource(R.drawable.song_66);
			_txtname.setText("\u1000\u1031\u102c\u1004\u103a\u1038\u1000\u1004\u103a\u1016\u1001\u1004\u103a");
		}
		if (_position == 67){
			_img.setImageResource(R.drawable.song_67);
			_txtname.setText("\u101b\u1031\u1015\u1031\u102b\u103a\u1000\u1021\u101b\u102d\u1015\u103a");
		}
		if (_position == 68){
			_img.setImageResource(R.drawable.song_68);
			_txtname.setText("\u1019\u103e\u1014\u103a\u101e\u1031\u102c\u1005\u100a\u103a\u1038\u1005\u102d\u1019\u103a");
		}
		if (_position == 69){
			_img.setImageResource(R.drawable.song_69);
			_txtname.setText("\u1000\u103b\u103d\u1014\u103a\u102f\u1015\u103a\u104f\u1021\u101b\u102c\u1001\u1015\u103a\u101e\u102d\u1019\u103a\u1038");
		}
		if (_position == 70){
			_img.setImageResource(R.drawable.song_70);
			_txtname.setText("\u101b\u1004\u103a\u1001\u103d\u1004\u103a\u101e\u1005\u103a");
		}
		if (_position == 71){
			_img.setImageResource(R.drawable.song_71);
			_txtname.setText("\u1015\u103f\u1001\u102b\u101e\u102e\u1001\u103b\u1004\u103a\u1038\u1019\u103b\u102c\u1038");
		}
		if (_position == 72){
			_img.setImageResource(R.drawable.song_72);
			_txtname.setText("\u101c\u1031\u102c\u1000\u1021\u101c\u1004\u103a\u1038");
		}
		if (_position == 73){
			_img.setImageResource(R.drawable.song_73);
			_txtname.setText("\u1004\u103c\u102d\u1019\u103a\u1038\u1001\u103b\u1019\u103a\u1038\u1001\u103c\u1004\u103a\u1038\u101e\u1001\u1004\u103a");
		}
		if (_position == 74){
			_img.setImageResource(R.drawable.song_74);
			_txtname.setText("\u1019\u102e\u1038\u1015\u103c\u1010\u102d\u102f\u1000\u103a");
		}
		if (_position == 75){
			_img.setImageResource(R.drawable.song_75);
			_txtname.setText("\u1014\u103e\u101c\u102f\u1036\u1038\u101e\u102c\u1038\u101c\u1031\u1038\u1011\u1032 \u1019\u103d\u1031\u1038\u1016\u103d\u102c\u1038\u1001\u103d\u1004\u1037\u103a\u1015\u103c\u102f\u1015\u102b");
		}
		if (_position == 76){
			_img.setImageResource(R.drawable.song_76);
			_txtname.setText("\u1021\u102c\u1001\u1031\u102b\u1004\u103a\u1000\u1015\u103a\u1015\u102b\u1005\u1031");
		}
		if (_position == 77){
			_img.setImageResource(R.drawable.song_77);
			_txtname.setText("Vision");
		}
		if (_position == 78){
			_img.setImageResource(R.drawable.song_78);
			_txtname.setText("\u1019\u1031\u1010\u1039\u1010\u102c\u1005\u1000\u103a\u101d\u102d\u102f\u1004\u103a\u1038");
		}
		if (_position == 79){
			_img.setImageResource(R.drawable.song_79);
			_txtname.setText("\u1019\u103b\u103e\u1031\u102c\u103a\u101c\u1004\u1037\u103a\u101b\u102c\u101c\u1019\u103a\u1038");
		}
		if (_position == 80){
			_img.setImageResource(R.drawable.song_80);
			_txtname.setText("\u1000\u1031\u102c\u1004\u103a\u1038\u101e\u1031\u102c\u1019\u103c\u1031");
		}
		if (_position == 81){
			_img.setImageResource(R.drawable.song_81);
			_txtname.setText("\u101a\u102c\u101a\u102e\u1010\u1032");
		}
		if (_position == 82){
			_img.setImageResource(R.drawable.song_82);
			_txtname.setText("\u101b\u103d\u1000\u103a\u101c\u103d\u103e\u1004\u1037\u103a\u1014\u1031\u1006\u1032");
		}
		if (_position == 83){
			_img.setImageResource(R.drawable.song_83);
			_txtname.setText("\u101e\u1001\u1004\u1037\u103a\u101b\u1032\u1037\u1021\u1014\u102c\u1038");
		}
		if (_position == 84){
			_img.setImageResource(R.drawable.song_84);
			_txtname.setText("\u1010\u102d\u102f\u1004\u103a\u1010\u1031\u102c\u103a\u101e\u102e\u1001\u103b\u1004\u103a\u1038");
		}
		if (_position == 85){
			_img.setImageResource(R.drawable.song_85);
			_txtname.setText("\u1000\u1031\u102c\u1004\u103a\u1038\u1000\u1004\u103a\u1010\u1036\u1001\u102b\u1038\u1016\u103d\u1004\u1037\u103a\u101c\u103b\u1000\u103a\u1014\u1031");
		}
		if (_position == 86){
			_img.setImageResource(R.drawable.song_86);
			_txtname.setText("\u1006\u1014\u1039\u1012\u1010\u1005\u103a\u1001\u102f");
		}
		if (_position == 87){
			_img.setImageResource(R.drawable.song_87);
			_txtname.setText("\u1011\u101c\u1031\u102c\u1037");
		}
		if (_position == 88){
			_img.setImageResource(R.drawable.song_88);
			_txtname.setText("\u1018\u101d\u101b\u1032\u1037\u1014\u1031\u101b\u102c");
		}
		if (_position == 89){
			_img.setImageResource(R.drawable.song_89);
			_txtname.setText("\u1019\u1019\u1031\u1037\u1021\u1015\u103a\u101e\u1031\u102c\u1014\u1031\u1037\u101b\u1000\u103a\u1019\u103b\u102c\u1038");
		}
		if (_position == 90){
			_img.setImageResource(R.drawable.song_90);
			_txtname.setText("\u1005\u1010\u1031\u1038\u1001\u103c\u1004\u103a\u1038\u1019\u1031\u1010\u1039\u1010\u102c");
		}
		if (_position == 91){
			_img.setImageResource(R.drawable.song_91);
			_txtname.setText("\u1014\u103e\u1005\u103a\u101e\u1000\u103a\u1016\u103d\u101a\u103a\u101a\u1007\u103a");
		}
		if (_position == 92){
			_img.setImageResource(R.drawable.song_92);
			_txtname.setText("New Doxology");
		}
		if (_position == 93){
			_img.setImageResource(R.drawable.song_93);
			_txtname.setText("\u1014\u103e\u101c\u102f\u1036\u1038\u101e\u102c\u1038\u1021\u101e\u1005\u103a\u1000\u102d\u102f\u1015\u1030\u1007\u1031\u102c\u103a\u1015\u102b");
		}
		if (_position == 94){
			_img.setImageResource(R.drawable.song_94);
			_txtname.setText("\u101c\u1030\u1019\u103b\u102d\u102f\u1038\u1021\u1015\u1031\u102b\u1004\u103a\u1038\u1010\u102d\u102f\u1037\u1011\u102c\u101d\u101b\u1018\u102f\u101b\u102c\u1038\u1000\u102d\u102f\u1001\u103b\u102e\u1038\u1019\u103d\u1019\u103a\u1038\u1000\u103c\u101c\u1031\u102c\u1037");
		}
		if (_position == 95){
			_img.setImageResource(R.drawable.song_95);
			_txtname.setText("\u1014\u1031\u102c\u1000\u103a\u101c\u103e\u100a\u1037\u103a\u1019\u1000\u103c\u100a\u1037\u103a\u1014\u1032\u1037");
		}
		if (_position == 96){
			_img.setImageResource(R.drawable.song_96);
			_txtname.setText("\u1000\u103b\u1031\u102c\u1000\u103a\u1006\u1031\u102c\u1004\u103a");
		}
		if (_position == 97){
			_img.setImageResource(R.drawable.song_97);
			_txtname.setText("\u1014\u1031\u102c\u1000\u103a\u1000\u101e\u102f\u100a");
		}
		if (_position == 98){
			_img.setImageResource(R.drawable.song_98);
			_txtname.setText("\u1015\u1031\u1038\u1019\u103b\u103e\u1015\u102b");
		}
		if (_position == 99){
			_img.setImageResource(R.drawable.song_99);
			_txtname.setText("\u1021\u1014\u103e\u102d\u102f\u1004\u103a\u1038\u1019\u1032\u1037\u1000\u103b\u1031\u1038\u1007\u1030\u1038\u1010\u1031\u102c\u103a");
		}
		if (_position == 100){
			_img.setImageResource(R.drawable.song_100);
			_txtname.setText("\u1021\u1019\u103c\u1032\u1005\u102d\u1019\u103a\u1038\u101e\u1005\u103a\u1015\u1004\u103a\u101c\u102d\u102f");
		}
	}
	
	
	/**
	 * Same mapping for positions 101 to 118.
	 */
	private void _Grid_onBindcView3(final double _position, final ImageView _img, final TextView _txtname) {
		if (_position == 101){
			_img.setImageResource(R.drawable.song_101);
			_txtname.setText("\u101e\u1004\u1037\u103a\u1021\u1010\u103d\u1000\u103a");
		}
		if (_position == 102){
			_img.setImageResource(R.drawable.song_102);
			_txtname.setText("\u101e\u1030\u101b\u1032\u1000\u1031\u102c\u1004\u103a\u1038");
		}
		if (_position == 103){
			_img.setImageResource(R.drawable.song_103);
			_txtname.setText("The Answer");
		}
		if (_position == 104){
			_img.setImageResource(R.drawable.song_104);
			_txtname.setText("\u1021\u101c\u1004\u103a\u1038\u101e\u1000\u103a\u101e\u1031");
		}
		if (_position == 105){
			_img.setImageResource(R.drawable.song_105);
			_txtname.setText("\u1021\u101c\u1004\u103a\u1038\u1001\u103d\u1014\u103a\u1021\u102c\u1038");
		}
		if (_position == 106){
			_img.setImageResource(R.drawable.song_106);
			_txtname.setText("\u101e\u102e\u1038\u101e\u1014\u1037\u103a\u1006\u102f\u1036\u1010\u103d\u1031\u1037\u101e\u1031\u102c\u1014\u1031\u101b\u102c");
		}
		if (_position == 107){
			_img.setImageResource(R.drawable.song_107);
			_txtname.setText("\u101e\u1030\u101b\u103e\u102d\u1019\u103e");
		}
		if (_position == 108){
			_img.setImageResource(R.drawable.song_108);
			_txtname.setText("\u1010\u100a\u103a\u1014\u1031\u1019\u100a\u1037\u103a\u1000\u1010\u102d\u1010\u1031\u102c\u103a");
		}
		if (_position == 109){
			_img.setImageResource(R.drawable.song_109);
			_txtname.setText("\u1021\u1014\u103e\u102d\u102f\u1004\u103a\u1038\u1019\u1032\u1037\u101e\u1031\u102c\u101a\u1031\u101b\u103e\u102f");
		}
		if (_position == 110){
			_img.setImageResource(R.drawable.song_110);
			_txtname.setText("\u1021\u101c\u1004\u103a\u1038\u101b\u1032\u1037\u1010\u1036\u1001\u102b\u1038\u101d (\u1041)");
		}
		if (_position == 111){
			_img.setImageResource(R.drawable.song_111);
			_txtname.setText("\u1021\u1011\u1036\u1010\u1031\u102c\u103a\u1015\u102b\u1038");
		}
		if (_position == 112){
			_img.setImageResource(R.drawable.song_112);
			_txtname.setText("\u1021\u1019\u103c\u1004\u1037\u103a\u1019\u103c\u1010\u103a\u1006\u102f\u1036\u1038");
		}
		if (_position == 113){
			_img.setImageResource(R.drawable.song_113);
			_txtname.setText("\u1021\u101c\u1004\u103a\u1038\u1010\u103d\u1031\u1037\u1001\u103b\u102d\u1014\u103a");
		}
		if (_position == 114){
			_img.setImageResource(R.drawable.song_114);
			_txtname.setText("\u101e\u1030\u1037\u101b\u1004\u103a\u1001\u103d\u1004\u103a");
		}
		if (_position == 115){
			_img.setImageResource(R.drawable.song_115);
			_txtname.setText("\u1021\u1014\u1002\u1039\u1003\u1021\u102d\u1019\u103a\u1010\u1031\u102c\u103a");
		}
		if (_position == 116){
			_img.setImageResource(R.drawable.song_116);
			_txtname.setText("\u1021\u1014\u103e\u102d\u102f\u1004\u103a\u1038\u1019\u101b\u103e\u102d");
		}
		if (_position == 117){
			_img.setImageResource(R.drawable.song_117);
			_txtname.setText("\u1000\u102d\u102f\u101a\u103a\u1010\u1031\u102c\u103a\u1019\u101b\u103e\u102d\u101c\u103b\u103e\u1004\u103a");
		}
		if (_position == 118){
			_img.setImageResource(R.drawable.song_118);
			_txtname.setText("\u101e\u1014\u1037\u103a\u101b\u103e\u1004\u103a\u1038\u101e\u1031\u102c\u1019\u102e\u1038");
		}
	}
	/**
	 * Play/pause broadcast from the notification's onoff button. It ignores intents without this
	 * instance's token and does nothing until a player exists. _play saves notificationView before
	 * it creates the player, so a non-null player means the view is set.
	 */
	private BroadcastReceiver mMessageReceiver1 = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Extract data included in the Intent
			if (!notificationToken.equals(intent.getStringExtra("token"))) {
				return;
			}
			toggleValue = intent.getStringExtra("bhai");
			if (toggleValue != null && toggleValue.contains("1")) {
				if (musik != null) {
					if (musik.isPlaying()) {
						musik.pause();
						
						RemoteViews customView = notificationView.clone();
						NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(MainActivity.this, "id 1").setSmallIcon(R.drawable.music).setContent(customView).setOnlyAlertOnce(true).setOngoing(true).setPriority(NotificationCompat.PRIORITY_MAX).setAutoCancel(true);
						customView.setImageViewResource(R.id.onoff, R.drawable.pause);
						NotificationManagerCompat notificationManager = NotificationManagerCompat.from(MainActivity.this);
						notificationManager.notify(1, mBuilder.build());
					}
					else {
						musik.start();
						RemoteViews customView = notificationView.clone();
						NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(MainActivity.this, "id 1").setSmallIcon(R.drawable.music).setContent(customView).setOnlyAlertOnce(true).setOngoing(true).setPriority(NotificationCompat.PRIORITY_MAX).setAutoCancel(true);
						customView.setImageViewResource(R.id.onoff, R.drawable.play);
						NotificationManagerCompat notificationManager = NotificationManagerCompat.from(MainActivity.this);
						notificationManager.notify(1, mBuilder.build());
					}
				}
			}
		}
	};
	/**
	 * Next broadcast: same bounds check and steps as the next button.
	 */
	private BroadcastReceiver mMessageReceiver2 = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Extract data included in the Intent
			if (!notificationToken.equals(intent.getStringExtra("token"))) {
				return;
			}
			nextValue = intent.getStringExtra("new");
			if (nextValue != null && nextValue.contains("2")) {
				if (upload_list.size() > pos + 1) {
					timer.cancel();
					musik.stop();
					pos++;
					_play(pos);
					download_img.setImageResource(R.drawable.download_img);
					download_img.setEnabled(true);
					loop_img.setImageResource(R.drawable.tool_repeat_all_small_light_n);
				}
			}
		}
	};
	/**
	 * Previous broadcast: same bounds check and steps as the previous button.
	 */
	private BroadcastReceiver mMessageReceiver3 = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Extract data included in the Intent
			if (!notificationToken.equals(intent.getStringExtra("token"))) {
				return;
			}
			previousValue = intent.getStringExtra("prev");
			if (previousValue != null && previousValue.contains("3")) {
				if (pos - 1 > -1) {
					timer.cancel();
					musik.stop();
					pos--;
					_play(pos);
					download_img.setImageResource(R.drawable.download_img);
					download_img.setEnabled(true);
					loop_img.setImageResource(R.drawable.tool_repeat_all_small_light_n);
				}
			}
		}
	};
	
	/**
	 * Adapter for the album grid; it uses only the row count and positions, never the map
	 * contents. Each cell is bound by position and rounded, and a tap switches to the song list
	 * filtered by the cell's title.
	 */
	public class Listview1Adapter extends BaseAdapter {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public Listview1Adapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public int getCount() {
			return _data.size();
		}
		
		@Override
		public HashMap<String, Object> getItem(int _index) {
			return _data.get(_index);
		}
		
		@Override
		public long getItemId(int _index) {
			return _index;
		}
		
		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			LayoutInflater _inflater = (LayoutInflater)getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View _view = _v;
			// A recycled cell keeps its old image and title until the bind methods set new ones,
			// which they do for every position from 0 to 118.
			if (_view == null) {
				_view = _inflater.inflate(R.layout.grid_custom, null);
			}
			
			final LinearLayout linear1 = (LinearLayout) _view.findViewById(R.id.linear1);
			final ImageView imageview1 = (ImageView) _view.findViewById(R.id.imageview1);
			final TextView textview1 = (TextView) _view.findViewById(R.id.textview1);
			
			_Ripple_Effect_Normal(linear1);
			_Grid_onBindcView1(_position, imageview1, textview1);
			_Grid_onBindcView2(_position, imageview1, textview1);
			_Grid_onBindcView3(_position, imageview1, textview1);
			textview1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/myanmar_yein.ttf"), Typeface.NORMAL);
			_ImageViewRound(imageview1, 30);
			// Unlike the tabs, the listener is reattached at once and the timer only hides the
			// loading dialog after 1000 ms; records reaching onChildAdded are kept when their
			// album or ec equals the title.
			linear1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					GradientDrawable gd = new GradientDrawable(); gd.setColor(Color.parseColor("#0000FFFF"));
					// A transparent fill takes the place of the album tab's ripple.
					album_linear.setBackground(gd);
					gridlinear1.setVisibility(View.GONE);
					ms_listview.setVisibility(View.VISIBLE);
					_Custom_Loading(true);
					upload_text.removeEventListener(_upload_text_child_listener);
					upload_list.clear();
					album_key = textview1.getText().toString();
					upload_text.addChildEventListener(_upload_text_child_listener);
					exit_timer = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									_Custom_Loading(false);
								}
							});
						}
					};
					_timer.schedule(exit_timer, 1000);
				}
			});
			
			return _view;
		}
	}
	
	/**
	 * Song rows: title, artist or <Unknown> when it is empty, and a marker image shown only when
	 * the record's ec field is not empty. Fonts are loaded from assets on every bind.
	 */
	public class Ms_listviewAdapter extends BaseAdapter {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public Ms_listviewAdapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public int getCount() {
			return _data.size();
		}
		
		@Override
		public HashMap<String, Object> getItem(int _index) {
			return _data.get(_index);
		}
		
		@Override
		public long getItemId(int _index) {
			return _index;
		}
		
		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			LayoutInflater _inflater = (LayoutInflater)getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View _view = _v;
			if (_view == null) {
				_view = _inflater.inflate(R.layout.list, null);
			}
			
			final LinearLayout linear1 = (LinearLayout) _view.findViewById(R.id.linear1);
			final ImageView imageview1 = (ImageView) _view.findViewById(R.id.imageview1);
			final LinearLayout linear2 = (LinearLayout) _view.findViewById(R.id.linear2);
			final LinearLayout linear3 = (LinearLayout) _view.findViewById(R.id.linear3);
			final TextView artist = (TextView) _view.findViewById(R.id.artist);
			final TextView song_title = (TextView) _view.findViewById(R.id.song_title);
			final ImageView imageview2 = (ImageView) _view.findViewById(R.id.imageview2);
			
			_Ripple_Effect_Custom(linear1);
			song_title.setText(_data.get(_position).get("name").toString());
			if (_data.get(_position).get("artist").toString().equals("")) {
				artist.setText("<Unknown>");
			}
			else {
				artist.setText(_data.get(_position).get("artist").toString());
			}
			song_title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/myanmar_yein.ttf"), Typeface.NORMAL);
			artist.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/myanmar_yein.ttf"), Typeface.NORMAL);
			if (_data.get(_position).get("ec").toString().equals("")) {
				imageview2.setVisibility(View.GONE);
			}
			else {
				imageview2.setVisibility(View.VISIBLE);
			}
			_setTextSize(artist, 9);
			_setTextSize(song_title, 13);
			linear1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The first tap only sets the flag, because no player or polling task exists
					// before the first _play, and so does the first tap after a song fails to
					// load. Later taps cancel polling and stop the current song first. The
					// position is an index into the list this adapter was built with, which is
					// also upload_list at that moment.
					if (isPlaying) {
						timer.cancel();
						if (musik.isPlaying()) {
							musik.stop();
						}
					}
					else {
						isPlaying = true;
					}
					_play(_position);
				}
			});
			
			return _view;
		}
	}
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Coordinates are relative to the window, not the screen.
	 */
	@Deprecated
	public int getLocationX(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	/**
	 * Inclusive at both ends: min 1 and max 6 give nextInt(6), which is 0 to 5, plus 1. A max
	 * below min makes nextInt throw IllegalArgumentException.
	 */
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	/**
	 * The sparse array can hold false entries for unchecked rows, so only true ones are collected,
	 * as double positions.
	 */
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	/**
	 * Converts dp to pixels with the display density: 16 at density 2.0 gives 32.0.
	 */
	@Deprecated
	public float getDip(int _input){
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	/**
	 * Pixel width of the display metrics; the height helper below reads the matching field.
	 */
	@Deprecated
	public int getDisplayWidthPixels(){
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels(){
		return getResources().getDisplayMetrics().heightPixels;
	}
	
}
