package com.quataren.henanweather.Bean;

import java.io.Serializable;

public class StationBean implements Serializable{
	/**
	 * A fixed serialVersionUID keeps serialized instances readable while the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = -7737134492641148561L;
	String stationName;
	String stationNo;
	
	public StationBean() {
		super();
	}

	public StationBean(String stationName, String stationNo) {
		super();
		this.stationName = stationName;
		this.stationNo = stationNo;
	}

	public String getStationName() {
		return stationName;
	}

	/**
	 * The parameter is named cityname, but the value is stored as stationName.
	 */
	public void setStationName(String cityname) {
		this.stationName = cityname;
	}

	public String getStationNo() {
		return stationNo;
	}

	/**
	 * The parameter is named areaid, but the value is stored as stationNo.
	 */
	public void setStationNo(String areaid) {
		this.stationNo = areaid;
	}
	
	
}
