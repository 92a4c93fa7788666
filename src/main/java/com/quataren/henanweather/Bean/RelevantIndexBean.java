/*
 * Pairs a datename string with a list of RelevantIndexItemBean entries. The list is stored by
 * reference in the constructor and in setArrayList, so the caller and this bean share one list.
 */
package com.quataren.henanweather.Bean;

import java.util.ArrayList;

public class RelevantIndexBean {
	String datename;
	ArrayList<RelevantIndexItemBean> arrayList;
	public RelevantIndexBean() {
		super();
	}
	public RelevantIndexBean(String datename,
			ArrayList<RelevantIndexItemBean> arrayList) {
		super();
		this.datename = datename;
		this.arrayList = arrayList;
	}
	public String getDatename() {
		return datename;
	}
	public void setDatename(String datename) {
		this.datename = datename;
	}
	public ArrayList<RelevantIndexItemBean> getArrayList() {
		return arrayList;
	}
	public void setArrayList(ArrayList<RelevantIndexItemBean> arrayList) {
		this.arrayList = arrayList;
	}
	
}
