/*
 * Holds the data behind one list row: an image given as a resource id, a bitmap or a file path, a
 * title and description, plus flags and the request code and type that identify the reminder
 * shown. It has only constructors, getters and setters, and a toString used for display text.
 */
package com.altafen.iitb.alertmagic.db;

import android.graphics.Bitmap;

public class RowItem {

	private int imageId;
	private String title;
	private String desc;
	private Bitmap bm;
	private String image_path;
	/**
	 * Set only through its setter or the five-argument constructor; it is false otherwise.
	 */
	private boolean visibile;
	private boolean delete;

	public boolean isFb() {
		return fb;
	}

	public void setFb(boolean fb) {
		this.fb = fb;
	}

	/**
	 * Declared after its accessors, but it is an ordinary field that defaults to false.
	 */
	private boolean fb;
	/**
	 * Together with remType, this identifies the reminder row a list entry stands for.
	 */
	private int reqCode;
	private int remType;

	public int getReqCode() {
		return reqCode;
	}

	public void setReqCode(int reqCode) {
		this.reqCode = reqCode;
	}

	public int getRemType() {
		return remType;
	}

	public void setRemType(int remType) {
		this.remType = remType;
	}

	public boolean isDelete() {
		return delete;
	}

	public void setDelete(boolean delete) {
		this.delete = delete;
	}

	public boolean isVisibile() {
		return visibile;
	}

	public void setVisibile(boolean visibile) {
		this.visibile = visibile;
	}

	/**
	 * Fields not set by a constructor keep Java defaults: 0 for ints, false for booleans, null for
	 * the bitmap and strings.
	 */
	public RowItem() {
	}

	public RowItem(int imageId, String title, String desc) {
		this.imageId = imageId;
		this.title = title;
		this.desc = desc;
	}

	public RowItem(int imageId, String title, String desc, Bitmap bm) {
		this.imageId = imageId;
		this.title = title;
		this.desc = desc;
		this.bm = bm;
	}

	public RowItem(int imageId, String title, String desc, String path) {
		this.imageId = imageId;
		this.title = title;
		this.desc = desc;
		this.image_path = path;
	}

	public RowItem(int imageId, String title, String desc, String path, boolean visibile) {
		this.imageId = imageId;
		this.title = title;
		this.desc = desc;
		this.image_path = path;
		this.visibile = visibile;
	}

	public int getImageId() {
		return imageId;
	}

	public void setImageId(int imageId) {
		this.imageId = imageId;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String toString() {
		// Joins title and description on a newline: title "Party" and desc "Event" give "Party", a
		// line break, then "Event". A null field is printed as "null".
		return title + "\n" + desc;
	}

	public Bitmap getBm() {
		return bm;
	}

	public void setBm(Bitmap bm) {
		this.bm = bm;
	}

	public String getImage_path() {
		return image_path;
	}

	public void setImage_path(String image_path) {
		this.image_path = image_path;
	}
}
