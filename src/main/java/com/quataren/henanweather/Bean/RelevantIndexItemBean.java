/*
 * Holds two strings, dates and agtilevel, for one entry of a RelevantIndexBean list. Both stay
 * null after the no-argument constructor until they are set.
 */
package com.quataren.henanweather.Bean;

public class RelevantIndexItemBean {
	String dates,agtilevel;

	public RelevantIndexItemBean() {
		super();
	}

	public RelevantIndexItemBean(String dates, String agtilevel) {
		super();
		this.dates = dates;
		this.agtilevel = agtilevel;
	}

	public String getDates() {
		return dates;
	}

	public void setDates(String dates) {
		this.dates = dates;
	}

	public String getAgtilevel() {
		return agtilevel;
	}

	public void setAgtilevel(String agtilevel) {
		this.agtilevel = agtilevel;
	}
	
	
}
