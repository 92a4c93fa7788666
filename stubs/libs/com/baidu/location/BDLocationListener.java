// Stand-in for the Baidu location SDK's listener: LocationClient reports each fix to
// onReceiveLocation. This stand-in does no POI search, so onReceivePoi is never called.
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation poiLocation);
}
