/*
 * Gson-mapped city configuration: a version number plus a list of groups, each holding a group
 * name and its cities, which deserialize into City objects.
 */
package app.city.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 城市对齐配置
 *
 */
public class CityConfig {

    /**
     * 版本号
     */
    @SerializedName("version")
    public int version;

    /**
     * 城市数据列表
     */
    @SerializedName("groups")
    public ArrayList<CityConfig.CityGroup> list;

    /**
     * Declared as an inner, not static nested, class, so each instance belongs to an enclosing
     * CityConfig.
     */
    public class CityGroup {

        /**
         * 首字母类型
         */
        @SerializedName("name")
        public String groupName;


        /**
         * 每个组下对应的城市列表
         */
        @SerializedName("cities")
        public ArrayList<City> allList;
    }

    /**
     * Returns true whatever the version or list holds, including a null list.
     */
    public boolean isValid() {
        return true;
    }
}
