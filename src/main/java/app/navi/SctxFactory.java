/*
 * Builds, through reflection, the passenger, driver and same-route objects that match the
 * MapVendor taken from a Map. Each method returns null when the vendor has no case, when the built
 * object has the wrong type, or when loading or construction throws. The three methods are
 * independent and keep no state.
 */
package app.navi;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.navigation.adapter.didiadapter.DiDiSctxDriver;
import com.didi.common.navigation.adapter.didiadapter.DiDiSctxPassenger;
import com.didi.common.navigation.internal.navi.fiftynineeokcbje_2;

import java.lang.reflect.Constructor;

import config.NavSwitch;

import navi.route2.NaviSession;
import sctx.SctxPassenger;

public class SctxFactory {


	public static SctxPassenger createPassenger(Context context, Map map, String requestId) {
		// The vendor is read outside the try here and in the other two methods, so a null map
		// throws NullPointerException instead of returning null.
		MapVendor vendor = map.f();
		try {
			switch (vendor) {
				// GOOGLE is the only vendor whose class depends on NavSwitch. DIDI, TENCENT and
				// AMAP all use DiDiSctxPassenger, and vendors with no case, such as DMAP_ONLY,
				// give null.
				case GOOGLE:
					Class<?> cls = NavSwitch.useInHouseNavigation(context)
							? Class.forName("com.didi.common.navigation.adapter.didiadapter.DiDiSctxPassenger")
							: Class.forName("com.didi.common.navigation.adapter.googleadapter.GoogleSctxPassenger");
					// Both candidate classes must have a public (Context, Map, String)
					// constructor; requestId is forwarded as given.
					Object instance = cls.getConstructor(Context.class, Map.class, String.class)
							.newInstance(context, map, requestId);
					if (instance instanceof SctxPassenger) {
						return (SctxPassenger) instance;
					}
					break;
				case DIDI:
				case TENCENT:
				case AMAP:
					Class[] classes = {Context.class, Map.class, String.class};
					Constructor<DiDiSctxPassenger> constructor =
							DiDiSctxPassenger.class.getConstructor(classes);
					Object passengerObj = constructor.newInstance(context, map, requestId);
					if (passengerObj instanceof SctxPassenger) {
						return (SctxPassenger) passengerObj;
					}
					break;
			}
		} catch (Exception e) {
			e.toString();
		}
		return null;
	}


	public static NaviSession createDriver(Context context, Map map) {
		MapVendor vendor = map.f();
		try {
			// Only GOOGLE, DIDI and TENCENT have driver classes; AMAP, DMAP_ONLY and any other
			// vendor give null, and SctxNavigationWrapper stores that null as its delegate.
			switch (vendor) {
				case GOOGLE:
					Class<?> cls = Class.forName("com.didi.common.navigation.adapter.googleadapter.GoogleSctxDriver");
					Object instance = cls.getConstructor(Context.class, Map.class)
							.newInstance(context, map);
					if (instance instanceof NaviSession) {
						return (NaviSession) instance;
					}
					break;
				case DIDI:
					Class[] classes = {Context.class, Map.class};
					Constructor<DiDiSctxDriver> constructor =
							DiDiSctxDriver.class.getConstructor(classes);
					Object driverObj = constructor.newInstance(context, map);
					if (driverObj instanceof NaviSession) {
						return (NaviSession) driverObj;
					}
					break;
				case TENCENT:
					Class<?> tencentCls = Class.forName("com.didi.common.navigation.adapter.tencentadapter.TencentSctxDriver");
					Object tencentObj = tencentCls.getConstructor(Context.class, Map.class)
							.newInstance(context, map);
					if (tencentObj instanceof NaviSession) {
						return (NaviSession) tencentObj;
					}
					break;
			}
		} catch (Exception e) {
			e.toString();
		}
		return null;
	}

	public static fiftynineeokcbje_2 SameRouteProxy(Map map) {
		MapVendor vendor = map.f();
		try {
			switch (vendor) {
				case DIDI:
					// Proxies are built with the public no-argument constructor. Only DIDI and
					// TENCENT are handled, and the map is used only to pick the vendor.
					Class<?> cls = Class.forName("com.didi.common.navigation.adapter.didiadapter.DidiSameRouteProxy");
					Object instance = cls.newInstance();
					if (instance instanceof fiftynineeokcbje_2) {
						return (fiftynineeokcbje_2) instance;
					}
					break;
				case TENCENT:
					Class<?> tencentCls = Class.forName("com.didi.common.navigation.adapter.tencentadapter.TencentSameRouteProxy");
					Object tencentObj = tencentCls.newInstance();
					if (tencentObj instanceof fiftynineeokcbje_2) {
						return (fiftynineeokcbje_2) tencentObj;
					}
					break;
			}
		} catch (Exception e) {
			e.toString();
		}
		return null;
	}


}
