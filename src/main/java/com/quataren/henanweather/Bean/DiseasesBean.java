/*
 * Holds one plant name with the list of DiseasesItemBean records that belong to it. The
 * constructor and setArrayList store the given list reference as is, so later changes to that list
 * show through getArrayList.
 */
package com.quataren.henanweather.Bean;

import java.util.ArrayList;

public class DiseasesBean {
	String plant_name;
	ArrayList<DiseasesItemBean> arrayList;

	public DiseasesBean() {
		super();
	}

	public DiseasesBean(String plant_name,
			ArrayList<DiseasesItemBean> arrayList) {
		super();
		this.plant_name = plant_name;
		this.arrayList = arrayList;
	}

	public String getPlant_name() {
		return plant_name;
	}

	public void setPlant_name(String plant_name) {
		this.plant_name = plant_name;
	}

	public ArrayList<DiseasesItemBean> getArrayList() {
		return arrayList;
	}

	public void setArrayList(ArrayList<DiseasesItemBean> arrayList) {
		this.arrayList = arrayList;
	}

}
