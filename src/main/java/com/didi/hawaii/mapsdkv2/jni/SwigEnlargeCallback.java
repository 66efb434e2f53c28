/*
 * Wraps a native callback object whose OnGetActionBubble and OnGetImage can be overridden in Java
 * subclasses; the constructor creates an owned native object and then registers this Java instance
 * with it through director_connect. Ownership can later be moved between the sides with
 * swigReleaseOwnership and swigTakeOwnership, which update both the local flag and the bridge.
 */
package com.didi.hawaii.mapsdkv2.jni;

public class SwigEnlargeCallback {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SwigEnlargeCallback(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SwigEnlargeCallback obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        MapEngineJNIBridge.delete_SwigEnlargeCallback(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public Object OnGetActionBubble(String nImg, int w, int h) {
    // An exact SwigEnlargeCallback uses the plain bridge call; a subclass instance uses the
    // Explicit variant, so super.OnGetActionBubble from an override reaches the base behaviour
    // instead of the override again.
    return (getClass() == SwigEnlargeCallback.class) ? MapEngineJNIBridge.SwigEnlargeCallback_OnGetActionBubble(swigCPtr, this, nImg, w, h) : MapEngineJNIBridge.SwigEnlargeCallback_OnGetActionBubbleSwigExplicitSwigEnlargeCallback(swigCPtr, this, nImg, w, h);
  }

  public Object OnGetImage(int size, String url) {
    return (getClass() == SwigEnlargeCallback.class) ? MapEngineJNIBridge.SwigEnlargeCallback_OnGetImage(swigCPtr, this, size, url) : MapEngineJNIBridge.SwigEnlargeCallback_OnGetImageSwigExplicitSwigEnlargeCallback(swigCPtr, this, size, url);
  }

  public void swigDirectorDisconnect() {
    // Clearing ownership first makes delete only zero the pointer without calling
    // delete_SwigEnlargeCallback.
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    MapEngineJNIBridge.SwigEnlargeCallback_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    MapEngineJNIBridge.SwigEnlargeCallback_change_ownership(this, swigCPtr, true);
  }

  public SwigEnlargeCallback() {
    this(MapEngineJNIBridge.new_SwigEnlargeCallback(), true);
    MapEngineJNIBridge.SwigEnlargeCallback_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
