/*
 * Holds one listed app's id, title, description, link and icon address as set through the setters;
 * only the title, description and icon can be read back, because there is no getter for the id or
 * the link.
 */
package com.welribex.marryormoveon;

/**
 * One of the maker's apps as the more-apps server lists it.
 */
public class MoreAppsData {
	private String app_id;
	private String app_title;
	private String app_descr;
	private String app_url;
	private String app_icon;

	public void setApp_id(String app_id) {
		this.app_id = app_id;
	}

	public String getApp_title() {
		return app_title;
	}

	public void setApp_title(String app_title) {
		this.app_title = app_title;
	}

	public String getApp_descr() {
		return app_descr;
	}

	public void setApp_descr(String app_descr) {
		this.app_descr = app_descr;
	}

	public void setApp_url(String app_url) {
		this.app_url = app_url;
	}

	public String getApp_icon() {
		return app_icon;
	}

	public void setApp_icon(String app_icon) {
		this.app_icon = app_icon;
	}
}
