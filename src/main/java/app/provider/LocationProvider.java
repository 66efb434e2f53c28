/*
 * Answers LocationService calls from a DeviceInfoProvider and a DeviceConfig, both loaded from
 * ServiceRegistry at construction. The listener methods store nothing, so no callbacks are
 * delivered. getLocation resolves the Application through the OSGi framework's BundleContext
 * before reading DeviceConfig values.
 */
package app.provider;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import annotation.ImplementsService;
import api.CityListener;
import api.LocationListener;
import api.LocationService;
import container.FrameworkHolder;
import host.DeviceConfig;
import in.DeviceInfoProvider;
import host.ServiceRegistry;

import org.osgi.framework.BundleContext;

@ImplementsService(LocationService.class)
public class LocationProvider implements LocationService {
    public final DeviceConfig config = ServiceRegistry.load(DeviceConfig.class);
    public final DeviceInfoProvider deviceInfoProvider = ServiceRegistry.load(DeviceInfoProvider.class);

    @Override
    public void addLocationListener(LocationListener listener) {

    }

    @Override
    public void addCityListener(CityListener listener) {

    }

    @Override
    public void removeLocationListener(LocationListener listener) {

    }

    @Override
    public void removeCityListener(CityListener listener) {

    }

    @Override
    public String getCityId() {
        // Concatenating with an empty string turns the city id into text, so a null id becomes the
        // four-character string "null".
        return "" + deviceInfoProvider.getCityId();
    }

    @Override
    public Location getLocation() {
        org.osgi.framework.BundleContext bundleContext = FrameworkHolder.getInstance().getFramework().getBundleContext();
        // The Application service is looked up again on every call, and each DeviceConfig reading
        // below receives its application context.
        Context context = (Application) bundleContext.getService(bundleContext.getServiceReference(Application.class));
        Location fpLocation = null;
        // With no DeviceConfig, no Location is built and null is returned.
        if (config != null) {
            Bundle bundle = new Bundle();
            bundle.putString("city_id", deviceInfoProvider.getCityId());
            // The provider name is empty. Each numeric field is filled from a DeviceConfig
            // reading, and the city id travels in the extras Bundle.
            fpLocation = new Location("");
            fpLocation.setLatitude(config.getFreeDisk(context.getApplicationContext()));
            fpLocation.setLongitude(config.getDiskSize(context.getApplicationContext()));
            fpLocation.setAccuracy(config.getBatteryLevel(context.getApplicationContext()));
            fpLocation.setBearing(config.getCpuUsage(context.getApplicationContext()));
            fpLocation.setExtras(bundle);
            fpLocation.setSpeed(config.getSpeed(context.getApplicationContext()));
            fpLocation.setTime(config.getTotalMemory(context.getApplicationContext()));
        }
        return fpLocation;
    }

}
