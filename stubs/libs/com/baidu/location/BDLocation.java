// Stand-in for the Baidu location SDK's location result: one fix with its coordinates and, where
// the geocoder knew them, its address parts (null otherwise).
package com.baidu.location;

public class BDLocation {
	double latitude;
	double longitude;
	double altitude;
	String addrStr;
	String province;
	String city;
	String district;
	String street;
	String streetNumber;

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getAltitude() {
		return altitude;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getStreet() {
		return street;
	}

	public String getStreetNumber() {
		return streetNumber;
	}
}
