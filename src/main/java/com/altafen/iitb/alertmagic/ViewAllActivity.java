/*
 * Shows the stored reminders as a list and lets the user filter, open, and delete them. The four
 * filter handlers set type: 0 is all, and 1 to 3 select one alert type. Each handler then reloads
 * the list through populateList. populateList rebuilds the shared rowItems list and a new
 * ListViewAdapter on every call. For that reason onItemClick and deleteAction can index rowItems
 * by list position. The delete-all menu item switches the list into checkbox mode. The undo item
 * or deleteAction switches it back. alertDAO is opened in onCreate and onResume and closed in
 * onPause.
 */
package com.altafen.iitb.alertmagic;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatCallback;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;

import com.altafen.iitb.alertmagic.db.AlertDAO;
import com.altafen.iitb.alertmagic.db.AlertInfo;
import com.altafen.iitb.alertmagic.db.RowItem;
import com.altafen.iitb.alertmagic.helper.AlertMagicConst;
import com.altafen.iitb.alertmagic.service.AlarmReceiver;
import com.altafen.iitb.alertmagic.util.AlertUtil;
import com.altafen.iitb.alertmagic.util.CalendarUtil;
import com.altafen.iitb.alertmagic.util.ListViewAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ViewAllActivity extends ListActivity implements
		AdapterView.OnItemClickListener {

	Button del, del_all;
	/**
	 * Rows currently on screen, in adapter order. It is cleared and refilled by each populateList
	 * call, so it must not be held across reloads.
	 */
	List<RowItem> rowItems = new ArrayList<>();
	ListViewAdapter listViewAdapter;
	ImageButton ib_all, ib_bday, ib_anny, ib_event;
	ListView lView;
	/**
	 * Holds the delete buttons and is visible only while checkbox mode is on.
	 */
	LinearLayout ll;
	/**
	 * The delete-all and undo menu items stay null until onCreateOptionsMenu runs. While the menu
	 * exists, exactly one of them is visible at a time.
	 */
	MenuItem item_del_all;
	MenuItem item_back;

	private AlertDAO alertDAO;
	/**
	 * Current filter: 0 means all reminders, and 1, 2 or 3 mean getByAlertType with that value.
	 * addDeleteCheckbox and removeDeleteCheckbox read it to reload the same filter when checkbox
	 * mode is toggled.
	 */
	private int type = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// ListActivity has no AppCompat support, so a delegate is created to install the Toolbar
		// as the support action bar. The callback hooks are left empty.
		AppCompatDelegate mDelegate;
		mDelegate = AppCompatDelegate.create(this, new AppCompatCallback() {
			@Override
			public void onSupportActionModeStarted(ActionMode mode) {

			}

			@Override
			public void onSupportActionModeFinished(ActionMode mode) {

			}

			@Override
			public ActionMode onWindowStartingSupportActionMode(ActionMode.Callback callback) {
				return null;
			}
		});
		// The delegate must get onCreate before setContentView, and the layout must be set before
		// the findViewById calls below.
		mDelegate.onCreate(savedInstanceState);
		mDelegate.setContentView(R.layout.activity_view_all);

		Toolbar mActionBarToolbar = findViewById(R.id.toolbar);
		mActionBarToolbar.setTitleTextColor(Color.WHITE);
		mDelegate.setSupportActionBar(mActionBarToolbar);

		 del_all = findViewById(R.id.button_delete_all);
		ll = findViewById(R.id.ll_del_2);
		// The screen starts outside checkbox mode, so the delete buttons are hidden.
		ll.setVisibility(View.GONE);

		ib_anny = findViewById(R.id.imageButton_anny);
		ib_bday = findViewById(R.id.imageButton_bday);
		ib_event = findViewById(R.id.imageButton_evt);
		ib_all = findViewById(R.id.button_all);

		alertDAO = new AlertDAO(this);

		// The DAO is opened before any query. onResume, which follows onCreate, opens it again and
		// reloads the same list.
		alertDAO.open();

		// The combined list is always getAllActiveReminders followed by getAllUnschdReminders.
		// Every reload keeps this order, so row positions stay consistent across screens.
		List<AlertInfo> list = alertDAO.getAllActiveReminders();
		list.addAll(alertDAO.getAllUnschdReminders());
		populateList(list, false);

		// Each filter icon is decoded from a mipmap and passed through getRoundedShape, which
		// returns the bitmap unchanged.
		Bitmap image_ib_btn = getRoundedShape(BitmapFactory.decodeResource(
				this.getResources(), R.mipmap.bday1));

		ib_bday.setImageBitmap(image_ib_btn);

		image_ib_btn = getRoundedShape(BitmapFactory.decodeResource(
				this.getResources(), R.mipmap.anny1));

		ib_anny.setImageBitmap(image_ib_btn);

		image_ib_btn = getRoundedShape(BitmapFactory.decodeResource(
				this.getResources(), R.mipmap.event1));

		ib_event.setImageBitmap(image_ib_btn);

		image_ib_btn = getRoundedShape(BitmapFactory.decodeResource(
				this.getResources(), R.mipmap.all1));

		ib_all.setImageBitmap(image_ib_btn);
	}

	/**
	 * Replaces rowItems with one row per AlertInfo. isDel is passed to every row to turn
	 * checkboxes on or off. An empty list produces a single placeholder row titled NO_ALERT, which
	 * onItemClick later ignores.
	 */
	private void populateList(List<AlertInfo> list, boolean isDel) {
		rowItems.clear();
		int total = list.size();
		Log.i("alert List size", "" + total);
		if (total == 0) {
			RowItem item = new RowItem();
			item.setTitle(getResources().getString(R.string.NO_ALERT));
			rowItems.add(item);
		}

		for (AlertInfo info : list) {
			long date;
			date = CalendarUtil.getDate(info);
			String dateIn = CalendarUtil.getDefaultDate(getApplicationContext(), date);

			String time = AlertUtil.pad(info.getHour()) + ":" + AlertUtil.pad(info.getMin());
			RowItem item;

			// Alert type 1 gets the birthday icon plus an fb flag, which is true only when endYear
			// equals PREFS_FB_YEAR_INT. Type 2 gets the anniversary icon. Any other value,
			// including 0 or 4, becomes remType 3 with the event icon.
			if (info.getAlertType() == 1) {
				item = new RowItem(R.drawable.bday2, info.getName(), dateIn,
						info.getEmailAddr(), isDel);
				if (info.getEndYear() == AlertMagicConst.PREFS_FB_YEAR_INT) {
					item.setFb(true);
				} else {
					item.setFb(false);
				}
				item.setRemType(1);
			} else if (info.getAlertType() == 2) {
				item = new RowItem(R.drawable.anny2, info.getName(), dateIn,
						info.getEmailAddr(), isDel);
				item.setRemType(2);
			} else {
				item = new RowItem(R.drawable.evt2, info.getName(), dateIn,
						info.getEmailAddr(), isDel);
				item.setRemType(3);
			}

			item.setReqCode(info.getReqCode());
			rowItems.add(item);
        }

        // A new adapter is attached on every call. setSize gets rowItems.size(), so zero alerts
        // still give a size of 1 because of the placeholder row.
        lView = findViewById(android.R.id.list);
        listViewAdapter = new ListViewAdapter( this, R.layout.rowlayout, rowItems );
		listViewAdapter.setSize(rowItems.size());
        lView.setAdapter(listViewAdapter);
        lView.setOnItemClickListener(this);
    }
	
	@Override
	public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
		RowItem data = rowItems.get(position);
        // The placeholder row is recognized by its title alone, compared case-insensitively. An
        // alert whose name equals NO_ALERT would also ignore taps.
        if(data.getTitle().equalsIgnoreCase( getResources().getString(R.string.NO_ALERT) )){
            return;
        }
        // The editor is told which reminder to load by its name plus remType. The request code is
        // not passed.
        Intent i = new Intent(ViewAllActivity.this, AddReminderActivity.class);
        i.putExtra("action", "edit");

        i.putExtra("name", data.getTitle());
        i.putExtra("remType", data.getRemType());

        startActivity(i);
    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu ) {
        getMenuInflater().inflate(R.menu.view_all, menu);
        item_back = menu.findItem( R.id.menu_action_undo );
        item_del_all = menu.findItem( R.id.menu_action_delete_all );
        // The undo item only makes sense in checkbox mode, so the menu starts with it hidden.
        item_back.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {

		switch (item.getItemId()){
			case android.R.id.home:
				NavUtils.navigateUpFromSameTask(this);
				return true;

			case R.id.item_add:
				Intent i = new Intent( ViewAllActivity.this, AddReminderActivity.class );
				i.putExtra( "action", "add" );
				// A new reminder defaults to remType 1.
				i.putExtra( "remType", 1 );
				startActivity( i );

				return true;

			case R.id.menu_action_delete_all:

				// Emptiness is checked with getAllEvents, whatever filter type holds. With no data
				// the dialog appears and the screen stays out of checkbox mode.
				List<AlertInfo> list = alertDAO.getAllEvents();
				int total = list.size();
				if(total==0){

					showMsgDialog("Info", "There is no data", "");
					return true;
				}
				// Entering checkbox mode shows the delete buttons, reloads the current filter with
				// checkboxes, and swaps delete-all for undo.
				ll.setVisibility(View.VISIBLE);
				addDeleteCheckbox();
				item_back.setVisible(true);
				item_del_all.setVisible(false);
				return true;

			case R.id.menu_action_undo:
				// Reverses each step of the delete-all case in the same order.
				ll.setVisibility(View.GONE);
				removeDeleteCheckbox();
				item_back.setVisible(false);
				item_del_all.setVisible(true);
				return true;

			case R.id.menu_config:
				Intent intent = new Intent( ViewAllActivity.this, ConfigurationActivity.class );
				startActivity( intent );
				return true;

			default:
				return super.onOptionsItemSelected( item );
		}
	}
    public void showMsgDialog( String title, String msg, String msg_details ) {

		// The dialog shows only title and msg. The OK button has a null listener, so it just
		// dismisses the dialog.
		new AlertDialog.Builder(this).setTitle(title).setMessage(msg)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setPositiveButton(android.R.string.ok, null).show();

	}
	/**
	 * Reloads the list for the current type with checkboxes on. A type outside 0 to 3 leaves the
	 * list as it is.
	 */
	private void addDeleteCheckbox() {
		if (type == 1) {
			List<AlertInfo> list = alertDAO.getByAlertType( 1 );

			populateList( list, true );

		} else if( type == 2 ) {
			List<AlertInfo> list = alertDAO.getByAlertType( 2 );
			populateList( list, true );

		} else if( type == 3 ) {
			List<AlertInfo> list = alertDAO.getByAlertType( 3 );
			populateList( list, true );

		} else if( type == 0 ) {
			List<AlertInfo> unschdList = alertDAO.getAllUnschdReminders();
			List<AlertInfo> activeList = alertDAO.getAllActiveReminders();
			activeList.addAll( unschdList );
			populateList(activeList, true);
		}
	}
	/**
	 * Mirror of addDeleteCheckbox with checkboxes off, used when leaving checkbox mode.
	 */
	private void removeDeleteCheckbox() {
		if (type == 1) {
			List<AlertInfo> list = alertDAO.getByAlertType(1);
			populateList( list, false );

		} else if (type == 2) {
			List<AlertInfo> list = alertDAO.getByAlertType(2);
			populateList( list, false );

		} else if( type == 3 ) {
			List<AlertInfo> list = alertDAO.getByAlertType( 3 );
			populateList( list, false );

		} else if (type == 0) {
			List<AlertInfo> activeList = alertDAO.getAllActiveReminders();
			List<AlertInfo> unschdList = alertDAO.getAllUnschdReminders();

			activeList.addAll( unschdList );
			populateList( activeList, false );
		}
	}

	public void showBday( View v ) {
		// type is set before loading so that a later switch into or out of checkbox mode reloads
		// birthdays, not the full list.
		type = 1;

		List<AlertInfo> list = alertDAO.getByAlertType(1);
		populateList(list, false);

	}

	public void showAnny( View v ) {
		type = 2;

		List<AlertInfo> list = alertDAO.getByAlertType(2);
		populateList(list, false);
	}

	public void showAll( View v ) {
		type = 0;

		List<AlertInfo> activeList = alertDAO.getAllActiveReminders();
		List<AlertInfo> unschdList = alertDAO.getAllUnschdReminders();
		activeList.addAll( unschdList );

		populateList( activeList, false );
	}

	public void showEvent( View v ) {
		type = 3;

		List<AlertInfo> list = alertDAO.getByAlertType(3);
		populateList( list, false );
	}

	@Override
	protected void onPause() {
		// Closing here pairs with the open in onResume, so each resume works on a freshly opened
		// DAO.
		alertDAO.close();
		super.onPause();
	}


		@Override
		protected void onResume() {

			// The DAO is reopened and the full list reloaded, which picks up edits made in
			// AddReminderActivity. type is not reset, so a later checkbox toggle uses the last
			// filter chosen.
			alertDAO.open();

			List<AlertInfo> list = alertDAO.getAllActiveReminders();
			list.addAll( alertDAO.getAllUnschdReminders() );
			populateList(list, false);

		super.onResume();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back does not finish the activity. It brings up MainActivity with CLEAR_TOP and
	    // NEW_TASK, and returning true stops the default back handling.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent i = new Intent(this, MainActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
	public void deleteAllAction( View v ) {
		
		Log.i( "DeleteAction", "Delete All" );
		new AlertDialog.Builder(this)
		.setTitle(getResources().getString(R.string.CONFIRM_DIALOG)).setMessage(getResources().getString(R.string.CONFIRM_MSG_09))
		.setIcon(android.R.drawable.ic_dialog_alert)
		.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int whichButton) {
				// Alarms are cancelled before deleteAll because cancelAllAlarm reads the request
				// codes from the DAO. After deletion there would be no rows left to read.
				cancelAllAlarm();
				alertDAO.deleteAll();
				

				// An empty list makes populateList show the NO_ALERT placeholder without another
				// query.
				populateList(Collections.<AlertInfo> emptyList(), false);
				Toast.makeText(ViewAllActivity.this, getResources().getString(R.string.DELETED), Toast.LENGTH_SHORT).show();
				
			}
		}).setNegativeButton(android.R.string.no, null).show();
		
		
		
	}
	
	/**
	 * Only rows from getAllActiveReminders with a request code above 0 get their alarm
	 * cancelled.
	 */
	public void cancelAllAlarm() {
		AlarmReceiver reminder = new AlarmReceiver();
		List<AlertInfo> list = alertDAO.getAllActiveReminders();
		for (AlertInfo data : list) {
			int req_code = data.getReqCode();
			if(req_code>0) {
				reminder.cancelAlarm(getApplicationContext(), data.getReqCode());
			}
		}
	}
	
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	// method to delete the event
	public void deleteAction( View v ) {
		// The checkbox array is indexed the same way as rowItems. For example, with rows [A, B, C]
		// and states [false, true, false], only B is deleted.
		boolean[] isCheckedArr = listViewAdapter.getCheckboxState();
		AlarmReceiver reminder = new AlarmReceiver();
		for( int k=0; k<isCheckedArr.length; k++ ) {
			if( isCheckedArr[k] == true ) {
				Log.i( "checked", rowItems.get( k ).getTitle() );
				RowItem item = rowItems.get( k );
				// Rows are deleted by title plus remType, and the alarm is then cancelled only
				// when the request code is above 1.
				alertDAO.delete( item.getTitle(), item.getRemType() );

				if( item.getReqCode() > 1 ) {
					reminder.cancelAlarm( getApplicationContext(), item.getReqCode() );
				}
			}
		}

		// After deleting, the screen always returns to the full list (active reminders, then
		// unscheduled ones) and leaves checkbox mode, whatever type held.
		List<AlertInfo> list = alertDAO.getAllActiveReminders();
		list.addAll( alertDAO.getAllUnschdReminders() );
		populateList( list, false );
		ll.setVisibility(View.GONE);
		item_back.setVisible(false);
		item_del_all.setVisible(true);
	}
	
	public Bitmap getRoundedShape(Bitmap scaleBitmapImage) {
        return scaleBitmapImage;
       }
	
}
