/*
 * Plain mutable session settings. uiType defaults to UI_DEFAULT (0), and the other UI constants
 * are 1 and 2.
 */
package app.valnolin;

public class SessionParams {
    public static final int UI_DEFAULT          = 0;
    public static final int UI_BAWANGHUA_DRIVER = 1;
    public static final int UI_BAWANGHUA_PASSENGER = 2;
    public String sessionId;
    public String bizCode;
    public String firstBizCode;
    public int uiType = UI_DEFAULT;
    public String token;
}
