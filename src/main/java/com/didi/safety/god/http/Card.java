/*
 * Plain data holder for one card page; the setters only assign the public fields, so setting a
 * field directly has the same effect.
 */
package com.didi.safety.god.http;

/**
 * One card page to capture in a document check (safety.card.DetectionCardUtils): its name (the
 * document's letter and page number, e.g. J1) and whether the picture is taken automatically (1) or
 * by hand (0).
 */
public class Card {

    public String cardName;

    public int picAutoDect;

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setPicAutoDect(int picAutoDect) {
        this.picAutoDect = picAutoDect;
    }
}
