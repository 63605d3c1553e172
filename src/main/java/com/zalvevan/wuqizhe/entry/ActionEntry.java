package com.zalvevan.wuqizhe.entry;

/**
 * An action built in code rather than read from the server.
 */
public class ActionEntry extends BaseEntry {

}
