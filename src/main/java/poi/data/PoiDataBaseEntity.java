package poi.data;

/**
 * One place of the local place cache: the place (city, names, address, position and its
 * coordinate type, id and the search it came from), when it was cached, for which city, of what
 * kind of data and in which language.
 */
public class PoiDataBaseEntity {
    private int cityId;
    private String cityName;
    private String address;
    private String addressAll;
    private String displayName;
    private String fullName;
    private double lat;
    private double lng;
    private String coordinateType;
    private String poiId;
    private String searchId;
    private long time;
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
}
