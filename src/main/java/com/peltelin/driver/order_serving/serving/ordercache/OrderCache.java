/*
 * Keeps one process-wide cache of serving orders, keyed by order id, plus a separately held
 * current order. Orders come in three ways: initOrders replaces the whole set, putOrders and
 * updateOrder merge, and addOrder does a plain put. initOrders and updateOrder carry the previous
 * entry's mLocalOrderData over to the incoming object, so data kept on the device survives server
 * refreshes. Orders that are null or have an empty id are filtered out by isInvalidOrder. Status
 * and record changes are forwarded to AudioRecordServingCacheManager, and removal also calls
 * ServingUtil.removeServing.
 */
package com.peltelin.driver.order_serving.serving.ordercache;

import android.text.TextUtils;

import com.didi.sdk.business.api.Logger2;
import com.peltelin.driver.app.third.audiorecorder.AudioRecordServingCacheManager;
import com.peltelin.driver.order_serving.serving.model.CommonNOrderInfo;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.model.OrderLateControl;
import com.peltelin.driver.order_serving.serving.model.RecordInfo;
import com.peltelin.driver.order_serving.serving.util.ServingUtil;
import com.peltelin.driver.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 待服务订单缓存。
 */
public final class OrderCache{
    /**
     * ConcurrentHashMap rejects null keys and values, so orders with no id must be filtered out
     * before any put.
     */
    public final ConcurrentHashMap<String, NOrderInfo>orderMap = new ConcurrentHashMap<>();
    /**
     * May be null; updateOrder repoints it when a refreshed object with the same id arrives.
     */
    public NOrderInfo currentOrder;
    /**
     * Taken by getCurrentOrder and setCurrentOrder around their access to currentOrder.
     */
    public final Object lock = new Object();
    private OrderCache(){
    }

    public static OrderCache getInstance(){
        return SingletonHolder.getInstance();
    }

    /**
     * The JVM initialises this holder once, on first use, which makes instance a lazily built,
     * single shared cache.
     */
    public static class SingletonHolder{
        public static final OrderCache instance = new OrderCache();

        private SingletonHolder(){
        }

        public static OrderCache getInstance(){
            return instance;
        }
    }

    /**
     * An unknown or empty id is a no-op; otherwise the cached object is changed in place and
     * handed to the recording cache.
     */
    public void setOrderStatus(String oid, int status){
        NOrderInfo orderInfo = this.getOrder(oid);
        if(isInvalidOrder(orderInfo)){
            return;
        }
        orderInfo.mStatus = status;
        AudioRecordServingCacheManager.INSTANCE.updateRecordOrderCache(oid, orderInfo);

    }

    public void clearOrders(){
        orderMap.clear();
    }

    public void initOrders(ArrayList<NOrderInfo>orders){
        // The snapshot is taken before clearing so that local data can still be looked up by id.
        // For example, if the old map holds A with local data L and the new list is [A', B], then
        // A' receives L and B keeps its own.
        ConcurrentHashMap<String, NOrderInfo> oldOrders = new ConcurrentHashMap<>(orderMap);
        this.clearOrders();

        // With a null or empty list the cache is left empty and the recording cache is not
        // initialised.
        if(null == orders || orders.isEmpty()){
            return;
        }

        for (NOrderInfo order : orders){
            if(isInvalidOrder(order)){
                continue;
            }

            NOrderInfo oldOrder = oldOrders.get(order.mOrderId);
            if(!isInvalidOrder(oldOrder)){
                order.mLocalOrderData = oldOrder.mLocalOrderData;
            }

            updateOrder(order);
        }

        //通知录音服务，初始化全量待服务订单录音数据
        AudioRecordServingCacheManager.INSTANCE.initOrderRecordCache(orders);

    }

    /**
     * ServingUtil.removeServing runs in every case with a non-empty id; the recording cache is
     * told only when isFinishedDel is false.
     */
    public void removeOrder(String oid,boolean isFinishedDel){

        if(StringUtil.isEmpty(oid)){
            return;
        }
        orderMap.remove(oid);

        ServingUtil.removeServing(oid);

        if(!isFinishedDel){
            AudioRecordServingCacheManager.INSTANCE.initRecordCacheDelayDuration(oid,0,false);
        }
    }

    public void setSerialOid(String orderId,String serialOid){
        NOrderInfo nOrderInfo = getOrder(orderId);
        if(isInvalidOrder(nOrderInfo)){
            return;
        }
        nOrderInfo.serialOid = serialOid;
    }

    /**
     * Reads the field once, so the in-progress check and the returned object are the same order.
     */
    public NOrderInfo getActiveCurrentOrder(){
        NOrderInfo cur = currentOrder;
        if(cur != null && cur.isInProgress()){
            return cur;
        }
        return null;
    }

    /**
     * Counts through getOrdersByTravelId, so only matching orders that are also active are
     * included.
     */
    public int getOrderCountByTravelId(String travelId){
        return getOrdersByTravelId(travelId).size();
    }

    /**
     * The current order may or may not be the same object as a map entry, so both are cleared.
     */
    public void clearInterceptData(){
        NOrderInfo cur = currentOrder;
        if(cur != null){
            cur.generalInterceptData = null;
        }
        Iterator<NOrderInfo> inter = orderMap.values().iterator();
        while (inter.hasNext()){
            NOrderInfo orderInfo = inter.next();
            if(orderInfo != null){
                orderInfo.generalInterceptData = null;
            }
        }
    }

    public void setRecordInfo(String orderId,RecordInfo recordInfo){
        NOrderInfo nOrderInfo = getOrder(orderId);
        if(isInvalidOrder(nOrderInfo)){
            return;
        }
        nOrderInfo.mRecordInfo = recordInfo;
        AudioRecordServingCacheManager.INSTANCE.updateRecordOrderCache(orderId,nOrderInfo);
    }

    /** The record-status push's update: setRecordInfo. */
    public void putRecordInfo(String orderId, RecordInfo recordInfo) {
        setRecordInfo(orderId, recordInfo);
    }

    /**
     * Writes into mLocalOrderData, the part that updateOrder and initOrders carry over when an
     * order is refreshed.
     */
    public void setPlusData(String orderId,String plusData){
        NOrderInfo nOrderInfo = getOrder(orderId);
        if(!isInvalidOrder(nOrderInfo)){
            nOrderInfo.mLocalOrderData.mPlusData = plusData;
        }
    }

    public NOrderInfo getCurrentOrder(){
        synchronized (lock){
            return currentOrder;
        }
    }

    /**
     * Returns a new list on each call; iterating a ConcurrentHashMap view never throws
     * ConcurrentModificationException.
     */
    public ArrayList<NOrderInfo>getInProgressOrders(){
        ArrayList<NOrderInfo> inProgressOrders = new ArrayList<NOrderInfo>();
        Collection<NOrderInfo> orders = orderMap.values();
        for (NOrderInfo orderInfo: orders){
            if(isInvalidOrder(orderInfo)){
                continue;
            }

            if(orderInfo.isInProgress()){
                inProgressOrders.add(orderInfo);
            }
        }

        return inProgressOrders;
    }

    /**
     * Adds or refreshes each order, as updateOrder does; the orders already kept stay.
     */
    public void putOrders(ArrayList<NOrderInfo> orders){
        if(orders == null){
            return;
        }
        for (NOrderInfo order : orders){
            updateOrder(order);
        }
    }

    /**
     * Unlike updateOrder, this neither carries over mLocalOrderData nor repoints currentOrder.
     */
    public void addOrder(NOrderInfo order){
        if(isInvalidOrder(order)){
            return;
        }
        orderMap.put(order.mOrderId,order);
    }

    public final boolean isValidOrder(NOrderInfo orderInfo){
        return !isInvalidOrder(orderInfo);
    }

    public NOrderInfo getOrder(String oid){
        if(TextUtils.isEmpty(oid)){
            return null;
        }
        return orderMap.get(oid);
    }

    /**
     * An empty travelId gives an empty list; otherwise the result holds matching, active orders in
     * map iteration order.
     */
    public ArrayList<NOrderInfo> getOrdersByTravelId(String travelId){
        ArrayList<NOrderInfo> list = new ArrayList<>();
        if(StringUtil.isEmpty(travelId)){
            return list;
        }
        for (NOrderInfo n : orderMap.values()){
            if(n != null && n.matchesTravelId(travelId) && n.isActive()){
                list.add(n);
            }
        }
        return list;
    }

    public void setLateControl(String orderId,OrderLateControl lateControl){
        NOrderInfo nOrderInfo = getOrder(orderId);
        if(isInvalidOrder(nOrderInfo)){
            return;
        }
        nOrderInfo.lateControl = lateControl;
    }

    // 只看第一个合法订单：进行中则返回其订单号，否则返回 null
    public String getFirstValidOrderId(){
        Collection<NOrderInfo> orders = orderMap.values();
        for (NOrderInfo n:orders) {
            if(isInvalidOrder(n)){
                continue;
            }
            if(n.isInProgress()){
                return n.mOrderId;
            }
            return null;
        }
        return null;
    }

    public boolean hasInProgressOrder(String travelId){
        if(StringUtil.isEmpty(travelId)){
            return false;
        }
        for (NOrderInfo n : orderMap.values()){
            if(n != null && n.matchesTravelId(travelId) && n.isInProgress()){
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first valid order, in map iteration order, whose getOid differs from orderId;
     * insertion order does not decide which one that is.
     */
    public NOrderInfo getOtherOrder(String orderId){
        if(StringUtil.isEmpty(orderId)){
            return null;
        }
        Iterator<NOrderInfo> inter = orderMap.values().iterator();
        while (inter.hasNext()){
            NOrderInfo orderInfo = inter.next();
            if(!isInvalidOrder(orderInfo)
                    && !orderId.equals(orderInfo.getOid())){
                return orderInfo;
            }
        }
        return null;
    }

    public void setCurrentOrder(NOrderInfo order){
        synchronized (lock){
            currentOrder = order;
        }
    }

    /**
     * Returns false when there is no current order or serialId is empty.
     */
    public boolean isSameSerial(String serialId){
        if(currentOrder == null){
            return false;
        }
        if(!StringUtil.isEmpty(serialId)){
            return StringUtil.equals(currentOrder.serialOid,serialId);
        }
        return false;
    }

    /**
     * Unlike getOrdersByTravelId this does not filter on isActive; the trailing comma is removed,
     * so matches A and B give "A,B", and no match gives "".
     */
    public String getOrderIdsByTravelId(String travelId){
        StringBuilder builder = new StringBuilder();
        if(StringUtil.isEmpty(travelId)){
            return builder.toString();
        }
        for (NOrderInfo n : orderMap.values()) {
            if(n != null && n.matchesTravelId(travelId)){
                builder.append(n.mOrderId);
                builder.append(",");
            }
        }
        if(builder.length() > 0){
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    /** The order's follow-on order id (setSerialOid), or null. */
    public String getSerialOid(String orderId){
        NOrderInfo orderInfo = getOrder(orderId);
        return isInvalidOrder(orderInfo) ? null : orderInfo.serialOid;
    }

    /**
     * True only for a valid cached order whose serialOid is non-empty.
     */
    public boolean hasSerialOid(String orderId){
        NOrderInfo orderInfo = getOrder(orderId);
        if(isInvalidOrder(orderInfo)){
            return false;
        }
        return !StringUtil.isEmpty(orderInfo.serialOid);
    }

    /**
     * Returns early on an empty map, then returns true at the first flagged order.
     */
    public boolean hasFlaggedOrder(){
        if(!hasOrders()){
            return false;
        }

        Collection<NOrderInfo> orders = orderMap.values();
        for (NOrderInfo n : orders) {
            if(n.isFlagged()){
                return true;
            }
        }
        return false;
    }


    /**
     * Logs the start and the value found; returns null for an unknown or empty id.
     */
    public String getPlusData(String orderId){
        Logger2.getInstance().log("获取计费plusData——开始");
        NOrderInfo nOrderInfo = getOrder(orderId);
        if(!isInvalidOrder(nOrderInfo)){
            Logger2.getInstance().log("计费plusData：" + nOrderInfo.mLocalOrderData.mPlusData);
            return nOrderInfo.mLocalOrderData.mPlusData;
        }

        return null;
    }

    // 订单是否不合法（为空或没有订单号）
    public final boolean isInvalidOrder(NOrderInfo order){
        return null == order || StringUtil.isEmpty(order.mOrderId);
    }

    /**
     * The order of steps matters: local data is copied first, then currentOrder is repointed, and
     * the map is updated last.
     */
    public void updateOrder(NOrderInfo order)
    {
        if(!isValidOrder(order)){
            return;
        }

        // Without this copy, a refreshed server object would lose plus data and other device-held
        // state.
        NOrderInfo oldOrder = orderMap.get(order.mOrderId);
        if(!isInvalidOrder(oldOrder)){
            order.mLocalOrderData = oldOrder.mLocalOrderData;
        }

        // Repointing keeps getCurrentOrder returning the fresh object instead of the stale one
        // that was replaced in the map.
        CommonNOrderInfo cur = currentOrder;
        if(cur != null && order.mOrderId.equals(cur.mOrderId))
        {
            currentOrder = order;
        }

        orderMap.put(order.mOrderId,order);
    }

    /**
     * Returns "" rather than null when the id is unknown.
     */
    public String getOrderDescription(String orderId){
        NOrderInfo orderInfo = getOrder(orderId);
        if(orderInfo != null){
            return orderInfo.getDescription();
        }
        return "";
    }

    public boolean hasOrders(){
        return !orderMap.isEmpty();
    }

}
