/*
 * Start screen that prepares the database and asks for the user's gender. Each time it is created
 * it runs createDataBase, then opens the database, calls deleteSum and closes it. Either gender
 * button opens Marry_Move with the choice in the "Gender" extra and finishes Home, so Back from
 * Marry_Move does not return here.
 */
package com.welribex.marryormoveon;

import android.app.Activity;
import android.content.Intent;
import android.database.SQLException;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.analytics.Tracker;
import com.welribex.utilities.Utilities;

import java.io.IOException;

public class Home extends Activity {
	ImageView male_btn;
	ImageView female_btn;
	MarryMoveOnDB myDbHelper;
	private Tracker tracker;
	private LinearLayout adLayout;
	public OnClickListener maleClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent i = new Intent(Home.this, Marry_Move.class);
			// The only difference between the two listeners is the "Gender" extra value, "Male" or
			// "Female".
			i.putExtra("Gender", "Male");
			startActivity(i);
			finish();

		}
	};

	public OnClickListener femaleClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent i = new Intent(Home.this, Marry_Move.class);
			i.putExtra("Gender", "Female");
			startActivity(i);
			finish();

		}
	};

	@Override
	public void onBackPressed() { 
		super.onBackPressed();
		finish();
	}; 
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_screen);
		overridePendingTransition(0, 0);
		myDbHelper = new MarryMoveOnDB(this);
		adLayout = (LinearLayout) findViewById(R.id.adlayout);
		male_btn = (ImageView) findViewById(R.id.male_Button);		
		female_btn = (ImageView) findViewById(R.id.female_Button);
		tracker = Utilities.initialiseTracker(this,"Home Screen");
		
		try {
			// createDataBase has to run before openDataBase, and an IOException becomes an Error
			// that ends the app.
			myDbHelper.createDataBase();

		} catch (IOException ioe) {
			throw new Error("Unable to create database");
		}

		try {
			myDbHelper.openDataBase();
			// deleteSum runs on every creation of Home, before either gender choice is made.
			myDbHelper.deleteSum();
			myDbHelper.close();

		} catch (SQLException sqle) {
			throw sqle;

		}
		
		male_btn.setOnClickListener(maleClick);		
		female_btn.setOnClickListener(femaleClick);
		// The ad is placed after the click listeners, into the adlayout container.
		Utilities.setLinearAd(this, adLayout);
	}
}
