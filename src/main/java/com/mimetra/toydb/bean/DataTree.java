/*
 * Pairs one group value of type K with a list of child values of type V. The constructor and
 * setters keep the given list by reference rather than copying it, so changes made through either
 * reference are seen by both.
 */
package com.mimetra.toydb.bean;

import java.util.List;

public class DataTree<K,V> {
    private K groupItem;
    private List<V> childItems;
    //构造方法
    public DataTree(K groupItem, List<V> childItems) {
        super();
        this.groupItem = groupItem;
        this.childItems = childItems;
    }
    public K getGroupItem() {
        return groupItem;
    }
    public void setGroupItem(K groupItem) {
        this.groupItem = groupItem;
    }
    public List<V> getChildItems() {
        return childItems;
    }
    public void setChildItems(List<V> childItems) {
        this.childItems = childItems;
    }
}
