// Stand-in for the Baidu location SDK's client options. The stand-in LocationClient always reports
// the last fix with its address, so these settings are accepted and not used.
package com.baidu.location;

public class LocationClientOption {

	public void setServiceName(String serviceName) {
	}

	public void setAddrType(String addrType) {
	}

	public void setPoiNumber(int poiNumber) {
	}

	public void disableCache(boolean disable) {
	}
}
