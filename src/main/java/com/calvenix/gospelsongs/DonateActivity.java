package com.calvenix.gospelsongs;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The donate page: a short request for support. Nothing is paid through it.
 */
public class DonateActivity extends AppCompatActivity {
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.donate);
	}
}
