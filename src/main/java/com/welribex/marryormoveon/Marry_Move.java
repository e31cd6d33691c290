/*
 * Runs the hub screen of a four-section questionnaire: You, Him/Her, Both and Trust. Progress is
 * kept as percentage strings in static fields, and the next section the player may open is kept in
 * the "data" shared preferences. checkPrefernces runs in onCreate and again in each onResume. It
 * turns the counters in Questions into those percentages and redraws the labels. Each section's
 * click listener checks the percentages and the stored type, loads that section's questions from
 * MarryMoveOnDB into QuestionData._question_list, and then starts Questions. Reset clears the
 * progress, and the final-result button opens Advice.
 */
package com.welribex.marryormoveon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.Tracker;
import com.welribex.utilities.Utilities;

import java.io.IOException;
import java.util.ArrayList;

public class Marry_Move extends Activity {

	/**
	 * Created in onCreate; every click listener passes it to Utilities.sendClickEvent.
	 */
	public Tracker tracker;
	
	private Typeface textStyle;
	private Typeface antiquaTextStyle;

	private RelativeLayout you;
	private RelativeLayout him;
	private RelativeLayout both;
	private RelativeLayout trust;
	
	private LinearLayout home;
	private LinearLayout adLayout;
	
	private TextView youTV;
	private ImageView youImageView;
	private TextView himHerTV;
	private TextView bothTV;
	private TextView trustTV;
	private ImageView himHerImageView;
	private ImageView finl_rsltImage;
	
	private ImageView resetImage;
	
	/**
	 * Set true by the first tap on any section, so a quick second tap cannot launch the questions
	 * twice. Branches that only show a toast clear it again, and onResume clears it for the
	 * others.
	 */
	public boolean istouched = false;

	/**
	 * Static reference to the latest instance of this activity, assigned in onCreate.
	 */
	public static Context con;
	/**
	 * Static holder shared between screens. The section listeners fill _question_list before
	 * starting Questions. A null list in onCreate is what triggers the database setup.
	 */
	public static class QuestionData{
		public static ArrayList<String> _question_list;
		public static String ans_id;
		public static String _question_txt;
		public static String answer;
	}

	

	ArrayList<ValueData> _value_list;

	private TextView youPercTV;
	private TextView himHerPercTV;
	private TextView bothPercTV; 
	private TextView trustPercTV;
	
	/**
	 * Static, so progress outlives this activity instance for as long as the process lives. All
	 * four holding "0%" means nothing has been answered, which both checkPrefernces and resetClick
	 * test for.
	 */
	public static String YouPercentageValue = "0%";
	public static String HimHerPercentageValue = "0%";
	public static String BothPercentageValue = "0%";
	public static String TrustPercentageValue = "0%";

	MarryMoveOnDB myDbHelper;

	/**
	 * Opened in onCreate on the private "data" file; only the "type" key is read or written here.
	 */
	SharedPreferences pref;
	SharedPreferences.Editor editor;

	@Override
	public void onResume() {
		super.onResume();

		// Returning from Questions lands here, so the labels are recomputed from the updated
		// counters and the section buttons are unlocked.
		checkPrefernces();
		istouched = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.marry_move);
		// Passing 0 for both animations shows this screen with no transition.
		this.overridePendingTransition(0, 0);

		con = this;

		myDbHelper = new MarryMoveOnDB(this);

		// "type" in this file names the section the player may open next.
		pref = getApplicationContext().getSharedPreferences("data", MODE_PRIVATE);
		editor = pref.edit();
		editor.commit();
		you = (RelativeLayout)findViewById(R.id.you);
		him = (RelativeLayout)findViewById(R.id.him_her);
		both = (RelativeLayout)findViewById(R.id.both);
		trust = (RelativeLayout)findViewById(R.id.trust);

		home = (LinearLayout)findViewById(R.id.home_ll);

		youImageView = (ImageView)findViewById(R.id.you_image);
		himHerImageView = (ImageView)findViewById(R.id.him_her_image);
		finl_rsltImage = (ImageView) findViewById(R.id.finl_rslt);
		resetImage = (ImageView) findViewById(R.id.reset);
		
		
		himHerTV = (TextView) findViewById(R.id.him_her_text);
		youTV = (TextView) findViewById(R.id.you_text);
		bothTV = (TextView) findViewById(R.id.both_text);
		trustTV = (TextView)findViewById(R.id.textView6);


		youPercTV = (TextView) findViewById(R.id.you_prnstg_txt);
		youPercTV.setText(YouPercentageValue);

		himHerPercTV = (TextView) findViewById(R.id.him_her_prnstg_txt);
		himHerPercTV.setText(HimHerPercentageValue);

		bothPercTV = (TextView) findViewById(R.id.both_prnstg_txt);
		bothPercTV.setText(BothPercentageValue);

		trustPercTV = (TextView) findViewById(R.id.trust_txt);
		trustPercTV.setText(TrustPercentageValue);
		
		adLayout = (LinearLayout)findViewById(R.id.adlayout);
		
		textStyle = Typeface.createFromAsset(getAssets(),
				"fonts/MUSEO700-REGULAR.OTF");

		antiquaTextStyle = Typeface.createFromAsset(getAssets(), "fonts/ANTQUAB.TTF");

		himHerTV.setTypeface(textStyle);
		youTV.setTypeface(textStyle);
		bothTV.setTypeface(textStyle);
		trustTV.setTypeface(textStyle);

		youPercTV.setTypeface(antiquaTextStyle);
		himHerPercTV.setTypeface(antiquaTextStyle);
		bothPercTV.setTypeface(antiquaTextStyle);
		trustPercTV.setTypeface(antiquaTextStyle);
		
		//Initialise Google Analytics
		tracker = Utilities.initialiseTracker(this,"Marry or Move On"); 
		
		// Database setup runs only while no question list is loaded in this process. An
		// IOException becomes an Error that stops the app. An SQLException is only printed, and
		// startup goes on.
		if (QuestionData._question_list == null) {

			//database creation and checking for data
			try {
				myDbHelper.createDataBase();
				myDbHelper.openDataBase();
				myDbHelper.ChkDatabase();
				myDbHelper.close();
			} catch (IOException ioe) {
				throw new Error("Unable to create database");

			}

			catch (SQLException e) {
				e.printStackTrace();
			}

		}
		// Must follow the findViewById calls, because checkPrefernces writes to the labels and
		// attaches the click listeners.
		checkPrefernces();
		Utilities.setLinearAd(this, adLayout);
	}

	/**
	 * Derives the screen state from the static counters in Questions. It may announce a finished
	 * level, then maps QuesCount to one section's percentage, stores the next section's type,
	 * refreshes all four labels and re-attaches the listeners.
	 */
	public void checkPrefernces() {

		// With no progress at all, the next section is forced back to "You". This also holds on
		// the very first launch, when the preference is still absent.
		if (YouPercentageValue.equals("0%") && HimHerPercentageValue.equals("0%")
				&& BothPercentageValue.equals("0%") && TrustPercentageValue.equals("0%")) {

			editor.putString("type", "You");
			editor.commit();
		}

		// A "Level Completed" toast appears only when NewQuesCount and the stored type agree, for
		// example NewQuesCount 4 with the type "You". The match ignores case, so a stored "him"
		// matches "Him".
		switch (Questions.NewQuesCount) {

		case 2:
			if (pref.getString("type", "").equalsIgnoreCase("Him")) {

				Toast.makeText(getApplicationContext(), "Level Completed", Toast.LENGTH_SHORT)
						.show();

			}
			break;

		case 4:
			if (pref.getString("type", "").equalsIgnoreCase("You")) {

				Toast.makeText(getApplicationContext(), "Level Completed", Toast.LENGTH_SHORT)
						.show();

			}
			break;

		case 8:
			if (pref.getString("type", "").equalsIgnoreCase("both")) {

				Toast.makeText(getApplicationContext(), "Level Completed", Toast.LENGTH_SHORT)
						.show();

			}
			break;


		default:
			break;

		}
		// Only the section that QuesCount falls in is updated; the other percentages keep their
		// earlier values. Both and Trust advance in eighths, with the text cut down to whole
		// numbers: QuesCount 10 is three eighths, 37.5, so it shows "37%".
		switch (Questions.QuesCount) {
			

			case 2: {
				YouPercentageValue = "25%";
				break;
			}
			
			case 3: {
				YouPercentageValue = "50%";
				break;
			}
			
			case 4: {
				YouPercentageValue = "75%";
				break;
			}

			// The last value of a section stores the next section's type. The same happens at 7
			// ("both"), 15 ("trust") and 23 ("done").
			case 5: {
				YouPercentageValue = "100%";

				editor.putString("type", "him");
				editor.commit();

				break;

			}

			case 6: {
				HimHerPercentageValue = "50%";

				break;
			}

			case 7: {
				HimHerPercentageValue = "100%";

				editor.putString("type", "both");
				editor.commit();

				break;

			}

			case 8: {
				BothPercentageValue = "12%";

				break;
			}

			case 9: {
				BothPercentageValue = "25%";

				break;
			}

			case 10: {
				BothPercentageValue = "37%";

				break;
			}

			case 11: {
				BothPercentageValue = "50%";

				break;
			}

			case 12: {
				BothPercentageValue = "62%";

				break;
			}

			case 13: {
				BothPercentageValue = "75%";

				break;
			}

			case 14: {
				BothPercentageValue = "87%";

				break;
			}

			case 15: {
				BothPercentageValue = "100%";

				editor.putString("type", "trust");
				editor.commit();

				break;
			}
			case 16: {
				TrustPercentageValue = "12%";

				break;
			}
			case 17: {
				TrustPercentageValue = "25%";

				break;
			}
			case 18: {
				TrustPercentageValue = "37%";

				break;
			}
			case 19: {
				TrustPercentageValue = "50%";

				break;
			}
			case 20: {
				TrustPercentageValue = "62%";

				break;
			}
			case 21: {
				TrustPercentageValue = "75%";

				break;
			}
			case 22: {
				TrustPercentageValue = "87%";

				break;
			}

			case 23: {
				TrustPercentageValue = "100%";

				editor.putString("type", "done");
				editor.commit();

				break;
			}

			

		// Values with no case, such as 1 after a reset, leave every percentage unchanged.
		default:
			break;

		}
		
		youPercTV.setText(YouPercentageValue);
		himHerPercTV.setText(HimHerPercentageValue);
		bothPercTV.setText(BothPercentageValue);
		trustPercTV.setText(TrustPercentageValue);
		


		// Setting a listener replaces the previous one, so running this on every resume does not
		// stack handlers.
		you.setOnClickListener(youClick);
		him.setOnClickListener(himClick);
		both.setOnClickListener(bothClick);
		trust.setOnClickListener(trustClick);
		resetImage.setOnClickListener(resetClick);
		finl_rsltImage.setOnClickListener(finalresultClickListener);

	}

	/**
	 * Advice opens only when all four sections read "100%". Otherwise a toast asks for the missing
	 * answers.
	 */
	public android.view.View.OnClickListener finalresultClickListener = new android.view.View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			//Send event to Google Analytics
			Utilities.sendClickEvent(tracker, "Marry_Move Screen","Clicked", "Final Result Button"); 
			if (BothPercentageValue == "100%" && HimHerPercentageValue == "100%"
					&& YouPercentageValue == "100%" && TrustPercentageValue == "100%") {

				Intent intent = new Intent(Marry_Move.this,
						Advice.class);
				startActivity(intent);
				// Closes this hub once Advice has been started.
				finish();
			}

			else {

				Toast.makeText(getApplicationContext(),
						"Please give all answers",
						Toast.LENGTH_SHORT).show();

			}
			
		}
	};
	/**
	 * Shows a toast if there is nothing to reset; otherwise it asks for confirmation before
	 * clearing any progress.
	 */
	public android.view.View.OnClickListener resetClick = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			//Send event to Google Analytics
			Utilities.sendClickEvent(tracker, "Marry_Move Screen","Clicked", "Reset Button"); 
			if (YouPercentageValue.equals("0%")
					&& HimHerPercentageValue.equals("0%")
					&& BothPercentageValue.equals("0%")
					&& TrustPercentageValue.equals("0%")) {

				Toast.makeText(getApplicationContext(),
						"No value to reset", Toast.LENGTH_SHORT)
						.show();

			}

			else {

				AlertDialog.Builder builder = new AlertDialog.Builder(
						Marry_Move.this);
				builder.setTitle("Alert");
				builder.setMessage("Do you really want to reset the values?");
				// On "Yes", the static percentages, the labels, the Questions counters, the four
				// Utilities lists, the database rows and the stored type are all put back to the
				// start state.
				builder.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface dialog,
									int id) {

								YouPercentageValue = "0%";
								HimHerPercentageValue = "0%";
								BothPercentageValue = "0%";
								TrustPercentageValue = "0%";

								youPercTV.setText(YouPercentageValue);
								himHerPercTV
										.setText(HimHerPercentageValue);
								bothPercTV
										.setText(BothPercentageValue);
								trustPercTV.setText(BothPercentageValue);

								// A QuesCount of 1 has no case in checkPrefernces, so the zeroed
								// percentages survive the next resume.
								Questions.QuesCount = 1;
								Questions.count = 0;
								Utilities._mtypeA.clear();
								Utilities._mtypeB.clear();
								Utilities._mtypeC.clear();
								Utilities._mtypeD.clear();

								try {
									myDbHelper.openDataBase();

									myDbHelper.deleteSum();

									// Calls updateques for each id from 1 through 22 after
									// deleteSum has run on the open database.
									for (int i = 1; i < 23; i++) {
										myDbHelper.updateques(i);
									}

									myDbHelper.close();
								} catch (SQLException sqle) {

									throw sqle;

								}

								// Stored last, so the next checkPrefernces finds the You section
								// open again.
								editor.putString("type", "You");
								editor.commit();

							}

						});

				// "No" only dismisses the dialog and keeps the current progress.
				builder.setNegativeButton("No",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface dialog,
									int id) {

							}

						});
				builder.show();

			}
			
		}
	};
	public android.view.View.OnClickListener youClick = new android.view.View.OnClickListener() {

		@SuppressWarnings("deprecation")
		@Override
		public void onClick(View v) {

			if (istouched == false) {
				istouched = true;

				// Branches are tested in order: everything complete, then this section complete,
				// then the conditions for starting it.
				if (YouPercentageValue == "100%"
						&& HimHerPercentageValue == "100%"
						&& BothPercentageValue == "100%"
						&& TrustPercentageValue == "100%") {

					Toast.makeText(
							getApplicationContext(),
							"All levels are completed. Please reset to play again.",
							Toast.LENGTH_SHORT).show();

					istouched = false;

				}

				else if (YouPercentageValue == "100%") {

					Toast.makeText(getApplicationContext(),
							"Level completed,Please move to next level",
							Toast.LENGTH_SHORT).show();

					istouched = false;

				}

				else if (pref.getString("type", "")
						.equalsIgnoreCase("you")
						&& YouPercentageValue != "100%"
						&& HimHerPercentageValue == "0%"
						&& BothPercentageValue == "0%"
						&& TrustPercentageValue == "0%") {
					
					//Send event to Google Analytics
					Utilities.sendClickEvent(tracker, "Marry_Move Screen","Clicked", "You Button"); 
					// The questions are read and the database is closed before Questions starts.
					// The new screen reads them from the static QuestionData._question_list.
					try {

						myDbHelper.openDataBase();

						QuestionData._question_list = myDbHelper
								.getquestion("You");

						myDbHelper.close();

					} catch (SQLException sqle) {

						throw sqle;

					}

					Intent i = new Intent(Marry_Move.this,
							Questions.class);
					i.putExtra("Type", "You");
					// 0 is the count before the first You question; QuesCount values 2 to 5 then
					// take You from 25% to 100%.
					i.putExtra("count", 0);
					startActivity(i);

				}

				else if (YouPercentageValue != "100%"
						&& HimHerPercentageValue == "0%"
						&& BothPercentageValue == "0%"
						&& TrustPercentageValue == "0%") {
					
					//Send event to Google Analytics
					Utilities.sendClickEvent(tracker, "Marry_Move Screen","Clicked", "You Button"); 
					// Same launch as the branch above, but without checking the stored type. So
					// You opens whenever the other three sections are still at "0%".
					try {

						myDbHelper.openDataBase();

						QuestionData._question_list = myDbHelper
								.getquestion("You");

						myDbHelper.close();

					} catch (SQLException sqle) {

						throw sqle;

					}

					Intent i = new Intent(Marry_Move.this,
							Questions.class);
					i.putExtra("Type", "You");
					i.putExtra("count", 0);
					startActivity(i);

				}

			}

		}
	};
	public android.view.View.OnClickListener himClick = new android.view.View.OnClickListener() {

		@SuppressWarnings("deprecation")
		@Override
		public void onClick(View v) {

			if (istouched == false) {
				istouched = true;

				// Starting Him/Her needs the type "him", You at "100%", and Both and Trust at
				// "0%".
				if (YouPercentageValue == "100%"
						&& HimHerPercentageValue == "100%"
						&& BothPercentageValue == "100%"
						&& TrustPercentageValue == "100%") {

					Toast.makeText(
							getApplicationContext(),
							"All levels are completed. Please reset to play again.",
							Toast.LENGTH_SHORT).show();

					istouched = false;

				}

				else if (HimHerPercentageValue == "100%") {

					Toast.makeText(getApplicationContext(),
							"Level completed,Please move to next level",
							Toast.LENGTH_SHORT).show();

					istouched = false;

				}

				else if (pref.getString("type", "").equalsIgnoreCase(
						"him")
						&& HimHerPercentageValue != "100%"
						&& YouPercentageValue == "100%"
						&& BothPercentageValue == "0%"
						&& TrustPercentageValue == "0%") {

					//Send event to Google Analytics
					Utilities.sendClickEvent(tracker, "Marry_Move Screen","Clicked", "Him_Her Button"); 
					// Loads the "Him" questions the same way youClick loads "You".
					try {

						myDbHelper.openDataBase();

						QuestionData._question_list = myDbHelper
								.getquestion("Him");

						myDbHelper.close();

					} catch (SQLException sqle) {

						throw sqle;

					}

					Intent i = new Intent(Marry_Move.this,
							Questions.class);
					// 5 is the QuesCount at which You reached 100%; values 6 and 7 then show
					// Him/Her at 50% and 100%.
					i.putExtra("count", 5);
					i.putExtra("Type", "Him");
					startActivity(i);

				}

				else {
					// Shown for any unmet condition, not only when You is unfinished, and it
					// unlocks the buttons again.
					Toast.makeText(getApplicationContext(),
							"Please give all answers about \"You\"first",
							Toast.LENGTH_SHORT).show();
					istouched = false;

				}

			}

		}
	};

	public android.view.View.OnClickListener bothClick = new android.view.View.OnClickListener() {

		@SuppressWarnings("deprecation")
		@Override
		public void onClick(View v) {

			if (istouched == false) {
				istouched = true;

				// Starting Both needs the type "both", You and Him/Her at "100%", and Trust at
				// "0%".
				if (YouPercentageValue == "100%"
						&& HimHerPercentageValue == "100%"
						&& BothPercentageValue == "100%"
						&& TrustPercentageValue == "100%") {

					Toast.makeText(
							getApplicationContext(),
							"All levels are completed. Please reset to play again.",
							Toast.LENGTH_SHORT).show();

					istouched = false;
				}

				else if (BothPercentageValue == "100%") {

					Toast.makeText(getApplicationContext(),
							"Level completed,Please move to next level",
							Toast.LENGTH_SHORT).show();

					istouched = false;

				}

				else if (pref.getString("type", "").equalsIgnoreCase(
						"both")
						&& BothPercentageValue != "100%"
						&& HimHerPercentageValue == "100%"
						&& YouPercentageValue == "100%"
						&& TrustPercentageValue == "0%") {

					//Send event to Google Analytics
					Utilities.sendClickEvent(tracker, "Marry_Move Screen","Clicked", "Both Button"); 
					// Loads the "Both" questions for Questions to read from
					// QuestionData._question_list.
					try {

						myDbHelper.openDataBase();

						QuestionData._question_list = myDbHelper
								.getquestion("Both");

						myDbHelper.close();

					} catch (SQLException sqle) {

						throw sqle;

					}

					Intent i = new Intent(Marry_Move.this,
							Questions.class);
					// 7 is where Him/Her reached 100%; QuesCount 8 to 15 then fill Both in
					// eighths.
					i.putExtra("count", 7);
					i.putExtra("Type", "Both");
					startActivity(i);

				}

				else if (YouPercentageValue != "100%"
						&& HimHerPercentageValue != "100%"
						&& BothPercentageValue == "0%"
						&& TrustPercentageValue == "0%") {

					// The two toasts cover a missing You or a missing Him/Her section. Any other
					// unmet case leaves istouched set until onResume.
					Toast.makeText(
							getApplicationContext(),
							"Please give all answers about \"You\" & \"Him\" first",
							Toast.LENGTH_SHORT).show();
					istouched = false;

				}

				else if (YouPercentageValue == "100%"
						&& HimHerPercentageValue != "100%"
						&& BothPercentageValue == "0%"
						&& TrustPercentageValue == "0%") {

					Toast.makeText(
							getApplicationContext(),
							"Please give all answers about  \"Him\" first",
							Toast.LENGTH_SHORT).show();
					istouched = false;

				}

			}

		}
	};
	public android.view.View.OnClickListener trustClick = new android.view.View.OnClickListener() {
		@SuppressWarnings("deprecation")
		@Override
		public void onClick(View v) {

			if (istouched == false) {
				istouched = true;

				// Unlike the other listeners, this one checks only Trust for completion, because
				// Trust is the final section.
				if (TrustPercentageValue == "100%") {

					Toast.makeText(
							getApplicationContext(),
							"All levels are completed. Please reset to play again.",
							Toast.LENGTH_SHORT).show();

					istouched = false;
				}

				else if (pref.getString("type", "").equalsIgnoreCase(
						"trust")
						&& TrustPercentageValue != "100%"
						&& HimHerPercentageValue == "100%"
						&& BothPercentageValue == "100%"
						&& YouPercentageValue == "100%") {

					//Send event to Google Analytics
					Utilities.sendClickEvent(tracker, "Marry_Move Screen","Clicked", "Trust Button"); 
					// Loads the "Trust" questions for Questions to read.
					try {
						myDbHelper.openDataBase();
						QuestionData._question_list = myDbHelper
								.getquestion("Trust");

						myDbHelper.close();

					} catch (SQLException sqle) {

						throw sqle;

					}

					Intent i = new Intent(Marry_Move.this,
							Questions.class);
					// 15 is where Both reached 100%; QuesCount 16 to 23 then fill Trust, and 23
					// stores "done".
					i.putExtra("count", 15);
					i.putExtra("Type", "Trust");
					startActivity(i);

				}

				else {
					// Covers every case where the earlier sections are not all at "100%" or the
					// stored type is not "trust".
					Toast.makeText(getApplicationContext(),
							"Please give all answers of above all first",
							Toast.LENGTH_SHORT).show();
					istouched = false;

				}

			}

		}
	};

}
