/*
 * Implements both reporting methods of Procedure through LogManager, so subclasses supply only
 * identity strings and two callback IDs. reportResult files under the error ID, and
 * reportProcedureResult files under the success ID.
 */
package procedure;

import logging.LogManager;

import convert.ResultConverter;

import com.didi.velsaza.frame.http.data.ProcedureResult;

import java.util.Collections;
import java.util.HashMap;

import org.json.JSONObject;

public abstract class ProcedureBase implements Procedure {

    @Override
    public void reportResult(int code, JSONObject result) {
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("code", code);
        // A null result becomes an empty string, so the map always carries both keys.
        map.put("result", result == null ? "" : result.toString());
        LogManager.getInstance().report(getErrorCallbackId(), map);
    }

    public abstract String getErrorCallbackId();

    @Override
    public void reportProcedureResult(ProcedureResult procedureResult) {
        // The result is first turned into a map by ResultConverter and then wrapped under the
        // single key ProcedureResult.
        LogManager.getInstance().report(getSuccessCallbackId(), Collections.singletonMap("ProcedureResult", ResultConverter.toMap(procedureResult)));
    }

    public abstract String getSuccessCallbackId();
}
