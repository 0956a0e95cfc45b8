/*
 * Keeps an ordered list of VideoAsset items together with a current-position index that callers
 * set and read.
 */
package com.allavel.common;

import java.util.ArrayList;

public final class FileList {
    private int index;
    ArrayList items;

    public FileList() {
        this.index = 0;
        this.items = new ArrayList();
    }

    public final int getCurrent() {
        return this.index;
    }

    public final void setCurrent(int i) {
        this.index = i;
    }

    public final void addAll(FileList fileList) {
        // Appends a shallow copy of the other list's items and takes its index as is, without
        // offsetting it by this list's earlier size.
        this.items.addAll((ArrayList) fileList.items.clone());
        this.index = fileList.index;
    }

    public final int size() {
        return this.items.size();
    }

    public final void removeAt(int i) {
        this.items.remove(i);
        this.index--;
    }

    public final VideoAsset get(int i) {
        return (VideoAsset) this.items.get(i);
    }

    public final void clear() {
        this.items.clear();
        this.index = 0;
    }

    public final ArrayList getItems() {
        return this.items;
    }
}
