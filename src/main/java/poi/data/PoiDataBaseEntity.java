/*
 * A plain mutable bean in which each field has a getter and setter with no checks, and getPoiInfo
 * joins three fields into one line. Fields left unset keep Java defaults: null for the Long id and
 * the strings, and 0 for the numbers.
 */
package poi.data;

/**
 * One place of the local place cache: the place (city, names, address, position and its
 * coordinate type, id and the search it came from), when it was cached, for which city, of what
 * kind of data and in which language; in the encrypted cache (PoiDataManager) a row of its own,
 * kept under the city it was asked for, its address type (1 start, 2 end) and the user's phone.
 */
public class PoiDataBaseEntity {
    /**
     * Boxed, so it stays null rather than 0 until a key is set.
     */
    private Long id;
    /**
     * The city the place was asked for, held apart from cityId, which belongs to the place itself.
     */
    private int requestCityId;
    /**
     * 0 until set, which is neither the start nor the end type.
     */
    private int addressType;
    private String phoneNum;
    private int cityId;
    private String cityName;
    private String address;
    private String addressAll;
    private String displayName;
    private String fullName;
    /**
     * Both 0 until set; read them together with coordinateType.
     */
    private double lat;
    private double lng;
    /**
     * A String here, while PoiLocation passes its coordinate type as an int.
     */
    private String coordinateType;
    private String poiId;
    private String searchId;
    /**
     * 0 until setTime is called.
     */
    private long time;
    /**
     * A String, unlike the int city ids, so it can be null when unset.
     */
    private String cacheCityId;
    private int dataType;
    private String lang;

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressAll() {
        return addressAll;
    }

    public void setAddressAll(String addressAll) {
        this.addressAll = addressAll;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getCoordinateType() {
        return coordinateType;
    }

    public void setCoordinateType(String coordinateType) {
        this.coordinateType = coordinateType;
    }

    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public String getSearchId() {
        return searchId;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setCacheCityId(String cacheCityId) {
        this.cacheCityId = cacheCityId;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public long getTime() {
        return time;
    }

    public String getCacheCityId() {
        return cacheCityId;
    }

    public int getDataType() {
        return dataType;
    }

    public String getLang() {
        return lang;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getRequestCityId() {
        return requestCityId;
    }

    public void setRequestCityId(int requestCityId) {
        this.requestCityId = requestCityId;
    }

    public int getAddressType() {
        return addressType;
    }

    public void setAddressType(int addressType) {
        this.addressType = addressType;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    /** The place in one line (its id, name and address), as the city cache prints its places. */
    public String getPoiInfo() {
        // A null field prints as the word null, for example {poiId=null, displayName=A,
        // address=B}.
        return "{poiId=" + poiId + ", displayName=" + displayName + ", address=" + address + "}";
    }
}
