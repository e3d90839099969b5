package com.altafen.iitb.alertmagic.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.altafen.iitb.alertmagic.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * Month grid for the calendar page, a week a row starting on Sunday. The first row begins with
 * the previous month's last days and the last row ends with the next month's first days; each
 * cell's date is kept in dayString as "yyyy-MM-dd".
 */
public class CalendarAdapter extends BaseAdapter {

	public static List<String> dayString = new ArrayList<String>();

	private final Context context;
	// The fragment's own calendar: its month moves and refreshDays follows it.
	private final GregorianCalendar month;
	private final DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
	private ArrayList<String> items = new ArrayList<String>();
	private String selectedDate;

	public CalendarAdapter(Context context, GregorianCalendar month) {
		this.context = context;
		this.month = month;
		refreshDays();
	}

	/**
	 * Dates to mark, as "yyyy-MM-dd".
	 */
	public void setItems(ArrayList<String> items) {
		this.items = items;
	}

	public void refreshDays() {
		dayString.clear();
		GregorianCalendar day = (GregorianCalendar) month.clone();
		day.set(GregorianCalendar.DAY_OF_MONTH, 1);
		int leading = day.get(GregorianCalendar.DAY_OF_WEEK) - GregorianCalendar.SUNDAY;
		int cells = (leading + day.getActualMaximum(GregorianCalendar.DAY_OF_MONTH) + 6) / 7 * 7;
		day.add(GregorianCalendar.DATE, -leading);
		for (int n = 0; n < cells; n++) {
			dayString.add(df.format(day.getTime()));
			day.add(GregorianCalendar.DATE, 1);
		}
	}

	@Override
	public int getCount() {
		return dayString.size();
	}

	@Override
	public Object getItem(int position) {
		return dayString.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView dayView = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.calendar_item, parent, false));
		String date = dayString.get(position);
		String[] parts = date.split("-");
		dayView.setText(parts[2].replaceFirst("^0", ""));
		boolean inMonth = Integer.parseInt(parts[1]) == month.get(GregorianCalendar.MONTH) + 1;
		dayView.setTextColor(context.getResources().getColor(
				inMonth ? R.color.day_text : R.color.day_other_month));
		if (date.equals(selectedDate)) {
			dayView.setBackgroundResource(R.color.day_selected);
		} else if (items.contains(date)) {
			dayView.setBackgroundResource(R.color.day_with_reminder);
		} else {
			dayView.setBackgroundResource(0);
		}
		dayView.setTag(date);
		return dayView;
	}

	/**
	 * Highlights the tapped cell's date; the one tapped before gets its own background back.
	 */
	public void setSelected(View view) {
		selectedDate = (String) view.getTag();
		notifyDataSetChanged();
	}
}
