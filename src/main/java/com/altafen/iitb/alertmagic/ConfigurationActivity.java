/*
 * Settings screen for the alert app: it keeps the sound toggle and region in shared preferences,
 * and backs up, restores, resets and deletes the alert rows held by AlertDAO. Export writes the
 * rows from alertDAO.exportData to a CSV file on external storage. Import reads that file back and
 * sorts rows into two maps by whether they fall later in the current month, then PrefHelper saves
 * them and checkScheduler makes sure the scheduler row exists. Drive upload and download set a
 * flag and connect the GoogleApiClient; onConnected reads the flag to launch the create or open
 * activity, and onActivityResult finishes the work. Downloaded lines are parsed by a background
 * task into importDriveData, which follows the same import path.
 */
package com.altafen.iitb.alertmagic;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NavUtils;
import androidx.core.content.ContextCompat;

import au.com.bytecode.opencsv.CSVReader;
import au.com.bytecode.opencsv.CSVWriter;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.MetadataChangeSet;
import com.altafen.iitb.alertmagic.db.AlertDAO;
import com.altafen.iitb.alertmagic.db.AlertInfo;
import com.altafen.iitb.alertmagic.helper.AlertMagicConst;
import com.altafen.iitb.alertmagic.helper.ApiClientAsyncTask;
import com.altafen.iitb.alertmagic.helper.PrefHelper;
import com.altafen.iitb.alertmagic.service.AlarmReceiver;
import com.altafen.iitb.alertmagic.util.AlertUtil;
import com.altafen.iitb.alertmagic.util.ContactReader;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class ConfigurationActivity extends AppCompatActivity implements
		GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	/**
	 * Request codes for startIntentSenderForResult and the connection resolution; onActivityResult
	 * switches on them to tell a picked Drive file, a created Drive file and a resolved connection
	 * apart.
	 */
	private static final int REQUEST_CODE_OPENER = 1;
	private static final int REQUEST_CODE_CREATOR = 2;
	private static final int REQUEST_CODE_RESOLUTION = 3;
	/**
	 * Opened in onCreate and onResume and closed in onPause; the database calls in this activity
	 * go through this one instance.
	 */
	AlertDAO alertDAO;
	/**
	 * Set just before connectToDrive and read in onConnected. saveFileToDrive and pickDriveFile
	 * clear it, so a later reconnect does not repeat the transfer.
	 */
	private boolean download;

	private ToggleButton tb_pref_sound;
	private Spinner spinner_pref_region;
	/**
	 * Region saved by an earlier spinner choice, or null when none was saved; addItemOnSpinner
	 * prefers it over the device country.
	 */
	private String defRegion;
	ArrayAdapter<String> dataAdapter;

	SharedPreferences pref;
	/**
	 * Last CSV path resolved by exportData, importData or getFile; all three build the same
	 * AlertMagicData/AlertMagicData.csv under external storage.
	 */
	File file = null;
	private Bitmap mBitmapToSave;
	private String driveIdStr;
	/**
	 * Index into the sorted region list picked by addItemOnSpinner; it is -1 when the chosen
	 * country name is not in the list.
	 */
	private int def_region_pos = 0;
	/**
	 * Set by the background task to the reader over the opened Drive contents.
	 */
	private BufferedReader driveReader = null;
	private List<String> resultArray = new ArrayList<>();

	/**
	 * On success it reads the contents line by line, joins the lines with no separator between
	 * them and logs the text; on failure it logs and returns.
	 */
	ResultCallback<DriveApi.DriveContentsResult> contentsResult = new ResultCallback<DriveApi.DriveContentsResult>() {

		@Override
		public void onResult(DriveApi.DriveContentsResult result) {
			if (!result.getStatus().isSuccess()) {

				Log.e("Error:", "Not able to find file");
				return;
			}

			Toast.makeText(getApplicationContext(), "file received",
					Toast.LENGTH_SHORT).show();
			DriveContents driveContents = result.getDriveContents();
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					driveContents.getInputStream()));
			StringBuilder builder = new StringBuilder();
			String line;
			try {
				while ((line = reader.readLine()) != null) {
					builder.append(line);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			String contentsAsString = builder.toString();
			Log.e("RESULT:", contentsAsString);

		}

	};
	private DriveId mCurrentDriveId;
	/**
	 * Set by uploadAction from exportData's result and read by onConnected; saveFileToDrive clears
	 * it so a later reconnect does not upload again.
	 */
	private boolean upload;
	private static final String TAG = "android-drive";
	/**
	 * Built once by connectToDrive and reused after that; it is null until the first upload or
	 * download.
	 */
	private GoogleApiClient mGoogleApiClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_configuration);
		pref = getApplicationContext().getSharedPreferences(
				AlertMagicConst.PREFS_NAME, MODE_PRIVATE);
		// Null when no region has been saved yet, which lets addItemOnSpinner fall back to the
		// device locale.
		defRegion = pref.getString(AlertMagicConst.PREFS_REG, null);

		spinner_pref_region = findViewById(R.id.spinner_pref_reg);
		// Must run before setSelection, because it fills the adapter and computes def_region_pos.
		addItemOnSpinner();
		spinner_pref_region.setSelection(def_region_pos);
		spinner_pref_region
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						String region = parent.getItemAtPosition(position)
								.toString();
						// Stores the displayed country name as it is, so the saved value matches a
						// list entry on the next onCreate.
						saveRegion(region);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		// Sound counts as on (1) when nothing is stored; soundToggle writes 1 or 0 under the same
		// key.
		int soundOn = pref.getInt(AlertMagicConst.PREFS_SOUND, 1);
		tb_pref_sound = findViewById(R.id.tb_pref_sound);
		if (soundOn == 1) {
			tb_pref_sound.setChecked(true);
		} else {
			tb_pref_sound.setChecked(false);
		}
		alertDAO = new AlertDAO(this.getApplicationContext());
		alertDAO.open();
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

	}

	/**
	 * Builds the sorted country list and picks the start index, with the saved region taking
	 * priority over the device country. Example: device country "India" and saved "Japan" gives
	 * the index of "Japan"; with nothing saved it gives the index of "India".
	 */
	private void addItemOnSpinner() {
		String currLocal = getCurrentLocale();
		List<String> list = new ArrayList<String>();
		list.addAll(getAllRegions());
		Collections.sort(list);
		def_region_pos = list.indexOf(currLocal);
		if (defRegion != null) {
			def_region_pos = list.indexOf(defRegion);
		}

		dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_pref_region.setAdapter(dataAdapter);
	}

	/**
	 * Collects the display country names of all installed locales. The set removes duplicates,
	 * since many locales share one country, and the length check skips locales that have no
	 * country, which give an empty name.
	 */
	private Set<String> getAllRegions() {
		Set<String> set = new HashSet<String>();
		Locale[] locs = Locale.getAvailableLocales();
		for (int i = 0; i < locs.length; i++) {
			String country = locs[i].getDisplayCountry();
			if (country != null && country.length() > 0) {
				set.add(country);
			}

		}
		return set;
	}

	/**
	 * The country name comes from the default locale, in that locale's language, matching how
	 * getAllRegions names the entries, so indexOf can find it.
	 */
	private String getCurrentLocale() {
		Locale current = Locale.getDefault();
		return current.getDisplayCountry();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.configuration, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the Up button is handled here; every other item goes to the superclass.
		switch (item.getItemId()) {

		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(this);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}



	/**
	 * Returns early when permission has to be requested; onRequestPermissionsResult calls it again
	 * with a null view, and the view is never read.
	 */
	public void exportAction(View view) {
		if (!storageGranted(100))
			return;
		showExpMsgDialog(getResources().getString(R.string.CONFIRM_DIALOG),
				getResources().getString(R.string.CONFIRM_MSG_01), "");
	}

	/**
	 * Asks for storage when it is not granted yet. The write waits for the answer:
	 * onRequestPermissionsResult runs the action of requestCode again once it is granted.
	 */
	private boolean storageGranted(int requestCode) {
		// Only the write permission decides the result, although the request below asks for read
		// and write together.
		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
			return true;
		ActivityCompat
				.requestPermissions(
						this,
						new String[] {
								Manifest.permission.READ_EXTERNAL_STORAGE,
								Manifest.permission.WRITE_EXTERNAL_STORAGE },
						requestCode);
		return false;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Checks the permission itself rather than grantResults, so a denial ends here and the
		// user has to tap the action again.
		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
			return;
		// 100, 101 and 102 are the codes exportAction, resetAlarm and uploadAction pass to
		// storageGranted; running the action again now passes that check.
		if (requestCode == 100)
			exportAction(null);
		else if (requestCode == 101)
			resetAlarm(null);
		else if (requestCode == 102)
			uploadAction(null);
	}

	/**
	 * Returns false when the file could not be written, and says so whatever showToast is.
	 */
	private boolean exportData(boolean showToast) {
		// With no events it shows a message and returns true, so callers treat it as success even
		// though no new file is written.
		List<AlertInfo> cList = alertDAO.getAllEvents();
		if (cList.size() == 0) {
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.CONFIRM_MSG_02),
					Toast.LENGTH_LONG).show();
			return true;
		}
		// Runs only when there are events, and before the file is opened.
		alertDAO.deleteHistory(AlertMagicConst.REC_CODE_EXP_EVENT);
		String baseDir = android.os.Environment.getExternalStorageDirectory()
				.toString();
		String pathName = baseDir + "/AlertMagicData";
		File f = new File(pathName);
		if (!f.exists()) {
			f.mkdirs();
		}
		String fileName = "AlertMagicData.csv";
		file = new File(f, fileName);
		try {
			// createNewFile leaves an existing file in place; FileWriter then truncates it, so
			// each export replaces the previous CSV.
			file.createNewFile();
			CSVWriter csvWrite = new CSVWriter(new FileWriter(file));
			List<AlertInfo> data = alertDAO.exportData();
			// Header row; both import paths skip any row whose first cell equals "Alert Type",
			// ignoring case.
			csvWrite.writeNext(new String[] { "Alert Type", "Name", "F",
					"Month", "Day", "Hr", "M", "Ey" });
			for (AlertInfo alertInfo : data) {
				// Eight cells per row, in the order the importers read them by index: type, name,
				// frequency, month, day, hour, minute, end year.
				String arrStr[] = { alertInfo.getAlertType() + "",
						alertInfo.getName(), alertInfo.getFreq() + "",
						alertInfo.getMonth() + "", alertInfo.getDay() + "",
						alertInfo.getHour() + "", alertInfo.getMin() + "",
						alertInfo.getEndYear() + "" };
				csvWrite.writeNext(arrStr);
			}
			csvWrite.close();
			if (showToast)
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.CONFIRM_MSG_03),
						Toast.LENGTH_LONG).show();
		} catch (IOException e) {
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.CONFIRM_MSG_04)+e.getMessage(),
					Toast.LENGTH_LONG).show();
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Import runs only after the user confirms; it does not request storage permission first.
	 */
	public void importAction(View view) {
		showImpMsgDialog(getResources().getString(R.string.CONFIRM_DIALOG),
				getResources().getString(R.string.CONFIRM_MSG_05), "");
	}

	private void importData(boolean showToast) {

		// Rows are keyed by type_name, so a later row with the same key replaces the earlier one
		// in the same map. For example, two future rows keyed "1_Gym" leave only the second.
		Map<String, AlertInfo> imExMapPast = new HashMap<String, AlertInfo>();
		Map<String, AlertInfo> imExMapFut = new HashMap<String, AlertInfo>();
		AlertInfo currAlert = null;
		int count = 0;
		String baseDir = android.os.Environment.getExternalStorageDirectory()
				.toString();
		String pathName = baseDir + "/AlertMagicData";
		File f = new File(pathName);
		if (!f.exists()) {
			f.mkdirs();
		}
		String fileName = "AlertMagicData.csv";
		file = new File(f, fileName);
		try {
			CSVReader reader = new CSVReader(new FileReader(file));
			String[] nextLine;
			int currMonth = AlertUtil.getCurrentMonth();
			int currDay = AlertUtil.getCurrentDay();
			// The defaults of 1 apply only until a cell is parsed. A blank cell keeps the value
			// from the previous row, so a blank day after a row with day 12 imports day 12.
			int alertType = 1;
			int freq = 1;
			int month = 1;
			int day = 1;
			int hour = 1;
			int min = 1;
			int endYear = 1;

			// Each row must have at least eight cells. A shorter row, or a non-numeric cell,
			// throws an unchecked exception that the IOException catch does not handle, so it
			// leaves the method.
			while ((nextLine = reader.readNext()) != null) {
				String typeCell = nextLine[0];
				String nameCell = nextLine[1];
				String freqCell = nextLine[2];
				String monthCell = nextLine[3];
				String dayCell = nextLine[4];
				String hourCell = nextLine[5];
				String minCell = nextLine[6];
				String endYearCell = nextLine[7];
				if ((typeCell.equalsIgnoreCase("Alert Type")))
					continue;
				if (typeCell.trim().length() > 0)
					alertType = Integer.parseInt(typeCell);
				if (freqCell.trim().length() > 0)
					freq = Integer.parseInt(freqCell);
				if (monthCell.trim().length() > 0)
					month = Integer.parseInt(monthCell);
				if (dayCell.trim().length() > 0)
					day = Integer.parseInt(dayCell);
				if (hourCell.trim().length() > 0)
					hour = Integer.parseInt(hourCell);
				if (minCell.trim().length() > 0)
					min = Integer.parseInt(minCell);
				if (endYearCell.trim().length() > 0)
					endYear = Integer.parseInt(endYearCell);
				String val = typeCell + "_" + nameCell;
				count++;
				currAlert = new AlertInfo(alertType, nameCell, freq, month, day,
						hour, min, endYear);

				// A row goes to the future map when it is in the current month on today's day or
				// later, and to the past map otherwise. Example: on 10 March, 3/15 is future,
				// while 3/5 and 4/1 are both past.
				if (month == currMonth && day >= currDay) {
					imExMapFut.put(val, currAlert);
				} else {
					imExMapPast.put(val, currAlert);
				}

			}
			reader.close();
		} catch (FileNotFoundException e1) {
			if (showToast)
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.CONFIRM_MSG_06),
						Toast.LENGTH_LONG).show();
			e1.printStackTrace();
		} catch (IOException IOe) {
			IOe.printStackTrace();
		}
		// count also includes rows later replaced by a duplicate key, so it can be larger than the
		// number of rows saved.
		if (count == 0) {
			if (showToast)
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.CONFIRM_MSG_07),
						Toast.LENGTH_LONG).show();
		} else {
			// The future map is saved with true and the past map with false; checkScheduler then
			// makes sure the scheduler row exists.
			PrefHelper pHelper = new PrefHelper();
			pHelper.saveAlarm(alertDAO, imExMapFut,
					this.getApplicationContext(), true);
			pHelper.saveAlarm(alertDAO, imExMapPast,
					this.getApplicationContext(), false);
			if (showToast)
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.CONFIRM_MSG_08),
						Toast.LENGTH_LONG).show();
			checkScheduler(alertDAO, this);
		}
	}

	/**
	 * Uses the same cell rules and future/past split as importData, but on lines the Drive task
	 * has already read into memory.
	 */
	private void importDriveData(boolean showToast, List<String> allList) {

		Map<String, AlertInfo> imExMapPast = new HashMap<String, AlertInfo>();
		Map<String, AlertInfo> imExMapFut = new HashMap<String, AlertInfo>();
		AlertInfo currAlert = null;
		int count = 0;
		try {
			int currMonth = AlertUtil.getCurrentMonth();
			int currDay = AlertUtil.getCurrentDay();
			// Errors while parsing the lines keep the rows read so far
			try {
				int alertType = 1;
				int freq = 1;
				int month = 1;
				int day = 1;
				int hour = 1;
				int min = 1;
				int endYear = 1;

				// Drops the first line, which is the header exportData writes; the "Alert Type"
				// check below catches a header found anywhere else. On an empty list this throws,
				// and the inner catch leaves count at 0.
				allList.remove(0);
				for (String line : allList) {
					// Splits on every comma and strips every quote mark, with no CSV quoting
					// rules, so a name containing a comma shifts the later cells one place to the
					// right.
					String[] nextLine = line.split(",");
					String typeCell = nextLine[0].replace("\"", "");
					String nameCell = nextLine[1].replace("\"", "");
					String freqCell = nextLine[2].replace("\"", "");
					String monthCell = nextLine[3].replace("\"", "");
					String dayCell = nextLine[4].replace("\"", "");
					String hourCell = nextLine[5].replace("\"", "");
					String minCell = nextLine[6].replace("\"", "");
					String endYearCell = nextLine[7].replace("\"", "");
					if ((typeCell.equalsIgnoreCase("Alert Type")))
						continue;
					if (typeCell.trim().length() > 0)
						alertType = Integer.parseInt(typeCell);
					if (freqCell.trim().length() > 0)
						freq = Integer.parseInt(freqCell);
					if (monthCell.trim().length() > 0)
						month = Integer.parseInt(monthCell);
					if (dayCell.trim().length() > 0)
						day = Integer.parseInt(dayCell);
					if (hourCell.trim().length() > 0)
						hour = Integer.parseInt(hourCell);
					if (minCell.trim().length() > 0)
						min = Integer.parseInt(minCell);
					if (endYearCell.trim().length() > 0)
						endYear = Integer.parseInt(endYearCell);
					String val = typeCell + "_" + nameCell;
					count++;
					currAlert = new AlertInfo(alertType, nameCell, freq, month, day,
							hour, min, endYear);

					if (month == currMonth && day >= currDay) {
						imExMapFut.put(val, currAlert);
					} else {
						imExMapPast.put(val, currAlert);
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e1) {
			if (showToast)
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.CONFIRM_MSG_06),
						Toast.LENGTH_LONG).show();
			e1.printStackTrace();
		}
		if (count == 0) {
			if (showToast)
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.CONFIRM_MSG_07),
						Toast.LENGTH_LONG).show();
		} else {

			PrefHelper pHelper = new PrefHelper();
			alertDAO.open();
			pHelper.saveAlarm(alertDAO, imExMapFut,
					this.getApplicationContext(), true);
			pHelper.saveAlarm(alertDAO, imExMapPast,
					this.getApplicationContext(), false);
			if (showToast)
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.CONFIRM_MSG_08),
						Toast.LENGTH_LONG).show();
			checkScheduler(alertDAO, this);
		}
	}

	/**
	 * Makes sure the "schd" row exists. With no row, it adds one for the last date of this month
	 * at 23:58 and schedules the monthly alarm setter. With request code -2, it reschedules and
	 * moves the row to day 28 at 23:00. Any other existing row is left unchanged. MainActivity
	 * runs it on every launch.
	 */
	static void checkScheduler(AlertDAO alertDAO, Context context) {
		// Looks the scheduler row up by the name "schd" and REC_CODE_UNSCHD_EVENT; the request
		// code of the returned row decides which branch below runs.
		AlertInfo sc = alertDAO.checkSchdulerActive("schd",
				AlertMagicConst.REC_CODE_UNSCHD_EVENT);
		if (sc == null) {
			alertDAO.addReminder(AlertMagicConst.REC_CODE_SCHDER_EVENT_S,
					AlertMagicConst.REC_CODE_UNSCHD_EVENT, "schd", 0,
					AlertUtil.getCurrentYear(), AlertUtil.getCurrentMonth(),
					AlertUtil.getLastDateOfMonth(), 23, 58, 0, "", 0, "", "",
					2024);
			AlarmReceiver reminderAlarm = new AlarmReceiver();
			reminderAlarm.scheduleMonthlyAlarmSetter(context);
		} else if (sc.getReqCode() == AlertMagicConst.REC_CODE_SCHDER_EVENT_U) {
			AlarmReceiver reminderAlarm = new AlarmReceiver();
			reminderAlarm.scheduleMonthlyAlarmSetter(context);
			alertDAO.updateReminder(AlertMagicConst.REC_CODE_SCHDER_EVENT_S,
					AlertMagicConst.REC_CODE_UNSCHD_EVENT, "schd", 0,
					AlertUtil.getCurrentYear(), AlertUtil.getCurrentMonth(),
					28, 23, 00, 00, "", 0,
					"", "", 2024);
		}
	}

	/**
	 * Saves 1 when the button is checked and 0 otherwise; onCreate reads the same key with a
	 * default of 1.
	 */
	public void soundToggle(View v) {
		if (((ToggleButton) v).isChecked()) {
			saveCounter(1);
		} else {
			saveCounter(0);
		}
	}

	/**
	 * commit writes synchronously, so the value is stored before the method returns.
	 */
	private void saveCounter(int value) {
		SharedPreferences pref = getApplicationContext()
				.getSharedPreferences(AlertMagicConst.PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt(AlertMagicConst.PREFS_SOUND, value);
		editor.commit();
	}

	/**
	 * Holds the Drive id string saved after a successful create, for getLastUploadedFile to
	 * decode.
	 */
	private void saveFilePref(String value) {
		SharedPreferences pref = getApplicationContext()
				.getSharedPreferences(AlertMagicConst.PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(AlertMagicConst.PREFS_FILE, value);
		editor.commit();
	}

	/**
	 * Returns the stored Drive id string, or an empty string when none was saved.
	 */
	private String getFilePref() {
		SharedPreferences pref = getApplicationContext()
				.getSharedPreferences(AlertMagicConst.PREFS_NAME, MODE_PRIVATE);
		return pref.getString(AlertMagicConst.PREFS_FILE, "");
	}

	private void saveRegion(String value) {
		SharedPreferences pref = getApplicationContext()
				.getSharedPreferences(AlertMagicConst.PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(AlertMagicConst.PREFS_REG, value);
		editor.commit();
	}

	/**
	 * The emptiness check uses getAllEvents, while the confirmed action cancels the alarms of
	 * getAllActiveReminders and then calls deleteAll.
	 */
	public void deleteAll(View view) {
		List<AlertInfo> sList = alertDAO.getAllEvents();
		if (sList.size() == 0) {
			showMsgDialog("Info", "There is no data", "");
		} else {

			showMyDialog(getResources().getString(R.string.CONFIRM_DIALOG),
					getResources().getString(R.string.CONFIRM_MSG_09),
					getResources().getString(R.string.DELETED));
		}
	}

	/**
	 * Same pattern as deleteAll, but limited to the rows returned by the FB queries and deleted
	 * through deleteFB.
	 */
	public void deleteFB(View view) {
		List<AlertInfo> sList = alertDAO.getAllReminderFB();
		if (sList.size() == 0) {
			showMsgDialog(getResources().getString(R.string.INFO),
					getResources().getString(R.string.CONFIRM_MSG_02), "");
		} else {
			showFBDialog(getResources().getString(R.string.CONFIRM_DIALOG),
					getResources().getString(R.string.CONFIRM_MSG_10), "");
		}
	}

	/**
	 * Same pattern as deleteFB, using the NFB queries and deleteNonFB instead.
	 */
	public void deleteNFB(View view) {
		List<AlertInfo> sList = alertDAO.getAllReminderNFB();

		if (sList.size() == 0) {
			showMsgDialog(getResources().getString(R.string.INFO),
					getResources().getString(R.string.CONFIRM_MSG_02), "");
		} else {
			showNonFBDialog(getResources().getString(R.string.CONFIRM_DIALOG),
					getResources().getString(R.string.CONFIRM_MSG_11), "");
		}
	}

	/**
	 * The DAO is closed here and reopened in onResume. Callbacks that run after pause must reopen
	 * it themselves, as importDriveData does.
	 */
	@Override
	protected void onPause() {
		alertDAO.close();
		disconnectFromDrive();
		super.onPause();

	}

	@Override
	protected void onResume() {
		alertDAO.open();
		super.onResume();
		
		
	}

	/**
	 * The client asks only for Drive.SCOPE_FILE; connect reports back to this activity through
	 * onConnected or onConnectionFailed.
	 */
	private void connectToDrive() {
		if (mGoogleApiClient == null) {
			// Create the API client and bind it to an instance variable.
			// We use this instance as the callback for connection and
			// connection failures.
			mGoogleApiClient = new GoogleApiClient.Builder(this)
					.addApi(Drive.API).addScope(Drive.SCOPE_FILE)
					.addConnectionCallbacks(this)
					.addOnConnectionFailedListener(this).build();
		}
		// Connect the client.
		mGoogleApiClient.connect();
	}

	private void disconnectFromDrive() {
		if (mGoogleApiClient != null) {
			mGoogleApiClient.disconnect();
		}
	}

	/**
	 * The OK button only dismisses the dialog; tag is not used.
	 */
	public void showMsgDialog(String title, String msg, String tag) {
		new AlertDialog.Builder(this).setTitle(title).setMessage(msg)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setPositiveButton(android.R.string.ok, null).show();
	}

	/**
	 * Yes exports with the success toast shown; No does nothing.
	 */
	public void showExpMsgDialog(String title, String msg, String tag) {
		new AlertDialog.Builder(this)
				.setTitle(title)
				.setMessage(msg)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setPositiveButton(android.R.string.yes,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								exportData(true);
							}
						}).setNegativeButton(android.R.string.no, null).show();
	}

	public void showImpMsgDialog(String title, String msg, String tag) {
		new AlertDialog.Builder(this)
				.setTitle(title)
				.setMessage(msg)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setPositiveButton(android.R.string.yes,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								importData(true);
							}
						}).setNegativeButton(android.R.string.no, null).show();
	}

	/**
	 * Alarms are cancelled before the rows are deleted, because cancelling needs each row's
	 * request code.
	 */
	public void showMyDialog(String title, String msg, String tag) {
		new AlertDialog.Builder(this).setTitle(title).setMessage(msg)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						List<AlertInfo> list = alertDAO.getAllActiveReminders();
						cancelAllAlarm(list);
						alertDAO.deleteAll();
						Toast.makeText(
								ConfigurationActivity.this,
								getResources().getString(R.string.DELETED),
								Toast.LENGTH_SHORT).show();
					}
				}).setNegativeButton(android.R.string.no, null).show();
	}

	public void showFBDialog(String title, String msg, String tag) {
		new AlertDialog.Builder(this).setTitle(title).setMessage(msg)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						List<AlertInfo> list = alertDAO
								.getAllActiveReminderFB();
						cancelAllAlarm(list);
						alertDAO.deleteFB(AlertMagicConst.PREFS_FB_YEAR);
						Toast.makeText(
								ConfigurationActivity.this,
								getResources().getString(R.string.DELETED),
								Toast.LENGTH_SHORT).show();
					}
				}).setNegativeButton(android.R.string.no, null).show();
	}

	public void showNonFBDialog(String title, String msg, String tag) {
		new AlertDialog.Builder(this).setTitle(title).setMessage(msg)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						List<AlertInfo> list = alertDAO
								.getAllActiveReminderNFB();
						cancelAllAlarm(list);
						alertDAO.deleteNonFB(AlertMagicConst.PREFS_FB_YEAR);
						Toast.makeText(
								ConfigurationActivity.this,
								getResources().getString(R.string.DELETED),
								Toast.LENGTH_SHORT).show();
					}
				}).setNegativeButton(android.R.string.no, null).show();
	}

	/**
	 * A null or empty list does nothing, and rows with a request code of 0 or below get no cancel
	 * call.
	 */
	public void cancelAllAlarm(List<AlertInfo> list) {
		if (list != null && list.size() != 0) {
			AlarmReceiver reminderAlarm = new AlarmReceiver();
			for (AlertInfo alertInfo : list) {
				int requestCode = alertInfo.getReqCode();
				if (requestCode > 0) {
					reminderAlarm.cancelAlarm(getApplicationContext(),
							requestCode);
				}
			}
		}
	}

	/**
	 * Reads contact birthdays twice, with false and then true, and saves each map with the same
	 * flag it was read with. The toast count is the sum of both map sizes.
	 */
	public void importBdayFromContact(View v) {
		alertDAO.deleteContact("1919");
		ContactReader cReader = new ContactReader();
		PrefHelper pHelper = new PrefHelper();
		Map<String, AlertInfo> iMap = cReader.getContactBday(
				this.getApplicationContext(), false);
		pHelper.saveAlarm(alertDAO, iMap, this.getApplicationContext(), false);
		Map<String, AlertInfo> fMap = cReader.getContactBday(
				this.getApplicationContext(), true);
		pHelper.saveAlarm(alertDAO, fMap, this.getApplicationContext(), true);
		int ret = iMap.size() + fMap.size();
		Toast.makeText(getApplicationContext(), "Imported " + ret + " Contacts",
				Toast.LENGTH_LONG).show();

	}

	/**
	 * Order matters. Rows are exported first, then their alarms are cancelled while the request
	 * codes can still be read, then the rows are deleted and re-imported from that file. If the
	 * file cannot be written, nothing is deleted. If there are no events, exportData returns
	 * without writing, and importData reads whatever file was left by an earlier export.
	 */
	public void resetAlarm(View v) {
		if (!storageGranted(101))
			return;
		try {
			// Throwing here turns a failed write into the failure toast before any alarm is
			// cancelled or any row deleted.
			if (!exportData(false))
				throw new IOException("CSV not written");
			List<AlertInfo> list = alertDAO.getAllActiveReminders();
			cancelAllAlarm(list);
			alertDAO.deleteAll();
			importData(false);
			Toast.makeText(getApplicationContext(), "Reset Successfull",
					Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			Log.e("reset", "reset failed", e.getCause());
			Toast.makeText(getApplicationContext(), "Reset Unsuccessfull",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Exports first so that the uploaded bytes match the current database. onConnected picks up
	 * the upload flag once the client connects. When the file cannot be written, nothing is
	 * uploaded.
	 */
	public void uploadAction(View view) {
		// The internet check comes before the permission check, so no permission is requested
		// while offline; showDialog(5) is built by onCreateDialog.
		if (!AlertUtil.isConnectingToInternet(getApplicationContext())) {
			showDialog(5);
			return;
		}
		if (!storageGranted(102))
			return;
		upload = exportData(false);
		if (upload)
			connectToDrive();

	}

	/**
	 * Download needs no storage permission, because the Drive lines are parsed in memory and no
	 * local file is written.
	 */
	public void downloadAction(View view) {
		if (!AlertUtil.isConnectingToInternet(getApplicationContext())) {
			showDialog(5);
			return;
		}
		download = true;
		connectToDrive();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		AlertDialog.Builder builder;
		switch (id) {
		case 5:
			builder = new AlertDialog.Builder(this);
			builder.setTitle("Internet");
			builder.setMessage("No Internet Connection");
			builder.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
			dialog = builder.create();
			break;
		default:
			dialog = null;
		}
		return dialog;
	}

	/************ Google Drive ***************/

	@Override
	public void onConnected(Bundle connectionHint) {
		Log.i(TAG, "API client connected.");
		// Upload wins when both flags are set; download stays true and runs on the next connect.
		if (upload) {
			saveFileToDrive();
		} else if (download) {
			pickDriveFile();
		}
	}

	@Override
	public void onConnectionSuspended(int cause) {
		Log.i(TAG, "GoogleApiClient connection suspended");
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		Log.i(TAG, "GoogleApiClient connection failed: " + result.toString());
		// Without a resolution, the Play services error dialog is shown and nothing retries. With
		// one, the resolution screen's answer comes back as REQUEST_CODE_RESOLUTION.
		if (!result.hasResolution()) {
			GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(), this,
					0).show();
			return;
		}
		try {
			result.startResolutionForResult(this, REQUEST_CODE_RESOLUTION);
		} catch (IntentSender.SendIntentException e) {
			Log.e(TAG, "Exception while starting resolution activity", e);
		}
	}

	/**
	 * Copies the exported CSV into new Drive contents, then launches Drive's create-file activity
	 * with the title data.csv and type text/csv; the outcome returns as REQUEST_CODE_CREATOR.
	 */
	private void saveFileToDrive() {
		Log.i(TAG, "Creating new contents.");
		upload = false;
		final File csvFile = getFile();
		Drive.DriveApi
				.newDriveContents(mGoogleApiClient)
				.setResultCallback(
						new ResultCallback<DriveApi.DriveContentsResult>() {
							@Override
							public void onResult(DriveApi.DriveContentsResult result) {
								if (!result.getStatus().isSuccess()) {
									Log.i(TAG,
											"Failed to create new contents.");
									return;
								}
								Log.i(TAG, "New contents created.");
								OutputStream outputStream = result
										.getDriveContents().getOutputStream();
								ByteArrayOutputStream fileStream = new ByteArrayOutputStream();
								if (null != csvFile) {
									fileStream = toStream();
								}
								try {
									// If the write fails, it only logs, and the create activity is
									// still launched with whatever the contents hold.
									outputStream.write(fileStream.toByteArray());
								} catch (IOException e1) {
									Log.i(TAG, "Unable to write file contents.");
								}

								MetadataChangeSet metadataChangeSet = new MetadataChangeSet.Builder()
										.setMimeType("text/csv")
										.setTitle("data.csv").build();

								IntentSender intentSender = Drive.DriveApi
										.newCreateFileActivityBuilder()
										.setInitialMetadata(metadataChangeSet)
										.setInitialDriveContents(
												result.getDriveContents())
										.build(mGoogleApiClient);
								try {
									startIntentSenderForResult(intentSender,
											REQUEST_CODE_CREATOR, null, 0, 0, 0);
								} catch (IntentSender.SendIntentException e) {
									Log.i(TAG, "Failed to launch file chooser.");
								}
							}
						});
	}

	/**
	 * Copies the CSV in 1024-byte chunks. A 2500-byte file gives reads of 1024, 1024 and 452, then
	 * -1 ends the loop. On a read error it returns the bytes copied so far.
	 */
	private ByteArrayOutputStream toStream() {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();

		int count;
		byte[] buffer = new byte[1024];
		FileInputStream is;
		try {
			is = new FileInputStream(getFile());

			while ((count = is.read(buffer)) != -1) {
				bos.write(buffer, 0, count);
				System.out.println("read " + count + " bytes,");
			}
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bos;
	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		switch (requestCode) {
		// finish closes the screen whether or not a file was chosen; a task started just before
		// still delivers its lines to importDriveData.
		case REQUEST_CODE_OPENER:
			if (resultCode == RESULT_OK) {
				DriveId driveId = data
						.getParcelableExtra("response_drive_id");
				new RetrieveDriveFileContentsAsyncTask(this)
						.execute(driveId);
			}
			finish();
			break;
		case REQUEST_CODE_CREATOR:
			// Called after a file is saved to Drive.
			if (resultCode == RESULT_OK) {

				Log.i(TAG, "Image successfully saved.");
				mBitmapToSave = null;
				Toast.makeText(ConfigurationActivity.this,
						"File Uploaded Successfully", Toast.LENGTH_SHORT)
						.show();
				// Fetch the Drive Id
				mCurrentDriveId = data
						.getParcelableExtra("response_drive_id");
				// Stored so that getLastUploadedFile can reopen the same file through
				// DriveId.decodeFromString.
				driveIdStr = mCurrentDriveId.toString();
				saveFilePref(driveIdStr);

			}
			break;
		case REQUEST_CODE_RESOLUTION:
			// The account is resolved, so the pending upload or download goes on.
			if (resultCode == RESULT_OK) {
				mGoogleApiClient.connect();
			}
			break;
		}
	}

	/**
	 * Creates the folder when it is missing and resolves the same CSV path that exportData and
	 * importData use.
	 */
	private File getFile() {
		String baseDir = android.os.Environment.getExternalStorageDirectory()
				.toString();
		String pathName = baseDir + "/AlertMagicData";
		File f = new File(pathName);
		if (!f.exists()) {
			f.mkdirs();
		}
		String fileName = "AlertMagicData.csv";
		file = new File(f, fileName);
		return file;
	}

	private void pickDriveFile() {
		download = false;
		// The opener lists only text/csv files; the choice returns as REQUEST_CODE_OPENER with the
		// id under response_drive_id.
		IntentSender intentSender = Drive.DriveApi
				.newOpenFileActivityBuilder()
				.setMimeType(new String[] { "text/csv" }).build(mGoogleApiClient);
		try {
			startIntentSenderForResult(intentSender, REQUEST_CODE_OPENER,
					null, 0, 0, 0);
		} catch (IntentSender.SendIntentException e) {
			Log.w(TAG, "Unable to send intent", e);
		}
	}

	/**
	 * Reopens the file whose id saveFilePref stored, with no picker, and feeds it through the same
	 * background task.
	 */
	private void getLastUploadedFile() {
		download = false;
		DriveId driveId = DriveId.decodeFromString(getFilePref());
		Log.d(TAG, "Retrieving...");
		new RetrieveDriveFileContentsAsyncTask(this)
				.execute(driveId);
	}

	/**
	 * Reads the chosen Drive file line by line in the background and hands the lines to
	 * importDriveData. It returns null only when the open fails. On a read error, it returns the
	 * lines read so far.
	 */
	private final class RetrieveDriveFileContentsAsyncTask
			extends ApiClientAsyncTask<DriveId, Boolean, List<String>> {

		public RetrieveDriveFileContentsAsyncTask(Context context) {
			super(context);
		}

		@Override
		protected List<String> doInBackgroundConnected(DriveId... params) {
			String contents = null;
			// await blocks until the open finishes, which is allowed because this method runs off
			// the UI thread.
			DriveFile file = Drive.DriveApi.getFile(getGoogleApiClient(),
					params[0]);
			// 268435456 opens the file read-only
			DriveApi.DriveContentsResult driveContentsResult = file.open(
					getGoogleApiClient(), 268435456, null)
					.await();
			if (!driveContentsResult.getStatus().isSuccess()) {
				return null;
			}
			DriveContents driveContents = driveContentsResult
					.getDriveContents();
			driveReader = new BufferedReader(new InputStreamReader(
					driveContents.getInputStream()));
			StringBuilder builder = new StringBuilder();
			String line;
			List<String> results = new ArrayList<>();
			try {
				while ((line = driveReader.readLine()) != null) {
					builder.append(line);
					// Each line is kept as its own entry, header included; importDriveData removes
					// the first one.
					results.add(line);
				}
				contents = builder.toString();
			} catch (IOException e) {
				Log.e(TAG, "IOException while reading from the stream", e);
			}

			// discard releases the contents without saving changes, since they were only read.
			driveContents.discard(getGoogleApiClient());
			return results;
		}

		@Override
		protected void onPostExecute(List<String> result) {
			super.onPostExecute(result);
			// Null means the open failed. An empty list still goes on to importDriveData, which
			// then imports nothing.
			if (result == null) {
				Toast.makeText(getApplicationContext(),
						"Error while reading from the file", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			Log.i("content", result.toString());
			importDriveData(false, result);

		}
	}

	public void uploadDataOnDrive() {

	}

}
