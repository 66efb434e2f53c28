/*
 * Reads remote toggle state: whether a switch is allowed, one typed experiment parameter with a
 * fallback, or the experiment's params object.
 */
package app.stats

import com.didichuxing.apollo.sdk.Apollo
import org.json.JSONObject

object ApolloToggles {
    fun <T : Any> getParam(switchKey: String, key: String, defaultValue: T): T {
        val toggle = Apollo.getToggle(switchKey)
        val experiment = toggle.getExperiment()
        return if (experiment != null) experiment.getParam(key, defaultValue) else defaultValue
    }

    fun isSwitchOn(switchKey: String): Boolean {
        return Apollo.getToggle(switchKey).isAllowed()
    }

    fun getParams(apolloKey: String?): JSONObject? {
        val toggle = Apollo.getToggle(apolloKey)
        // With no experiment this returns an empty object, but an experiment without params yields
        // null.
        val json = toggle.getExperiment() ?: return JSONObject()
        val resJSON = json.toJsonObject()
        return resJSON.optJSONObject("params")
    }
}
