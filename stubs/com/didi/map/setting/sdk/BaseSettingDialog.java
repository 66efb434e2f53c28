package com.didi.map.setting.sdk;

import androidx.fragment.app.DialogFragment;

/**
 * Stand-in for the map setting SDK's base of its setting dialogs (the SDK can't be had here): a
 * plain dialog fragment with the route preference type it shows, -1 (no single type) unless set.
 */
public class BaseSettingDialog extends DialogFragment {

    public int pathType = -1;
}
