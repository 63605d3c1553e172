/*
 * Event object carrying one url string for its receiver to load.
 */
package com.zalvevan.wuqizhe.event;

/**
 * Asks MainFragment to load url in its hidden WebView (or hand it to the system).
 */
public class HideWebEvent {

    public String url;

    public HideWebEvent(String url) {
        this.url = url;
    }

}
