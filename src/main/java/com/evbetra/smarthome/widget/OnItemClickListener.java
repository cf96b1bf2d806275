/*
 * Callback for an item click, receiving the clicked view, the item's data of type T and its
 * position.
 */
package com.evbetra.smarthome.widget;

import android.view.View;

public interface OnItemClickListener<T> {
    void onItemClick(View view, T data, int position);
}
