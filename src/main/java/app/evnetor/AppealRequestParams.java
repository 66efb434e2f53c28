/*
 * Holds appeal request fields as public mutable members; parentStyle starts at -1, other ints at 0
 * and references at null.
 */
package app.evnetor;

import java.util.List;

public class AppealRequestParams {
    public int faceBizCode;
    public int nfcBizCode;
    public int secBizCode;
    public String token;
    public String eidAppealSessionId;
    public String oneId;
    public String type;
    public int parentStyle = -1;
    public int style;
    public List<String> cardArray;
}
