/*
 * Set by MainActivity.onCreate; null until that first runs.
 */
package com.zalvevan.wuqizhe;

/**
 * Holds the running MainActivity; the older screens reach it here (SchemaActivity waits for it).
 */
public class Utils {
    public static MainActivity mContext;
}
