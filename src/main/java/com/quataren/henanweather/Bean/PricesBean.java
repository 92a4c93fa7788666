/*
 * Data holder pairing one price with its date, both kept as strings.
 */
package com.quataren.henanweather.Bean;

/**
 * 某日的价格
 */
public class PricesBean {
	String price;
	String date;

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
