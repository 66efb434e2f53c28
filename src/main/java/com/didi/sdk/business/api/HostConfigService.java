/*
 * Declares the getters through which code reads server hosts, paths and the URLs built from them,
 * without tying callers to one implementation. Only getFullUrl, getSceneUrl and getDirUrl take an
 * argument from the caller; every other getter takes none.
 */
package com.didi.sdk.business.api;

import androidx.annotation.NonNull;

/**
 * The app's server hosts, paths and the URLs made of them (API, passport and account login,
 * push, pay, message gate, ...).
 */
public interface HostConfigService {

    String getPassportHost();

    String getAccountLoginPath();

    String getSoterPath();

    String getApiHost();

    /**
     * The one value that isn't text: the push connection's port, as an int.
     */
    int getPushPort();

    String getHdHost();

    /**
     * The annotation marks url as never null, for callers and for tools that check them.
     */
    String getFullUrl(@NonNull String url);

    String getPayHost();

    String getAccountHost();

    String getPushHost();

    String getGuardHost();

    String getApmHost();

    String getCustomHost();

    String getMsgGateHost();

    String getCustomPath();

    String getDriverApiV1Path();

    String getPassportLoginPath();

    String getHermesApiV1Path();

    String getOtherApiV2Path();

    String getOmgHost();

    String getHermesApiV2Path();

    String getHdUrl();

    String getSceneUrl(@NonNull String scene);

    String getAlternateHost();

    String getBackupApiUrl();

    String getDriverApiV2Url();

    String getHermesApiV1Url();

    String getOtherApiV2Url();

    String getSpareHost();

    String getHermesApiV2Url();

    /**
     * Unlike the arguments of getFullUrl and getSceneUrl, dir carries no null annotation.
     */
    String getDirUrl(String dir);

    String getExtraHost();

    String getSpareUrl();

    String getExtraUrl();

    String getExtraPath();

    String getShareTripsUrl();

    String getDriverApiV2Path();

    String getSoterUrl();

    String getCallAlarmUrl();

    String getAlternateUrl();

    String getAccountLoginUrl();

    String getPassportLoginUrl();

    String getCustomUrl();

    String getBackupHost();

    String getApiDomain();

    String getDriverApiV1Url();
}
