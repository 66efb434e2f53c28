package app.params2;

import java.util.Map;

/**
 * common interface of parameter building
 */
public interface ParamProvider {

    /**
     * Constructing request/callback parameters
     *
     * @param paramNameList attribute name
     * @return map of parameter names to values
     */
    Map<String, String> buildParams(String paramNameList);
}
