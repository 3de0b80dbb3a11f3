package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

/**
 * Holds one address as sixteen strings: id, u_id, username, provice, city, town, address, code,
 * phone1 to phone3, mobilephone, provice_name, city_name, area_name and address_default. It can be
 * built empty and filled through setters, or filled at once by the 16-argument constructor. u_id,
 * provice, city, town and the three phone fields have getters only, so after empty construction
 * they stay null.
 */
public class ShoppingAddress implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String u_id;
	private String username;
	private String provice;
	private String city;
	private String town;
	private String address;
	private String code;
	private String phone1;
	private String phone2;
	private String phone3;
	private String mobilephone;
	private String provice_name;
	private String city_name;
	private String area_name;
	/**
	 * A String, so a check compares text rather than a boolean value.
	 */
	private String address_default;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getU_id() {
		return u_id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getProvice() {
		return provice;
	}

	public String getCity() {
		return city;
	}

	public String getTown() {
		return town;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getPhone1() {
		return phone1;
	}

	public String getPhone2() {
		return phone2;
	}

	public String getPhone3() {
		return phone3;
	}

	public String getMobilephone() {
		return mobilephone;
	}

	public void setMobilephone(String mobilephone) {
		this.mobilephone = mobilephone;
	}

	public String getProvice_name() {
		return provice_name;
	}

	public void setProvice_name(String provice_name) {
		this.provice_name = provice_name;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getArea_name() {
		return area_name;
	}

	public void setArea_name(String area_name) {
		this.area_name = area_name;
	}

	public String getAddress_default() {
		return address_default;
	}

	public void setAddress_default(String address_default) {
		this.address_default = address_default;
	}

	/**
	 * Declaring the 16-argument constructor removes the implicit no-argument one, so this line
	 * keeps empty construction available.
	 */
	public ShoppingAddress() {
	}

	/**
	 * All sixteen parameters are String and follow field order, so swapped arguments compile
	 * silently; passing city in the provice slot, for example, stores each value under the other's
	 * field.
	 */
	public ShoppingAddress(String id, String u_id, String username, String provice, String city, String town,
			String address, String code, String phone1, String phone2, String phone3, String mobilephone,
			String provice_name, String city_name, String area_name, String address_default) {
		this.id = id;
		this.u_id = u_id;
		this.username = username;
		this.provice = provice;
		this.city = city;
		this.town = town;
		this.address = address;
		this.code = code;
		this.phone1 = phone1;
		this.phone2 = phone2;
		this.phone3 = phone3;
		this.mobilephone = mobilephone;
		this.provice_name = provice_name;
		this.city_name = city_name;
		this.area_name = area_name;
		this.address_default = address_default;
	}

}
