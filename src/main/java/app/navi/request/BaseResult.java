/*
 * Base for results carried in RouteResponse; type stays -1 until assigned.
 */
package app.navi.request;

/**
 * 保存在{@link RouteResponse}中的结果
 */
public class BaseResult {
    public int type = -1;
}
