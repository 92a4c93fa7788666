/*
 * Holds four string values for one entry: weathersq_name, dengji, zk and newtime, stored and
 * returned unchanged with no parsing or checks.
 */
package com.quataren.henanweather.Bean;

public class WeatherzhishuBean {
	String weathersq_name;
	String dengji;
	String zk;
	String newtime;

	/**
	 * Leaves all four fields null until the setters fill them.
	 */
	public WeatherzhishuBean() {
		super();

	}

	/**
	 * Stores the four arguments as given, nulls included.
	 */
	public WeatherzhishuBean(String weathersq_name, String dengji, String zk,
			String newtime) {
		super();
		this.weathersq_name = weathersq_name;
		this.dengji = dengji;
		this.zk = zk;
		this.newtime = newtime;
	}

	public String getWeathersq_name() {
		return weathersq_name;
	}

	public void setWeathersq_name(String weathersq_name) {
		this.weathersq_name = weathersq_name;
	}

	public String getDengji() {
		return dengji;
	}

	public void setDengji(String dengji) {
		this.dengji = dengji;
	}

	public String getZk() {
		return zk;
	}

	public void setZk(String zk) {
		this.zk = zk;
	}

	public String getNewtime() {
		return newtime;
	}

	public void setNewtime(String newtime) {
		this.newtime = newtime;
	}

}
