/*
 * Shows a month calendar grid with event markers and, below it, the alerts for a tapped day.
 * Instances are built by create(pageNumber), which stores the page number in the arguments. The
 * month field holds the month on display. setNextMonth or setPreviousMonth followed by
 * refreshCalendar redraws the grid and posts calendarUpdater, which loads that month's event dates
 * from CalendarUtil as markers. Tapping a day clears the list, then loads alerts from
 * alertDAO.getDayEvent only if CalendarUtil.startDates contains that date. The DAO is opened in
 * onCreateView and onResume and closed in onPause.
 */
package com.altafen.iitb.alertmagic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.altafen.iitb.alertmagic.db.AlertDAO;
import com.altafen.iitb.alertmagic.db.AlertInfo;
import com.altafen.iitb.alertmagic.db.RowItem;
import com.altafen.iitb.alertmagic.helper.AlertMagicConst;
import com.altafen.iitb.alertmagic.util.AlertUtil;
import com.altafen.iitb.alertmagic.util.CalendarAdapter;
import com.altafen.iitb.alertmagic.util.CalendarUtil;
import com.altafen.iitb.alertmagic.util.ListViewAdapter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class ViewAllFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Bundle key under which create stores the page number and onCreate reads it back.
     */
    public static final String ARG_PAGE = "page";
    private int mPageNum;
    LinearLayout rLayout;
    /**
     * Rows of the day list, in the same order as the ListView, so onItemClick can index them by
     * position.
     */
    List<RowItem> rowItems = new ArrayList<>();

    private AlertDAO alertDAO;

    private TextView title;

    /**
     * month is the calendar shown. It starts at the current date, and the month setters move it to
     * day 1 of another month. itemmonth is an independent clone.
     */
    public GregorianCalendar month, itemmonth;// calendar instances.

    public CalendarAdapter adapter;// adapter instance
    public Handler handler;// for grabbing some event values for showing the dot
    // marker.
    public ArrayList<String> items; // container to store calendar items which
    // needs showing the event marker
    ArrayList<String> event;
    ArrayList<String> date;
    ArrayList<String> desc;


    private ListView lv;

    private EditText et_filter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be present, so instances have to come from create().
        mPageNum = getArguments().getInt(ARG_PAGE);
        Log.d("OncreateF", "Oncreate");


    }


    /**
     * Each instance must be built here so that onCreate finds ARG_PAGE in the arguments.
     */
    public static Fragment create(int pageNumber) {

        ViewAllFragment fragment = new ViewAllFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, pageNumber);
        fragment.setArguments(args);
        Log.d("createF", "create");
        return fragment;

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Log.d("OncreateViewF", "OncreateView");

        // The DAO is built on the application context and opened here, before the grid click
        // handler can query it.
        alertDAO = new AlertDAO(getActivity().getApplicationContext());
        alertDAO.open();

        final ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.calendar_view, container, false);

        lv = rootView.findViewById(R.id.lv_cal);


        month = (GregorianCalendar) GregorianCalendar.getInstance();
        itemmonth = (GregorianCalendar) month.clone();

        items = new ArrayList<String>();

        adapter = new CalendarAdapter(getActivity(), month);

        GridView gridview = rootView.findViewById(R.id.gridview);
        gridview.setAdapter(adapter);

        handler = new Handler();
        // The Handler is created on the thread running onCreateView, so calendarUpdater runs later
        // on that same thread, after the view has been returned.
        handler.post(calendarUpdater);

        title = rootView.findViewById(R.id.title);

        ((TextView) rootView.findViewById(R.id.title)).setText(android.text.format.DateFormat.format("MMMM yyyy", month));

        RelativeLayout previous = rootView.findViewById(R.id.previous);

        // The previous and next controls both move month first and then call refreshCalendar,
        // which redraws the grid and the title for the new month.
        previous.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setPreviousMonth();
                refreshCalendar();
            }
        });

        RelativeLayout next = rootView.findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setNextMonth();
                refreshCalendar();
            }
        });


        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent,
                                    final View v, int position, long id) {

                // The list is cleared first, so a day with no events shows only the NO_ALERT
                // placeholder instead of the previous day's rows.
                populateList(Collections.<AlertInfo> emptyList(), null);
                desc = new ArrayList<String>();
                date = new ArrayList<String>();

                ((CalendarAdapter) parent.getAdapter()).setSelected(v);
                // dayString holds one yyyy-MM-dd string per grid cell, indexed by position.
                String selectedGridDate = CalendarAdapter.dayString
                        .get(position);
                String[] separatedTime = selectedGridDate.split("-");
                // taking last part of date, ie; 2 from 2012-12-02.
                String gridvalueString = separatedTime[2].replaceFirst("^0*",
                        "");
                int gridvalue = Integer.parseInt(gridvalueString);
                // navigate to next or previous month on clicking offdays.
                if ((gridvalue > 10) && (position < 8)) {
                    setPreviousMonth();
                    refreshCalendar();
                } else if ((gridvalue < 7) && (position > 28)) {
                    setNextMonth();
                    refreshCalendar();
                }
                ((CalendarAdapter) parent.getAdapter()).setSelected(v);

                // startDates and nameOfEvent are parallel lists. Every name whose start date
                // equals the tapped date is collected.
                for (int i = 0; i < CalendarUtil.startDates.size(); i++) {
                    if (CalendarUtil.startDates.get(i).equals(
                            selectedGridDate)) {
                        desc.add(CalendarUtil.nameOfEvent.get(i));
                    }
                }

                // The DAO is queried only when the calendar has at least one event on that date.
                if (desc.size() > 0) {
                    populateList(separatedTime);
                }
                desc = null;

            }

        });

        //Get all the events for current month
        List<AlertInfo> list = alertDAO.getMonthEvent( AlertUtil.getCurrentMonth(), AlertUtil.getCurrentYear() );

        return rootView;
    }

    /**
     * Splits a yyyy-MM-dd cell into its parts with leading zeros removed, so 2012-03-05 becomes
     * year 2012, month 3, day 5 for getDayEvent. The local month shadows the calendar field.
     */
    private void populateList(String[] separatedTime) {
        String year = separatedTime[0];
        // taking middle part of date, ie; 12 from 2012-12-02.
        String month = separatedTime[1].replaceFirst("^0*", "");
        // taking last part of date, ie; 2 from 2012-12-02.
        String day = separatedTime[2].replaceFirst("^0*", "");

        List<AlertInfo> list = alertDAO.getDayEvent(day, month, year);
        populateList(list, null);

    }

    // filters the rows whose title starts with the given text
    private void sortAndPopulate(CharSequence filterStr) {

        Log.i("onTextChanged length", "onTextChanged" + filterStr.length());

        if (filterStr.length() == 0) {
            new ListViewAdapter(getActivity(), R.layout.rowlayout, rowItems);
        } else {
            // Both sides are lowercased, so the prefix match ignores case: the filter "an" matches
            // a title "Anna".
            String str = filterStr.toString().toLowerCase();

            List<RowItem> items = new ArrayList<RowItem>();
            for (final RowItem d : rowItems) {
                if (d.getTitle().toLowerCase().startsWith(str)) {
                    items.add(d);
                }
            }
            new ListViewAdapter(getActivity(), R.layout.rowlayout, items);
        }

    }


    protected void setNextMonth() {
        // At the last month of the year (index 11) this wraps to the first month of the next year,
        // day 1. Otherwise it moves to day 1 of the next month, so a 31st does not skip a short
        // month.
        if (month.get(GregorianCalendar.MONTH) == month
                .getActualMaximum(GregorianCalendar.MONTH)) {
            month.set((month.get(GregorianCalendar.YEAR) + 1),
                    month.getActualMinimum(GregorianCalendar.MONTH), 1);
        } else {
            month.set(month.get(GregorianCalendar.YEAR),
                    month.get(GregorianCalendar.MONTH) + 1, 1);
        }

    }

    protected void setPreviousMonth() {
        // At month index 0 this wraps to the last month of the previous year, day 1. Otherwise it
        // moves to day 1 of the previous month.
        if (month.get(GregorianCalendar.MONTH) == month
                .getActualMinimum(GregorianCalendar.MONTH)) {
            month.set((month.get(GregorianCalendar.YEAR) - 1),
                    month.getActualMaximum(GregorianCalendar.MONTH), 1);
        } else {
            month.set(month.get(GregorianCalendar.YEAR),
                    month.get(GregorianCalendar.MONTH) - 1, 1);
        }

    }

    protected void showToast(String string) {
        Toast.makeText(getActivity(), string, Toast.LENGTH_SHORT).show();

    }

    /**
     * refreshDays rebuilds the grid cells for the current month before the notify. The posted
     * runnable then reloads the markers for that month.
     */
    public void refreshCalendar() {
        adapter.refreshDays();
        adapter.notifyDataSetChanged();
        handler.post(calendarUpdater); // generate some calendar items

        title.setText(android.text.format.DateFormat.format("MMMM yyyy", month));
    }

    public Runnable calendarUpdater = new Runnable() {

        public void run() {
            // The marker list is cleared first so that dates from the previously shown month do
            // not carry over.
            items.clear();

            DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            // GregorianCalendar months start at 0, so 1 is added. March, index 2, is read as month
            // 3.
            event = CalendarUtil.readCalendarEvent(getActivity(),
                    month.get(GregorianCalendar.MONTH) + 1,
                    month.get(GregorianCalendar.YEAR));
            Log.d("=====Event====", event.toString());
            Log.d("=====Date ARRAY====", CalendarUtil.startDates.toString());

            // Each start date read for the month is copied as a string into items, which setItems
            // hands to the adapter as the marker dates.
            for (int i = 0; i < CalendarUtil.startDates.size(); i++) {
                df.format(itemmonth.getTime());
                itemmonth.add(GregorianCalendar.DATE, 1);
                items.add(CalendarUtil.startDates.get(i).toString());
            }
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Same row building as the list screen, but each row shows the time left from findTimeLeft,
     * and checkboxes are always off. Empty input still gives the NO_ALERT placeholder row.
     */
    private void populateList(List<AlertInfo> list, ViewGroup del_layout) {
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
            String dateIn = CalendarUtil.getDefaultDate(
                    getActivity().getApplicationContext(), date);

            String time = AlertUtil.pad(info.getHour()) + ":"
                    + AlertUtil.pad(info.getMin());
            String time_left = AlertUtil.findTimeLeft(info, getResources());

            RowItem item;

            // Alert type 1 becomes a birthday row and 2 an anniversary row. Any other value
            // becomes an event row with remType 3.
            if (info.getAlertType() == 1) {
                item = new RowItem(R.drawable.bday2, info.getName(), time_left,
                        info.getEmailAddr(), false);
                item.setRemType(1);
            } else if (info.getAlertType() == 2) {
                item = new RowItem(R.drawable.anny2, info.getName(), time_left,
                        info.getEmailAddr(), false);
                item.setRemType(2);
            } else {
                item = new RowItem(R.drawable.evt2, info.getName(), time_left,
                        info.getEmailAddr(), false);
                item.setRemType(3);
            }

            item.setReqCode(info.getReqCode());
            rowItems.add(item);

        }

        ListViewAdapter listViewAdapter = new ListViewAdapter(getActivity(),
                R.layout.calendar_view, rowItems);

        lv.setAdapter(listViewAdapter);
        lv.setOnItemClickListener(this);


    }


    public int getmPageNum() {
        return mPageNum;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Log.i("on click", "on click111");
        RowItem data = rowItems.get(position);
        // Taps are ignored on the placeholder row and on holiday rows. Expired rows show a
        // CONFIRM_MSG_12 toast. All other rows open the editor by name and remType.
        if (data.getTitle().equalsIgnoreCase(
                getResources().getString(R.string.NO_ALERT))) {
            return;
        }
        if (data.getReqCode() == AlertMagicConst.REC_CODE_HOLIDAY_EVENT) {

            return;
        }
        if (data.getReqCode() == AlertMagicConst.REC_CODE_EXP_EVENT) {

            Toast.makeText(getActivity(),
                    getResources().getString(R.string.CONFIRM_MSG_12),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        Intent i = new Intent(getActivity(), AddReminderActivity.class);
        i.putExtra("action", "edit");

        i.putExtra("name", data.getTitle());
        i.putExtra("remType", data.getRemType());

        startActivity(i);

    }


    @Override
    public void onPause() {
        // Paired with the open in onResume. The list is not reloaded on resume, so it keeps the
        // last tapped day's rows.
        alertDAO.close();
        super.onPause();
    }

    @Override
    public void onResume() {

        alertDAO.open();

        super.onResume();
    }
}
