package com.didi.map.sdk.assistant.orange;

/**
 * The voice assistant's presenter of a page, as a bundle factory builds it around the page's bubble
 * view (app.vallatro.plugin.BundleFactory); its presenters ({@link BaseOrangePresenter}) are the
 * assistant's.
 */
public interface OrangePresenterView {
}
