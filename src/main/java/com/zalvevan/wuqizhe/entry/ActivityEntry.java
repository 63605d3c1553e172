package com.zalvevan.wuqizhe.entry;

/**
 * home2/activity.html: with code 0, data is the picture ActivityDialog shows.
 */
public class ActivityEntry extends ResponseEntry<ImageEntry> {

}
