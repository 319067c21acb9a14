/*
 * Shows the songs of one language as a two-line list of name and lyrics. The language comes from
 * the "songtext" intent extra and picks the database node that is read. The database is read once,
 * each child becomes one map in lyrics_list, and only then is the adapter created over that list.
 */
package com.calvenix.gospelsongs;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The lyrics book. The "songtext" extra names the language, and the node lyrics/<language> holds
 * one child per song with its "name" and "lyrics".
 */
public class WorshipActivity extends AppCompatActivity {
	
	private ListView listview1;
	private ArrayList<HashMap<String, Object>> lyrics_list = new ArrayList<>();
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.worship);
		listview1 = (ListView) findViewById(R.id.listview1);
		// This is a single-value read, so songs added or removed later do not appear until the
		// activity is created again.
		_firebase.getReference("lyrics/".concat(getIntent().getStringExtra("songtext"))).addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot _dataSnapshot) {
				// A fresh list is made for each delivery, and the adapter below is built over this
				// same list, so the field and the adapter share it.
				lyrics_list = new ArrayList<>();
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				for (DataSnapshot _data : _dataSnapshot.getChildren()) {
					lyrics_list.add(_data.getValue(_ind));
				}
				listview1.setAdapter(new Listview1Adapter(lyrics_list));
			}
			// On cancellation no adapter is set, so the list stays empty.
			@Override
			public void onCancelled(DatabaseError _databaseError) {
			}
		});
	}
	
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
			View _view = _v;
			if (_view == null) {
				// A row is inflated only when the list offers no view to reuse; a reused row just
				// has its texts and fonts set again.
				_view = LayoutInflater.from(WorshipActivity.this).inflate(android.R.layout.simple_list_item_2, _container, false);
			}
			final TextView name = (TextView) _view.findViewById(android.R.id.text1);
			final TextView lyrics = (TextView) _view.findViewById(android.R.id.text2);
			// Each song map must hold both "name" and "lyrics", because their values are turned to
			// text without a null check.
			name.setText(_data.get(_position).get("name").toString());
			lyrics.setText(_data.get(_position).get("lyrics").toString());
			name.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/myanmar_yein.ttf"), Typeface.BOLD);
			lyrics.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/myanmar_yein.ttf"), Typeface.NORMAL);
			return _view;
		}
	}
}
