/*
 * Plain holder of a page url and title, both null until set.
 */
package com.kf.universal.base.web;

/**
 * A pay web page to open: its address and title.
 */
public class WebViewModel {
    public String url;
    public String title;
}
