// Stand-in for the Baidu location SDK's position reminder listener. The app subclasses it but never
// registers one, so nothing here calls onNotify.
package com.baidu.location;

public abstract class BDNotifyListener {
	public abstract void onNotify(BDLocation location, float distance);
}
