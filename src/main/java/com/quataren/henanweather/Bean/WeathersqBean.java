/*
 * Holds five string values for one entry, set through the constructor or the setters and returned
 * unchanged by the getters, with no checks.
 */
package com.quataren.henanweather.Bean;

public class WeathersqBean {
	String g;
	String tit;
	String hl;
	String zk;
	String newtime;//更新时间
	
	/**
	 * Leaves all five fields null until the setters fill them.
	 */
	public WeathersqBean() {
		super();
		
	}

	/**
	 * Stores the five arguments as given, nulls included.
	 */
	public WeathersqBean(String g, String tit, String hl, String zk,
			String newtime) {
		super();
		this.g = g;
		this.tit = tit;
		this.hl = hl;
		this.zk = zk;
		this.newtime = newtime;
	}

	public String getG() {
		return g;
	}

	public void setG(String g) {
		this.g = g;
	}

	public String getTit() {
		return tit;
	}

	public void setTit(String tit) {
		this.tit = tit;
	}

	public String getHl() {
		return hl;
	}

	public void setHl(String hl) {
		this.hl = hl;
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
