/*
 * Data holder for one product's market price, holding the name, unit, current price, city and
 * market as strings. arrayList holds the PricesBean entries for earlier prices.
 */
package com.quataren.henanweather.Bean;

import java.util.ArrayList;

/**
 * 一种农产品的市场价格（HttpUrl.XmlPurlPrices），arrayList 为历次价格
 */
public class AgriculturalPricesBean {
	String name;
	String danwei;
	String price;
	String city;
	String market;
	/**
	 * Stays null until setArrayList is called, because the bean does not create the list itself.
	 */
	ArrayList<PricesBean> arrayList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDanwei(String danwei) {
		this.danwei = danwei;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getMarket() {
		return market;
	}

	public void setMarket(String market) {
		this.market = market;
	}

	public ArrayList<PricesBean> getArrayList() {
		return arrayList;
	}

	public void setArrayList(ArrayList<PricesBean> arrayList) {
		this.arrayList = arrayList;
	}
}
