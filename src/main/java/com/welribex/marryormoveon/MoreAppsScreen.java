/*
 * Shows a full-screen list of other apps loaded from a server. onCreate builds the screen, shows a
 * progress dialog and starts a worker thread that runs getMoreAppsData. That method posts a
 * request, parses the JSON "data" array into moreAppsList, then uses the handler to attach an
 * Adapter and dismiss the progress dialog on the main thread. When the server reports failure,
 * returns nothing, or there is no network, an alert is posted instead, and its OK button closes
 * the screen. The Adapter reads moreAppsList directly and trims each description for its row.
 */
package com.welribex.marryormoveon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.analytics.Tracker;
import com.welribex.utilities.ImageLoader;
import com.welribex.utilities.MyProgressDialog;
import com.welribex.utilities.Utilities;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class MoreAppsScreen extends Activity {
	private TextView headerTv;
	private Typeface times_r;
	public Tracker tracker;
	private ListView more_Apps_list;
	/**
	 * Created in onCreate on the main thread, so runnables the worker thread posts here run where
	 * views and dialogs may be touched.
	 */
	private Handler handler;
	public List<MoreAppsData> moreAppsList;
	/**
	 * Assigned before the worker starts, so every outcome path in getMoreAppsData can dismiss it.
	 */
	private MyProgressDialog progress;
	private List<String> IDList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// NO TITLE BAR
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// FULL SCREEN
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.more_apps_layout);
		// Kept by this screen and read by its adapter, so a worker thread left from a screen that
		// was recreated during the load fills only its own screen's list.
		moreAppsList = new ArrayList<MoreAppsData>();
		tracker = Utilities.initialiseTracker(this, "MoreAppsScreen");
		headerTv = (TextView) findViewById(R.id.moreAppsTitle);
		headerTv.setText("More Apps");

		more_Apps_list = (ListView) findViewById(R.id.moreAppList);
		more_Apps_list.setDivider(null);
		more_Apps_list.setDividerHeight(0);

		handler = new Handler();

		try {
			// Cancelable is false, so the dialog stays up until one of the result paths dismisses
			// it.
			progress = MyProgressDialog.show(MoreAppsScreen.this, null, null,
					true, false, null);
			Thread thread = new Thread() {
				@Override
				public void run() {
					// Runs off the main thread so the network request does not block the UI.
					getMoreAppsData();
				}
			};
			thread.start();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private  void getMoreAppsData() {
		try {
			Log.i("Tom If", "Tom IF");
			// With no connection no request is made, and the "No Network Available" alert is
			// posted.
			if (Utilities.chkNetworkStatus(this)) {
				ArrayList<NameValuePair> nvp = new ArrayList<NameValuePair>();

				// The request always carries this fixed app_id.
				nvp.add(new BasicNameValuePair("app_id", "8"));
				String json = Utilities.makePostRequest(
						Utilities.more_app_url, nvp);
				if (json != null) {
					try {
						JSONObject jsonobj = new JSONObject(json);
						// A missing "Success" key throws and lands in the catch below, which only
						// dismisses the progress dialog without any alert.
						boolean status = jsonobj.getBoolean("Success");
						if (status) {
							JSONArray dataArray = jsonobj.getJSONArray("data");
							// Each element must hold all five string keys; one missing throws, so
							// items parsed before it stay in the list but no adapter is attached.
							for (int i = 0; i < dataArray.length(); i++) {
								JSONObject obj = dataArray.getJSONObject(i);
								MoreAppsData category_obj = new MoreAppsData();

								category_obj.setApp_id(obj.getString("id"));
								category_obj.setApp_descr(obj
										.getString("description"));
								category_obj.setApp_title(obj
										.getString("title"));
								category_obj
										.setApp_url(obj.getString("app_url"));
								
								category_obj.setApp_icon(obj.getString("app_icon"));

								// Filled on the worker thread before any adapter exists; the
								// adapter is only created in the posted runnable after the loop
								// ends.
								moreAppsList.add(category_obj);

							}
							handler.post(new Runnable() {

								@Override
								public void run() {
									Adapter ap = new Adapter(MoreAppsScreen.this);
									more_Apps_list.setAdapter(ap);
									ap.notifyDataSetChanged();
									if (progress != null) {
										progress.dismiss();
									}
									
								}
							});
						} else {
							// A false "Success" is treated like an empty result.
							handler.post(new Runnable() {
								@Override
								public void run() {
									progress.dismiss();
									AlertDialog.Builder builder = new AlertDialog.Builder(
											MoreAppsScreen.this);
									builder.setCancelable(false);
									builder.setTitle("Alert")
											.setMessage("No Record found from Server")
											.setNeutralButton(
													"OK",
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface arg0,
																int which) {
															// Nothing can be shown, so OK closes the screen.
															finish();
														}
													}).show();
								}
							});
						}
					} catch (Exception e) {
						progress.dismiss();
					}
				} else {
					// A null response from makePostRequest takes the same alert path as a false
					// "Success".
					handler.post(new Runnable() {
						@Override
						public void run() {
							progress.dismiss();
							AlertDialog.Builder builder = new AlertDialog.Builder(
									MoreAppsScreen.this);
							builder.setCancelable(false);
							builder.setTitle("Alert")
									.setMessage("No Record found from Server")
									.setNeutralButton("OK",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface arg0,
														int which) {
													finish();
												}
											}).show();
						}
					});
				}
			} else {
				handler.post(new Runnable() {
					@Override
					public void run() {
						progress.dismiss();
						AlertDialog.Builder builder = new AlertDialog.Builder(
								MoreAppsScreen.this);
						builder.setCancelable(false);
						builder.setTitle("Alert")
								.setMessage("No Network Available")
								.setNeutralButton("OK",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface arg0,
													int which) {
												finish();
											}
										}).show();
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Binds moreAppsList entries to rows holding a title, a shortened description and an icon.
	 */
	public class Adapter extends BaseAdapter {

		private LayoutInflater inflater;
		ImageLoader imageLoader;
		Context context;
		String title;
		String id;
		String finalDesc;
		String desc;

		public class ViewHolder {
			TextView titleTv;
			TextView descTV;
			ImageView appIcon;
		}

		public Adapter(Context context) {
			inflater = LayoutInflater.from(context);
			// Built with the application context rather than the context passed in.
			imageLoader = new ImageLoader(getApplicationContext());
			try {
				this.context = context;

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		/**
		 * Reads this screen's list, so the count follows whatever the worker thread has added.
		 */
		public int getCount() {
			return moreAppsList.size();
		}

		/**
		 * Returns the position itself, not the MoreAppsData at that position.
		 */
		public Object getItem(int arg0) {
			return arg0;
		}

		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			// A new row is inflated only when no recycled view is offered; the holder caches its
			// three views in the tag so recycled rows skip the lookups.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.more_apps_layout_row,
						null);
				holder = new ViewHolder();
				holder.titleTv = (TextView) convertView
						.findViewById(R.id.moreAppTitleTV);
				holder.descTV = (TextView) convertView
						.findViewById(R.id.moreAppDescTV);
				holder.appIcon = (ImageView) convertView
						.findViewById(R.id.moreAppImageView);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			try {

					title = moreAppsList.get(position).getApp_title();
					holder.titleTv.setText(title);
					String desc = moreAppsList.get(position).getApp_descr();
					// A 60-character description becomes its first 49 characters plus "...", 52 in
					// all; one of exactly 50 is kept whole. A null description throws, and the
					// empty catch leaves the row showing what it held before.
					if ((desc).length() > 50) {
						finalDesc = (desc).substring(0, 49) + "...";
					} else {
						finalDesc = desc;
					}
					holder.descTV.setText(finalDesc);
					holder.appIcon.setTag(moreAppsList.get(position)
							.getApp_icon());
					holder.appIcon.setScaleType(ImageView.ScaleType.FIT_XY);
					imageLoader.DisplayImage(moreAppsList.get(position)
							.getApp_icon(), MoreAppsScreen.this, holder.appIcon);
				
			} catch (Exception e) {
			}
			// The row is returned even when binding failed.
			return convertView;
		}

	}
	
	
	}
