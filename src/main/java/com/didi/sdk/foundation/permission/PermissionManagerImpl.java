/*
 * Implements the RequestTypes service by forwarding permission requests, checks and event tracking
 * to the static PermissionTracker, and by returning a singleton model for each permission kind. It
 * also keeps a registry of permission listeners grouped by an integer key that the caller
 * supplies. registerListener and unregisterListener edit the group for a key, and notifyGranted or
 * notifyDenied call onGranted or onDenied on every listener currently in that group. The key is
 * only used as a map key, so a caller must pass the same value to register, unregister and notify
 * for its listener to be reached. A BusinessSwitch helper can be stored and read back, and this
 * class makes no other use of it.
 */
package com.didi.sdk.foundation.permission;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.BusinessSwitch;
import com.didi.sdk.business.api.RequestTypes;
import com.didi.sdk.foundation.permission.model.BluetoothPermissions;
import com.didi.sdk.foundation.permission.model.CalendarPermission;
import com.didi.sdk.foundation.permission.model.CameraPermission;
import com.didi.sdk.foundation.permission.model.LocationPermission;
import com.didi.sdk.foundation.permission.model.NotificationPermissions;
import com.didi.sdk.foundation.permission.model.PhoneInfoPermission;
import com.didi.sdk.foundation.permission.model.SdCardPermission;
import service.ImplementsService;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@ImplementsService(value = RequestTypes.class)
public class PermissionManagerImpl implements RequestTypes {
    /**
     * Maps each caller key to its own concurrent set of listeners. A set is created on the first
     * registration for a key and stays in the map, possibly empty, after its listeners are
     * removed.
     */
    public Map<Integer, Set<RequestTypes.PermissionListener>> listeners = new ConcurrentHashMap<>();
    public BusinessSwitch permissionHelper;

    @Override
    public void requestPermission(@NonNull RequestTypes.PermissionType type, boolean isShowAlert,@Nullable PermissionRequestCallback callback) {
        // The request, its alert behaviour and the callback are handled entirely by
        // PermissionTracker; this instance's listener registry is not consulted.
        com.didi.sdk.foundation.permission.PermissionTracker.requestPermission(type, isShowAlert, callback);
    }

    @Override
    public boolean hasPermission(@NonNull RequestTypes.PermissionType type, boolean isShowAlert) {
        return com.didi.sdk.foundation.permission.PermissionTracker.hasPermission(type, isShowAlert);
    }

    @Override
    public int checkPermission(@NonNull PermissionType type, @Nullable PermissionListener listener) {
        return com.didi.sdk.foundation.permission.PermissionTracker.checkPermission(type, listener);
    }


    @NonNull
    @Override
    public LocationPermissionModel getLocationPermission() {
        // Each model getter returns the shared singleton of that model, so every caller sees the
        // same instance.
        return LocationPermission.getInstance();
    }

    @NonNull
    @Override
    public PhoneInfoPermissionModel getPhoneInfoPermission() {
        return PhoneInfoPermission.getInstance();
    }

    @NonNull
    @Override
    public CameraPermissionModel getCameraPermission() {
        return CameraPermission.getInstance();
    }

    @NonNull
    @Override
    public CalendarPermissionModel getCalendarPermission() {
        return CalendarPermission.getInstance();
    }

    @NonNull
    @Override
    public NotificationPermissionModel getNotificationPermission() {
        return NotificationPermissions.getInstance();
    }

    @NonNull
    @Override
    public BluetoothPermissionModel getBluetoothPermission() {
        return BluetoothPermissions.getInstance();
    }

    @NonNull
    @Override
    public SdCardPermissionModel getSdCardPermission() {
        return SdCardPermission.getInstance();
    }

    @Override
    public void trackEvent(@NonNull Context context, @NonNull String event) {
         com.didi.sdk.foundation.permission.PermissionTracker.trackEvent(context, event);
    }

    @Override
    public void registerListener(int hashCode, RequestTypes.PermissionListener listener) {
        // Creates the listener set for a key the first time any listener is registered under it;
        // adding the same listener twice keeps one entry.
        Set<PermissionListener> newListeners = listeners.get(hashCode);
        if (newListeners == null) {
            newListeners = Collections.newSetFromMap(new ConcurrentHashMap<PermissionListener, Boolean>());
            listeners.put(hashCode, newListeners);
        }
        newListeners.add(listener);
    }

    @Override
    public void unregisterListener(int hashCode, RequestTypes.PermissionListener listener) {
        Set<PermissionListener> newListeners = listeners.get(hashCode);
        // Unregistering under a key that never had a listener does nothing.
        if (newListeners == null) {
            return;
        }
        newListeners.remove(listener);
    }

    @Override
    public void notifyGranted(int hashCode, RequestTypes.PermissionType permissionType) {
        Set<PermissionListener> newListeners = listeners.get(hashCode);
        // A missing or empty group means nothing is notified. The set's weakly consistent iterator
        // lets listeners register or unregister during the loop without a
        // ConcurrentModificationException.
        if (newListeners != null && !newListeners.isEmpty()) {
            for (PermissionListener listener : newListeners) {
                listener.onGranted(permissionType);
            }
        }
    }

    @Override
    public void notifyDenied(int hashCode, RequestTypes.PermissionType permissionType) {
        Set<PermissionListener> newListeners = listeners.get(hashCode);
        // The same lookup as notifyGranted, but each listener receives onDenied with the given
        // permission type.
        if (newListeners != null && !newListeners.isEmpty()) {
            for (PermissionListener listener : newListeners) {
                listener.onDenied(permissionType);
            }
        }
    }

    @Override
    public void setPermissionHelper(BusinessSwitch creater) {
        this.permissionHelper = creater;
    }

    @Override
    public BusinessSwitch getPermissionHelper() {
        return this.permissionHelper;
    }
}
