/*
 * Callback pair for the map's card container; each call receives the container view itself, not a
 * card.
 */
package com.didichuxing.map.maprouter.sdk.base;

import android.view.View;

/**
 * Told when the card container over the map shows its first card and when its last card is gone.
 */
public interface OperationCardListener {

    void onCardShown(View container);

    void onCardRemoved(View container);
}
