/*
 * Binds a list of FBRowItems to rows that each show a name and a checkbox, and keeps each row's
 * checked state in a boolean array indexed by position, so the state outlives the row views that
 * the list recycles. setSize or setCheckBoxState must supply that array, with one slot per item,
 * before any row is drawn, because getView reads it by position with no check. Callers read the
 * choices back through getCheckBoxState.
 */
package com.altafen.iitb.alertmagic.util;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.altafen.iitb.alertmagic.R;
import com.altafen.iitb.alertmagic.db.FBRowItems;

import java.util.List;

public class FBListViewAdapter extends ArrayAdapter<FBRowItems>{
	
	 Context context;
	 private int size;
	 private boolean[] checkBoxState;
	 
	   public int getSize() {
		return size;
	}
	public boolean[] getCheckBoxState() {
		return checkBoxState;
	}
	public void setCheckBoxState(boolean[] checkBoxState) {
		this.checkBoxState = checkBoxState;
	}
	/**
	 * Replaces the array with a fresh all-false one, which clears every earlier choice; for
	 * example, setSize(5) gives five unchecked slots for positions 0 to 4.
	 */
	public void setSize(int size) {
		this.size = size;
		checkBoxState=new boolean[size];
	}
	public FBListViewAdapter(Context context, int resourceId,
	                             List<FBRowItems> items) {
	        super(context, resourceId, items);
	       this.context = context;
	    }
	 
	    /*private view holder class*/
	    private class ViewHolder {
	 
	        private TextView name;
	        private CheckBox image;
	    }
	 
	    /**
	     * When convertView is given, its tagged ViewHolder is reused, so the view lookups run only
	     * for newly inflated rows.
	     */
	    public View getView(final int position, View convertView, ViewGroup parent) {
	    	final FBRowItems rowItems = getItem(position);
		   
	        ViewHolder holder = null;
	        LayoutInflater mInflater = (LayoutInflater) context
	                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        if (convertView == null) {
	            convertView = mInflater.inflate(R.layout.fb_row_layout, null);
	            holder = new ViewHolder();
	            holder.name = convertView.findViewById(R.id.tv_fb_uname);
	            
	            holder.image = convertView.findViewById(R.id.cb_fb_user);
	            convertView.setBackgroundResource(R.drawable.rounded_corners);
	            convertView.setTag(holder);
	        } else
	            holder = (ViewHolder) convertView.getTag();
	 
	        holder.name.setText(rowItems.getName());
	        // A recycled view still shows the previous row's tick, so the box is set from the
	        // array, and a new listener is then bound to this position.
	        holder.image.setChecked(checkBoxState[position]); 
	        holder.image.setOnClickListener(new View.OnClickListener() {
	        	
	            public void onClick(View v) {
	            	Log.i("cb on click","cbbb");
	                 if(((CheckBox)v).isChecked()){
	                	 checkBoxState[position]=true;
	                 }
	                 else{
	                	 checkBoxState[position]=false;
	                 }
	            }
	        });
	 
	        return convertView;
	    }
	 
	
}
