/*
 * Allows dragging only, and forwards each move, selection change and view clearing to the
 * listener, which has to reorder its own data.
 */
package com.evbetra.smarthome.listener;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 长按拖拽排序，事件转给 OnItemCallbackListener；不开启侧滑删除
 */
public class OnItemCallbackHelper extends ItemTouchHelper.Callback {
    private final OnItemCallbackListener mListener;

    public OnItemCallbackHelper(OnItemCallbackListener listener) {
        mListener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // Grid items can also move sideways, since neighbours sit left and right; in other layouts
        // items move only up and down.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags |= ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }
        // Swipe flags of 0 mean user gestures never reach onSwiped.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper the move took place, so the listener must move the
        // item in its data and notify the adapter or the list and the data fall out of step.
        mListener.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        mListener.onSwipe(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The helper's own handling runs first; viewHolder is null when the state returns to idle.
        super.onSelectedChanged(viewHolder, actionState);
        mListener.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The base call resets the view's drawing state before the listener restores its own look.
        super.clearView(recyclerView, viewHolder);
        mListener.clearView(recyclerView, viewHolder);
    }
}
