/*
 * Records single-finger touch gestures as strokes, encodes each sampled point into a compact text
 * trace, and derives risk tags from device flags, timing, pressure and repeated traces.
 * onTouchEvent sends an event to MotionEventCacheCollector when the switch selects the new mode.
 * Otherwise it goes through startStroke, appendToCurrent and finishStroke, which build
 * currentStroke and hand it to addStroke. The strokes buffer and currentStroke are shared state
 * guarded by lock. flushToJson and drainStrokesByPage each take the buffered strokes under that
 * lock and empty the buffer, so neither returns a stroke the other already took.
 */
package com.didi.security.wireless;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.InputDevice;
import android.view.MotionEvent;

import com.didi.security.utils.SwitchConfig;
import com.didi.security.wireless.env.touch.MotionEventCacheCollector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import speech.util.LogUtil2;

/**
 * 页面触摸事件监听器
 * 1. 轨迹采用紧凑单行格式，坐标取整，字符串直接连接，无空格
 * 2. 风险标签按缓存中的全部笔划汇总输出
 * 3. 由 SwitchConfig 开关 WSGTouchCollectorOpenApollo 控制是否切换到新的采集方案
 */
public class PageTouchMonitor {

    /**
     * Holder idiom: the instance is created when the holder class is first initialized, and JVM
     * class initialization makes that creation happen once across threads.
     */
    public static class SingletonHolder {
        private SingletonHolder(){}
        public static final PageTouchMonitor INSTANCE = new PageTouchMonitor();
        public static PageTouchMonitor getInstance(){ return INSTANCE; }
    }
    public static PageTouchMonitor getInstance(){ return SingletonHolder.getInstance(); }

    public static final String TAG = "PageTouchMonitor";
    /**
     * addStroke evicts the oldest stroke when the 201st is added.
     */
    public static final int MAX_STROKES = 200;
    /**
     * Limits only points added by MOVE events; startStroke and finishStroke each append one more,
     * so a stroke can end with MAX_POINTS + 1 points.
     */
    public static final int MAX_POINTS = 200;
    /**
     * Straight-line distance in raw pixels between start and end below which a stroke is a click
     * or long press rather than a swipe.
     */
    public static final int CLICK_MAX_MOVE_PX = 20;
    /**
     * A non-moving stroke must last strictly longer than this to be long_press; exactly 500 ms is
     * still a click.
     */
    public static final int LONG_PRESS_MS = 500;

    /**
     * Filled from system display metrics in the constructor, staying 0 if that lookup throws;
     * drainStrokesByPage returns them with the groups.
     */
    public int screenWidth = 0;
    public int screenHeight = 0;

    /**
     * addStroke, startStroke, appendToCurrent and finishStroke do not lock; the shown callers
     * reach them only from onTouchEvent while it holds this lock.
     */
    public final ReentrantLock lock = new ReentrantLock();
    public LinkedList<TouchStroke> strokes = new LinkedList<TouchStroke>();
    /**
     * Open gesture between DOWN and UP/CANCEL of pointer 0; null when none is in progress.
     */
    public TouchStroke currentStroke;
    public String configKey = "WSGTouchCollectorOpenApollo";

    private PageTouchMonitor(){
        try {
            DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
            screenWidth = dm.widthPixels;
            screenHeight= dm.heightPixels;
        } catch(Exception ignored){}
    }

    /**
     * Joins the device name and source bitmask, e.g. name ts with sources 2 gives ts_2; a null
     * device gives the literal text null.
     */
    public static String describeDevice(InputDevice device){
        if(device == null){ return "null"; }
        return device.getName()+"_"+device.getSources();
    }

    /** 紧凑顶层JSON: {"risk":[...],"strokes":[...],"ts":<long>} 无多余空白 */
    public String flushToJson(){
        // The buffer is copied and cleared under the lock, and JSON is built outside it so touch
        // handling is not held up; on empty input or any serialization failure the result is null
        // and the copied strokes are not put back.
        List<TouchStroke> items;
        lock.lock();
        try {
            if(strokes.isEmpty()){ return null; }
            items = new ArrayList<TouchStroke>(strokes);
            strokes.clear();
        } finally {
            lock.unlock();
        }
        JSONObject root = new JSONObject();
        try {
            JSONArray risk = buildRiskTags(items);
            // The risk key is left out entirely when no tag applies.
            if(risk.length() > 0){ root.put("risk", risk); }
            JSONArray arr = new JSONArray();
            for(TouchStroke s: items){ arr.put(s.toJson()); }
            root.put("strokes", arr);
            root.put("ts", System.currentTimeMillis());
        } catch(Throwable ignored){ return null; }
        return root.toString();
    }

    public static class StrokeResult {
        public Map<String, List<TouchStroke>> groupedData;
        public int width;
        public int height;
        public StrokeResult(Map<String, List<TouchStroke>> g, int w, int h){
            groupedData = g;
            width = w;
            height = h;
        }
    }

    /**
     * Removes every buffered stroke, grouping by pageName with null names under Unknown_Page; each
     * group keeps buffer order.
     */
    public StrokeResult drainStrokesByPage(){
        lock.lock();
        try {
            Map<String, List<TouchStroke>> grouped = new HashMap<String, List<TouchStroke>>();
            Iterator<TouchStroke> it = strokes.iterator();
            while(it.hasNext()){
                TouchStroke ts = it.next();
                String key = ts.pageName; if(key == null){ key = "Unknown_Page"; }
                if(!grouped.containsKey(key)){ grouped.put(key, new ArrayList<TouchStroke>()); }
                List<TouchStroke> list = grouped.get(key);
                if(list != null){ list.add(ts); }
            }
            strokes.clear();
            return new StrokeResult(grouped, screenWidth, screenHeight);
        } finally {
            lock.unlock();
        }
    }

    /**
     * intervalFromLast is the gap from the previous buffered stroke's end to this start, e.g.
     * start 1500 after end 1200 gives 300. Overlaps clamp to 0, and a stroke added to an empty
     * buffer (also right after a drain) keeps 0.
     */
    public final void addStroke(TouchStroke s){
        if(!strokes.isEmpty()){
            TouchStroke prev = strokes.getLast();
            long interval = s.startTime - prev.endTime;
            if(interval < 0){ interval = 0; }
            s.intervalFromLast = interval;
        }
        strokes.add(s);
        // Keeps the buffer at MAX_STROKES by dropping the oldest stroke.
        if(strokes.size() > MAX_STROKES){ strokes.removeFirst(); }
    }

    public void clearStrokes(){
        lock.lock();
        try {
            strokes.clear();
        } catch(Throwable ignored){}
        lock.unlock();
    }

    /** 计算风险标签集合 */
    public final JSONArray buildRiskTags(List<TouchStroke> list){
        JSONArray arr = new JSONArray();
        if(list == null || list.isEmpty()){ return arr; }
        Set<String> tags = new HashSet<String>();
        boolean constFlag=false, machineFlag=false, nonFingerFlag=false, injectFlag=false, badSourceFlag=false, badDeviceFlag=false; // 布尔
        Set<String> traceKeys = new HashSet<String>();
        int replayFlag = 0; // 轨迹重放标记
        float lastStartX=-1f,lastStartY=-1f; int repeatRun=0;
        for(TouchStroke s: list){
            if(s.isConstPressureOrSize){ constFlag = true; }
            if(s.isMachineSpeed){ machineFlag = true; }
            if(s.isNonFinger){ nonFingerFlag = true; }
            if(s.isInjectFlag){ injectFlag = true; }
            if(s.isBadSource){ badSourceFlag = true; }
            if(s.isBadDeviceId){ badDeviceFlag = true; }
            // traceKey (遍历中计算)
            String td = s.traceData.toString();
            // Traces are equal only if every point's action, truncated coordinates, pressure, size
            // and elapsed time match.
            if(traceKeys.contains(td)){ replayFlag = 1; } else { traceKeys.add(td); }
            // repeat position
            if(Math.abs(s.startX - lastStartX) < 0.1 && Math.abs(s.startY - lastStartY) < 0.1){ repeatRun++; } else { repeatRun = 0; }
            if(repeatRun >= 3){ tags.add("exact_pos_repeat"); }
            lastStartX = s.startX; lastStartY = s.startY;
        }
        if(replayFlag==1){ tags.add("trace_replay"); }
        if(constFlag){ tags.add("const_pressure"); }
        if(machineFlag){ tags.add("machine_speed"); }
        if(nonFingerFlag){ tags.add("non_finger"); }
        if(injectFlag){ tags.add("inject_flag"); }
        if(badSourceFlag){ tags.add("bad_source"); }
        if(badDeviceFlag){ tags.add("bad_device_id"); }
        Iterator<String> tagIt = tags.iterator();
        while(tagIt.hasNext()){ arr.put(tagIt.next()); }
        return arr;
    }

    /**
     * A MOVE with no open stroke is ignored, and MOVE points past MAX_POINTS are dropped.
     */
    public final void appendToCurrent(MotionEvent ev){
        if(currentStroke == null){ return; }
        if(currentStroke.pointCount < MAX_POINTS){ currentStroke.appendPoint(ev); }
    }

    /**
     * In new mode the event goes only to MotionEventCacheCollector and nothing is buffered here.
     * Otherwise the switch is off, its mode is not new, or it is not read at all.
     */
    public void onTouchEvent(MotionEvent ev, String pageName) {
        if (ev == null) { return; }
        // 判断开关配置
        if (SwitchConfig.isEnabled(configKey, false)) {
            String mode = SwitchConfig.getString(configKey, "mode", "old");
            if (TextUtils.equals("new", mode)) {
                LogUtil2.logDebug("执行新的touch采集方案");
                MotionEventCacheCollector.collect(ev, pageName);
                return;
            }
        }
        int action = ev.getActionMasked();
        int index = ev.getActionIndex();
        int pid = ev.getPointerId(index);
        // Only the pointer with id 0 is tracked, so a second finger's DOWN/UP is ignored while its
        // MOVE samples still reach pointer 0 via index 0.
        if (pid != 0) { return; }
        lock.lock();
        try {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    startStroke(ev, pageName);
                    break;
                case MotionEvent.ACTION_MOVE:
                    appendToCurrent(ev);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    finishStroke(ev);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
    }

    /**
     * The end time and end position must be set before classifyAction and checkSpeedAndPressure,
     * which both read them. Times come from the wall clock at call time, not from event time.
     */
    public final void finishStroke(MotionEvent ev){
        if(currentStroke == null) return;
        currentStroke.appendPoint(ev);
        currentStroke.endTime = System.currentTimeMillis();
        currentStroke.endX = ev.getRawX();
        currentStroke.endY = ev.getRawY();
        currentStroke.classifyAction();
        currentStroke.checkSpeedAndPressure();
        addStroke(currentStroke);
        currentStroke = null;
    }

    public final void startStroke(MotionEvent ev,String pageName){
        // A stroke still open, for example after a DOWN with no UP, is buffered unfinished with
        // endTime 0 and type unknown.
        if(currentStroke != null){ addStroke(currentStroke); }
        currentStroke = new TouchStroke();
        currentStroke.pageName = pageName;
        currentStroke.startTime = System.currentTimeMillis();
        currentStroke.deviceInfo = describeDevice(ev.getDevice());
        currentStroke.startX = ev.getRawX();
        currentStroke.startY = ev.getRawY();
        currentStroke.recordDeviceFlags(ev);
        currentStroke.appendPoint(ev);
    }

    /**
     * One gesture: start and end times are wall-clock milliseconds and coordinates are raw screen
     * positions. Device flags are set at DOWN, while speed, pressure and type are set at UP.
     */
    public static class TouchStroke {
        public String pageName;
        public StringBuilder traceData = new StringBuilder();
        public long startTime;
        public long endTime;
        public float startX,startY,endX,endY;
        public String deviceInfo;
        public int pointCount=0;
        public String actionType="unknown";
        public boolean isConstPressureOrSize=false;
        public boolean isMachineSpeed=false;
        public boolean isNonFinger=false;
        public boolean isInjectFlag=false;
        public boolean isBadSource=false;
        public boolean isBadDeviceId=false;
        public long intervalFromLast=0;
        /**
         * -1 means no point yet; the first appended point's pressure becomes the baseline for
         * pressureChanged.
         */
        public float firstPressure=-1f;
        public boolean pressureChanged=false;
        /**
         * Unrounded raw coordinates kept alongside the trace; toJson does not output them.
         */
        public List<Float> rawPointsX=new LinkedList<Float>();
        public List<Float> rawPointsY=new LinkedList<Float>();
        public void recordDeviceFlags(MotionEvent ev){
            // Only the tool type at pointer index 0 of the DOWN event is checked.
            int toolType = ev.getToolType(0);
            if(toolType != MotionEvent.TOOL_TYPE_FINGER){ isNonFinger = true; }
            int flags = ev.getFlags();
            // 检查事件标志位 0x8
            if((flags & 8) != 0){ isInjectFlag = true; }
            int source = ev.getSource();
            int touch = InputDevice.SOURCE_TOUCHSCREEN;
            // The source must contain every touchscreen bit; a source lacking any of them sets
            // isBadSource.
            if((source & touch) != touch){ isBadSource = true; }
            int deviceId = ev.getDeviceId();
            if(deviceId <= 0){ isBadDeviceId = true; }
        }
        public void checkSpeedAndPressure(){
            long dur = endTime - startTime;
            // Any wall-clock duration under 10 ms, including 0, counts as machine speed.
            if(dur < 10){ isMachineSpeed = true; }
            // Needs at least three points whose pressure stayed within 0.001 of the first; only
            // pressure is compared.
            if(pointCount > 2 && !pressureChanged){ isConstPressureOrSize = true; }
        }
        public void classifyAction(){
            long dur = endTime - startTime;
            // Example: start (100,100), end (112,116) gives a distance of 20, which is not below
            // 20, so the stroke is a swipe.
            double dx = endX - startX; double dy = endY - startY; double dist = Math.sqrt(dx*dx + dy*dy);
            if(dist < CLICK_MAX_MOVE_PX){
                if(dur > LONG_PRESS_MS){ actionType = "long_press"; } else { actionType="click"; }
            } else actionType = "swipe";
        }
        public JSONObject toJson() throws JSONException {
            JSONObject o = new JSONObject();
            if(!TextUtils.isEmpty(pageName)) o.put("page",pageName);
            o.put("type",actionType);
            o.put("st",startTime);
            o.put("du", endTime-startTime);
            o.put("pts", pointCount);
            if(!TextUtils.isEmpty(deviceInfo)) o.put("dev",deviceInfo);
            o.put("t", traceData.toString());
            o.put("intv", intervalFromLast);
            return o;
        }
        /** 紧凑单行点编码: action,x,y,p,s,dt 点之间以 | 分隔，无空格 */
        public void appendPoint(MotionEvent ev) {
            if (pointCount > 0) traceData.append("|");
            float pressure = ev.getPressure();
            float size = ev.getSize();
            if (firstPressure == -1f) {
                firstPressure = pressure;
            }
            if (Math.abs(pressure - firstPressure) > 0.001) {
                pressureChanged = true;
            }
            // 记录原始坐标
            rawPointsX.add(ev.getRawX());
            rawPointsY.add(ev.getRawY());
            traceData.append(ev.getActionMasked())
                    .append(",").append((int) ev.getRawX())
                    .append(",").append((int) ev.getRawY())
                    .append(",").append(formatFloat(pressure))
                    .append(",").append(formatFloat(size))
                    .append(",").append(ev.getEventTime() - ev.getDownTime());
            pointCount++;
        }
        /**
         * Locale.US keeps a dot as the decimal separator, so commas in the trace still split
         * fields unambiguously.
         */
        public final String formatFloat(float v){ return String.format(Locale.US, "%.2f", v); }
    }
}
