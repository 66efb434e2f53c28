package com.didi.hawiinav.swig;

/**
 * Stand-in for the navigation engine's native enum of a lane's recommendation flashing (the swig
 * half that is not here); the app only hands it on.
 */
public enum RGDIFlashStateEnum {
  RGDI_FLASH_STATE_NONE
}
