/*
 * Shows the current year's holidays for one of two regions, chosen in a spinner. The starting
 * region comes from a stored country preference and is kept in the region field, which
 * populateList then rewrites to the key the holiday query uses. The list is rebuilt from the
 * database when the view is created, on each resume and on each spinner choice. If the query finds
 * nothing, built-in India and US holiday lists are written to the table and the query runs again.
 * The database helper is opened in onCreate and onResume and closed in onPause, so every query
 * runs between those calls.
 */
package com.altafen.iitb.alertmagic;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.altafen.iitb.alertmagic.db.AlertDAO;
import com.altafen.iitb.alertmagic.db.AlertInfo;
import com.altafen.iitb.alertmagic.db.RowItem;
import com.altafen.iitb.alertmagic.helper.AlertMagicConst;
import com.altafen.iitb.alertmagic.util.AlertUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HolidayFragment extends Fragment {

    public static final String ARG_PAGE = "page";
    List<RowItem> rowItems = new ArrayList<RowItem>();

    private AlertDAO alertDAO;
    private int mPageNum;
    ListView lView;
    SharedPreferences pref;
    Spinner spinner_region;
    String region = "";

    /**
     * Puts the page number in the arguments bundle, which onCreate expects to find and read back.
     */
    public static Fragment create(int page) {
        Fragment fragment = new HolidayFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        alertDAO = new AlertDAO(this.getActivity()
                .getApplicationContext());
        // Opened here so the first query from onCreateView can run; onResume opens it again after
        // each close in onPause.
        alertDAO.open();

        mPageNum = getArguments().getInt(ARG_PAGE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {
	final ViewGroup rootView = (ViewGroup) inflater.inflate(
		R.layout.fragment_holiday, container, false);

	spinner_region = rootView.findViewById(R.id.spin_region);

	// Adds India at position 0 and USA at position 1, the positions setRegionInSpinner relies on.
	addItemOnSpinner();

	checkCountry();

	spinner_region.setOnItemSelectedListener(new OnItemSelectedListener() {

	    public void onItemSelected(AdapterView<?> parent, View view,
		    int position, long id) {
		String selectedItem = parent.getItemAtPosition(position).toString();
		// Stores the shown region name; populateList turns it into the query key.
		region = selectedItem;
		updateHolidayList();
	    }

	    public void onNothingSelected(AdapterView<?> parent) {
	    }
	});

	lView = rootView.findViewById(R.id.lv_holidays);

	// populate holidays
	setRegionInSpinner();
	setHolidayAdapter();
	return rootView;
    }

    private void setRegionInSpinner() {
	// Any other value selects USA at position 1, including the empty default left when no
	// preference is stored.
	if(region.equals(getResources().getString(R.string.REGION_INDIA))) {
	    spinner_region.setSelection(0);
	} else {
	    spinner_region.setSelection(1);
	}
    }

    private void setHolidayAdapter() {
	String[] holidayArray = populateList();

	ArrayAdapter<String> myAdapter = new ArrayAdapter<String>(getActivity(),
		android.R.layout.simple_list_item_1, android.R.id.text1,
		holidayArray);

	lView.setAdapter(myAdapter);
    }
    
    /**
     * Maps the saved country preference to a region name: an uppercased value that begins with the
     * REGION_UNITED string gives USA, and any other value gives India. With no saved value, region
     * keeps whatever it already held.
     */
    private void checkCountry() {
	pref = this.getActivity().getApplicationContext().getSharedPreferences(
		AlertMagicConst.PREFS_NAME, Context.MODE_PRIVATE);
	String countryName = pref.getString(AlertMagicConst.PREFS_REG, null);
	if (countryName != null) {
	    countryName = countryName.toUpperCase();
	    Log.i("drr", countryName);
	    if (countryName.startsWith(getResources().getString(
		    R.string.REGION_UNITED))) {
		region = getResources().getString(R.string.REGION_USA);
	    } else {
		region = getResources().getString(R.string.REGION_INDIA);
	    }
	}
    }

    private void updateHolidayList() {
	String[] holidayArray = populateList();
	ArrayAdapter<String> myAdapter = new ArrayAdapter<String>(
		getActivity(), android.R.layout.simple_list_item_1,
		android.R.id.text1, holidayArray);
	lView.setAdapter(myAdapter);
    }

    private void addItemOnSpinner() {
	List<String> regions = new ArrayList<String>();
	regions.add(getResources().getString(R.string.REGION_INDIA));
	regions.add(getResources().getString(R.string.REGION_USA));
	ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
		getActivity(), android.R.layout.simple_spinner_item, regions);
	dataAdapter
		.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	spinner_region.setAdapter(dataAdapter);
    }

    private String[] populateList() {
	int currentYear = Calendar.getInstance().get(Calendar.YEAR);

	// Rewrites region to the query key: a case-insensitive match with the India resource string
	// gives INDIA, and anything else, such as an empty region, gives USA.
	if (region.equalsIgnoreCase(getResources().getString(
		R.string.REGION_INDIA))) {
	    region = "INDIA";
	} else {
	    region = "USA";
	}

	List<AlertInfo> holidays = alertDAO.getAllHolidays(currentYear, region);

	// An empty result for the current year is treated as an unseeded table.
	if (holidays.size() == 0) {

	    addListOfHolidays();

	    // query again after seeding the holiday table
	    holidays = alertDAO.getAllHolidays(currentYear, region);
	}

	String[] holidayArray = new String[holidays.size()];
	for (int ii = 0; ii < holidays.size(); ii++) {
	    // Each row joins the formatted day and month, the holiday's number in parentheses and its
	    // name, in the order the query returned them.
	    holidayArray[ii] = AlertUtil.getHolidayString(
		    holidays.get(ii).getDay(), holidays.get(ii).getMonth())
		    + " (" + holidays.get(ii).getNumber() + ")" + "   - "
		    + holidays.get(ii).getName();
	}

	return holidayArray;
    }

    @Override
    public void onPause() {
	// Closes the helper before the fragment pauses; onResume must reopen it before any query runs.
	alertDAO.close();
	super.onPause();
    }

    @Override
    public void onResume() {
	// Reopens first because setHolidayAdapter queries the database, then re-reads the preference
	// so a changed country is shown.
	alertDAO.open();
	checkCountry();
	setRegionInSpinner();
	setHolidayAdapter();
	super.onResume();
    }

    private void addListOfHolidays() {
	List<AlertInfo> listOfHolidays = AlertUtil.getListOfHolidays();
	List<AlertInfo> listOfUSHolidays = AlertUtil.getListOfUSHolidays();
	// India and US entries are seeded together, so one empty query for either region fills the
	// table for both regions.
	listOfHolidays.addAll(listOfUSHolidays);

	alertDAO.delete(10);

	for (AlertInfo n : listOfHolidays) {
	    alertDAO.addReminder(n);
	}
    }
}
