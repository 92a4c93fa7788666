/*
 * Data holder for one day's forecast row, with name, max, min, sd, img, the weather phenomenon
 * text and time, all as strings. sd can be set but has no getter here.
 */
package com.quataren.henanweather.Bean;

/**
 * 一天的预报（HttpUrl.XmlPurlMessageYuBao）
 */
public class WeatherWeatnerBean {
	String name;
	String max;
	String min;
	String sd;
	String img;
	String phenomenon;
	String time;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMax() {
		return max;
	}

	public void setMax(String max) {
		this.max = max;
	}

	public String getMin() {
		return min;
	}

	public void setMin(String min) {
		this.min = min;
	}

	public void setSd(String sd) {
		this.sd = sd;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getPhenomenon() {
		return phenomenon;
	}

	public void setPhenomenon(String phenomenon) {
		this.phenomenon = phenomenon;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
