/*
 * Declares a source that supplies a map of named parameters whose values can be of any type.
 */
package app.params;

import java.util.HashMap;

public interface ParamsProvider {

    HashMap<String, Object> getParams();
}
