/*
 * Declares both sides of a paged pull-to-refresh list: the view supplies the RecyclerView, the
 * SwipeRefreshLayout, the item layout and per-row binding, while the presenter loads pages from an
 * Observable of BaseXlvResp and owns the adapter, the page number and the page size.
 */
package com.evbetra.smarthome.utils;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evbetra.smarthome.http.contract.BaseXlvResp;
import com.evbetra.smarthome.http.interfaces.IContract;

import io.reactivex.Observable;

/**
 * 下拉刷新、上拉加载列表（SRvPersenter）的契约
 */
public interface SRvContract {

    interface View extends IContract.IView {
        RecyclerView getRecyclerView();

        SwipeRefreshLayout getSwipeRefreshLayout();

        int getItemRes();

        /**
         * Called for each row to fill the holder with the item at that position.
         */
        void loadItemData(BaseViewHolder helper, int position, Object item);

        void reLoadData();
    }

    interface Presenter extends IContract.IPresenter {
        <T extends BaseXlvResp> void loadData(Observable<T> observable);

        void refreshData();

        BaseQuickAdapter getAdapter();

        int getPage();

        int getPageSize();

        /**
         * Listeners run before and after a page load, letting the page adjust a request or its
         * results.
         */
        void setOnBeforeLoadDataListener(SRvPersenter.OnBeforeLoadDataListener listener);

        void setOnAfterLoadDataListener(SRvPersenter.OnAfterLoadDataListener listener);
    }
}
