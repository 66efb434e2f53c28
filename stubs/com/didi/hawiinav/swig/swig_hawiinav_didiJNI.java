/*
 * Emulates the native entry points in plain Java. Every struct, vector and array lives in HEAP
 * under a counter id that serves as its pointer. Setters put values into a per-struct map, and
 * getters read them back, falling back to 0, false, "", BigInteger.ZERO or null when a field is
 * unset. Native getters instead read the C struct's memory. Struct-typed members come from
 * ptrField and list slots from ptrAt, which create an empty entry on first read, so those getters
 * never return 0. Handles passed in by the wrappers are stored as they are, so values are shared
 * rather than copied.
 */
package com.didi.hawiinav.swig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the native (JNI) half of the navigation engine (hawiinav swig), whose library does not exist here.
 * Only the entries that the app's wrapper classes call; each keeps its wrapper's state in a plain
 * Java object store (structs, vectors, arrays) so that the wrappers read back what they wrote.
 * Enum values are numbered in declaration order; callbacks into the engine return no image.
 */
public class swig_hawiinav_didiJNI {

  /**
   * Removes only this id; entries that ptrField made for its members stay in HEAP.
   */
  public static void delete_EnlargeCodeInfo_t(long a0) {
    free(a0);
  }

  public static void EnlargeCodeInfo_t_type_set(long a0, EnlargeCodeInfo_t a1, int a2) {
    struct(a0).put("type", a2);
  }

  public static int EnlargeCodeInfo_t_type_get(long a0, EnlargeCodeInfo_t a1) {
    return (Integer) field(a0, "type", 0);
  }

  public static void EnlargeCodeInfo_t_assistTypeCnt_set(long a0, EnlargeCodeInfo_t a1, long a2) {
    struct(a0).put("assistTypeCnt", a2);
  }

  public static long EnlargeCodeInfo_t_assistTypeCnt_get(long a0, EnlargeCodeInfo_t a1) {
    return (Long) field(a0, "assistTypeCnt", 0L);
  }

  public static void EnlargeCodeInfo_t_assist_type_set(long a0, EnlargeCodeInfo_t a1, int[] a2) {
    struct(a0).put("assist_type", a2);
  }

  public static int[] EnlargeCodeInfo_t_assist_type_get(long a0, EnlargeCodeInfo_t a1) {
    return (int[]) field(a0, "assist_type", null);
  }

  public static long new_EnlargeCodeInfo_t() {
    return alloc(new java.util.HashMap<String, Object>());
  }

  public static void delete_EnlargeCodeInfo_tArray(long a0) {
    free(a0);
  }

  public static long EnlargeCodeInfo_tArray_getitem(long a0, EnlargeCodeInfo_tArray a1, int a2) {
    // Returns the shared handle stored in the slot, creating an empty struct for a zero slot;
    // SWIG's carrays getitem returns a copy of the element instead.
    return item(a0, a2);
  }

  public static void EnlargeCodeInfo_tArray_setitem(long a0, EnlargeCodeInfo_tArray a1, int a2, long a3, EnlargeCodeInfo_t a4) {
    // Stores the element's handle, so later changes made through that handle show up in the array;
    // SWIG's carrays setitem copies the struct into the slot. An index outside the long[] throws
    // ArrayIndexOutOfBoundsException.
    array(a0)[a2] = a3;
  }

  public static long new_EnlargeCodeInfo_tArray(int a0) {
    // Every slot starts at 0 and gets its struct lazily from item(), while the native version
    // allocates a C array of a0 structs; for example, new_EnlargeCodeInfo_tArray(3) stores
    // long[]{0, 0, 0}.
    return alloc(new long[a0]);
  }

  public static long EnlargeCodeInfo_tArray_frompointer(long a0, EnlargeCodeInfo_t a1) {
    // Native frompointer treats the given address as the start of the array. Here a new one-slot
    // array holding a0 is allocated, so getitem(0) returns a0 and getitem(1) throws
    // ArrayIndexOutOfBoundsException. Each call adds another HEAP entry.
    return alloc(new long[] {a0});
  }

  public static long EnlargeCodeInfo_tArray_cast(long a0, EnlargeCodeInfo_tArray a1) {
    // Gives the handle in slot 0, not the array's own id, and creates that handle if the slot is
    // 0; native cast returns the same address.
    return item(a0, 0);
  }

  public static void delete_NewVecEnlargeInfoV4_t(long a0) {
    free(a0);
  }

  public static void NewVecEnlargeInfoV4_t_codes_set(long a0, NewVecEnlargeInfoV4_t a1, long a2, EnlargeCodeInfo_t a3) {
    struct(a0).put("codes", a2);
  }

  public static long NewVecEnlargeInfoV4_t_codes_get(long a0, NewVecEnlargeInfoV4_t a1) {
    return ptrField(a0, "codes");
  }

  public static void NewVecEnlargeInfoV4_t_codesCnt_set(long a0, NewVecEnlargeInfoV4_t a1, long a2) {
    struct(a0).put("codesCnt", a2);
  }

  public static long NewVecEnlargeInfoV4_t_codesCnt_get(long a0, NewVecEnlargeInfoV4_t a1) {
    return (Long) field(a0, "codesCnt", 0L);
  }

  public static long NewVecEnlargeInfoV4_t_multi_inter_ins_get(long a0, NewVecEnlargeInfoV4_t a1) {
    return ptrField(a0, "multi_inter_ins");
  }

  public static void NewVecEnlargeInfoV4_t_multi_inter_insCnt_set(long a0, NewVecEnlargeInfoV4_t a1, long a2) {
    struct(a0).put("multi_inter_insCnt", a2);
  }

  public static long NewVecEnlargeInfoV4_t_multi_inter_insCnt_get(long a0, NewVecEnlargeInfoV4_t a1) {
    return (Long) field(a0, "multi_inter_insCnt", 0L);
  }

  public static long NewVecEnlargeInfoV4_t_multi_inter_outs_get(long a0, NewVecEnlargeInfoV4_t a1) {
    return ptrField(a0, "multi_inter_outs");
  }

  public static void NewVecEnlargeInfoV4_t_multi_inter_outsCnt_set(long a0, NewVecEnlargeInfoV4_t a1, long a2) {
    struct(a0).put("multi_inter_outsCnt", a2);
  }

  public static long NewVecEnlargeInfoV4_t_multi_inter_outsCnt_get(long a0, NewVecEnlargeInfoV4_t a1) {
    return (Long) field(a0, "multi_inter_outsCnt", 0L);
  }

  public static void NewVecEnlargeInfoV4_t_linkIdsCnt_set(long a0, NewVecEnlargeInfoV4_t a1, long a2) {
    struct(a0).put("linkIdsCnt", a2);
  }

  public static long NewVecEnlargeInfoV4_t_linkIdsCnt_get(long a0, NewVecEnlargeInfoV4_t a1) {
    return (Long) field(a0, "linkIdsCnt", 0L);
  }

  public static long NewVecEnlargeInfoV4_t_linkIds_get(long a0, NewVecEnlargeInfoV4_t a1) {
    return ptrField(a0, "linkIds");
  }

  public static void NewVecEnlargeInfoV4_t_exit_link_idsCnt_set(long a0, NewVecEnlargeInfoV4_t a1, long a2) {
    struct(a0).put("exit_link_idsCnt", a2);
  }

  public static long NewVecEnlargeInfoV4_t_exit_link_idsCnt_get(long a0, NewVecEnlargeInfoV4_t a1) {
    return (Long) field(a0, "exit_link_idsCnt", 0L);
  }

  public static long NewVecEnlargeInfoV4_t_exit_link_ids_get(long a0, NewVecEnlargeInfoV4_t a1) {
    return ptrField(a0, "exit_link_ids");
  }

  public static long new_NewVecEnlargeInfoV4_t() {
    return alloc(new java.util.HashMap<String, Object>());
  }

  public static void delete_RGBIMultiEnlargeMap_t(long a0) {
    free(a0);
  }

  public static long RGBIMultiEnlargeMap_t_infoDownloadEnlargeMap_get(long a0, RGBIMultiEnlargeMap_t a1) {
    return ptrField(a0, "infoDownloadEnlargeMap");
  }

  public static long RGBIMultiEnlargeMap_t_vecEnlargeMap_get(long a0, RGBIMultiEnlargeMap_t a1) {
    return ptrField(a0, "vecEnlargeMap");
  }

  public static long new_RGBIMultiEnlargeMap_t() {
    return alloc(new java.util.HashMap<String, Object>());
  }

  /**
   * Enum getters in this stub return their position in declaration order, starting at 0, instead
   * of reading the value compiled into the engine's C enum.
   */
  public static int RGCameraRiskType_Unknown_get() {
    return 0;
  }

  public static int RGCameraRiskType_ManyPeopleSnap_get() {
    return 1;
  }

  public static int RGCameraRiskType_LocalStrictSnap_get() {
    return 2;
  }

  public static int RGCameraRiskType_SoonSnap_get() {
    return 3;
  }

  public static int RGCameraRiskType_RecentNewAddSnap_get() {
    return 4;
  }

  public static void delete_RGDIMultiEnlargemap_t(long a0) {
    free(a0);
  }

  public static long RGDIMultiEnlargemap_t_infoDownloadEnlargeMap_get(long a0, RGDIMultiEnlargemap_t a1) {
    return ptrField(a0, "infoDownloadEnlargeMap");
  }

  public static long RGDIMultiEnlargemap_t_vecEnlargeMap_get(long a0, RGDIMultiEnlargemap_t a1) {
    return ptrField(a0, "vecEnlargeMap");
  }

  public static long new_RGDIMultiEnlargemap_t() {
    return alloc(new java.util.HashMap<String, Object>());
  }

  public static void delete_RGDITrafficJamCauseToSDK_t(long a0) {
    free(a0);
  }

  public static boolean RGDITrafficJamCauseToSDK_t_hasJamImage_get(long a0, RGDITrafficJamCauseToSDK_t a1) {
    return (Boolean) field(a0, "hasJamImage", false);
  }

  public static long RGDITrafficJamCauseToSDK_t_jamCauseInfo_get(long a0, RGDITrafficJamCauseToSDK_t a1) {
    return ptrField(a0, "jamCauseInfo");
  }

  public static long RGDITrafficJamCauseToSDK_t_jamImageInfo_get(long a0, RGDITrafficJamCauseToSDK_t a1) {
    return ptrField(a0, "jamImageInfo");
  }

  public static void RGDITrafficJamCauseToSDK_t_hasJamImage_set(long a0, RGDITrafficJamCauseToSDK_t a1, boolean a2) {
    struct(a0).put("hasJamImage", a2);
  }

  public static void RGDITrafficJamCauseToSDK_t_jamCauseInfo_set(long a0, RGDITrafficJamCauseToSDK_t a1, long a2, RGDITrafficJamCause_t a3) {
    struct(a0).put("jamCauseInfo", a2);
  }

  public static long new_RGDITrafficJamCauseToSDK_t() {
    return alloc(new java.util.HashMap<String, Object>());
  }

  public static void delete_RGDITrafficJamCause_t(long a0) {
    free(a0);
  }

  public static int RGDITrafficJamCause_t_causeType_get(long a0, RGDITrafficJamCause_t a1) {
    return (Integer) field(a0, "causeType", 0);
  }

  public static long RGDITrafficJamCause_t_durationTime_get(long a0, RGDITrafficJamCause_t a1) {
    return (Long) field(a0, "durationTime", 0L);
  }

  public static int RGDITrafficJamCause_t_jamUpdateTime_get(long a0, RGDITrafficJamCause_t a1) {
    return (Integer) field(a0, "jamUpdateTime", 0);
  }

  public static long RGDITrafficJamCause_t_pos_get(long a0, RGDITrafficJamCause_t a1) {
    return ptrField(a0, "pos");
  }

  public static long RGDITrafficJamCause_t_waitTrafficLightCount_get(long a0, RGDITrafficJamCause_t a1) {
    return (Long) field(a0, "waitTrafficLightCount", 0L);
  }

  public static void RGDITrafficJamCause_t_causeType_set(long a0, RGDITrafficJamCause_t a1, int a2) {
    struct(a0).put("causeType", a2);
  }

  public static void RGDITrafficJamCause_t_durationTime_set(long a0, RGDITrafficJamCause_t a1, long a2) {
    struct(a0).put("durationTime", a2);
  }

  public static void RGDITrafficJamCause_t_jamUpdateTime_set(long a0, RGDITrafficJamCause_t a1, int a2) {
    struct(a0).put("jamUpdateTime", a2);
  }

  public static void RGDITrafficJamCause_t_waitTrafficLightCount_set(long a0, RGDITrafficJamCause_t a1, long a2) {
    struct(a0).put("waitTrafficLightCount", a2);
  }

  public static long new_RGDITrafficJamCause_t() {
    return alloc(new java.util.HashMap<String, Object>());
  }

  public static int TrafficLightHideReason_None_get() {
    return 0;
  }

  public static int TrafficLightHideReason_Pass_get() {
    return 1;
  }

  public static int TrafficLightHideReason_Offline_get() {
    return 2;
  }

  public static int TrafficLightHideReason_SwitchRoute_get() {
    return 3;
  }

  public static int TrafficLightHideReason_ExitFullScreenGuide_get() {
    return 4;
  }

  public static int TrafficLightHideReason_EventIdle_get() {
    return 5;
  }

  public static void delete_RGDITrafficLightShowStsList_t(long a0) {
    free(a0);
  }

  public static int RGDITrafficLightShowStsList_t_lightCnt_get(long a0, RGDITrafficLightShowStsList_t a1) {
    return (Integer) field(a0, "lightCnt", 0);
  }

  public static long RGDITrafficLightShowStsList_t_lightList_get(long a0, RGDITrafficLightShowStsList_t a1) {
    return ptrField(a0, "lightList");
  }

  public static void RGDITrafficLightShowStsList_t_lightCnt_set(long a0, RGDITrafficLightShowStsList_t a1, int a2) {
    struct(a0).put("lightCnt", a2);
  }

  public static void RGDITrafficLightShowStsList_t_lightList_set(long a0, RGDITrafficLightShowStsList_t a1, long a2, RGDITrafficLightShowSts_t a3) {
    struct(a0).put("lightList", a2);
  }

  public static long new_RGDITrafficLightShowStsList_t() {
    return alloc(new java.util.HashMap<String, Object>());
  }

  public static void delete_RGDITrafficLightShowSts_t(long a0) {
    free(a0);
  }

  public static int RGDITrafficLightShowSts_t_hideReason_get(long a0, RGDITrafficLightShowSts_t a1) {
    return (Integer) field(a0, "hideReason", 0);
  }

  public static int RGDITrafficLightShowSts_t_isLightShrink_get(long a0, RGDITrafficLightShowSts_t a1) {
    return (Integer) field(a0, "isLightShrink", 0);
  }

  public static int RGDITrafficLightShowSts_t_lightSts_get(long a0, RGDITrafficLightShowSts_t a1) {
    return (Integer) field(a0, "lightSts", 0);
  }

  public static long RGDITrafficLightShowSts_t_targetPos_get(long a0, RGDITrafficLightShowSts_t a1) {
    return ptrField(a0, "targetPos");
  }

  public static long RGDITrafficLightShowSts_t_trafficLightInfo_get(long a0, RGDITrafficLightShowSts_t a1) {
    return ptrField(a0, "trafficLightInfo");
  }

  public static void RGDITrafficLightShowSts_t_hideReason_set(long a0, RGDITrafficLightShowSts_t a1, int a2) {
    struct(a0).put("hideReason", a2);
  }

  public static void RGDITrafficLightShowSts_t_isLightShrink_set(long a0, RGDITrafficLightShowSts_t a1, int a2) {
    struct(a0).put("isLightShrink", a2);
  }

  public static void RGDITrafficLightShowSts_t_lightSts_set(long a0, RGDITrafficLightShowSts_t a1, int a2) {
    struct(a0).put("lightSts", a2);
  }

  public static long new_RGDITrafficLightShowSts_t() {
    return alloc(new java.util.HashMap<String, Object>());
  }

  public static int RGDITrafficLightStatus_None_get() {
    return 0;
  }

  public static int RGDITrafficLightStatus_Show_get() {
    return 1;
  }

  public static int RGDITrafficLightStatus_Update_get() {
    return 2;
  }

  public static int RGDITrafficLightStatus_Hide_get() {
    return 3;
  }

  public static void delete_RGDITrafficLightShowSts_tArray(long a0) {
    free(a0);
  }

  public static long new_RGDITrafficLightShowSts_tArray(int a0) {
    return alloc(new long[a0]);
  }

  public static long RGDITrafficLightShowSts_tArray_frompointer(long a0, RGDITrafficLightShowSts_t a1) {
    return alloc(new long[] {a0});
  }

  public static long RGDITrafficLightShowSts_tArray_cast(long a0, RGDITrafficLightShowSts_tArray a1) {
    return item(a0, 0);
  }

  public static long RGDITrafficLightShowSts_tArray_getitem(long a0, RGDITrafficLightShowSts_tArray a1, int a2) {
    return item(a0, a2);
  }

  public static void RGDITrafficLightShowSts_tArray_setitem(long a0, RGDITrafficLightShowSts_tArray a1, int a2, long a3, RGDITrafficLightShowSts_t a4) {
    array(a0)[a2] = a3;
  }

  public static void delete_RGDriverDistanceInfo(long a0) {
    free(a0);
  }

  public static void RGDriverDistanceInfo_ret_set(long a0, RGDriverDistanceInfo a1, int a2) {
    struct(a0).put("ret", a2);
  }

  public static int RGDriverDistanceInfo_ret_get(long a0, RGDriverDistanceInfo a1) {
    return (Integer) field(a0, "ret", 0);
  }

  public static void RGDriverDistanceInfo_currentToOrderStartWalkingDistance_set(long a0, RGDriverDistanceInfo a1, int a2) {
    struct(a0).put("currentToOrderStartWalkingDistance", a2);
  }

  public static int RGDriverDistanceInfo_currentToOrderStartWalkingDistance_get(long a0, RGDriverDistanceInfo a1) {
    return (Integer) field(a0, "currentToOrderStartWalkingDistance", 0);
  }

  public static void RGDriverDistanceInfo_currentToDestinationDistanceMinusEstimate_set(long a0, RGDriverDistanceInfo a1, int a2) {
    struct(a0).put("currentToDestinationDistanceMinusEstimate", a2);
  }

  public static int RGDriverDistanceInfo_currentToDestinationDistanceMinusEstimate_get(long a0, RGDriverDistanceInfo a1) {
    return (Integer) field(a0, "currentToDestinationDistanceMinusEstimate", 0);
  }

  public static long new_RGDriverDistanceInfo() {
    return alloc(new java.util.HashMap<String, Object>());
  }

  public static void delete_RGDriverYawReasonInfo_t(long a0) {
    free(a0);
  }

  public static void RGDriverYawReasonInfo_t_hasReason_set(long a0, RGDriverYawReasonInfo_t a1, int a2) {
    struct(a0).put("hasReason", a2);
  }

  public static int RGDriverYawReasonInfo_t_hasReason_get(long a0, RGDriverYawReasonInfo_t a1) {
    return (Integer) field(a0, "hasReason", 0);
  }

  public static void RGDriverYawReasonInfo_t_toastText_set(long a0, RGDriverYawReasonInfo_t a1, int[] a2) {
    struct(a0).put("toastText", a2);
  }

  public static int[] RGDriverYawReasonInfo_t_toastText_get(long a0, RGDriverYawReasonInfo_t a1) {
    return (int[]) field(a0, "toastText", null);
  }

  public static void RGDriverYawReasonInfo_t_extraData_set(long a0, RGDriverYawReasonInfo_t a1, int[] a2) {
    struct(a0).put("extraData", a2);
  }

  public static int[] RGDriverYawReasonInfo_t_extraData_get(long a0, RGDriverYawReasonInfo_t a1) {
    return (int[]) field(a0, "extraData", null);
  }

  public static long new_RGDriverYawReasonInfo_t() {
    return alloc(new java.util.HashMap<String, Object>());
  }

  public static void delete_RGGeoPoint_tList(long a0) {
    free(a0);
  }

  public static long new_RGGeoPoint_tList__SWIG_0() {
    return alloc(new java.util.ArrayList<Object>());
  }

  public static long new_RGGeoPoint_tList__SWIG_1(long a0) {
    // Fills the list with a0 null slots, and get() turns each null into a fresh empty entry
    // through ptrAt; a native std::vector built with a count holds that many value-initialized
    // elements at once.
    return alloc(newList(a0));
  }

  public static long RGGeoPoint_tList_size(long a0, RGGeoPoint_tList a1) {
    return list(a0).size();
  }

  public static long RGGeoPoint_tList_capacity(long a0, RGGeoPoint_tList a1) {
    // Reports size, not capacity: after reserve(10) on an empty list this returns 0, whereas
    // std::vector::capacity would return at least 10.
    return list(a0).size();
  }

  public static void RGGeoPoint_tList_reserve(long a0, RGGeoPoint_tList a1, long a2) {
    // The (int) cast wraps counts above Integer.MAX_VALUE; for example, 3000000000L becomes
    // -1294967296, which ensureCapacity ignores without error.
    list(a0).ensureCapacity((int) a2);
  }

  public static boolean RGGeoPoint_tList_isEmpty(long a0, RGGeoPoint_tList a1) {
    return list(a0).isEmpty();
  }

  public static void RGGeoPoint_tList_clear(long a0, RGGeoPoint_tList a1) {
    list(a0).clear();
  }

  public static long RGGeoPoint_tList_get(long a0, RGGeoPoint_tList a1, int a2) {
    // ArrayList throws IndexOutOfBoundsException for an index outside the list. A null slot, such
    // as one left by new_RGGeoPoint_tList__SWIG_1, gets a new empty entry that later reads share.
    return ptrAt(a0, a2);
  }

  public static int LostRouteReason_Unknown_get() {
    return 0;
  }

  public static int LostRouteReason_AddAvoidJamFail_get() {
    return 1;
  }

  public static int LostRouteReason_InvalidRouteException_get() {
    return 2;
  }

  public static int LostRouteReason_AppendEventsIntoRouteFail_get() {
    return 3;
  }

  public static void delete_RGReasonForUnreasonableLinkAttr(long a0) {
    free(a0);
  }

  public static void RGReasonForUnreasonableLinkAttr_linkId_set(long a0, RGReasonForUnreasonableLinkAttr a1, java.math.BigInteger a2) {
    struct(a0).put("linkId", a2);
  }

  public static java.math.BigInteger RGReasonForUnreasonableLinkAttr_linkId_get(long a0, RGReasonForUnreasonableLinkAttr a1) {
    return (java.math.BigInteger) field(a0, "linkId", java.math.BigInteger.ZERO);
  }

  public static void RGReasonForUnreasonableLinkAttr_linkLevel_set(long a0, RGReasonForUnreasonableLinkAttr a1, int a2) {
    struct(a0).put("linkLevel", a2);
  }

  public static int RGReasonForUnreasonableLinkAttr_linkLevel_get(long a0, RGReasonForUnreasonableLinkAttr a1) {
    return (Integer) field(a0, "linkLevel", 0);
  }

  public static long RGReasonForUnreasonableLinkAttr_linkGeos_get(long a0, RGReasonForUnreasonableLinkAttr a1) {
    return ptrField(a0, "linkGeos");
  }

  public static void RGReasonForUnreasonableLinkAttr_linkGeosCnt_set(long a0, RGReasonForUnreasonableLinkAttr a1, int a2) {
    struct(a0).put("linkGeosCnt", a2);
  }

  public static int RGReasonForUnreasonableLinkAttr_linkGeosCnt_get(long a0, RGReasonForUnreasonableLinkAttr a1) {
    return (Integer) field(a0, "linkGeosCnt", 0);
  }

  public static long new_RGReasonForUnreasonableLinkAttr() {
    return alloc(new java.util.HashMap<String, Object>());
  }

  public static void delete_RGReasonForUnreasonableLinkAttrArray(long a0) {
    free(a0);
  }

  public static long new_RGReasonForUnreasonableLinkAttrArray(int a0) {
    return alloc(new long[a0]);
  }

  public static long RGReasonForUnreasonableLinkAttrArray_getitem(long a0, RGReasonForUnreasonableLinkAttrArray a1, int a2) {
    return item(a0, a2);
  }

  public static void RGReasonForUnreasonableLinkAttrArray_setitem(long a0, RGReasonForUnreasonableLinkAttrArray a1, int a2, long a3, RGReasonForUnreasonableLinkAttr a4) {
    array(a0)[a2] = a3;
  }

  public static long RGReasonForUnreasonableLinkAttrArray_cast(long a0, RGReasonForUnreasonableLinkAttrArray a1) {
    return item(a0, 0);
  }

  public static long RGReasonForUnreasonableLinkAttrArray_frompointer(long a0, RGReasonForUnreasonableLinkAttr a1) {
    return alloc(new long[] {a0});
  }

  public static void delete_RGReasonForUnreasonableLinkAttr_pp(long a0) {
    free(a0);
  }

  public static long new_RGReasonForUnreasonableLinkAttr_pp() {
    return alloc(new long[1]);
  }

  public static long RGReasonForUnreasonableLinkAttr_pp_value(long a0, RGReasonForUnreasonableLinkAttr_pp a1) {
    // Throws NullPointerException if a0 is not an id in HEAP, and ClassCastException if the id
    // holds a map or list rather than a long[].
    return ((long[]) HEAP.get(a0))[0];
  }

  public static void RGReasonForUnreasonableLinkAttr_pp_assign(long a0, RGReasonForUnreasonableLinkAttr_pp a1, long a2, RGReasonForUnreasonableLinkAttr a3) {
    ((long[]) HEAP.get(a0))[0] = a2;
  }

  public static long RGReasonForUnreasonableLinkAttr_pp_cast(long a0, RGReasonForUnreasonableLinkAttr_pp a1) {
    return a0;
  }

  public static long RGReasonForUnreasonableLinkAttr_pp_frompointer(long a0) {
    return a0;
  }

  public static void delete_RGReasonForUnreasonableLinkAttr_tArray(long a0) {
    free(a0);
  }

  public static long new_RGReasonForUnreasonableLinkAttr_tArray(int a0) {
    return alloc(new long[a0]);
  }

  public static long RGReasonForUnreasonableLinkAttr_tArray_getitem(long a0, RGReasonForUnreasonableLinkAttr_tArray a1, int a2) {
    return item(a0, a2);
  }

  public static void RGReasonForUnreasonableLinkAttr_tArray_setitem(long a0, RGReasonForUnreasonableLinkAttr_tArray a1, int a2, long a3, RGReasonForUnreasonableLinkAttr a4) {
    array(a0)[a2] = a3;
  }

  public static long RGReasonForUnreasonableLinkAttr_tArray_cast(long a0, RGReasonForUnreasonableLinkAttr_tArray a1) {
    return item(a0, 0);
  }

  public static long RGReasonForUnreasonableLinkAttr_tArray_frompointer(long a0, RGReasonForUnreasonableLinkAttr a1) {
    return alloc(new long[] {a0});
  }

  public static int RG_RoadType_Unknown_get() {
    return 0;
  }

  public static int RG_RoadType_Freeway_get() {
    return 1;
  }

  public static int RG_RoadType_UrbanFreeway_get() {
    return 2;
  }

  public static int RG_RoadType_NationalRoad_get() {
    return 3;
  }

  public static int RG_RoadType_ProvinceRoad_get() {
    return 4;
  }

  public static int RG_RoadType_CountyRoad_get() {
    return 5;
  }

  public static int RG_RoadType_RuralRoad_get() {
    return 6;
  }

  public static int RG_RoadType_OtherRoad_get() {
    return 7;
  }

  public static int RG_RoadType_NinthRoad_get() {
    return 8;
  }

  public static int RG_RoadType_FerryRoad_get() {
    return 9;
  }

  public static int RG_RoadType_WalkwayRoad_get() {
    return 10;
  }

  public static void delete_RGRouteAvoidInterInfo(long a0) {
    free(a0);
  }

  public static void RGRouteAvoidInterInfo_dtype_set(long a0, RGRouteAvoidInterInfo a1, int a2) {
    struct(a0).put("dtype", a2);
  }

  public static int RGRouteAvoidInterInfo_dtype_get(long a0, RGRouteAvoidInterInfo a1) {
    return (Integer) field(a0, "dtype", 0);
  }

  public static void RGRouteAvoidInterInfo_explainType_set(long a0, RGRouteAvoidInterInfo a1, int a2) {
    struct(a0).put("explainType", a2);
  }

  public static int RGRouteAvoidInterInfo_explainType_get(long a0, RGRouteAvoidInterInfo a1) {
    return (Integer) field(a0, "explainType", 0);
  }

  public static void RGRouteAvoidInterInfo_hasShow_set(long a0, RGRouteAvoidInterInfo a1, boolean a2) {
    struct(a0).put("hasShow", a2);
  }

  public static boolean RGRouteAvoidInterInfo_hasShow_get(long a0, RGRouteAvoidInterInfo a1) {
    return (Boolean) field(a0, "hasShow", false);
  }

  public static void RGRouteAvoidInterInfo_iconAngle_set(long a0, RGRouteAvoidInterInfo a1, int a2) {
    struct(a0).put("iconAngle", a2);
  }

  public static int RGRouteAvoidInterInfo_iconAngle_get(long a0, RGRouteAvoidInterInfo a1) {
    return (Integer) field(a0, "iconAngle", 0);
  }

  public static void RGRouteAvoidInterInfo_iconHint_set(long a0, RGRouteAvoidInterInfo a1, String a2) {
    struct(a0).put("iconHint", a2);
  }

  public static String RGRouteAvoidInterInfo_iconHint_get(long a0, RGRouteAvoidInterInfo a1) {
    return (String) field(a0, "iconHint", "");
  }

  public static void RGRouteAvoidInterInfo_iconId_set(long a0, RGRouteAvoidInterInfo a1, long a2) {
    struct(a0).put("iconId", a2);
  }

  public static long RGRouteAvoidInterInfo_iconId_get(long a0, RGRouteAvoidInterInfo a1) {
    return (Long) field(a0, "iconId", 0L);
  }

  public static long RGRouteAvoidInterInfo_iconSite_get(long a0, RGRouteAvoidInterInfo a1) {
    return ptrField(a0, "iconSite");
  }

  public static void RGRouteAvoidInterInfo_iconType_set(long a0, RGRouteAvoidInterInfo a1, int a2) {
    struct(a0).put("iconType", a2);
  }

  public static int RGRouteAvoidInterInfo_iconType_get(long a0, RGRouteAvoidInterInfo a1) {
    return (Integer) field(a0, "iconType", 0);
  }

  public static void RGRouteAvoidInterInfo_imgUrl_set(long a0, RGRouteAvoidInterInfo a1, String a2) {
    struct(a0).put("imgUrl", a2);
  }

  public static String RGRouteAvoidInterInfo_imgUrl_get(long a0, RGRouteAvoidInterInfo a1) {
    return (String) field(a0, "imgUrl", "");
  }

  public static void RGRouteAvoidInterInfo_labelTitle_set(long a0, RGRouteAvoidInterInfo a1, String a2) {
    struct(a0).put("labelTitle", a2);
  }

  public static String RGRouteAvoidInterInfo_labelTitle_get(long a0, RGRouteAvoidInterInfo a1) {
    return (String) field(a0, "labelTitle", "");
  }

  public static void RGRouteAvoidInterInfo_locDescription_set(long a0, RGRouteAvoidInterInfo a1, String a2) {
    struct(a0).put("locDescription", a2);
  }

  public static String RGRouteAvoidInterInfo_locDescription_get(long a0, RGRouteAvoidInterInfo a1) {
    return (String) field(a0, "locDescription", "");
  }

  public static void RGRouteAvoidInterInfo_routeId_set(long a0, RGRouteAvoidInterInfo a1, long a2) {
    struct(a0).put("routeId", a2);
  }

  public static long RGRouteAvoidInterInfo_routeId_get(long a0, RGRouteAvoidInterInfo a1) {
    return (Long) field(a0, "routeId", 0L);
  }

  public static void RGRouteAvoidInterInfo_show_set(long a0, RGRouteAvoidInterInfo a1, long a2, RGShowParams a3) {
    struct(a0).put("show", a2);
  }

  public static long RGRouteAvoidInterInfo_show_get(long a0, RGRouteAvoidInterInfo a1) {
    return ptrField(a0, "show");
  }

  public static void RGRouteAvoidInterInfo_vecGeos_set(long a0, RGRouteAvoidInterInfo a1, long a2, RGGeoPoint_tList a3) {
    struct(a0).put("vecGeos", a2);
  }

  public static long RGRouteAvoidInterInfo_vecGeos_get(long a0, RGRouteAvoidInterInfo a1) {
    return ptrField(a0, "vecGeos");
  }

  public static void RGRouteAvoidInterInfo_vecLabelDesc_set(long a0, RGRouteAvoidInterInfo a1, long a2, StringList a3) {
    struct(a0).put("vecLabelDesc", a2);
  }

  public static long RGRouteAvoidInterInfo_vecLabelDesc_get(long a0, RGRouteAvoidInterInfo a1) {
    return ptrField(a0, "vecLabelDesc");
  }

  public static long new_RGRouteAvoidInterInfo() {
    return alloc(new java.util.HashMap<String, Object>());
  }

  public static void delete_RGShowParams(long a0) {
    free(a0);
  }

  public static void RGShowParams_fillColor_set(long a0, RGShowParams a1, String a2) {
    struct(a0).put("fillColor", a2);
  }

  public static String RGShowParams_fillColor_get(long a0, RGShowParams a1) {
    return (String) field(a0, "fillColor", "");
  }

  public static void RGShowParams_strokeColor_set(long a0, RGShowParams a1, String a2) {
    struct(a0).put("strokeColor", a2);
  }

  public static String RGShowParams_strokeColor_get(long a0, RGShowParams a1) {
    return (String) field(a0, "strokeColor", "");
  }

  public static void RGShowParams_strokeWidth_set(long a0, RGShowParams a1, int a2) {
    struct(a0).put("strokeWidth", a2);
  }

  public static int RGShowParams_strokeWidth_get(long a0, RGShowParams a1) {
    return (Integer) field(a0, "strokeWidth", 0);
  }

  public static long new_RGShowParams() {
    return alloc(new java.util.HashMap<String, Object>());
  }

  public static void delete_StringList(long a0) {
    free(a0);
  }

  public static void StringList_add(long a0, StringList a1, String a2) {
    list(a0).add(a2);
  }

  public static long StringList_capacity(long a0, StringList a1) {
    return list(a0).size();
  }

  public static void StringList_clear(long a0, StringList a1) {
    list(a0).clear();
  }

  public static String StringList_get(long a0, StringList a1, int a2) {
    // Slots made by new_StringList__SWIG_1 hold null, so this returns null for them, whereas a
    // std::vector<std::string> of that size holds empty strings that convert to "".
    return (String) list(a0).get(a2);
  }

  public static boolean StringList_isEmpty(long a0, StringList a1) {
    return list(a0).isEmpty();
  }

  public static void StringList_reserve(long a0, StringList a1, long a2) {
    list(a0).ensureCapacity((int) a2);
  }

  public static void StringList_set(long a0, StringList a1, int a2, String a3) {
    list(a0).set(a2, a3);
  }

  public static long StringList_size(long a0, StringList a1) {
    return list(a0).size();
  }

  public static long new_StringList__SWIG_0() {
    return alloc(new java.util.ArrayList<Object>());
  }

  public static long new_StringList__SWIG_1(long a0) {
    return alloc(newList(a0));
  }

  public static void delete_RGRouteAvoidInterInfoList(long a0) {
    free(a0);
  }

  public static long new_RGRouteAvoidInterInfoList__SWIG_1(long a0) {
    return alloc(newList(a0));
  }

  public static long new_RGRouteAvoidInterInfoList__SWIG_0() {
    return alloc(new java.util.ArrayList<Object>());
  }

  public static long RGRouteAvoidInterInfoList_size(long a0, RGRouteAvoidInterInfoList a1) {
    return list(a0).size();
  }

  public static long RGRouteAvoidInterInfoList_capacity(long a0, RGRouteAvoidInterInfoList a1) {
    return list(a0).size();
  }

  public static void RGRouteAvoidInterInfoList_reserve(long a0, RGRouteAvoidInterInfoList a1, long a2) {
    list(a0).ensureCapacity((int) a2);
  }

  public static boolean RGRouteAvoidInterInfoList_isEmpty(long a0, RGRouteAvoidInterInfoList a1) {
    return list(a0).isEmpty();
  }

  public static void RGRouteAvoidInterInfoList_clear(long a0, RGRouteAvoidInterInfoList a1) {
    list(a0).clear();
  }

  public static void RGRouteAvoidInterInfoList_add(long a0, RGRouteAvoidInterInfoList a1, long a2, RGRouteAvoidInterInfo a3) {
    // Appends the element's handle, so the list and the caller share one struct; std::vector
    // push_back would store a copy.
    list(a0).add(a2);
  }

  public static long RGRouteAvoidInterInfoList_get(long a0, RGRouteAvoidInterInfoList a1, int a2) {
    return ptrAt(a0, a2);
  }

  public static void RGRouteAvoidInterInfoList_set(long a0, RGRouteAvoidInterInfoList a1, int a2, long a3, RGRouteAvoidInterInfo a4) {
    list(a0).set(a2, a3);
  }

  public static void delete_RGRouteNaviCode(long a0) {
    free(a0);
  }

  public static void RGRouteNaviCode_codeDes_set(long a0, RGRouteNaviCode a1, String a2) {
    struct(a0).put("codeDes", a2);
  }

  public static String RGRouteNaviCode_codeDes_get(long a0, RGRouteNaviCode a1) {
    return (String) field(a0, "codeDes", "");
  }

  public static void RGRouteNaviCode_codeValue_set(long a0, RGRouteNaviCode a1, int a2) {
    struct(a0).put("codeValue", a2);
  }

  public static int RGRouteNaviCode_codeValue_get(long a0, RGRouteNaviCode a1) {
    return (Integer) field(a0, "codeValue", 0);
  }

  public static void RGRouteNaviCode_distance_set(long a0, RGRouteNaviCode a1, int a2) {
    struct(a0).put("distance", a2);
  }

  public static int RGRouteNaviCode_distance_get(long a0, RGRouteNaviCode a1) {
    return (Integer) field(a0, "distance", 0);
  }

  public static long RGRouteNaviCode_geo_get(long a0, RGRouteNaviCode a1) {
    return ptrField(a0, "geo");
  }

  public static void RGRouteNaviCode_routeId_set(long a0, RGRouteNaviCode a1, java.math.BigInteger a2) {
    struct(a0).put("routeId", a2);
  }

  public static java.math.BigInteger RGRouteNaviCode_routeId_get(long a0, RGRouteNaviCode a1) {
    return (java.math.BigInteger) field(a0, "routeId", java.math.BigInteger.ZERO);
  }

  public static long new_RGRouteNaviCode() {
    return alloc(new java.util.HashMap<String, Object>());
  }

  public static void delete_RGRouteNaviCodeList(long a0) {
    free(a0);
  }

  public static long new_RGRouteNaviCodeList__SWIG_1(long a0) {
    return alloc(newList(a0));
  }

  public static long new_RGRouteNaviCodeList__SWIG_0() {
    return alloc(new java.util.ArrayList<Object>());
  }

  public static long RGRouteNaviCodeList_size(long a0, RGRouteNaviCodeList a1) {
    return list(a0).size();
  }

  public static long RGRouteNaviCodeList_capacity(long a0, RGRouteNaviCodeList a1) {
    return list(a0).size();
  }

  public static void RGRouteNaviCodeList_reserve(long a0, RGRouteNaviCodeList a1, long a2) {
    list(a0).ensureCapacity((int) a2);
  }

  public static boolean RGRouteNaviCodeList_isEmpty(long a0, RGRouteNaviCodeList a1) {
    return list(a0).isEmpty();
  }

  public static void RGRouteNaviCodeList_clear(long a0, RGRouteNaviCodeList a1) {
    list(a0).clear();
  }

  public static void RGRouteNaviCodeList_add(long a0, RGRouteNaviCodeList a1, long a2, RGRouteNaviCode a3) {
    list(a0).add(a2);
  }

  public static long RGRouteNaviCodeList_get(long a0, RGRouteNaviCodeList a1, int a2) {
    return ptrAt(a0, a2);
  }

  public static void RGRouteNaviCodeList_set(long a0, RGRouteNaviCodeList a1, int a2, long a3, RGRouteNaviCode a4) {
    list(a0).set(a2, a3);
  }

  public static void delete_RGSegmentFeature(long a0) {
    free(a0);
  }

  public static void RGSegmentFeature_eventIdx_set(long a0, RGSegmentFeature a1, long a2) {
    struct(a0).put("eventIdx", a2);
  }

  public static long RGSegmentFeature_eventIdx_get(long a0, RGSegmentFeature a1) {
    return (Long) field(a0, "eventIdx", 0L);
  }

  public static void RGSegmentFeature_segmentId_set(long a0, RGSegmentFeature a1, long a2) {
    struct(a0).put("segmentId", a2);
  }

  public static long RGSegmentFeature_segmentId_get(long a0, RGSegmentFeature a1) {
    return (Long) field(a0, "segmentId", 0L);
  }

  public static void RGSegmentFeature_segmentLength_set(long a0, RGSegmentFeature a1, long a2) {
    struct(a0).put("segmentLength", a2);
  }

  public static long RGSegmentFeature_segmentLength_get(long a0, RGSegmentFeature a1) {
    return (Long) field(a0, "segmentLength", 0L);
  }

  public static long RGSegmentFeature_timing_get(long a0, RGSegmentFeature a1) {
    return ptrField(a0, "timing");
  }

  public static long new_RGSegmentFeature() {
    return alloc(new java.util.HashMap<String, Object>());
  }

  public static void delete_TrajInfo(long a0) {
    free(a0);
  }

  public static void TrajInfo_turnStrategy_set(long a0, TrajInfo a1, int a2) {
    struct(a0).put("turnStrategy", a2);
  }

  public static int TrajInfo_turnStrategy_get(long a0, TrajInfo a1) {
    return (Integer) field(a0, "turnStrategy", 0);
  }

  public static void TrajInfo_turnBaseDir_set(long a0, TrajInfo a1, double a2) {
    struct(a0).put("turnBaseDir", a2);
  }

  public static double TrajInfo_turnBaseDir_get(long a0, TrajInfo a1) {
    return (Double) field(a0, "turnBaseDir", 0d);
  }

  public static void TrajInfo_turnBaseIndex_set(long a0, TrajInfo a1, int a2) {
    struct(a0).put("turnBaseIndex", a2);
  }

  public static int TrajInfo_turnBaseIndex_get(long a0, TrajInfo a1) {
    return (Integer) field(a0, "turnBaseIndex", 0);
  }

  public static void TrajInfo_turnValidDist_set(long a0, TrajInfo a1, double a2) {
    struct(a0).put("turnValidDist", a2);
  }

  public static double TrajInfo_turnValidDist_get(long a0, TrajInfo a1) {
    return (Double) field(a0, "turnValidDist", 0d);
  }

  public static void TrajInfo_turnDirChangeSumFromBase_set(long a0, TrajInfo a1, double a2) {
    struct(a0).put("turnDirChangeSumFromBase", a2);
  }

  public static double TrajInfo_turnDirChangeSumFromBase_get(long a0, TrajInfo a1) {
    return (Double) field(a0, "turnDirChangeSumFromBase", 0d);
  }

  public static void TrajInfo_turnDirChangeLimit_set(long a0, TrajInfo a1, double a2) {
    struct(a0).put("turnDirChangeLimit", a2);
  }

  public static double TrajInfo_turnDirChangeLimit_get(long a0, TrajInfo a1) {
    return (Double) field(a0, "turnDirChangeLimit", 0d);
  }

  public static void TrajInfo_isCurPointTurn_set(long a0, TrajInfo a1, int a2) {
    struct(a0).put("isCurPointTurn", a2);
  }

  public static int TrajInfo_isCurPointTurn_get(long a0, TrajInfo a1) {
    return (Integer) field(a0, "isCurPointTurn", 0);
  }

  public static void TrajInfo_isLastTurnValid_set(long a0, TrajInfo a1, boolean a2) {
    struct(a0).put("isLastTurnValid", a2);
  }

  public static boolean TrajInfo_isLastTurnValid_get(long a0, TrajInfo a1) {
    return (Boolean) field(a0, "isLastTurnValid", false);
  }

  public static void TrajInfo_guessDir_set(long a0, TrajInfo a1, float a2) {
    struct(a0).put("guessDir", a2);
  }

  public static float TrajInfo_guessDir_get(long a0, TrajInfo a1) {
    return (Float) field(a0, "guessDir", 0f);
  }

  public static void TrajInfo_badCnt_set(long a0, TrajInfo a1, int a2) {
    struct(a0).put("badCnt", a2);
  }

  public static int TrajInfo_badCnt_get(long a0, TrajInfo a1) {
    return (Integer) field(a0, "badCnt", 0);
  }

  public static void TrajInfo_dir_diff_set(long a0, TrajInfo a1, float a2) {
    struct(a0).put("dir_diff", a2);
  }

  public static float TrajInfo_dir_diff_get(long a0, TrajInfo a1) {
    return (Float) field(a0, "dir_diff", 0f);
  }

  public static void TrajInfo_pt_line_dir_change_set(long a0, TrajInfo a1, float a2) {
    struct(a0).put("pt_line_dir_change", a2);
  }

  public static float TrajInfo_pt_line_dir_change_get(long a0, TrajInfo a1) {
    return (Float) field(a0, "pt_line_dir_change", 0f);
  }

  public static void TrajInfo_line_dir_change_set(long a0, TrajInfo a1, float a2) {
    struct(a0).put("line_dir_change", a2);
  }

  public static float TrajInfo_line_dir_change_get(long a0, TrajInfo a1) {
    return (Float) field(a0, "line_dir_change", 0f);
  }

  public static void TrajInfo_pt_dir_change_set(long a0, TrajInfo a1, float a2) {
    struct(a0).put("pt_dir_change", a2);
  }

  public static float TrajInfo_pt_dir_change_get(long a0, TrajInfo a1) {
    return (Float) field(a0, "pt_dir_change", 0f);
  }

  public static void TrajInfo_baseDir_set(long a0, TrajInfo a1, float a2) {
    struct(a0).put("baseDir", a2);
  }

  public static float TrajInfo_baseDir_get(long a0, TrajInfo a1) {
    return (Float) field(a0, "baseDir", 0f);
  }

  public static void TrajInfo_dist_to_prev_set(long a0, TrajInfo a1, float a2) {
    struct(a0).put("dist_to_prev", a2);
  }

  public static float TrajInfo_dist_to_prev_get(long a0, TrajInfo a1) {
    return (Float) field(a0, "dist_to_prev", 0f);
  }

  public static void TrajInfo_baseIdx_set(long a0, TrajInfo a1, int a2) {
    struct(a0).put("baseIdx", a2);
  }

  public static int TrajInfo_baseIdx_get(long a0, TrajInfo a1) {
    return (Integer) field(a0, "baseIdx", 0);
  }

  public static void TrajInfo_filterLineChangeDir_set(long a0, TrajInfo a1, float a2) {
    struct(a0).put("filterLineChangeDir", a2);
  }

  public static float TrajInfo_filterLineChangeDir_get(long a0, TrajInfo a1) {
    return (Float) field(a0, "filterLineChangeDir", 0f);
  }

  public static void TrajInfo_baseDist_set(long a0, TrajInfo a1, float a2) {
    struct(a0).put("baseDist", a2);
  }

  public static float TrajInfo_baseDist_get(long a0, TrajInfo a1) {
    return (Float) field(a0, "baseDist", 0f);
  }

  public static void TrajInfo_confDist_set(long a0, TrajInfo a1, float a2) {
    struct(a0).put("confDist", a2);
  }

  public static float TrajInfo_confDist_get(long a0, TrajInfo a1) {
    return (Float) field(a0, "confDist", 0f);
  }

  public static void TrajInfo_startIndex_dir_set(long a0, TrajInfo a1, float a2) {
    struct(a0).put("startIndex_dir", a2);
  }

  public static float TrajInfo_startIndex_dir_get(long a0, TrajInfo a1) {
    return (Float) field(a0, "startIndex_dir", 0f);
  }

  public static void TrajInfo_dirConf_set(long a0, TrajInfo a1, boolean a2) {
    struct(a0).put("dirConf", a2);
  }

  public static boolean TrajInfo_dirConf_get(long a0, TrajInfo a1) {
    return (Boolean) field(a0, "dirConf", false);
  }

  public static long new_TrajInfo() {
    return alloc(new java.util.HashMap<String, Object>());
  }

  public static void delete_TurnDesBz_t(long a0) {
    free(a0);
  }

  public static void TurnDesBz_t_code_set(long a0, TurnDesBz_t a1, int a2) {
    struct(a0).put("code", a2);
  }

  public static int TurnDesBz_t_code_get(long a0, TurnDesBz_t a1) {
    return (Integer) field(a0, "code", 0);
  }

  public static long TurnDesBz_t_startPos_get(long a0, TurnDesBz_t a1) {
    return ptrField(a0, "startPos");
  }

  public static long TurnDesBz_t_endPos_get(long a0, TurnDesBz_t a1) {
    return ptrField(a0, "endPos");
  }

  public static void TurnDesBz_t_out_linkId_set(long a0, TurnDesBz_t a1, java.math.BigInteger a2) {
    struct(a0).put("out_linkId", a2);
  }

  public static java.math.BigInteger TurnDesBz_t_out_linkId_get(long a0, TurnDesBz_t a1) {
    return (java.math.BigInteger) field(a0, "out_linkId", java.math.BigInteger.ZERO);
  }

  public static void TurnDesBz_t_in_linkId_set(long a0, TurnDesBz_t a1, java.math.BigInteger a2) {
    struct(a0).put("in_linkId", a2);
  }

  public static java.math.BigInteger TurnDesBz_t_in_linkId_get(long a0, TurnDesBz_t a1) {
    return (java.math.BigInteger) field(a0, "in_linkId", java.math.BigInteger.ZERO);
  }

  public static long new_TurnDesBz_t() {
    return alloc(new java.util.HashMap<String, Object>());
  }

  public static void NewVecEnlargeInfoV4_t_multi_inter_ins_set(long a0, NewVecEnlargeInfoV4_t a1, long a2) {
    struct(a0).put("multi_inter_ins", a2);
  }

  public static void NewVecEnlargeInfoV4_t_multi_inter_outs_set(long a0, NewVecEnlargeInfoV4_t a1, long a2) {
    struct(a0).put("multi_inter_outs", a2);
  }

  public static void NewVecEnlargeInfoV4_t_linkIds_set(long a0, NewVecEnlargeInfoV4_t a1, long a2) {
    struct(a0).put("linkIds", a2);
  }

  public static void NewVecEnlargeInfoV4_t_exit_link_ids_set(long a0, NewVecEnlargeInfoV4_t a1, long a2) {
    struct(a0).put("exit_link_ids", a2);
  }

  public static void RGBIMultiEnlargeMap_t_infoDownloadEnlargeMap_set(long a0, RGBIMultiEnlargeMap_t a1, long a2, RGBIDownloadEnlargeMap_t a3) {
    struct(a0).put("infoDownloadEnlargeMap", a2);
  }

  public static void RGBIMultiEnlargeMap_t_vecEnlargeMap_set(long a0, RGBIMultiEnlargeMap_t a1, long a2, RGBIVecEnlargeMap_t a3) {
    struct(a0).put("vecEnlargeMap", a2);
  }

  public static void RGDIMultiEnlargemap_t_infoDownloadEnlargeMap_set(long a0, RGDIMultiEnlargemap_t a1, long a2, RGDIEnlargeMap_t a3) {
    struct(a0).put("infoDownloadEnlargeMap", a2);
  }

  public static void RGDIMultiEnlargemap_t_vecEnlargeMap_set(long a0, RGDIMultiEnlargemap_t a1, long a2, RGDIVecEnlargeMap_t a3) {
    struct(a0).put("vecEnlargeMap", a2);
  }

  public static void RGDITrafficJamCauseToSDK_t_jamImageInfo_set(long a0, RGDITrafficJamCauseToSDK_t a1, long a2, RGDITrafficImage_t a3) {
    struct(a0).put("jamImageInfo", a2);
  }

  public static void RGDITrafficJamCause_t_pos_set(long a0, RGDITrafficJamCause_t a1, long a2, RGMapRoutePoint_t a3) {
    struct(a0).put("pos", a2);
  }

  public static void RGDITrafficLightShowSts_t_targetPos_set(long a0, RGDITrafficLightShowSts_t a1, long a2, RGMapRoutePoint_t a3) {
    struct(a0).put("targetPos", a2);
  }

  public static void RGDITrafficLightShowSts_t_trafficLightInfo_set(long a0, RGDITrafficLightShowSts_t a1, long a2, RGTrafficLightInfo_t a3) {
    struct(a0).put("trafficLightInfo", a2);
  }

  public static void RGGeoPoint_tList_add(long a0, RGGeoPoint_tList a1, long a2, RGGeoPoint_t a3) {
    list(a0).add(a2);
  }

  public static void RGGeoPoint_tList_set(long a0, RGGeoPoint_tList a1, int a2, long a3, RGGeoPoint_t a4) {
    list(a0).set(a2, a3);
  }

  public static void RGReasonForUnreasonableLinkAttr_linkGeos_set(long a0, RGReasonForUnreasonableLinkAttr a1, long a2, RGGeoPoint_t a3) {
    struct(a0).put("linkGeos", a2);
  }

  public static void RGRouteAvoidInterInfo_iconSite_set(long a0, RGRouteAvoidInterInfo a1, long a2, RGGeoPoint_t a3) {
    struct(a0).put("iconSite", a2);
  }

  public static void RGRouteNaviCode_geo_set(long a0, RGRouteNaviCode a1, long a2, RGGeoPoint_t a3) {
    struct(a0).put("geo", a2);
  }

  public static void RGSegmentFeature_timing_set(long a0, RGSegmentFeature a1, long a2, RGEventCheckTiming_t a3) {
    struct(a0).put("timing", a2);
  }

  public static void TurnDesBz_t_startPos_set(long a0, TurnDesBz_t a1, long a2, RGMapRoutePoint_t a3) {
    struct(a0).put("startPos", a2);
  }

  public static void TurnDesBz_t_endPos_set(long a0, TurnDesBz_t a1, long a2, RGMapRoutePoint_t a3) {
    struct(a0).put("endPos", a2);
  }

  /**
   * This class has no setters for RGBIMission_t or the structs read below. Reads therefore give
   * the defaults (0, null, "", BigInteger.ZERO), and pointer members give fresh empty entries,
   * unless the same id was filled through another struct's setter under a matching field name.
   */
  public static long RGBIMission_t_missionId_get(long a0, RGBIMission_t a1) {
    return (Long) field(a0, "missionId", 0L);
  }

  public static long RGBIMission_t_showPoss_get(long a0, RGBIMission_t a1) {
    return ptrField(a0, "showPoss");
  }

  public static long RGBIMission_t_showPossCnt_get(long a0, RGBIMission_t a1) {
    return (Long) field(a0, "showPossCnt", 0L);
  }

  public static int RGBIMission_t_shapeType_get(long a0, RGBIMission_t a1) {
    return (Integer) field(a0, "shapeType", 0);
  }

  public static long RGBIMission_t_missionCoors_get(long a0, RGBIMission_t a1) {
    return ptrField(a0, "missionCoors");
  }

  public static long RGBIMission_t_missionCoorsCnt_get(long a0, RGBIMission_t a1) {
    return (Long) field(a0, "missionCoorsCnt", 0L);
  }

  public static int RGBIMission_t_missionType_get(long a0, RGBIMission_t a1) {
    return (Integer) field(a0, "missionType", 0);
  }

  public static int[] RGBIMission_t_missionTitle_get(long a0, RGBIMission_t a1) {
    return (int[]) field(a0, "missionTitle", null);
  }

  public static int[] RGBIMission_t_missionPicUrl_get(long a0, RGBIMission_t a1) {
    return (int[]) field(a0, "missionPicUrl", null);
  }

  public static java.math.BigInteger RGBIMission_t_routeId_get(long a0, RGBIMission_t a1) {
    return (java.math.BigInteger) field(a0, "routeId", java.math.BigInteger.ZERO);
  }

  public static long RGBIMission_t_buttonInfo_get(long a0, RGBIMission_t a1) {
    return ptrField(a0, "buttonInfo");
  }

  public static long RGBIMission_t_buttonCnt_get(long a0, RGBIMission_t a1) {
    return (Long) field(a0, "buttonCnt", 0L);
  }

  public static int[] RGVBIButtonInfo_t_buttonTitle_get(long a0, RGVBIButtonInfo_t a1) {
    return (int[]) field(a0, "buttonTitle", null);
  }

  public static int RGVBIButtonInfo_t_buttonType_get(long a0, RGVBIButtonInfo_t a1) {
    return (Integer) field(a0, "buttonType", 0);
  }

  public static int RGVBIButtonInfo_t_buttonValue_get(long a0, RGVBIButtonInfo_t a1) {
    return (Integer) field(a0, "buttonValue", 0);
  }

  public static int[] RGVBIButtonInfo_t_buttonPicUrl_get(long a0, RGVBIButtonInfo_t a1) {
    return (int[]) field(a0, "buttonPicUrl", null);
  }

  public static long RGGeoPoint_tArray_frompointer(long a0, RGGeoPoint_t a1) {
    return alloc(new long[] {a0});
  }

  public static long RGGeoPoint_tArray_getitem(long a0, RGGeoPoint_tArray a1, int a2) {
    return item(a0, a2);
  }

  public static long RGVBIButtonInfo_tArray_frompointer(long a0, RGVBIButtonInfo_t a1) {
    return alloc(new long[] {a0});
  }

  public static long RGVBIButtonInfo_tArray_getitem(long a0, RGVBIButtonInfo_tArray a1, int a2) {
    return item(a0, a2);
  }

  public static double RGGeoPoint_t_lng_get(long a0, RGGeoPoint_t a1) {
    return (Double) field(a0, "lng", 0.0);
  }

  public static double RGGeoPoint_t_lat_get(long a0, RGGeoPoint_t a1) {
    return (Double) field(a0, "lat", 0.0);
  }

  public static long RGMapRoutePoint_t_geoPoint_get(long a0, RGMapRoutePoint_t a1) {
    return ptrField(a0, "geoPoint");
  }

  public static int RGMapRoutePoint_t_coorIdx_get(long a0, RGMapRoutePoint_t a1) {
    return (Integer) field(a0, "coorIdx", 0);
  }

  public static float RGMapRoutePoint_t_shapeOffset_get(long a0, RGMapRoutePoint_t a1) {
    return (Float) field(a0, "shapeOffset", 0f);
  }

  public static long RGDITrafficJamPOI_t_startPos_get(long a0, RGDITrafficJamPOI_t a1) {
    return ptrField(a0, "startPos");
  }

  public static java.math.BigInteger RGTrafficIconPoint_t_eventId_get(long a0, RGTrafficIconPoint_t a1) {
    return (java.math.BigInteger) field(a0, "eventId", java.math.BigInteger.ZERO);
  }

  public static int RGTrafficIconPoint_t_mSubId_get(long a0, RGTrafficIconPoint_t a1) {
    return (Integer) field(a0, "mSubId", 0);
  }

  public static int RGTrafficIconPoint_t_mType_get(long a0, RGTrafficIconPoint_t a1) {
    return (Integer) field(a0, "mType", 0);
  }

  public static long RGTrafficIconPoint_t_pos_get(long a0, RGTrafficIconPoint_t a1) {
    return ptrField(a0, "pos");
  }

  public static int RGTrafficIconPoint_t_shapeOffset_get(long a0, RGTrafficIconPoint_t a1) {
    return (Integer) field(a0, "shapeOffset", 0);
  }

  public static int RGTrafficIconPoint_t_coorIdx_get(long a0, RGTrafficIconPoint_t a1) {
    return (Integer) field(a0, "coorIdx", 0);
  }

  public static String RGTrafficIconPoint_t_imgUrl_get(long a0, RGTrafficIconPoint_t a1) {
    return (String) field(a0, "imgUrl", "");
  }

  public static String RGTrafficIconPoint_t_videoThumbUrl_get(long a0, RGTrafficIconPoint_t a1) {
    return (String) field(a0, "videoThumbUrl", "");
  }

  public static int RGDICamera_t_kind_get(long a0, RGDICamera_t a1) {
    return (Integer) field(a0, "kind", 0);
  }

  public static long RGDICamera_t_limitSpeedValue_get(long a0, RGDICamera_t a1) {
    return (Long) field(a0, "limitSpeedValue", 0L);
  }

  public static long RGDICamera_t_targetPos_get(long a0, RGDICamera_t a1) {
    return ptrField(a0, "targetPos");
  }

  public static long RGDILane_t_targetPos_get(long a0, RGDILane_t a1) {
    return ptrField(a0, "targetPos");
  }

  public static String RGDIEnlargeMap_t_bkPicUrl_get(long a0, RGDIEnlargeMap_t a1) {
    return (String) field(a0, "bkPicUrl", "");
  }

  public static String RGDIEnlargeMap_t_arrowPicUrl_get(long a0, RGDIEnlargeMap_t a1) {
    return (String) field(a0, "arrowPicUrl", "");
  }

  public static String RGBIDownloadEnlargeMap_t_bkPicUrl_get(long a0, RGBIDownloadEnlargeMap_t a1) {
    return (String) field(a0, "bkPicUrl", "");
  }

  public static String RGBIDownloadEnlargeMap_t_arrowPicUrl_get(long a0, RGBIDownloadEnlargeMap_t a1) {
    return (String) field(a0, "arrowPicUrl", "");
  }

  public static String RGDILane_t_flag_get(long a0, RGDILane_t a1) {
    return (String) field(a0, "flag", "");
  }

  public static String RGDILane_t_arrow_get(long a0, RGDILane_t a1) {
    return (String) field(a0, "arrow", "");
  }

  public static String RGDILane_t_property_get(long a0, RGDILane_t a1) {
    return (String) field(a0, "property", "");
  }

  public static String RGDILane_t_recflag_get(long a0, RGDILane_t a1) {
    return (String) field(a0, "recflag", "");
  }

  public static int RGDILane_t_emptyCount_get(long a0, RGDILane_t a1) {
    return (Integer) field(a0, "emptyCount", 0);
  }

  public static int RGDILane_t_eventId_get(long a0, RGDILane_t a1) {
    return (Integer) field(a0, "eventId", 0);
  }

  public static int RGDILane_t_recommendState_get(long a0, RGDILane_t a1) {
    return (Integer) field(a0, "recommendState", 0);
  }

  public static java.math.BigInteger RGDILane_t_linkId_get(long a0, RGDILane_t a1) {
    return (java.math.BigInteger) field(a0, "linkId", java.math.BigInteger.ZERO);
  }

  // ---- the stand-in's object store: a pointer is a key into HEAP; a struct is a map of its
  // fields, a vector a list, an array or pointer-to-pointer a long[] of element pointers ----
  private static final Map<Long, Object> HEAP = new HashMap<>();
  /**
   * Starts at 1 so that 0 keeps meaning a null pointer, as getCPtr and the wrappers treat it; ids
   * are never reused after free.
   */
  private static long nextPtr = 1;

  private static synchronized long alloc(Object value) {
    long ptr = nextPtr++;
    HEAP.put(ptr, value);
    return ptr;
  }

  /**
   * Removing an unknown id does nothing. A freed id that is later read through struct() or list()
   * is recreated empty instead of failing.
   */
  private static synchronized void free(long ptr) {
    HEAP.remove(ptr);
  }

  /**
   * Any value that is not a map, including the null placeholder that ptrField or item allocates,
   * is replaced by an empty map under the same id; this is how a lazily created member becomes a
   * struct on first use. It also overwrites a list or long[] held under that id, and it creates an
   * entry for id 0.
   */
  @SuppressWarnings("unchecked")
  private static synchronized Map<String, Object> struct(long ptr) {
    Object value = HEAP.get(ptr);
    if (!(value instanceof Map)) {
      value = new HashMap<String, Object>();
      HEAP.put(ptr, value);
    }
    return (Map<String, Object>) value;
  }

  /**
   * Works like struct(), but for vectors: a placeholder id handed out by ptrField becomes an empty
   * ArrayList the first time it is read as a list.
   */
  @SuppressWarnings("unchecked")
  private static synchronized ArrayList<Object> list(long ptr) {
    Object value = HEAP.get(ptr);
    if (!(value instanceof ArrayList)) {
      value = new ArrayList<Object>();
      HEAP.put(ptr, value);
    }
    return (ArrayList<Object>) value;
  }

  /**
   * Pre-fills size nulls so that set and get accept indexes 0 to size-1; a size of 0 or less gives
   * an empty list.
   */
  private static ArrayList<Object> newList(long size) {
    ArrayList<Object> list = new ArrayList<>();
    for (long i = 0; i < size; i++) {
      list.add(null);
    }
    return list;
  }

  /**
   * Unlike struct() and list(), this creates nothing: a placeholder or unknown id gives null, and
   * item() or setitem then throw NullPointerException.
   */
  private static synchronized long[] array(long ptr) {
    return (long[]) HEAP.get(ptr);
  }

  /**
   * A missing key and a stored null both give defaultValue. Callers cast the result, so a field
   * stored with another boxed type, such as an Integer read as Long, throws ClassCastException.
   */
  private static synchronized Object field(long ptr, String name, Object defaultValue) {
    Object value = struct(ptr).get(name);
    return value != null ? value : defaultValue;
  }

  /** An embedded struct or vector member: made on first read, the same pointer afterwards. */
  private static synchronized long ptrField(long ptr, String name) {
    Object value = struct(ptr).get(name);
    if (value == null) {
      // alloc(null) stores a placeholder that struct() or list() later turns into the right kind
      // of object. The new id is saved in the parent, so every later read returns it.
      value = alloc(null);
      struct(ptr).put(name, value);
    }
    return (Long) value;
  }

  private static synchronized long ptrAt(long ptr, int index) {
    // list.get throws IndexOutOfBoundsException for an index outside the list. A null slot gets a
    // new placeholder id that is stored back, so later reads share it.
    Object value = list(ptr).get(index);
    if (value == null) {
      value = alloc(null);
      list(ptr).set(index, value);
    }
    return (Long) value;
  }

  private static synchronized long item(long ptr, int index) {
    long[] items = array(ptr);
    // A zero slot means no element has been made yet, so it gets a new placeholder and keeps it.
    // An index outside the long[] throws ArrayIndexOutOfBoundsException; in an array made by
    // frompointer, only index 0 exists.
    if (items[index] == 0) {
      items[index] = alloc(null);
    }
    return items[index];
  }
}
