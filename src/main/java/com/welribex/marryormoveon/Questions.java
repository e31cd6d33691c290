/*
 * Runs the question screen for one category named by the "Type" extra, showing one question at a
 * time with two to four answer buttons loaded from MarryMoveOnDB by the static QuesCount. Each
 * answer button logs a click, advances the static counters, looks up the chosen answer's four type
 * scores, appends them to the Utilities._mtypeA..D lists and calls sendDataDB. Once enough scores
 * are collected for the category, sendDataDB turns their sums into percentages, stores them and
 * leaves the screen; otherwise it loads the next question. After Trust it also derives an advice
 * letter, saves it to preferences and opens Advice. The counters and score lists are static and
 * outlive each screen, so categories must be answered in question-number order.
 */
package com.welribex.marryormoveon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.analytics.Tracker;
import com.welribex.utilities.Utilities;

import java.util.ArrayList;

public class Questions extends Activity {

	MarryMoveOnDB myDbHelper;
	private TextView QuestTV;
	private TextView firstTV, slashTV, lastTV;
	private Typeface textStyle;
	/**
	 * Static counters shared by every instance and kept after the screen closes. count is the
	 * 0-based position checked against the question list size. QuesCount is the database question
	 * number used to fetch text and answers, starting at 1. The *High values keep each category's
	 * result until the row written after Trust.
	 */
	public static int count = 0,NewQuesCount=1,QuesCount=1,Avg=0,avgA=0,
	YouHigh=0,HimHigh=0,BothHigh=0,TrustHigh=0;
	Button yes,no,dnt_knw,btn4;
	LinearLayout home;
	public Tracker tracker;
	SharedPreferences preferences;
	String quesno = "",advsType="";
	/**
	 * Answers for the current question in display order; indexes 0 to 3 belong to the yes, no,
	 * dnt_knw and btn4 buttons, and each click listener reads its own index.
	 */
	ArrayList<AnswerData> _answer_list;
	float YouA, YouB, YouC, YouD, HimA, HimB, HimC, HimD, BothA,
	BothB, BothC, BothD, TrustA, TrustB, TrustC, TrustD;
	ArrayList<AnswerData> answer_typelist;
	public static Context quescon;
	private ScrollView scrollview;
	/**
	 * Taken from the "count" extra with 0 replaced by 1, then incremented each time sendDataDB
	 * loads a question.
	 */
	int countindex = 0;
	String catType = "";

	@Override
	public void onBackPressed()	{
		super.onBackPressed();
	}

	@Override
	protected void onPause()
	{
		super.onPause();  // Always call the superclass method first
		// Processes the collected scores on pause only once QuesCount has passed the last Trust
		// question, which is 22, and Marry_Move.TrustPercentageValue matches "100%".
		if(QuesCount >= 23 && Marry_Move.TrustPercentageValue == "100%")
		{
			Log.e("on Pause","QuesCount");
			sendDataDB();
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();  // Always call the superclass method first
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test);
		overridePendingTransition(0, 0);
		quescon = this;

		// The same preferences file later receives the advice letter under the key "AdviseType".
		preferences = getSharedPreferences("AdviseType", MODE_PRIVATE);
		// Category name, one of You, Him, Both or Trust when matched ignoring case in sendDataDB;
		// it is also passed to getquestiontxt.
		catType = getIntent().getStringExtra("Type");

		countindex = getIntent().getIntExtra("count", 0);
		if (countindex == 0)
			countindex = 1;

		tracker = Utilities.initialiseTracker(Questions.this, "Questions Screen");

		myDbHelper=new MarryMoveOnDB(this);

		scrollview=(ScrollView)findViewById(R.id.scrollview);
		yes = (Button) findViewById(R.id.trust_honesty_comm_btn);
		no = (Button) findViewById(R.id.honesty_comm_btn);
		dnt_knw = (Button) findViewById(R.id.trust_btn);
		btn4 = (Button) findViewById(R.id.trust_btn4);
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

		yes.setOnClickListener(yesClick);
		no.setOnClickListener(noClick);
		dnt_knw.setOnClickListener(dnt_knwClick);
		btn4.setOnClickListener(btn4Click);
		home.setOnClickListener(homeClick);

		yes.setEnabled(true);
		no.setEnabled(true);
		dnt_knw.setEnabled(true);
		btn4.setEnabled(true);

		// Because count is static, the counter resumes from wherever the previous screen left it.
		firstTV.setText(String.valueOf(count+1));
		lastTV.setText(String.valueOf(Marry_Move.QuestionData._question_list.size()));
		try
		{
			myDbHelper.openDataBase();
			// A failure here is only printed, so the question text keeps its layout default.
			QuestTV.setText(myDbHelper.getquestiontxt(catType,QuesCount));
			myDbHelper.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		NewQuesCount=count+1;

		try 
		{	myDbHelper.openDataBase();
		// Unlike the text lookup, an SQLException here is rethrown and leaves onCreate.
		_answer_list=myDbHelper.getAnswer(QuesCount);
		myDbHelper.close();
		} 
		catch (SQLException sqle)
		{	throw sqle;}
		// The answer count sets which buttons show: 2 hides the third and fourth, 3 hides the
		// fourth, 4 shows all. Any other size, 5 included, leaves the buttons as laid out.
		if(_answer_list.size()==2){
			yes.setText(_answer_list.get(0).answer);
			no.setText(_answer_list.get(1).answer);
			dnt_knw.setVisibility(View.GONE);
			btn4.setVisibility(View.GONE);
		}
		else if(_answer_list.size()==3){
			dnt_knw.setVisibility(View.VISIBLE);
			yes.setText(_answer_list.get(0).answer);
			no.setText(_answer_list.get(1).answer);
			dnt_knw.setText(_answer_list.get(2).answer);		
			btn4.setVisibility(View.GONE);
		}
		else if(_answer_list.size()==4){
			dnt_knw.setVisibility(View.VISIBLE);
			btn4.setVisibility(View.VISIBLE);
			yes.setText(_answer_list.get(0).answer);
			no.setText(_answer_list.get(1).answer);
			dnt_knw.setText(_answer_list.get(2).answer);
			btn4.setText(_answer_list.get(3).answer);
		}	 
		else if(_answer_list.size() == 5)
		{}


	}

	/**
	 * Leaves through onBackPressed with the static counters and any partly collected scores
	 * unchanged.
	 */
	public OnClickListener homeClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Utilities.sendClickEvent(tracker,"Questions Screen","Clicked","Home Button");
			onBackPressed();
		}
	};
	public OnClickListener yesClick = new OnClickListener() {

		@Override
		public void onClick(View v) {

			Utilities.sendClickEvent(tracker,"Questions Screen","Clicked","Yes Button");
			// count advances only while it is below the list size. When it reaches the size, the
			// counter views are hidden, count goes back to 0 and the screen closes, but scoring
			// and sendDataDB below still run. Example: with 22 questions and count 21, count
			// becomes 22, is reset to 0, and the screen goes back.
			if(Marry_Move.QuestionData._question_list.size()>count)
			{
				scrollview.fullScroll(ScrollView.FOCUS_UP); 

				count=count+1;
				NewQuesCount=count;
				if(Marry_Move.QuestionData._question_list.size()==count)
				{
					firstTV.setVisibility(View.INVISIBLE);
					slashTV.setVisibility(View.INVISIBLE);
					lastTV.setVisibility(View.INVISIBLE);
					count=0;
					BackOperation();
				}
			}
			try 
			{		

				myDbHelper.openDataBase();
				// Only the first row of the answer-type list is read, and its four fields are
				// parsed as ints. A parse or lookup exception skips scoring for this tap and
				// leaves the buttons disabled.
				answer_typelist=myDbHelper.getAnswerType(_answer_list.get(0).ans_id);
				myDbHelper.close();

				Utilities._mtypeA.add(Integer.parseInt(answer_typelist.get(0)._typea));
				Utilities._mtypeB.add(Integer.parseInt(answer_typelist.get(0)._typeb));
				Utilities._mtypeC.add(Integer.parseInt(answer_typelist.get(0)._typec));
				Utilities._mtypeD.add(Integer.parseInt(answer_typelist.get(0)._typed));

				// The buttons are disabled before sendDataDB, so a second tap cannot add another
				// set of scores; sendDataDB turns them on again after loading the next question.
				yes.setEnabled(false);
				no.setEnabled(false);
				dnt_knw.setEnabled(false);
				btn4.setEnabled(false);
				sendDataDB();
			} 
			catch (Exception sqle) 
			{	sqle.printStackTrace();}
		}
	};
	/**
	 * Same flow as yesClick, but it scores the answer at index 1.
	 */
	public OnClickListener noClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Utilities.sendClickEvent(tracker,"Questions Screen","Clicked","No Button");
			if(Marry_Move.QuestionData._question_list.size()>count)
			{
				scrollview.fullScroll(ScrollView.FOCUS_UP);
				count=count+1;
				NewQuesCount=count;
				if(Marry_Move.QuestionData._question_list.size()==count)
				{
					firstTV.setVisibility(View.INVISIBLE);
					slashTV.setVisibility(View.INVISIBLE);
					lastTV.setVisibility(View.INVISIBLE);
					count=0;
					BackOperation();
				}
			}
			try 
			{		
				myDbHelper.openDataBase();
				answer_typelist=myDbHelper.getAnswerType(_answer_list.get(1).ans_id);
				myDbHelper.close();
				Utilities._mtypeA.add(Integer.parseInt(answer_typelist.get(0)._typea));
				Utilities._mtypeB.add(Integer.parseInt(answer_typelist.get(0)._typeb));
				Utilities._mtypeC.add(Integer.parseInt(answer_typelist.get(0)._typec));
				Utilities._mtypeD.add(Integer.parseInt(answer_typelist.get(0)._typed));

				yes.setEnabled(false);
				no.setEnabled(false);
				dnt_knw.setEnabled(false);
				btn4.setEnabled(false);
				sendDataDB();
			} 
			catch (Exception sqle)
			{	sqle.printStackTrace();}
		}
	};
	/**
	 * Scores the answer at index 2; the button is only visible when the question has three or four
	 * answers.
	 */
	public OnClickListener dnt_knwClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Utilities.sendClickEvent(tracker,"Questions Screen","Clicked","Don't Know  Button");
			if(Marry_Move.QuestionData._question_list.size()>count)
			{
				scrollview.fullScroll(ScrollView.FOCUS_UP);
				count=count+1;
				NewQuesCount=count;
				if(Marry_Move.QuestionData._question_list.size()==count)
				{
					firstTV.setVisibility(View.INVISIBLE);
					slashTV.setVisibility(View.INVISIBLE);
					lastTV.setVisibility(View.INVISIBLE);
					count=0;
					BackOperation();
				}
			}
			try 
			{		
				myDbHelper.openDataBase();	
				answer_typelist=myDbHelper.getAnswerType(_answer_list.get(2).ans_id);
				myDbHelper.close();

				Utilities._mtypeA.add(Integer.parseInt(answer_typelist.get(0)._typea));
				Utilities._mtypeB.add(Integer.parseInt(answer_typelist.get(0)._typeb));
				Utilities._mtypeC.add(Integer.parseInt(answer_typelist.get(0)._typec));
				Utilities._mtypeD.add(Integer.parseInt(answer_typelist.get(0)._typed));

				yes.setEnabled(false);
				no.setEnabled(false);
				dnt_knw.setEnabled(false);
				btn4.setEnabled(false);
				sendDataDB();
			} 
			catch (Exception sqle) 
			{	sqle.printStackTrace();}
		}
	};
	/**
	 * Scores the answer at index 3, which shows only for four-answer questions.
	 */
	public OnClickListener btn4Click = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Utilities.sendClickEvent(tracker,"Questions Screen","Clicked","Fourth Button");
			if(Marry_Move.QuestionData._question_list.size()>count)
			{
				scrollview.fullScroll(ScrollView.FOCUS_UP);
				count=count+1;
				NewQuesCount=count;
				if(Marry_Move.QuestionData._question_list.size()==count)
				{
					firstTV.setVisibility(View.INVISIBLE);
					slashTV.setVisibility(View.INVISIBLE);
					lastTV.setVisibility(View.INVISIBLE);
					count=0;
					BackOperation();
				}
			}

			try 
			{		
				myDbHelper.openDataBase();	
				answer_typelist=myDbHelper.getAnswerType(_answer_list.get(3).ans_id);
				myDbHelper.close();

				Utilities._mtypeA.add(Integer.parseInt(answer_typelist.get(0)._typea));
				Utilities._mtypeB.add(Integer.parseInt(answer_typelist.get(0)._typeb));
				Utilities._mtypeC.add(Integer.parseInt(answer_typelist.get(0)._typec));
				Utilities._mtypeD.add(Integer.parseInt(answer_typelist.get(0)._typed));

				yes.setEnabled(false);
				no.setEnabled(false);
				dnt_knw.setEnabled(false);
				btn4.setEnabled(false);
				sendDataDB();
			} 
			catch (Exception sqle) 
			{	sqle.printStackTrace();}

		}
	};


	/**
	 * Each category closes when the number of collected scores reaches its size: You 4, Him 2,
	 * Both 8, Trust 8. The divisor is five times that size (20, 10, 40, 40), so a category reaches
	 * 100 only if every answer scores 5 for that type. Example: You scores 3, 4, 5, 2 for type A
	 * sum to 14, and 14/20*100 = 70.
	 */
	private void sendDataDB() 
	{
		try 
		{
			int Xsum=Utilities.sumofarray(Utilities._mtypeA);
			int Ysum=Utilities.sumofarray(Utilities._mtypeB);
			int Zsum=Utilities.sumofarray(Utilities._mtypeC);
			int Wsum=Utilities.sumofarray(Utilities._mtypeD);

			Log.i("_mtypeA", Utilities._mtypeA + "      " + Xsum);
			Log.i("_mtypeB", Utilities._mtypeB + "     " + Ysum);
			Log.i("_mtypeC", Utilities._mtypeC+ "      " + Zsum);
			Log.i("_mtypeD", Utilities._mtypeD + "     " + Wsum);
			
			if (Utilities._mtypeA.size() == 4 && catType.equalsIgnoreCase("You")) {
				YouA = (Xsum / 20f) * 100;
				YouB = (Ysum / 20f) * 100;
				YouC = (Zsum / 20f) * 100;
				YouD = (Wsum / 20f) * 100;
				// The percentages are truncated to ints. The result of
				// Utilities.largestvalueofarray over them is kept in a static *High for the
				// summary row written after Trust.
				int[] Probability = new int[]{(int) YouA, (int) YouB, (int) YouC, (int) YouD};
				YouHigh = Utilities.largestvalueofarray(Probability);

				myDbHelper.openDataBase();
				// The first argument is the category's row key: 1 You, 2 Him, 3 Both, 4 Trust, and
				// 5 for the summary of the highs.
				myDbHelper.insertTypeSumValue(1, (int) YouA, (int) YouB,
						(int) YouC, (int) YouD);
				myDbHelper.close();
				// The lists are cleared before leaving so the next category starts counting from
				// empty.
				Utilities._mtypeA.clear();
				Utilities._mtypeB.clear();
				Utilities._mtypeC.clear();
				Utilities._mtypeD.clear();

				onBackPressed();
			} else if (Utilities._mtypeA.size() == 2 && catType.equalsIgnoreCase("Him")) {
				HimA = (Xsum / 10f) * 100;
				HimB = (Ysum / 10f) * 100;
				HimC = (Zsum / 10f) * 100;
				HimD = (Wsum / 10f) * 100;
				int[] Probability = new int[]{(int) HimA, (int) HimB, (int) HimC, (int) HimD};
				HimHigh = Utilities.largestvalueofarray(Probability);
				myDbHelper.openDataBase();
				myDbHelper.insertTypeSumValue(2, (int) HimA, (int) HimB,
						(int) HimC, (int) HimD);
				myDbHelper.close();
				Utilities._mtypeA.clear();
				Utilities._mtypeB.clear();
				Utilities._mtypeC.clear();
				Utilities._mtypeD.clear();
				onBackPressed();
			} else if (Utilities._mtypeA.size() == 8 && catType.equalsIgnoreCase("Both")) {
				BothA = (Xsum / 40f) * 100;
				BothB = (Ysum / 40f) * 100;
				BothC = (Zsum / 40f) * 100;
				BothD = (Wsum / 40f) * 100;
				int[] Probability = new int[]{(int) BothA, (int) BothB, (int) BothC, (int) BothD};
				BothHigh = Utilities.largestvalueofarray(Probability);

				myDbHelper.openDataBase();
				myDbHelper.insertTypeSumValue(3, (int) BothA, (int) BothB,
						(int) BothC, (int) BothD);
				myDbHelper.close();
				Utilities._mtypeA.clear();
				Utilities._mtypeB.clear();
				Utilities._mtypeC.clear();
				Utilities._mtypeD.clear();

				onBackPressed();
			} else if (Utilities._mtypeA.size() == 8 && catType.equalsIgnoreCase("Trust")) {
				Log.e("on Trust",String.valueOf(Utilities._mtypeA.size()));
				TrustA = (Xsum / 40f) * 100;
				TrustB = (Ysum / 40f) * 100;
				TrustC = (Zsum / 40f) * 100;
				TrustD = (Wsum / 40f) * 100;

				int[] Probability = new int[]{(int) TrustA, (int) TrustB, (int) TrustC, (int) TrustD};
				TrustHigh = Utilities.largestvalueofarray(Probability);

				myDbHelper.openDataBase();
				myDbHelper.insertTypeSumValue(4, (int) TrustA, (int) TrustB,
						(int) TrustC, (int) TrustD);
				myDbHelper.close();
				Utilities._mtypeA.clear();
				Utilities._mtypeB.clear();
				Utilities._mtypeC.clear();
				Utilities._mtypeD.clear();

				try{
					myDbHelper.openDataBase();
					// The argument order puts BothHigh before HimHigh, unlike the 2/3 numbering of
					// the category rows.
					myDbHelper.insertTypeSumValue(5, YouHigh, BothHigh, HimHigh, TrustHigh);
					int Asum = Utilities.sumofarray(myDbHelper.largestValue());
					// Integer division truncates. Example: highs 75, 70, 80 and 68 sum to 293,
					// giving 73, which maps to "A".
					avgA = Asum / 4;
					// map the average score to the advice category
					if (avgA <= 63) {
						// In integer terms the bands are: up to 63 C, 64 to 72 D, 73 to 78 A, 79
						// and above B. Every int falls into exactly one band, so advsType is
						// always set.
						advsType = "C";
					} else if (avgA > 63 && avgA <= 72) {
						advsType = "D";
					} else if (avgA > 72 && avgA <= 78) {
						advsType = "A";
					} else if (avgA > 78) {
						advsType = "B";
					}
					preferences.edit()
							.putString("AdviseType", advsType).commit();
					myDbHelper.close();

					// Closes the activity held in Marry_Move.con before Advice starts; a failing
					// cast or a null is only printed.
					try {
						((Activity) Marry_Move.con).finish();
					} catch (Exception e1) {
						e1.printStackTrace();
					}


					Log.v("on Trust","QuesCount");

					Intent intent = new Intent(Questions.this,Advice.class);
					startActivity(intent);
					finish();
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}

			// When count equals the list size, Splash.visible decides the path. A nonzero value
			// only resets count; zero loads the next question just as the else branch does.
			if (count == Marry_Move.QuestionData._question_list.size()) {

				if(Splash.visible != 0) {
					count = 0;
				} else {
					firstTV.setText(String.valueOf(count + 1));
					// QuesCount is advanced before the fetch, so the text, the answers and
					// myDbHelper.update all use the new number.
					QuesCount+=1;
					try {
						myDbHelper.openDataBase();
						QuestTV.setText(
								myDbHelper.getquestiontxt(catType, QuesCount));
						countindex++;
						_answer_list = myDbHelper.getAnswer(QuesCount);
						myDbHelper.update(QuesCount);
						myDbHelper.close();
					} catch (SQLException sqle) {
						throw sqle;
					}
					if (_answer_list.size() == 2) {
						yes.setText(_answer_list.get(0).answer);
						no.setText(_answer_list.get(1).answer);
						dnt_knw.setVisibility(View.GONE);
						btn4.setVisibility(View.GONE);
					} else if (_answer_list.size() == 3) {
						dnt_knw.setVisibility(View.VISIBLE);
						yes.setText(_answer_list.get(0).answer);
						no.setText(_answer_list.get(1).answer);
						dnt_knw.setText(_answer_list.get(2).answer);
						btn4.setVisibility(View.GONE);
					} else if (_answer_list.size() == 4) {
						dnt_knw.setVisibility(View.VISIBLE);
						btn4.setVisibility(View.VISIBLE);
						yes.setText(_answer_list.get(0).answer);
						no.setText(_answer_list.get(1).answer);
						dnt_knw.setText(_answer_list.get(2).answer);
						btn4.setText(_answer_list.get(3).answer);
					} else if (_answer_list.size() == 5) {}

					// The same category limits as the else branch below.
					if (QuesCount > 4 && catType.equalsIgnoreCase("You")) {
						QuesCount = 5;
						onBackPressed();
					}
					if (QuesCount > 6 && catType.equalsIgnoreCase("Him")) {
						QuesCount = 7;
						onBackPressed();
					}
					if (QuesCount > 14 && catType.equalsIgnoreCase("Both")) {
						QuesCount = 15;
						onBackPressed();
					}
					if (QuesCount > 22 && catType.equalsIgnoreCase("Trust")) {
						onBackPressed();
					}
				}
			}
			else {
				firstTV.setText(String.valueOf(count+1));
				QuesCount+=1;
				try 
				{
					myDbHelper.openDataBase();
					QuestTV.setText(myDbHelper.getquestiontxt(catType,QuesCount));
					countindex++;
					_answer_list=myDbHelper.getAnswer(QuesCount);
					myDbHelper.update(QuesCount);
					myDbHelper.close();
				} 
				catch (SQLException sqle) 
				{throw sqle;}

				if(_answer_list.size()==2){
					yes.setText(_answer_list.get(0).answer);
					no.setText(_answer_list.get(1).answer);
					dnt_knw.setVisibility(View.GONE);
					btn4.setVisibility(View.GONE);
				}
				else if(_answer_list.size()==3){
					dnt_knw.setVisibility(View.VISIBLE);
					yes.setText(_answer_list.get(0).answer);
					no.setText(_answer_list.get(1).answer);
					dnt_knw.setText(_answer_list.get(2).answer);		
					btn4.setVisibility(View.GONE);
				}
				else if(_answer_list.size()==4){
					dnt_knw.setVisibility(View.VISIBLE);
					btn4.setVisibility(View.VISIBLE);
					yes.setText(_answer_list.get(0).answer);
					no.setText(_answer_list.get(1).answer);
					dnt_knw.setText(_answer_list.get(2).answer);
					btn4.setText(_answer_list.get(3).answer);
				}	 
				else if(_answer_list.size() == 5)
				{}

				// QuesCount is static, so clamping it sets where the next category begins. You
				// covers 1 to 4 and leaves 5; Him covers 5 to 6 and leaves 7; Both covers 7 to 14
				// and leaves 15; Trust covers 15 to 22. These ranges match the score counts of 4,
				// 2, 8 and 8 checked above. The next question's text is loaded before going back.
				if(QuesCount > 4 && catType.equalsIgnoreCase("You")){
					QuesCount=5;
					onBackPressed();
				}
				if(QuesCount>6 && catType.equalsIgnoreCase("Him")){
					QuesCount=7;
					onBackPressed();
				}
				if(QuesCount>14 && catType.equalsIgnoreCase("Both")){
					QuesCount=15;
					onBackPressed();
				}
				if(QuesCount>22 && catType.equalsIgnoreCase("Trust")){
					onBackPressed();
				}

			}
			// This is reached only if nothing above threw; otherwise the buttons stay disabled.
			yes.setEnabled(true);
			no.setEnabled(true);
			dnt_knw.setEnabled(true);
			btn4.setEnabled(true);
		} catch (Exception sqle) {

			sqle.printStackTrace();

		}
	}
	/**
	 * Calls Activity.onBackPressed directly, skipping this class's override; the click handlers
	 * use it when count reaches the list size.
	 */
	private void BackOperation()
	{

		super.onBackPressed();

	}
}
