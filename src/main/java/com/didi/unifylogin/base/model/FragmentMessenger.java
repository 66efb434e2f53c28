/*
 * A serializable bag of flow values that travels between login pages in the fragment arguments;
 * every setter returns this, so values can be set in one chain. Fields start as null, 0 or false,
 * except the scene. Anything stored must stay serializable, or writing the messenger into a Bundle
 * fails when it is serialized.
 */
package com.didi.unifylogin.base.model;

import com.didi.unifylogin.base.net.LoginScene;

import java.io.Serializable;

/**
 * What one login page hands to the next: the phone numbers, codes and session of the flow.
 */
public class FragmentMessenger implements Serializable {
    private String cell;
    private String newCell;
    private String code;
    private String newCode;
    private int codeType;
    private String sessionId;
    /**
     * A page that never sets a scene reads SCENE_LOGIN, code 1.
     */
    private LoginScene scene = LoginScene.SCENE_LOGIN;
    private boolean voiceSupported;
    private String hideEmailText;
    /**
     * Kept by reference, not copied; a List implementation that is not serializable would break
     * serialization of the whole messenger.
     */
    private java.util.List<String> exportList;

    public String getCell() {
        return cell;
    }

    public FragmentMessenger setCell(String cell) {
        this.cell = cell;
        return this;
    }

    /** The phone number that the flow shows: the new number while one is being set. */
    public String getPhone() {
        // With cell A and newCell B this returns B. Once newCell is null it returns A, and it
        // returns null when both are unset.
        return newCell != null ? newCell : cell;
    }

    public String getNewCell() {
        return newCell;
    }

    public FragmentMessenger setNewCell(String newCell) {
        this.newCell = newCell;
        return this;
    }

    public String getCode() {
        return code;
    }

    public FragmentMessenger setCode(String code) {
        this.code = code;
        return this;
    }

    public String getNewCode() {
        return newCode;
    }

    public FragmentMessenger setNewCode(String newCode) {
        this.newCode = newCode;
        return this;
    }

    public int getCodeType() {
        return codeType;
    }

    public FragmentMessenger setCodeType(int codeType) {
        this.codeType = codeType;
        return this;
    }

    public String getSessionId() {
        return sessionId;
    }

    public FragmentMessenger setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public LoginScene getScene() {
        return scene;
    }

    public FragmentMessenger setScene(LoginScene scene) {
        this.scene = scene;
        return this;
    }

    public boolean isVoiceSupported() {
        return voiceSupported;
    }

    /** The account's email as the verify-email page shows it, partly hidden. */
    public String getHideEmailText() {
        return hideEmailText;
    }

    public FragmentMessenger setHideEmailText(String hideEmailText) {
        this.hideEmailText = hideEmailText;
        return this;
    }

    public java.util.List<String> getExportList() {
        return exportList;
    }

    public FragmentMessenger setExportList(java.util.List<String> exportList) {
        this.exportList = exportList;
        return this;
    }
}
