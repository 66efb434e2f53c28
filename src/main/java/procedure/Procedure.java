/*
 * Contract for a procedure: three identity strings plus two reporting hooks, one taking a status
 * code and JSON result, the other a structured ProcedureResult.
 */
package procedure;

import com.didi.velsaza.frame.http.data.ProcedureResult;

import org.json.JSONObject;

public interface Procedure {
    /**
     * @return 响应模块名
     */
    String getName();

    /**
     * 上传日志数据
     */
    void reportResult(int statusCode, JSONObject result);

    /**
     * 获取SDK使用的别名
     */
    String getAlias();

    /**
     * 获取 SDK 名称
     */
    String getSdkName();

    /**
     * procedure 执行结果
     */
    void reportProcedureResult(ProcedureResult procedureResult);
}
