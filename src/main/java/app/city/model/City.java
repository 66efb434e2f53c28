package app.city.model;

import com.google.gson.annotations.SerializedName;

/**
 * 城市基本信息
 */
public class City {

    /**
     * 城市名称
     */
    @SerializedName("name")
    public String cityName;

    /**
     * 城市号码
     */
    @SerializedName("cityid")
    public int cityID;

    /**
     * 拼音首字母（A-Z）
     */
    public String groupName;

    /**
     * 城市标签
     */
    @SerializedName("tags")
    public String tags;

    /**
     * 是否支持顺风车
     */
    @SerializedName("open_wanliu")
    public int openCar = 0;

}
