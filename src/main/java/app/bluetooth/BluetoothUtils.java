/*
 * Answers yes/no questions about Bluetooth and location state: runtime permissions, whether the
 * adapter and location providers are on, and whether the device at an address is connected. Every
 * check either catches any Throwable itself or delegates to checkPermission, which does. So a
 * missing service, permission or method yields false rather than an exception. isDeviceConnected
 * finds the adapter through the system BluetoothManager and hands it to isConnected, which reads
 * the connection state by reflection.
 */
package app.bluetooth;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.peltelin.driver.util.SystemServiceHelper;

import java.lang.reflect.Method;

public class BluetoothUtils {

    /**
     * 是否连接
     *
     * @param address 设备地址
     */
    public static boolean isConnected(BluetoothAdapter adapter, String address) {
        boolean result = false;
        // getRemoteDevice throws for a malformed address, and a null adapter throws as well; both
        // land in the catch, leaving false.
        try {
            //获取设备
            BluetoothDevice remoteDevice = adapter.getRemoteDevice(address);
            //反射获取设备是否连接
            Method isConnectedMethod = BluetoothDevice.class.getDeclaredMethod("isConnected");
            isConnectedMethod.setAccessible(true);
            // invoke returns a boxed Boolean that the cast unboxes; a null return would throw here
            // and also end as false.
            result = (boolean) isConnectedMethod.invoke(remoteDevice);
        } catch (Throwable ignored) {
        }
        return result;
    }

    /**
     * 检查权限
     */
    public static boolean checkPermission(Context context, String permission) {
        boolean result = false;
        try {
            // Only PERMISSION_GRANTED counts, so a denied permission or an exception from the
            // check both leave false.
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                result = true;
            }
        } catch (Throwable ignored) {
        }
        return result;
    }

    /**
     * 是否有定位权限
     */
    public static boolean hasFineLocationPermission(Context context) {
        return checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * 是否有扫描权限
     */
    @RequiresApi(Build.VERSION_CODES.S)
    public static boolean hasScanPermission(Context context) {
        // BLUETOOTH_SCAN exists only from API 31, hence the RequiresApi annotation; the same
        // applies to BLUETOOTH_CONNECT below.
        return checkPermission(context, Manifest.permission.BLUETOOTH_SCAN);
    }

    /**
     * 是否有蓝牙权限
     */
    public static boolean hasBluetoothPermission(Context context) {
        return checkPermission(context, Manifest.permission.BLUETOOTH);
    }

    /**
     * 是否有连接权限
     */
    @RequiresApi(Build.VERSION_CODES.S)
    public static boolean hasConnectPermission(Context context) {
        return checkPermission(context, Manifest.permission.BLUETOOTH_CONNECT);
    }

    /**
     * 是否开启蓝牙
     */
    public static boolean isBluetoothEnabled(Context context) {
        boolean result = false;
        try {
            BluetoothManager bm = (BluetoothManager) SystemServiceHelper.getSystemService(context, Context.BLUETOOTH_SERVICE);
            if (null == bm) {
                return false;
            }
            BluetoothAdapter adapter = bm.getAdapter();
            // A device without Bluetooth hardware has no adapter, which reads here as disabled.
            if (null != adapter) {
                result = adapter.isEnabled();
            }
        } catch (Throwable ignored) {
        }
        return result;
    }

    /**
     * 判断定位是否开启
     *
     * @param context context
     */
    public static boolean isLocationEnabled(Context context) {
        boolean result = false;
        try {
            LocationManager locationManager = (LocationManager) SystemServiceHelper.getSystemService(context, Context.LOCATION_SERVICE);
            // Either GPS or network location being on counts as enabled; a null LocationManager
            // throws at this call and is caught, giving false.
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                result = true;
            }
        } catch (Throwable ignored) {
        }
        return result;
    }

    /**
     * 判断设备是否连接
     */
    public static boolean isDeviceConnected(Context context, String address) {
        try {
            BluetoothManager bm = (BluetoothManager) SystemServiceHelper.getSystemService(context, Context.BLUETOOTH_SERVICE);
            if (null == bm) {
                return false;
            }
            BluetoothAdapter adapter = bm.getAdapter();
            if (adapter == null) {
                return false;
            }
            // Uses the same manager and adapter lookup as isBluetoothEnabled; the outer catch
            // covers failures before this call, and isConnected swallows its own.
            return isConnected(adapter, address);
        } catch (Throwable ignored) {
        }
        return false;
    }
}
