package rom;

/**
 * key value回调
 */
public interface KeyValueListener {

    /**
     *  key 值
     *  value 值
     */
    void onKeyValue(String key, String value);
}
