package navi3;

import com.google.gson.Gson;

public class JsonUtils {
    /**
     * 通过 {@link Gson} 的 fromJson 方法将json转为类型为 T 的对象
     * @param json 输入的json文本
     * @param cls 输入转化类型的 {@link Class} 对象
     * @param <T> 泛型类，与 cls 类型保持一致
     * @return 返回输入类型的实例
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        // A new Gson per call; a null or empty json yields null, and malformed text throws.
        return new Gson().fromJson(json, cls);
    }
}
