/*
 * Keeps six values of one record, all as raw strings, so the reader parses any number or date
 * inside. XiangGuanZhuShuActivity reads dates and zhu from it. There, dates needs a space no later
 * than its fourth-last character, and zhu must be empty or text that Double.parseDouble accepts.
 */
package com.quataren.henanweather.Bean;

public class MeteorologicalDataBean {
	String dates,wd,fx,fl,jangs,zhu;

	public MeteorologicalDataBean() {
		super();
		
	}

	public MeteorologicalDataBean(String dates, String wd, String fx,
			String fl, String jangs, String zhu) {
		super();
		this.dates = dates;
		this.wd = wd;
		this.fx = fx;
		this.fl = fl;
		this.jangs = jangs;
		this.zhu = zhu;
	}

	public String getDates() {
		return dates;
	}

	public void setDates(String dates) {
		this.dates = dates;
	}

	public String getWd() {
		return wd;
	}

	public void setWd(String wd) {
		this.wd = wd;
	}

	public String getFx() {
		return fx;
	}

	public void setFx(String fx) {
		this.fx = fx;
	}

	public String getFl() {
		return fl;
	}

	public void setFl(String fl) {
		this.fl = fl;
	}

	public String getJangs() {
		return jangs;
	}

	public void setJangs(String jangs) {
		this.jangs = jangs;
	}

	public String getZhu() {
		return zhu;
	}

	public void setZhu(String zhu) {
		this.zhu = zhu;
	}
	
	
}
