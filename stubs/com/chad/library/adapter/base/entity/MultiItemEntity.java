// Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity (library not served): only what this app calls.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
