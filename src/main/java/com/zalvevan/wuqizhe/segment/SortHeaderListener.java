/*
 * Callback that receives a sort key together with its order string.
 */
package com.zalvevan.wuqizhe.segment;

public interface SortHeaderListener {
    void onStatusChanged(String sort, String order);
}
