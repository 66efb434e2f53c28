/*
 * Supplies fixed network endpoints for the host-configuration service: host getters return a
 * literal domain with no scheme, path getters return a literal path, and URL getters join a host
 * getter with a path getter and pass the result to NetRequestManager.buildUrl. No state is kept,
 * so every call rebuilds the same strings. The custom, alternate, backup, spare and extra
 * endpoints return null, while the custom and extra paths return empty strings, so callers must
 * handle both.
 */
package serviceimpl;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.HostConfigService;
import com.didi.sdk.foundation.net.NetRequestManager;

import serviceloader.ImplementsService;

@ImplementsService(HostConfigService.class)
public class ApiHostConfig implements HostConfigService {

    /**
     * Default push host.
     */
    public static final String DEFAULT_PUSH_HOST = "talmedex.app.example";
    /**
     * Default push port.
     */
    public static final int DEFAULT_PUSH_PORT = 25641;

    @Override
    public String getPassportHost() {
        return "epassport.app.example";
    }

    /**
     * Delegates to getPassportLoginPath, and getAccountHost returns the same literal as
     * getPassportHost, so getAccountLoginUrl and getPassportLoginUrl hand identical strings to
     * buildUrl; changing only one of the pairs makes them differ.
     */
    @Override
    public String getAccountLoginPath() {
        return getPassportLoginPath();
    }

    @Override
    public String getSoterPath() {
        return "/gulfstream/soter/v1";
    }

    @Override
    public String getApiHost() {
        return "api.app.example";
    }

    /**
     * Returns the shared constant, so the port reported here matches any code that reads
     * DEFAULT_PUSH_PORT directly; getPushHost does the same with DEFAULT_PUSH_HOST.
     */
    @Override
    public int getPushPort() {
        return DEFAULT_PUSH_PORT;
    }

    @Override
    public String getHdHost() {
        return "hd.app.example";
    }

    /**
     * Passes the caller's string to buildUrl unchanged; unlike the other URL getters it adds no
     * host or path.
     */
    @Override
    public String getFullUrl(@NonNull String url) {
        return NetRequestManager.buildUrl(url);
    }

    @Override
    public String getPayHost() {
        return "pay.app.example";
    }

    @Override
    public String getAccountHost() {
        return "epassport.app.example";
    }

    @Override
    public String getPushHost() {
        return DEFAULT_PUSH_HOST;
    }

    @Override
    public String getGuardHost() {
        return "guard.app.example";
    }

    @Override
    public String getApmHost() {
        return "apm.app.example";
    }

    /**
     * Returns null here, unlike getCustomPath's empty string, so a caller joining the two must
     * test the host before concatenating.
     */
    @Override
    public String getCustomHost() {
        return null;
    }

    @Override
    public String getMsgGateHost() {
        return "msggate.app.example";
    }

    @Override
    public String getCustomPath() {
        return "";
    }

    @Override
    public String getDriverApiV1Path() {
        return "/biz-api/v1/driver/";
    }

    @Override
    public String getPassportLoginPath() {
        return "/passport/login/";
    }

    @Override
    public String getHermesApiV1Path() {
        return "/biz-api/v1/hermes/";
    }

    @Override
    public String getOtherApiV2Path() {
        return "/biz-api/v2/other/";
    }

    @Override
    public String getOmgHost() {
        return "omgup.app.example";
    }

    @Override
    public String getHermesApiV2Path() {
        return "/biz-api/v2/hermes/";
    }

    /**
     * Joins the hd host with /d?, so the string handed to buildUrl ends in a question mark and no
     * query is added here.
     */
    @Override
    public String getHdUrl() {
        return NetRequestManager.buildUrl(getHdHost() + "/d?");
    }

    /**
     * Ignores scene and always returns null; getDirUrl does the same with its argument.
     */
    @Override
    public String getSceneUrl(@NonNull String scene) {
        return null;
    }

    @Override
    public String getAlternateHost() {
        return null;
    }

    @Override
    public String getBackupApiUrl() {
        return null;
    }

    /**
     * Hosts carry no trailing slash and paths begin with one, so the join is the API host followed
     * directly by /biz-api/v2/driver/, ending in a slash.
     */
    @Override
    public String getDriverApiV2Url() {
        return NetRequestManager.buildUrl(getApiHost() + getDriverApiV2Path());
    }

    @Override
    public String getHermesApiV1Url() {
        return NetRequestManager.buildUrl(getApiHost() + getHermesApiV1Path());
    }

    @Override
    public String getOtherApiV2Url() {
        return NetRequestManager.buildUrl(getApiHost() + getOtherApiV2Path());
    }

    @Override
    public String getSpareHost() {
        return null;
    }

    @Override
    public String getHermesApiV2Url() {
        return NetRequestManager.buildUrl(getApiHost() + getHermesApiV2Path());
    }

    @Override
    public String getDirUrl(String dir) {
        return null;
    }

    @Override
    public String getExtraHost() {
        return null;
    }

    @Override
    public String getSpareUrl() {
        return null;
    }

    @Override
    public String getExtraUrl() {
        return null;
    }

    @Override
    public String getExtraPath() {
        return "";
    }

    @Override
    public String getShareTripsUrl() {
        return NetRequestManager.buildUrl(getGuardHost() + "/webapp/sharetrips/");
    }

    @Override
    public String getDriverApiV2Path() {
        return "/biz-api/v2/driver/";
    }

    @Override
    public String getSoterUrl() {
        return NetRequestManager.buildUrl(getApiHost() + getSoterPath());
    }

    /**
     * Unlike the other URL getters, passes a complete https address to buildUrl rather than a
     * scheme-less host plus path.
     */
    @Override
    public String getCallAlarmUrl() {
        return NetRequestManager.buildUrl("https://sfe-page.app.example/call-alarm/index.html");
    }

    @Override
    public String getAlternateUrl() {
        return null;
    }

    @Override
    public String getAccountLoginUrl() {
        return NetRequestManager.buildUrl(getAccountHost() + getAccountLoginPath());
    }

    @Override
    public String getPassportLoginUrl() {
        return NetRequestManager.buildUrl(getPassportHost() + getPassportLoginPath());
    }

    @Override
    public String getCustomUrl() {
        return null;
    }

    @Override
    public String getBackupHost() {
        return null;
    }

    /**
     * Repeats the literal from getApiHost instead of calling it, so editing one leaves the other
     * unchanged.
     */
    @Override
    public String getApiDomain() {
        return "api.app.example";
    }

    @Override
    public String getDriverApiV1Url() {
        return NetRequestManager.buildUrl(getApiHost() + getDriverApiV1Path());
    }

}
