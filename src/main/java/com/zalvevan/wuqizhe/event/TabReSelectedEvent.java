/*
 * Event carrying one int, the position of the tab tapped again.
 */
package com.zalvevan.wuqizhe.event;

/**
 * Posted when a bottom tab is tapped again; position is the tab's menu order.
 */
public class TabReSelectedEvent {

    public int position;

    public TabReSelectedEvent(int position) {
        this.position = position;
    }

}
