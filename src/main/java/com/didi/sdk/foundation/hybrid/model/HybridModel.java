/*
 * Immutable: pageId() returns the id given at construction unchanged, null included.
 */
package com.didi.sdk.foundation.hybrid.model;

/**
 * What a hybrid (web) page is opened with: its page id, which the watermark reports for it.
 */
public class HybridModel {
    private final String pageId;

    public HybridModel(String pageId) {
        this.pageId = pageId;
    }

    public String pageId() {
        return pageId;
    }
}
