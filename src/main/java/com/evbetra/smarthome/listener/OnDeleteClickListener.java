/*
 * Callback that receives the position of the item whose delete was clicked.
 */
package com.evbetra.smarthome.listener;

public interface OnDeleteClickListener {
    void onDelete(int pos);
}
