/*
 * Lists the device's launcher apps, each with a switch, and keeps a per-app mark in the default
 * shared preferences, plus a global boolean under "noti". onCreate sets up the preferences, the
 * shared editor, the global switch and a wait dialog, then starts LoadAppsTask. That task fills
 * apps off the main thread, skipping this app and the default home app, and on the main thread
 * attaches AppListAdapter. A package key whose stored value is "Lock" counts as marked. Any other
 * value counts as unmarked, and so does a missing key, which reads back as the package name
 * itself.
 */
package cap.call.theme.appContent.FlashSosLight.CallFlash;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import applist.AppItem;
import applist.AppSortComparator;
import applist.BackPressAdListener;
import cap.call.theme.R;
import cap.call.theme.adservice.service.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FlashMainActivity extends BaseActivity {

	public ListView appList;
	
	public List<AppItem> apps = null;
	public SharedPreferences prefs;

	public Dialog waitDialog;
	/**
	 * Static and shared by the activity and every row listener; it is only assigned in onCreate,
	 * so writes through it depend on onCreate having run.
	 */
	public static SharedPreferences.Editor editor;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		editor = prefs.edit();
		setContentView(R.layout.activity_all_apps);
		bannerAd();
		findViewById(R.id.backIcon).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		SwitchCompat enableCB = (SwitchCompat)findViewById(R.id.enable);
		// A missing "noti" key reads as true, so the switch starts on until the user turns it off.
		enableCB.setChecked(prefs.getBoolean("noti", true));
		enableCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				editor.putBoolean("noti", isChecked);
				editor.apply();
			}
		});
		appList = (ListView)findViewById(R.id.installed_app_list);

		waitDialog = new Dialog(this);
		waitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		waitDialog.setContentView(R.layout.dialog_wait);
		waitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		// Started last because onPreExecute shows waitDialog and onPostExecute uses appList, and
		// both must already be assigned.
		new LoadAppsTask().execute();
	}

	@Override
	public void onBackPressed() {
		// Back goes through showInterstitial with a BackPressAdListener instead of the default
		// back handling.
		showInterstitial(new BackPressAdListener(this));
	}

	public class AppListAdapter extends BaseAdapter {
		public LayoutInflater inflater = null;

		public AppListAdapter() {
			inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			// apps is filled by LoadAppsTask before this adapter is created in onPostExecute, so
			// it is non-null here.
			return apps.size();
		}

		@Override
		public Object getItem(int position) {
			// Positions past the end return null instead of throwing.
			if (position < apps.size())
				return apps.get(position);
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public boolean isEnabled(int position) {
			// Every row reports itself disabled, so changes come through each row's switch rather
			// than a row click.
			return false;
		}

		public class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
			public int position;
			public CheckChangeListener(int position) {
				super();
				this.position = position;
			}
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				String pkg = apps.get(position).packageName;
				// A checked app is stored as "Lock", an unchecked one as its own package name
				if (isChecked) {
					editor.putString(pkg, "Lock");
					editor.apply();
				} else {
					editor.putString(pkg, pkg);
					editor.apply();
				}
			}
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View vi = convertView;
			ViewHolder holder;
			if (convertView == null) {
				vi = inflater.inflate(R.layout.sms_list_item, parent, false);

				holder = new ViewHolder();
				holder.icon = (ImageView) vi.findViewById(R.id.app_icon_iv);
				holder.name = (TextView) vi.findViewById(R.id.app_name_tv);
				holder.checkBox = (SwitchCompat) vi.findViewById(R.id.checkBoxEdit);
				vi.setTag(holder);
			} else {
				holder = (ViewHolder) vi.getTag();
			}

			AppItem item = apps.get(position);
			holder.icon.setImageDrawable(item.icon);
			holder.name.setText(item.label);
			// The listener must be set before setChecked. On a recycled row, the old listener
			// still carries its earlier position, and setChecked would fire it and overwrite that
			// other app's entry.
			holder.checkBox.setOnCheckedChangeListener(new CheckChangeListener(position));
			// For example, if key "com.x" is missing, the default "com.x" is returned, which is
			// not "Lock", so the switch shows off.
			holder.checkBox.setChecked(prefs.getString(apps.get(position).packageName, apps.get(position).packageName).equals("Lock"));
			return vi;
		}
	}

	public static class ViewHolder {
		public ImageView icon;
		public TextView name;
		public SwitchCompat checkBox;
	}

	public class LoadAppsTask extends AsyncTask<Void, Void, Void> {
		@Override
		public void onPreExecute() {
			super.onPreExecute();
			waitDialog.show();
		}

		@Override
		public Void doInBackground(Void... params) {
			// The list is reused if it exists, so a second run replaces the entries instead of
			// appending to them.
			if (apps != null)
				apps.clear();
			else
				apps = new ArrayList<AppItem>();

			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);

			// Resolving ACTION_MAIN with CATEGORY_HOME and MATCH_DEFAULT_ONLY yields the default
			// launcher, whose package is left out of the list below.
			ResolveInfo resInfo = getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
			String currentHomePackage = resInfo.activityInfo.packageName;

			PackageManager packageManager = getPackageManager();
			Intent i = new Intent(Intent.ACTION_MAIN, null);
			i.addCategory(Intent.CATEGORY_LAUNCHER);
			// The query returns one entry per launcher activity, so a package with two launcher
			// activities gives two rows.
			List<ResolveInfo> availableActivities = getPackageManager().queryIntentActivities(i, 0);
			Collections.sort(availableActivities, new AppSortComparator(FlashMainActivity.this, packageManager));

			for (ResolveInfo ri : availableActivities) {
				// The app's own package is excluded, so it never lists itself.
				if (ri.activityInfo.applicationInfo.packageName.equals(getPackageName())) continue;
				if (ri.activityInfo.applicationInfo.packageName.equals(currentHomePackage)) continue;

				String s = prefs.getString(ri.activityInfo.applicationInfo.packageName, ri.activityInfo.applicationInfo.packageName);
				AppItem app;
				if (s.equals("Lock")) {
					app = new AppItem();
				} else {
					app = new AppItem();
				}
				app.label = ri.activityInfo.loadLabel(getPackageManager()).toString();
				app.packageName = ri.activityInfo.packageName;
				app.icon = ri.activityInfo.applicationInfo.loadIcon(packageManager);
				apps.add(app);
			}
			return null;
		}

		@Override
		public void onPostExecute(Void result) {
			super.onPostExecute(result);
			// An exception from dismiss is only printed, and the adapter is still attached below.
			try {
				waitDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}

			appList.setAdapter(new AppListAdapter());
			appList.setOnItemClickListener(new ItemClickHandler(this));
			appList.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);

		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// The action-bar home button starts Main and finishes this activity. Other items fall
			// through to the superclass.
			Intent i = new Intent(getApplicationContext(), Main.class);
			startActivity(i);
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
