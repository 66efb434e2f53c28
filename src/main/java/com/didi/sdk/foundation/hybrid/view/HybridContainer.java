/*
 * Callers must check getHybridModel for null before reading the page id.
 */
package com.didi.sdk.foundation.hybrid.view;

import com.didi.sdk.foundation.hybrid.model.HybridModel;

/**
 * A screen that shows a hybrid (web) page; its model is null until a page is given.
 */
public interface HybridContainer {
    HybridModel getHybridModel();
}
