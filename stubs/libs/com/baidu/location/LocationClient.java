// Stand-in for the Baidu location SDK's client: a location device built on Android's own
// LocationManager. start() takes the newest last-known fix over all providers, adds the address
// from android.location.Geocoder where it has one, and reports it on the main thread to the
// registered listeners. No fix, no report.
package com.baidu.location;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class LocationClient {
	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	/** Options are not used: every report carries the fix and its address. */
	public void setLocOption(LocationClientOption option) {
	}

	/**
	 * Reports at most once per call, from last-known fixes only. Baidu's client instead starts its
	 * locating service and keeps reporting at the option's scan span.
	 */
	public void start() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location fix = null;
		for (String provider : manager.getProviders(true)) {
			Location last = manager.getLastKnownLocation(provider);
			if (last != null && (fix == null || last.getTime() > fix.getTime())) {
				fix = last;
			}
		}
		if (fix == null) {
			return;
		}
		final BDLocation location = new BDLocation();
		location.latitude = fix.getLatitude();
		location.longitude = fix.getLongitude();
		location.altitude = fix.getAltitude();
		try {
			List<Address> addresses = new Geocoder(context).getFromLocation(fix.getLatitude(),
					fix.getLongitude(), 1);
			if (addresses != null && !addresses.isEmpty()) {
				Address address = addresses.get(0);
				location.province = address.getAdminArea();
				location.city = address.getLocality();
				location.district = address.getSubLocality();
				location.street = address.getThoroughfare();
				location.streetNumber = address.getSubThoroughfare();
				if (address.getMaxAddressLineIndex() >= 0) {
					location.addrStr = address.getAddressLine(0);
				}
			}
		} catch (IOException e) {
			// no geocoder service: the fix is reported without an address
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (BDLocationListener listener : listeners) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}
}
