package com.didi.sdk.business.modesettings.model;

import java.io.Serializable;

/**
 * The other-settings part of the listen-mode answer.
 */
public class OtherData implements Serializable {
}
