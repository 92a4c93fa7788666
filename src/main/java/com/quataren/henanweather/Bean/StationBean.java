/*
 * Pairs a station name with a station number, both kept as strings. The class is Serializable with
 * a fixed serialVersionUID, so changing that value or the field types breaks reading back
 * instances serialized earlier.
 */
package com.quataren.henanweather.Bean;

import java.io.Serializable;

public class StationBean implements Serializable{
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

	public void setStationName(String stationName) {
		this.stationName = stationName;
	}

	public String getStationNo() {
		return stationNo;
	}

	public void setStationNo(String stationNo) {
		this.stationNo = stationNo;
	}
	
	
}
