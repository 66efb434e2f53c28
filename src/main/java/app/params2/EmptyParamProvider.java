package app.params2;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameter provider that always returns an empty map.
 */
public class EmptyParamProvider implements ParamProvider {

    /**
     * A new mutable map is returned on every call, so callers may add entries without affecting
     * later calls.
     */
    @Override
    public Map<String, String> buildParams(String paramNameList) {
        return new HashMap<String, String>();
    }
}
