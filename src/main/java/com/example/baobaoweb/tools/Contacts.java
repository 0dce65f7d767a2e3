/*
 * Holds a contact's name, number and id. Call records, contact list rows and the consultant all
 * extend it.
 */
package com.example.baobaoweb.tools;

public class Contacts {
	private String name;
	private String number;
	private String id;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
