/*
 * Collects a reminder's name, type, date, time, yearly flag and optional SMS details, then stores
 * it through AlertDAO. onCreate fills the form either from the row named in the intent or from the
 * current moment. The two picker dialogs write into the shared pYear to pMin fields and redraw the
 * buttons through updateDisplay. saveAction validates the form; when editing, it drops the old row
 * and cancels its alarm if it had one. It then arms an alarm only for a date in the current month,
 * stores the row, refreshes the widget and finishes.
 */
package com.altafen.iitb.alertmagic;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.altafen.iitb.alertmagic.db.AlertDAO;
import com.altafen.iitb.alertmagic.db.AlertInfo;
import com.altafen.iitb.alertmagic.helper.AlertMagicConst;
import com.altafen.iitb.alertmagic.helper.CustomDatePicker;
import com.altafen.iitb.alertmagic.service.AlarmReceiver;
import com.altafen.iitb.alertmagic.util.AlertUtil;
import com.altafen.iitb.alertmagic.util.CalendarUtil;
import com.altafen.iitb.alertmagic.widget.AMWidgetProvider;

/**
 * Adds a reminder ("action" "add"), or edits the one named by "name" and "remType" ("action"
 * "edit"). A date in the current month gets a request code and its alarm at once; any other date
 * is stored with -1 for the monthly scheduler.
 */
public class AddReminderActivity extends AppCompatActivity {

	/**
	 * Opened in onCreate and again in onResume, closed in onPause; every query in this screen runs
	 * between these calls.
	 */
	AlertDAO alertDAO;
	EditText et_name;
	EditText et_number;
	EditText et_message;
	RadioGroup rg_type;
	Button button_date;
	Button button_time;
	CheckBox cb_yearly;
	CheckBox cb_sms;
	/** The row being edited; null when adding. */
	private AlertInfo editInfo;
	// The picked date and time; the month is 1 to 12, as stored.
	private int pYear;
	private int pMonth;
	private int pDay;
	private int pHour;
	private int pMin;

	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			pYear = year;
			// The dialog reports a 0-based month, so picking January gives monthOfYear 0 and
			// pMonth 1.
			pMonth = monthOfYear + 1;
			pDay = dayOfMonth;
			updateDisplay();
		}
	};

	private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			// hourOfDay is 0 to 23, because timeAction opens the dialog in 24-hour mode.
			pHour = hourOfDay;
			pMin = minute;
			updateDisplay();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_reminder);
		setSupportActionBar(findViewById(R.id.toolbar));
		et_name = findViewById(R.id.et_name);
		et_number = findViewById(R.id.et_number);
		et_message = findViewById(R.id.et_message);
		rg_type = findViewById(R.id.rg_type);
		button_date = findViewById(R.id.button_date);
		button_time = findViewById(R.id.button_time);
		cb_yearly = findViewById(R.id.cb_yearly);
		cb_sms = findViewById(R.id.cb_sms);

		alertDAO = new AlertDAO(getApplicationContext());
		alertDAO.open();

		Intent intent = getIntent();
		int remType = intent.getIntExtra("remType", 1);
		if ("edit".equals(intent.getStringExtra("action"))) {
			// Name and type together pick the row; its date, time, flags and SMS fields seed the
			// form and the p fields.
			editInfo = alertDAO.getReminderByNameAndType(intent.getStringExtra("name"), remType);
			et_name.setText(editInfo.getName());
			pYear = editInfo.getYear();
			pMonth = editInfo.getMonth();
			pDay = editInfo.getDay();
			pHour = editInfo.getHour();
			pMin = editInfo.getMin();
			// freq 1 happens once; any other value repeats every year
			cb_yearly.setChecked(editInfo.getFreq() != 1);
			cb_sms.setChecked(editInfo.getSms() == 1);
			et_number.setText(editInfo.getNumber());
			et_message.setText(editInfo.getMessage());
		} else {
			pYear = AlertUtil.getCurrentYear();
			pMonth = AlertUtil.getCurrentMonth();
			pDay = AlertUtil.getCurrentDay();
			pHour = AlertUtil.getCurrentHour();
			pMin = AlertUtil.getCurrentMin();
			// A new reminder starts as yearly, which saveAction turns into freq 0.
			cb_yearly.setChecked(true);
		}
		rg_type.check(remType == 1 ? R.id.rb_bday : remType == 2 ? R.id.rb_anny : R.id.rb_event);
		updateDisplay();
	}

	/**
	 * Rebuilds both button labels from the p fields after any change. The time shows padded
	 * 24-hour parts, so hour 8 and minute 0 give "08:00".
	 */
	private void updateDisplay() {
		button_date.setText(CalendarUtil.getDefaultDate(getApplicationContext(),
				AlertUtil.getTime(pYear, pMonth, pDay, pHour, pMin).getTimeInMillis()));
		button_time.setText(AlertUtil.pad(pHour) + ":" + AlertUtil.pad(pMin));
	}

	public void dateAction(View view) {
		// The picker wants a 0-based month, so pMonth is lowered here and raised again in
		// mDateSetListener.
		new CustomDatePicker(this, mDateSetListener, pYear, pMonth - 1, pDay).show();
	}

	public void timeAction(View view) {
		new TimePickerDialog(this, mTimeSetListener, pHour, pMin, true).show();
	}

	public void saveAction(View view) {
		// Trimming makes a name of only spaces count as empty.
		String name = et_name.getText().toString().trim();
		if (name.length() == 0) {
			showToast(R.string.MSG_NAME_EMPTY);
			return;
		}
		int checked = rg_type.getCheckedRadioButtonId();
		// The radio choice maps back to 1, 2 or 3, so an intent type of 7 is saved as 3.
		int type = checked == R.id.rb_bday ? 1 : checked == R.id.rb_anny ? 2 : 3;
		// Only a new reminder is checked for a clash of name and type.
		if (editInfo == null && alertDAO.isExist(name, type)) {
			showToast(R.string.MSG_EXISTS);
			return;
		}
		int sms = cb_sms.isChecked() ? 1 : 0;
		String number = et_number.getText().toString().trim();
		String message = et_message.getText().toString().trim();
		// The number is checked before the message, and both checks apply only when SMS is ticked.
		if (sms == 1 && !AlertUtil.checkMobileNo(number)) {
			showToast(R.string.MSG_BAD_NUMBER);
			return;
		}
		if (sms == 1 && message.length() == 0) {
			showToast(R.string.MSG_NO_MESSAGE);
			return;
		}

		AlarmReceiver alarmReceiver = new AlarmReceiver();
		int endYear = 0;
		if (editInfo != null) {
			// Only a positive request code has an alarm to cancel; a row stored with -1 has none.
			if (editInfo.getReqCode() > 0) {
				alarmReceiver.cancelAlarm(getApplicationContext(), editInfo.getReqCode());
			}
			// The old row is deleted so the save below can add the edited one in its place.
			alertDAO.delete(editInfo.getName(), editInfo.getAlertType(), editInfo.getReqCode());
			// The form has no end-year field, so an edit keeps the old row's value; a new row gets
			// 0.
			endYear = editInfo.getEndYear();
		}

		int reqCode = AlertMagicConst.REC_CODE_UNSCHD_EVENT;
		// A date in this year and month is armed now, under a code taken from getMaxValOfReqCode.
		// Any other date keeps the -1 code and gets no alarm here.
		if (pYear == AlertUtil.getCurrentYear() && pMonth == AlertUtil.getCurrentMonth()) {
			reqCode = alertDAO.getMaxValOfReqCode();
			alarmReceiver.setAlarm(getApplicationContext(),
					AlertUtil.getTime(pYear, pMonth, pDay, pHour, pMin), reqCode, name);
		}
		// The picture path (emailAddr) stays null, so the lists show the type's icon.
		alertDAO.addReminder(reqCode, type, name, cb_yearly.isChecked() ? 0 : 1, pYear, pMonth,
				pDay, pHour, pMin, sms, number, 0, null, message, endYear);

		// The row above gets freq 0 when yearly is ticked and 1 otherwise. The widget is refreshed
		// only after the row is stored; any early return above leaves the screen open with nothing
		// saved.
		AMWidgetProvider.pushWidgetUpdate(getApplicationContext());
		finish();
	}

	private void showToast(int messageId) {
		Toast.makeText(this, getResources().getString(messageId), Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onPause() {
		// Closed on every pause; onResume reopens it before the user can press Save again.
		alertDAO.close();
		super.onPause();
	}

	@Override
	protected void onResume() {
		alertDAO.open();
		super.onResume();
	}
}
