/*
 * Data holder for one city entry, with its name, area id, area code and parent id as strings, each
 * filled through its own setter.
 */
package com.quataren.henanweather.Bean;

/**
 * 提问所在的城市（HttpUrl.XmlPurlQuestion_city）
 */
public class CityBean {
	String cityname;
	String areaid;
	String areacode;
	String parentid;

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}

	public void setAreacode(String areacode) {
		this.areacode = areacode;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}
}
