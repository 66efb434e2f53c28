/*
 * Loads navigation adapter classes by name and builds them through public constructors via
 * reflection, picking the class by the MapVendor taken from the given Map. The two createWith
 * helpers take a class that is already chosen, and they differ only in the constructor signature
 * they look up. createNavigationForVendor picks a class, calls one of those helpers and returns
 * null on any failure. createNavigationWithFallback does its own reflection and builds an
 * EmptyNavigation when an exception is thrown. No state is kept between calls.
 */
package app.navi;

import android.content.Context;

import androidx.annotation.Nullable;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.fiftynineliqdg_2;
import com.didi.common.navigation.adapter.emptyadapter.EmptyNavigation;
import com.didi.common.navigation.internal.navi.fiftynineiwnxg_2;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import config.NavSwitch;

/**
 * 管理不同地图版本的 Navigation
 */

public class NavigationFactory {
    /**
     * 用 Context 构造器实例化 {@param clazz}
     * 实例不是 Navigation 时返回 null
     * @param clazz Navigation 的实现,不能是抽象类
     * @return
     */
    @Nullable
    public static fiftynineiwnxg_2 createWithContextClass(Context context, Class clazz) throws NoSuchMethodException, InstantiationException, IllegalAccessException, InvocationTargetException {
        // Only a public constructor taking exactly one Context matches; if there is none,
        // NoSuchMethodException reaches the caller, and an exception thrown inside the constructor
        // arrives wrapped in InvocationTargetException.
        Constructor constructor = clazz.getConstructor(Context.class);
        Object instance = constructor.newInstance(context);
        // A class that constructs but is not a fiftynineiwnxg_2 yields null rather than a
        // ClassCastException.
        if (instance instanceof fiftynineiwnxg_2) {
            return (fiftynineiwnxg_2) instance;
        }
        return null;
    }

    /**
     * 用 Context、Map 构造器实例化 {@param clazz}
     * 实例不是 Navigation 时返回 null
     * @param context
     * @param mapView
     * @param clazz Navigation 的实现,不能是抽象类
     * @return
     */
    @Nullable
    public static fiftynineiwnxg_2 createWithContextMapClass(Context context, Map mapView, Class clazz) throws NoSuchMethodException, InstantiationException, IllegalAccessException, InvocationTargetException {
        Constructor constructor = clazz.getConstructor(Context.class, Map.class);
        Object instance = constructor.newInstance(context, mapView);
        if (instance instanceof fiftynineiwnxg_2) {
            return (fiftynineiwnxg_2) instance;
        }
        return null;
    }

    /**
     * 按地图厂商创建 Navigation
     * @param context
     * @param map
     * @return 不支持的厂商或创建失败时返回 null
     */
    public static fiftynineiwnxg_2 createNavigationForVendor(Context context, Map map) {
        // The vendor is read before the try, so a null map throws NullPointerException out of this
        // method instead of returning null.
        MapVendor vendor = map.f();
        try {
            // AMAP breaks out, and any vendor without a case matches nothing; both reach the null
            // return. TENCENT, DIDI and DMAP_ONLY share the Context-only constructor.
            switch (vendor) {
                case AMAP:
                    break;
                case TENCENT:
                case DIDI:
                case DMAP_ONLY:
                    return NavigationFactory.createWithContextClass(context,
                            Class.forName("com.didi.common.navigation.adapter.didiadapter.DiDiNavigationNewApi"));
                case GOOGLE:
                    // This is a three-way choice. The in-house switch is checked first; after it,
                    // a nonzero result from fiftyninenvcdvzxzu for GOOGLE selects EmptyNavigation,
                    // and only a zero result loads GoogleNavigation.
                    Class clazz = NavSwitch.useInHouseNavigation(context) ? Class.forName("com.didi.common.navigation.adapter.didiadapter.DiDiNavigation")
                            : (fiftynineliqdg_2.fiftyninenvcdvzxzu(context, MapVendor.GOOGLE) != 0 ? (EmptyNavigation.class) : Class.forName("com.didi.common.navigation.adapter.googleadapter.GoogleNavigation"));
                    return NavigationFactory.createWithContextMapClass(context,
                            map, clazz);
            }
        } catch (Exception e1) {
        }
        return null;
    }


    /**
     * Unlike createNavigationForVendor, this sends AMAP to the new-API adapter, uses the (Context,
     * Map) constructor for every vendor, and turns a thrown exception into an EmptyNavigation
     * instead of null.
     */
    public static fiftynineiwnxg_2 createNavigationWithFallback(Context context, Map map) {
        fiftynineiwnxg_2 naviDelegate = null;
        MapVendor vendor = map.f();
        try {
            switch (vendor) {
                case AMAP:
                case TENCENT:
                case DIDI:
                case DMAP_ONLY:
                    Class<?> newApiCls = Class.forName("com.didi.common.navigation.adapter.didiadapter.DiDiNavigationNewApi");
                    Object newApiObj = newApiCls.getConstructor(Context.class, Map.class)
                            .newInstance(context, map);
                    // If the object is not a fiftynineiwnxg_2, the break leaves naviDelegate null
                    // and null is returned; the fallback runs only when an exception is thrown.
                    if (newApiObj instanceof fiftynineiwnxg_2) {
                        return (fiftynineiwnxg_2) newApiObj;
                    }
                    break;
                case GOOGLE:
                    // GOOGLE has only two choices here; the EmptyNavigation branch used by
                    // createNavigationForVendor is not applied.
                    Class<?> googleCls = NavSwitch.useInHouseNavigation(context) ? Class.forName("com.didi.common.navigation.adapter.didiadapter.DiDiNavigation")
                            : Class.forName("com.didi.common.navigation.adapter.googleadapter.GoogleNavigation");
                    Object googleObj = googleCls.getConstructor(Context.class, Map.class)
                            .newInstance(context, map);
                    if (googleObj instanceof fiftynineiwnxg_2) {
                        naviDelegate = (fiftynineiwnxg_2) googleObj;
                    }
                    break;
            }
        } catch (Exception e1) {
            // 创建失败时退回空实现
            try {
                // The fallback needs EmptyNavigation to have a public (Context, Map) constructor;
                // if building it fails too, the method returns null.
                Class  classes[] = {Context.class, Map.class};
                Constructor<EmptyNavigation> constructor =
                        EmptyNavigation.class.getConstructor(classes);
                Object emptyNavigation = constructor.newInstance(context, map);
                if (emptyNavigation instanceof fiftynineiwnxg_2) {
                    return (fiftynineiwnxg_2) emptyNavigation;
                }
            } catch (Exception e2) {
                new StringBuilder().append("NavigationDelegateFactory.create() exception2").append(e1);
            }
            return null;
        }
        return naviDelegate;
    }
}
