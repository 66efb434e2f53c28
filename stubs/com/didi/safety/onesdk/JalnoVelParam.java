package com.didi.safety.onesdk;

import java.util.List;

/**
 * Stand-in for the face SDK's start parameters of a collection (the face SDK is not here): the
 * values the app reads back from them.
 */
public class JalnoVelParam {
    public String oneId;
    public String token;
    public String bizCode;
    public List<String> cardArray;
    public BIZ_TYPE bizType;
    public String host;
    public String locale;
    public boolean cameraPermissionBackloaded;
}
