package com.didi.sdk.foundation.apollo.api;

public final class R {
    private R() {
    }
}
