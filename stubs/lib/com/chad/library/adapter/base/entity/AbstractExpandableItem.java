// Stand-in for BaseRecyclerViewAdapterHelper 2.9.x (not served): base of an expandable row's item (its level only).
package com.chad.library.adapter.base.entity;

public abstract class AbstractExpandableItem<T> {
    public abstract int getLevel();
}
