/*
 * Binds RowItem entries to rows that show a title, a description, an event-type icon, a checkbox
 * and a round picture, and keeps each row's tick in a boolean array indexed by position. getView
 * picks the background from the request code and the icon from the reminder type. It loads the
 * picture from the item's file path or its resource id, crops it to a circle through
 * getRoundedShape, and spins the icon each time the row is bound. setSize or setCheckboxState
 * supplies the array; while none is set, rows show unticked.
 */
package com.altafen.iitb.alertmagic.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.altafen.iitb.alertmagic.R;
import com.altafen.iitb.alertmagic.db.RowItem;
import com.altafen.iitb.alertmagic.helper.AlertMagicConst;

import java.io.File;
import java.util.List;

public class ListViewAdapter extends ArrayAdapter<RowItem>{
	 Context context;
	 private int size;
	 private boolean[] checkboxState;
	public boolean[] getCheckboxState() {
		return checkboxState;
	}

	public void setCheckboxState(boolean[] checkboxState) {
		this.checkboxState = checkboxState;
	}

	public int getSize() {
		return size;
	}

	/**
	 * Creates an all-false array of the given length and drops earlier ticks; its length must
	 * cover every position at which a row can be clicked.
	 */
	public void setSize(int size) {
		this.size = size;
		checkboxState=new boolean[size];
	}

	public ListViewAdapter(Context context, int resourceId, List<RowItem> objects) {
		
		super(context, resourceId, objects);
		this.context = context;
	}

	
	
	
	    /*private view holder class*/
	    private class ViewHolder {
	        ImageView imageView;
	        TextView txtTitle;
	        TextView txtDesc;
	        ImageView iv_help;
	        CheckBox cb_event_item;
	    }
	
		    public View getView(final int position, View convertView, ViewGroup parent) {
		    	final RowItem rowItem = getItem(position);
		        ViewHolder holder = null;
		        LayoutInflater mInflater = (LayoutInflater) context
		                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		        if (convertView == null) {
		            convertView = mInflater.inflate(R.layout.rowlayout, null);
		            holder = new ViewHolder();
		            holder.txtTitle = convertView.findViewById(R.id.tv_alertList);
		            holder.txtDesc = convertView.findViewById(R.id.tv_alertList2);
		            holder.imageView = convertView.findViewById(R.id.iv_alertList);
		            holder.iv_help= convertView.findViewById(R.id.iv_evt_hlp);
		            holder.cb_event_item=convertView.findViewById(R.id.cb_event_item);
		            convertView.setBackgroundResource(R.drawable.rounded_corners);
		            convertView.setTag(holder);
		        } else
		            holder = (ViewHolder) convertView.getTag();
		        
		        
		        // Both branches run on every bind, because a recycled view may still carry the
		        // expired-event background from a different row.
		        if(rowItem.getReqCode()!=AlertMagicConst.REC_CODE_EXP_EVENT)
		        	convertView.setBackgroundResource(R.drawable.rounded_corners);
				else
					convertView.setBackgroundResource(R.drawable.listview_passed);
		       
		        // Type 1 shows fet1 when the item is marked fb and et1 otherwise, type 2 shows
		        // et2, and any other value shows et.
		        if(rowItem.getRemType()==1){
		        	if(rowItem.isFb()==true)
		        		holder.iv_help.setImageResource(R.drawable.fet1);
		        	else
		        		holder.iv_help.setImageResource(R.drawable.et1);
		        }
		        else if(rowItem.getRemType()==2)
		        	holder.iv_help.setImageResource(R.drawable.et2);
		        else
		        	holder.iv_help.setImageResource(R.drawable.et);
		       
		        holder.txtDesc.setText(rowItem.getDesc());
		        holder.txtTitle.setText(rowItem.getTitle());
		        
		        // INVISIBLE hides the box but keeps its space in the row layout.
		        if(rowItem.isVisibile()!=true)
		        	holder.cb_event_item.setVisibility(View.INVISIBLE);
		        else
		        	holder.cb_event_item.setVisibility(View.VISIBLE);
		        // The null check lets rows render before any array is set, and setting the box
		        // here stops a recycled box from showing another row's tick.
		        holder.cb_event_item.setChecked(checkboxState != null && checkboxState[position]);
		        holder.cb_event_item.setOnClickListener(new View.OnClickListener() {
		        	
		            public void onClick(View v) {
		            	
		                 if(((CheckBox)v).isChecked()){
		                	 checkboxState[position]=true;
		                 }
		                 else{
		                	 checkboxState[position]=false;
		                 }
		            }
		        });
		        // A path naming an existing file is decoded and rounded. A path naming a missing
		        // file shows the square resource image unrounded, and a null path shows the
		        // resource decoded and rounded.
		        if(rowItem.getImage_path()!=null){
					File file=new File(rowItem.getImage_path());
					if(file.exists()){
						Bitmap bit=BitmapFactory.decodeFile(file.getAbsolutePath());
						   holder.imageView.setImageBitmap(getRoundedShape(bit));
					}else{
						holder.imageView.setImageResource(rowItem.getImageId());
					}
		        }else{
		        	holder.imageView.setImageResource(rowItem.getImageId());
		        	// The resource is set first and then replaced by its decoded, rounded copy; if
		        	// decoding yields null, getRoundedShape returns null and that null is passed
		        	// to setImageBitmap.
		        	Bitmap bit=BitmapFactory.decodeResource(context.getResources(), rowItem.getImageId());
		        	Log.i("res",context.getResources()+"");
		        	
		        	Log.i("img id",""+rowItem.getImageId());
		        	 holder.imageView.setImageBitmap(getRoundedShape(bit));	 
		        }
		        
		        // One full turn about the icon's centre (pivot at 0.5 of its own size) over 500
		        // ms, started anew on every bind.
		        RotateAnimation anim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		        anim.setDuration(500);
		        AnimationSet as = new AnimationSet(true);
		        as.addAnimation(anim);
		        convertView.findViewById(R.id.iv_evt_hlp).startAnimation(as);
		      
		        return convertView;
		    }
		    
		    /**
		     * Draws the whole source bitmap stretched into a square whose side is a sixth of the
		     * screen width, clipped to a circle. For example, at 1080 px wide the side is 180, the
		     * circle's centre is (89.5, 89.5) and its radius is 90. A non-square source is scaled
		     * unevenly, and a null input, such as a failed decode, returns null.
		     */
		    public Bitmap getRoundedShape(Bitmap scaleBitmapImage) {
		    	
				if(scaleBitmapImage==null)
					return null;
			    // square target, a sixth of the screen width
			    int targetWidth = context.getApplicationContext().getResources().getDisplayMetrics().widthPixels/6; 
			    int targetHeight = targetWidth; 
			    Bitmap targetBitmap = Bitmap.createBitmap(targetWidth,
			                        targetHeight,Bitmap.Config.ARGB_8888);
			    
			    Canvas canvas = new Canvas(targetBitmap);
			    Path path = new Path();
			    path.addCircle(((float) targetWidth - 1) / 2,
			    ((float) targetHeight - 1) / 2,
			    (Math.min(((float) targetWidth), 
			    ((float) targetHeight)) / 2),
			    Path.Direction.CCW);

			    canvas.clipPath(path);
			    canvas.drawBitmap(scaleBitmapImage, 
			    new Rect(0, 0, scaleBitmapImage.getWidth(),scaleBitmapImage.getHeight()), 
			    new Rect(0, 0, targetWidth, targetHeight), null);
			    return targetBitmap;
			}

		  
}
