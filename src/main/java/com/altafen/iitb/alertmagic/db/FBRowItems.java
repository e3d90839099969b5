package com.altafen.iitb.alertmagic.db;

/**
 * Holder for one row of FBListViewAdapter.
 */
public class FBRowItems {

	private String name;

	public String getName() {
		return name;
	}
}
