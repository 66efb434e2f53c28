package com.didi.hawaii.mapsdkv2.jni;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the native (JNI) half of the map engine (mapsdkv2 swig), whose library does not exist here.
 * Only the entries that the app's wrapper classes call; each keeps its wrapper's state in a plain
 * Java object store (structs, vectors, arrays) so that the wrappers read back what they wrote.
 * Enum values are numbered in declaration order; callbacks into the engine return no image.
 */
public class MapEngineJNIBridge {

  public static void delete_DDMapPointD(long a0) {
    free(a0);
  }

  public static double DDMapPointD_x_get(long a0, DDMapPointD a1) {
    return (Double) field(a0, "x", 0d);
  }

  public static double DDMapPointD_y_get(long a0, DDMapPointD a1) {
    return (Double) field(a0, "y", 0d);
  }

  public static double DDMapPointD_z_get(long a0, DDMapPointD a1) {
    return (Double) field(a0, "z", 0d);
  }

  public static void DDMapPointD_x_set(long a0, DDMapPointD a1, double a2) {
    struct(a0).put("x", a2);
  }

  public static void DDMapPointD_y_set(long a0, DDMapPointD a1, double a2) {
    struct(a0).put("y", a2);
  }

  public static void DDMapPointD_z_set(long a0, DDMapPointD a1, double a2) {
    struct(a0).put("z", a2);
  }

  public static long new_DDMapPointD() {
    return alloc(new java.util.HashMap<String, Object>());
  }

  public static int ELT_get() {
    return 1;
  }

  public static int ERT_get() {
    return 2;
  }

  public static int ELB_get() {
    return 4;
  }

  public static int ERB_get() {
    return 8;
  }

  public static int EALL_get() {
    return 15;
  }

  public static int DELStyle_Day_get() {
    return 0;
  }

  public static int DELStyle_Night_get() {
    return 1;
  }

  public static void delete_DMapFreeBubbleLineInfo(long a0) {
    free(a0);
  }

  public static String DMapFreeBubbleLineInfo_imageName_get(long a0, DMapFreeBubbleLineInfo a1) {
    return (String) field(a0, "imageName", "");
  }

  public static void DMapFreeBubbleLineInfo_imageName_set(long a0, DMapFreeBubbleLineInfo a1, String a2) {
    struct(a0).put("imageName", a2);
  }

  public static long new_DMapFreeBubbleLineInfo() {
    return alloc(new java.util.HashMap<String, Object>());
  }

  public static void delete_DMapFreeBubblePointInfo(long a0) {
    free(a0);
  }

  public static String DMapFreeBubblePointInfo_imageName_get(long a0, DMapFreeBubblePointInfo a1) {
    return (String) field(a0, "imageName", "");
  }

  public static void DMapFreeBubblePointInfo_imageName_set(long a0, DMapFreeBubblePointInfo a1, String a2) {
    struct(a0).put("imageName", a2);
  }

  public static long new_DMapFreeBubblePointInfo() {
    return alloc(new java.util.HashMap<String, Object>());
  }

  public static void delete_DMapGradientStop(long a0) {
    free(a0);
  }

  public static long DMapGradientStop_color_get(long a0, DMapGradientStop a1) {
    return ptrField(a0, "color");
  }

  public static float DMapGradientStop_position_get(long a0, DMapGradientStop a1) {
    return (Float) field(a0, "position", 0f);
  }

  public static void DMapGradientStop_color_set(long a0, DMapGradientStop a1, long a2) {
    struct(a0).put("color", a2);
  }

  public static void DMapGradientStop_position_set(long a0, DMapGradientStop a1, float a2) {
    struct(a0).put("position", a2);
  }

  public static long new_DMapGradientStop() {
    return alloc(new java.util.HashMap<String, Object>());
  }

  public static void delete_MOLine(long a0) {
    free(a0);
  }

  public static long MOLine_p1_get(long a0, MOLine a1) {
    return ptrField(a0, "p1");
  }

  public static long MOLine_p2_get(long a0, MOLine a1) {
    return ptrField(a0, "p2");
  }

  public static void MOLine_p1_set(long a0, MOLine a1, long a2, MOPoint a3) {
    struct(a0).put("p1", a2);
  }

  public static void MOLine_p2_set(long a0, MOLine a1, long a2, MOPoint a3) {
    struct(a0).put("p2", a2);
  }

  public static long new_MOLine() {
    return alloc(new java.util.HashMap<String, Object>());
  }

  public static void delete_MOPoint(long a0) {
    free(a0);
  }

  public static double MOPoint_x_get(long a0, MOPoint a1) {
    return (Double) field(a0, "x", 0d);
  }

  public static double MOPoint_y_get(long a0, MOPoint a1) {
    return (Double) field(a0, "y", 0d);
  }

  public static void MOPoint_x_set(long a0, MOPoint a1, double a2) {
    struct(a0).put("x", a2);
  }

  public static void MOPoint_y_set(long a0, MOPoint a1, double a2) {
    struct(a0).put("y", a2);
  }

  public static long new_MOPoint() {
    return alloc(new java.util.HashMap<String, Object>());
  }

  public static void delete_MapOverlayNotingRect(long a0) {
    free(a0);
  }

  public static float MapOverlayNotingRect_anchorX2Line_get(long a0, MapOverlayNotingRect a1) {
    return (Float) field(a0, "anchorX2Line", 0f);
  }

  public static float MapOverlayNotingRect_anchorY2Line_get(long a0, MapOverlayNotingRect a1) {
    return (Float) field(a0, "anchorY2Line", 0f);
  }

  public static String MapOverlayNotingRect_lineImg_get(long a0, MapOverlayNotingRect a1) {
    return (String) field(a0, "lineImg", "");
  }

  public static int MapOverlayNotingRect_lineX_get(long a0, MapOverlayNotingRect a1) {
    return (Integer) field(a0, "lineX", 0);
  }

  public static int MapOverlayNotingRect_lineY_get(long a0, MapOverlayNotingRect a1) {
    return (Integer) field(a0, "lineY", 0);
  }

  public static String MapOverlayNotingRect_ptImg_get(long a0, MapOverlayNotingRect a1) {
    return (String) field(a0, "ptImg", "");
  }

  public static void MapOverlayNotingRect_anchorX2Line_set(long a0, MapOverlayNotingRect a1, float a2) {
    struct(a0).put("anchorX2Line", a2);
  }

  public static void MapOverlayNotingRect_anchorY2Line_set(long a0, MapOverlayNotingRect a1, float a2) {
    struct(a0).put("anchorY2Line", a2);
  }

  public static void MapOverlayNotingRect_lineImg_set(long a0, MapOverlayNotingRect a1, String a2) {
    struct(a0).put("lineImg", a2);
  }

  public static void MapOverlayNotingRect_lineX_set(long a0, MapOverlayNotingRect a1, int a2) {
    struct(a0).put("lineX", a2);
  }

  public static void MapOverlayNotingRect_lineY_set(long a0, MapOverlayNotingRect a1, int a2) {
    struct(a0).put("lineY", a2);
  }

  public static void MapOverlayNotingRect_ptImg_set(long a0, MapOverlayNotingRect a1, String a2) {
    struct(a0).put("ptImg", a2);
  }

  public static long new_MapOverlayNotingRect() {
    return alloc(new java.util.HashMap<String, Object>());
  }

  public static void delete_SwigEnlargeCallback(long a0) {
    free(a0);
  }

  public static Object SwigEnlargeCallback_OnGetActionBubble(long a0, SwigEnlargeCallback a1, String a2, int a3, int a4) {
    return null;
  }

  public static Object SwigEnlargeCallback_OnGetActionBubbleSwigExplicitSwigEnlargeCallback(long a0, SwigEnlargeCallback a1, String a2, int a3, int a4) {
    return null;
  }

  public static Object SwigEnlargeCallback_OnGetImage(long a0, SwigEnlargeCallback a1, int a2, String a3) {
    return null;
  }

  public static Object SwigEnlargeCallback_OnGetImageSwigExplicitSwigEnlargeCallback(long a0, SwigEnlargeCallback a1, int a2, String a3) {
    return null;
  }

  public static void SwigEnlargeCallback_change_ownership(SwigEnlargeCallback a0, long a1, boolean a2) {
  }

  public static long new_SwigEnlargeCallback() {
    return alloc(new java.util.HashMap<String, Object>());
  }

  public static void SwigEnlargeCallback_director_connect(SwigEnlargeCallback a0, long a1, boolean a2, boolean a3) {
  }

  // ---- the stand-in's object store: a pointer is a key into HEAP; a struct is a map of its
  // fields, a vector a list, an array or pointer-to-pointer a long[] of element pointers ----
  private static final Map<Long, Object> HEAP = new HashMap<>();
  private static long nextPtr = 1;

  private static synchronized long alloc(Object value) {
    long ptr = nextPtr++;
    HEAP.put(ptr, value);
    return ptr;
  }

  private static synchronized void free(long ptr) {
    HEAP.remove(ptr);
  }

  @SuppressWarnings("unchecked")
  private static synchronized Map<String, Object> struct(long ptr) {
    Object value = HEAP.get(ptr);
    if (!(value instanceof Map)) {
      value = new HashMap<String, Object>();
      HEAP.put(ptr, value);
    }
    return (Map<String, Object>) value;
  }

  @SuppressWarnings("unchecked")
  private static synchronized ArrayList<Object> list(long ptr) {
    Object value = HEAP.get(ptr);
    if (!(value instanceof ArrayList)) {
      value = new ArrayList<Object>();
      HEAP.put(ptr, value);
    }
    return (ArrayList<Object>) value;
  }

  private static ArrayList<Object> newList(long size) {
    ArrayList<Object> list = new ArrayList<>();
    for (long i = 0; i < size; i++) {
      list.add(null);
    }
    return list;
  }

  private static synchronized long[] array(long ptr) {
    return (long[]) HEAP.get(ptr);
  }

  private static synchronized Object field(long ptr, String name, Object defaultValue) {
    Object value = struct(ptr).get(name);
    return value != null ? value : defaultValue;
  }

  /** An embedded struct or vector member: made on first read, the same pointer afterwards. */
  private static synchronized long ptrField(long ptr, String name) {
    Object value = struct(ptr).get(name);
    if (value == null) {
      value = alloc(null);
      struct(ptr).put(name, value);
    }
    return (Long) value;
  }

  private static synchronized long ptrAt(long ptr, int index) {
    Object value = list(ptr).get(index);
    if (value == null) {
      value = alloc(null);
      list(ptr).set(index, value);
    }
    return (Long) value;
  }

  private static synchronized long item(long ptr, int index) {
    long[] items = array(ptr);
    if (items[index] == 0) {
      items[index] = alloc(null);
    }
    return items[index];
  }
}
