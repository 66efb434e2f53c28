/*
 * Holds one cellular network measurement as public mutable fields and turns it into a string
 * through ReportSigner. Callers set fields directly or through the setters, then call
 * encodeReport. That method copies all thirteen fields into a map, adds a fixed os value and the
 * current time, and hands the map to ReportSigner.encode. The accessors add no checks, since the
 * fields themselves are public.
 */
package app.report2;

import c30.ReportSigner;
import java.util.HashMap;
import java.util.Map;

public class CellReport {
	/**
	 * 用户ID
	 */
	public String uid;
	/**
	 * 网络类型
	 */
	public String netMode;
	/**
	 * 运营商类型
	 */
	public String carrier;
	/**
	 * 地区cityId
	 */
	public int cityId;
	/**
	 * 区域标志
	 */
	public int lac;
	/**
	 * 通讯小区的标志
	 */
	public int cellId;
	/**
	 * 纬度
	 */
	public double lat;
	/**
	 * 经度
	 */
	public double lng;
	/**
	 * 耗时
	 */
	public long timeCost;
	/**
	 * dns
	 */
	public String dns;
	/**
	 * 包名
	 */
	public String packageName;
	/**
	 * 业务ID
	 */
	public int bizId;
	/**
	 * 异常次数
	 */
	public int errCount;

	public int getCityId() {
		return cityId;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public int getErrCount() {
		return errCount;
	}

	public void setCellId(int cellId) {
		this.cellId = cellId;
	}

	public void setLac(int lac) {
		this.lac = lac;
	}

	public String getCarrier() {
		return carrier;
	}

	public double getLng() {
		return lng;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	/**
	 * Each call stamps ts anew, so encoding an unchanged report twice gives different maps; unset
	 * strings go in as null and unset numbers as zero.
	 */
	public String encodeReport(){

		Map<String,Object> map = new HashMap<String, Object>();

		map.put("uid",uid);
		map.put("cityId",cityId);
		map.put("netMode",netMode);
		// A constant rather than a field, so every report carries os = 1.
		map.put("os",1);
		map.put("lac",lac);
		map.put("cellId",cellId);
		map.put("lat",lat);
		map.put("lng",lng);
		map.put("timeCost",timeCost);
		map.put("dns",dns);
		map.put("packageName",packageName);
		map.put("bizId",bizId);
		map.put("carrier",carrier);
		map.put("ts",System.currentTimeMillis());
		map.put("errCount",errCount);


		return ReportSigner.encode(map);
	}


	public String getUid() {
		return uid;
	}

	public void setErrCount(int errCount) {
		this.errCount = errCount;
	}

	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}

	public void setNetMode(String netMode) {
		this.netMode = netMode;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setBizId(int bizId) {
		this.bizId = bizId;
	}

	public void setDns(String dns) {
		this.dns = dns;
	}

	public void setTimeCost(long timeCost) {
		this.timeCost = timeCost;
	}

	public String getNetMode() {
		return netMode;
	}
}
