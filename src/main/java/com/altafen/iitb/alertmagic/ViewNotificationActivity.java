/*
 * Displays a reminder notification: onCreate stops the ringtone service, looks up the stored
 * reminder by the name and alert type in the launching intent, and fills in the title, image and
 * time button. The time picker writes the chosen hour and minute into pHour and pMin and refreshes
 * the button. resetReminder then schedules a new alarm at those values under a fresh request code
 * and replaces the stored row. The DAO is opened in onCreate and again in onResume, and closed in
 * onPause, so it is only used while the activity is in the foreground.
 */
package com.altafen.iitb.alertmagic;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.media.Ringtone;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;

import com.altafen.iitb.alertmagic.db.AlertDAO;
import com.altafen.iitb.alertmagic.db.AlertInfo;
import com.altafen.iitb.alertmagic.service.AlarmReceiver;
import com.altafen.iitb.alertmagic.service.RingtoneService;
import com.altafen.iitb.alertmagic.util.AlertUtil;

import java.io.File;
import java.util.Calendar;

public class ViewNotificationActivity extends AppCompatActivity {

    AlertDAO alertDao;
    TextView tv_name;
    ImageView iv_sign;
    ImageView iv_user;
    Button button_time;
    private AlertInfo aInfo;
    private int pHour;
    private int pMin;
    private Ringtone rt;
    private static final int TIME_DIALOG_ID = 1;
    /**
     * The chosen time goes into pHour and pMin, which resetReminder reads later; setIs24HourView
     * is called only after the time has already been picked.
     */
    private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            pHour = hourOfDay;
            pMin = minute;
            view.setIs24HourView(true);
            updateDisplay();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_notification);
        tv_name=findViewById(R.id.tv_noti_name);
        iv_user=findViewById(R.id.iv_noti_user);
        iv_sign=findViewById(R.id.iv_noti_sign);
        button_time=findViewById(R.id.button_noti_time);
        Intent intent=getIntent();
        String name=intent.getStringExtra("name");
        int type=intent.getIntExtra("alertType",0) ;
        // The ringtone service is stopped as soon as the screen opens, before any database work.
        stopAlarm();
        alertDao=new AlertDAO(getApplicationContext());
        alertDao.open();
        // aInfo is used on the next lines without a check, so a reminder must exist for this name
        // and type.
        aInfo=alertDao.getReminderByNameAndTypeForNoti(name,type);
        // pHour and pMin start at the stored time, so the picker opens on it and resetReminder
        // reuses it if the user never picks a time.
        pHour=aInfo.getHour();
        pMin=aInfo.getMin();
        // 1 = birthday, 2 = anniversary, anything else = event
        if(type==1)
        {tv_name.setText(name+" "+(getResources()).getString(R.string.birthday));setNotification(aInfo);}
        else if(type==2)
        {tv_name.setText(name+" "+(getResources()).getString(R.string.anniversary));setAnnyNotification(aInfo);}
        else
        {tv_name.setText(name+" "+(getResources()).getString(R.string.event));setEventNotificatio(aInfo);}
        setSupportActionBar(findViewById(R.id.toolbar));
    }

    private void stopAlarm() {
        Intent alarmService = new Intent(getApplicationContext(), RingtoneService.class);
        getApplicationContext().stopService(alarmService);
    }

    private void setAnnyNotification(AlertInfo aInfo)
    {
        setUserImage(aInfo);
        setButtonTime(aInfo);
    }
    private void setNotification(AlertInfo aInfo)
    {
        setUserImage(aInfo);
        setButtonTime(aInfo);
        Log.i("month#############",""+aInfo.getMonth());
        // Only birthday reminders get a sign image, chosen from the stored day and month.
        AlertUtil.updateSignImage(iv_sign,aInfo.getDay(),aInfo.getMonth());
    }
    private void setEventNotificatio(AlertInfo aInfo)
    {
        setUserImage(aInfo);
        setButtonTime(aInfo);
    }
    private void setButtonTime(AlertInfo aInfo)
    {
        // This shows the stored time, not pHour and pMin; the button switches to the picked time
        // only through updateDisplay.
        StringBuffer timeString =new StringBuffer().append(AlertUtil.pad(aInfo.getHour())).append(":").append(AlertUtil.pad(aInfo.getMin()));
        button_time.setText(timeString);
    }
    private void setUserImage(AlertInfo aInfo)
    {
        // The image path is stored in the email address field
        String imagePath=aInfo.getEmailAddr();
        // With no stored path, or a path to a missing file, a default drawable is chosen by type:
        // 1 and 2 have their own images and any other type gets the event image.
        if(imagePath!=null)
        {
            File file=new File(imagePath);
            if(file.exists())
            {
                Uri uri = Uri.fromFile(file);
                iv_user.setImageURI(uri);
            }
            else
            {
                if(aInfo.getAlertType()==1)
                    iv_user.setImageResource(R.drawable.bday1);
                else if(aInfo.getAlertType()==2)
                    iv_user.setImageResource(R.drawable.anny1);
                else
                    iv_user.setImageResource(R.drawable.event1);
            }
        }
        else
        {
            if(aInfo.getAlertType()==1)
                iv_user.setImageResource(R.drawable.bday1);
            else if(aInfo.getAlertType()==2)
                iv_user.setImageResource(R.drawable.anny1);
            else
                iv_user.setImageResource(R.drawable.event1);
        }
    }
    public void resetReminder(View view)
    {
        // The new code is one above the largest code the DAO reports; for example, with a max of
        // 41 the new alarm uses 42.
        int requestCode=alertDao.getMaxValOfReqCode()+1;
        // The Calendar keeps today's date and the current seconds; only the hour and minute are
        // replaced by the picked values.
        Calendar lCalendar=Calendar.getInstance();
        lCalendar.set(Calendar.HOUR_OF_DAY,pHour);
        lCalendar.set(Calendar.MINUTE,pMin);
        AlarmReceiver alarmReceiver=new AlarmReceiver();
        alarmReceiver.setAlarm(getApplicationContext(),lCalendar,requestCode,aInfo.getName());
        // The old row is deleted by its own request code before re-adding, so the reminder is not
        // stored twice; the new row takes today's year, month and day.
        alertDao.delete(aInfo.getName(),aInfo.getAlertType(),aInfo.getReqCode());
        alertDao.addReminder(requestCode,aInfo.getAlertType(),aInfo.getName(),aInfo.getFreq(), AlertUtil.getCurrentYear(),
                AlertUtil.getCurrentMonth(), AlertUtil.getCurrentDay(),pHour,pMin,aInfo.getSms(),aInfo.getNumber(),
                aInfo.getEmail(),aInfo.getEmailAddr(),aInfo.getMessage(),2025);
    }
    public void setTimeAction(View view)
    {
        showDialog(TIME_DIALOG_ID);
    }
    public void closeAction(View view)
    {
        finish();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {

            case TIME_DIALOG_ID:
                // The final false makes the picker use 12-hour mode, and it opens on the current
                // pHour and pMin.
                return new TimePickerDialog(this, mTimeSetListener, pHour, pMin, false);
        }
        // Any id other than TIME_DIALOG_ID produces no dialog.
        return null;
    }
    private void updateDisplay()
    {
        StringBuffer timeString =new StringBuffer().append(AlertUtil.pad(pHour)).append(":").append(AlertUtil.pad(pMin));
        button_time.setText(timeString);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.view_notification, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            case android.R.id.home:
                // The toolbar's home button navigates up to the parent activity.
                NavUtils.navigateUpFromSameTask(this);

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    protected void onPause() {
        // The DAO is closed while paused and reopened in onResume, so resetReminder only runs
        // against an open DAO while the activity is visible.
        alertDao.close();
        super.onPause();
    }

    @Override
    protected void onResume() {
        alertDao.open();
        super.onResume();
    }

}
