/*
 * Callbacks from a drag and swipe touch helper: adapter positions for move and swipe, plus
 * selection and clear events with their view holders.
 */
package com.evbetra.smarthome.listener;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项拖拽、侧滑的回调
 */
public interface OnItemCallbackListener {
    void onMove(int fromPosition, int toPosition);

    void onSwipe(int position);

    void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState);

    void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);
}
