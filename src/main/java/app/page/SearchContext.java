package app.page;

/**
 * 搜索上下文数据上报
 */
public class SearchContext {

    /**
     * City id reported alongside the search context; defaults to 0.
     */
    public int city_Id;

    /**
     * 搜索上下文id
     */
    public String search_id;
    /**
     * 搜索到的poi的id 单条location 补点搜索的时候不需要
     */
    public String poi_id;
    /**
     * 手机号码 单个location
     */
    public String phone;
}
