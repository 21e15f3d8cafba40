/*
 * Holds one account's five text fields; each starts as an empty string rather than null, so a
 * getter called before its setter returns empty text.
 */
package com.valbedex.PassDiary;

public class PasswordDetailBean {

	private String title = "", name = "", password = "", website = "", note = "";

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}
}
