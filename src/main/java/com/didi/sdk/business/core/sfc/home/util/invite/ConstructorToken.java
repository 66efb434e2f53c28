package com.didi.sdk.business.core.sfc.home.util.invite;

// used for tricky constructor
public final class ConstructorToken {
}
