/*
 * Holds one parsed weather record as a plain mutable object: eleven string fields and three lists
 * of child beans (WeatherzhishuBean, WeathersqBean, WeatherWeatnerBean). Values go in through the
 * full constructor or the setters and come back out unchanged through the getters, with no
 * parsing, checks or defaults. The three lists are kept by reference, so the caller and this
 * object share the same list objects, and changes made to a list after it is passed in are visible
 * through its getter.
 */
package com.quataren.henanweather.Bean;

import java.util.ArrayList;

public class WeatherMainBean {
	
	String wd;
	String weatherMa;
	String fl;
	String fx;
	String sd;
	String sj;
	String datetime;
	String jq;
	String title;
	String dj;
	String newtime;
	/**
	 * The three list fields start as null and stay null unless the full constructor or a setter
	 * supplies a list.
	 */
	ArrayList<WeatherzhishuBean> arrayList_zhishu;
	ArrayList<WeathersqBean> arrayList_sq;
	ArrayList<WeatherWeatnerBean> arrayList_weatner;
	
	/**
	 * Leaves every field null; callers that use this constructor must fill the fields through the
	 * setters before reading them.
	 */
	public WeatherMainBean() {
		super();
	}


	/**
	 * Stores each argument as given, in the order the fields are declared; null arguments are kept
	 * as null.
	 */
	public WeatherMainBean(String wd, String weatherMa, String fl, String fx,
			String sd, String sj, String datetime, String jq, String title,
			String dj, String newtime,
			ArrayList<WeatherzhishuBean> arrayList_zhishu, ArrayList<WeathersqBean> arrayList_sq,ArrayList<WeatherWeatnerBean> arrayList_weatner) {
		super();
		this.wd = wd;
		this.weatherMa = weatherMa;
		this.fl = fl;
		this.fx = fx;
		this.sd = sd;
		this.sj = sj;
		this.datetime = datetime;
		this.jq = jq;
		this.title = title;
		this.dj = dj;
		this.newtime = newtime;
		this.arrayList_zhishu = arrayList_zhishu;
		this.arrayList_sq = arrayList_sq;
		this.arrayList_weatner = arrayList_weatner;
	}


	public String getWd() {
		return wd;
	}


	public void setWd(String wd) {
		this.wd = wd;
	}


	public String getWeatherMa() {
		return weatherMa;
	}


	public void setWeatherMa(String weatherMa) {
		this.weatherMa = weatherMa;
	}


	public String getFl() {
		return fl;
	}


	public void setFl(String fl) {
		this.fl = fl;
	}


	public String getFx() {
		return fx;
	}


	public void setFx(String fx) {
		this.fx = fx;
	}


	public String getSd() {
		return sd;
	}


	public void setSd(String sd) {
		this.sd = sd;
	}


	public String getSj() {
		return sj;
	}


	public void setSj(String sj) {
		this.sj = sj;
	}


	public String getDatetime() {
		return datetime;
	}


	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}


	public String getJq() {
		return jq;
	}


	public void setJq(String jq) {
		this.jq = jq;
	}


	public String getTitle() {
		return title;
	}


	public void setTitle(String title) {
		this.title = title;
	}


	public String getDj() {
		return dj;
	}


	public void setDj(String dj) {
		this.dj = dj;
	}


	public String getNewtime() {
		return newtime;
	}


	public void setNewtime(String newtime) {
		this.newtime = newtime;
	}


	public ArrayList<WeatherzhishuBean> getArrayList_zhishu() {
		return arrayList_zhishu;
	}


	public void setArrayList_zhishu(ArrayList<WeatherzhishuBean> arrayList_zhishu) {
		this.arrayList_zhishu = arrayList_zhishu;
	}


	public ArrayList<WeathersqBean> getArrayList_sq() {
		return arrayList_sq;
	}


	public void setArrayList_sq(ArrayList<WeathersqBean> arrayList_sq) {
		this.arrayList_sq = arrayList_sq;
	}


	public ArrayList<WeatherWeatnerBean> getArrayList_weatner() {
		return arrayList_weatner;
	}


	public void setArrayList_weatner(ArrayList<WeatherWeatnerBean> arrayList_weatner) {
		this.arrayList_weatner = arrayList_weatner;
	}

}
