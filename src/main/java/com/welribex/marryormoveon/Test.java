/*
 * Shows the shared question layout with three answer buttons. Each button sends its own analytics
 * click event and opens Advice, while the home area reopens Marry_Move and finishes this screen.
 * No question or score data is loaded, so the text views only receive the custom font.
 */
package com.welribex.marryormoveon;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.Tracker;
import com.welribex.utilities.Utilities;

public class Test extends Activity {

	Button trust_honesty_comm,honesty_comm,trust;
	LinearLayout home;
	private TextView QuestTV,firstTV,slashTV,lastTV;
	private Typeface textStyle;
	private Tracker tracker;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is the same layout Questions uses, so the view ids match; its fourth button,
		// trust_btn4, gets no listener here.
		setContentView(R.layout.test);		
		
		tracker = Utilities.initialiseTracker(Test.this, "Test Screen");
		
		trust_honesty_comm = (Button) findViewById(R.id.trust_honesty_comm_btn);
		honesty_comm = (Button) findViewById(R.id.honesty_comm_btn);
		trust = (Button) findViewById(R.id.trust_btn);
		home = (LinearLayout) findViewById(R.id.home_ll);
		firstTV = (TextView) findViewById(R.id.txt_que_Cnt);
		slashTV = (TextView) findViewById(R.id.slashtv);
		lastTV = (TextView) findViewById(R.id.totl_que);
		QuestTV = (TextView) findViewById(R.id.ques_tst_txt);

		textStyle = Typeface.createFromAsset(getAssets(),
				"fonts/MUSEO700-REGULAR.OTF");

		firstTV.setTypeface(textStyle);
		slashTV.setTypeface(textStyle);
		lastTV.setTypeface(textStyle);
		QuestTV.setTypeface(textStyle);		
		
		trust_honesty_comm.setOnClickListener(thcClick);
		honesty_comm.setOnClickListener(hcClick);
		trust.setOnClickListener(tClick);	
		home.setOnClickListener(homeClick);
	}
	
	public OnClickListener homeClick = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Utilities.sendClickEvent(tracker,"Home Button Pressed","Clicked","Home Button");
			// Unlike the answer buttons, home finishes this screen after starting Marry_Move, so
			// Test is not left behind it.
			Intent i = new Intent(Test.this, Marry_Move.class);
			startActivity(i);
			finish();
		}
	};
	public OnClickListener thcClick = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Utilities.sendClickEvent(tracker,"Trust_Honesty_Communication Button Pressed","Clicked","trust_honesty_communication Button");
			// Advice is started with no extras and Test stays open underneath.
			Intent i = new Intent(Test.this, Advice.class);
			startActivity(i);	
		}
	};	
	public OnClickListener hcClick = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Utilities.sendClickEvent(tracker,"Honesty_Communication Button Pressed","Clicked","Honesty_Communication Button");
			Intent i = new Intent(Test.this, Advice.class);
			startActivity(i);
		}
	};
	public OnClickListener tClick = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Utilities.sendClickEvent(tracker,"Trust Button Pressed","Clicked","Trust Button");
			Intent i = new Intent(Test.this, Advice.class);
			startActivity(i);
		}
	};

}
