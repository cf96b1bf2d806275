/*
 * Drives a pull-to-refresh and load-more list. bind() wires the view's SwipeRefreshLayout and
 * RecyclerView, starts a first refresh and sets up an adapter whose rows the view fills. Refresh
 * and load-more change the shared page number, then ask the view to reLoadData. Results passed to
 * loadData replace or append rows depending on the page. A page shorter than pageSize ends
 * load-more, and an error rolls the page back. Section adapters get their data regrouped into
 * header and item entries by ChangeData.
 */
package com.evbetra.smarthome.utils;

import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.base.BasePresenter;
import com.evbetra.smarthome.http.contract.BaseXlvResp;
import com.evbetra.smarthome.http.entity.BxSectionEntity;
import com.evbetra.smarthome.http.entity.LogcatMsEntity;
import com.evbetra.smarthome.http.helper.CommonObserver;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 此类续使用 下拉刷新  上拉加载
 */

public class SRvPersenter extends BasePresenter<SRvContract.View> implements SRvContract.Presenter, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Holds the latest request's subscription so onRefresh can cancel one still running before
     * page 1 is requested again.
     */
    private Disposable mDisposable;
    private BaseQuickAdapter mAdapter;
    private RecyclerView mRv;
    /**
     * pageNo starts at 1 and is shared by refresh, load-more and the result handlers; a result
     * shorter than pageSize means no further pages.
     */
    private int pageNo = 1, pageSize = 20;
    private SwipeRefreshLayout mSwipe;
    private OnBeforeLoadDataListener mOnBeforeLoadDataListener;
    private OnAfterLoadDataListener mOnAfterLoadDataListener;
    private OnRefreshCallback mIsOnRefreshCallback;

    public SRvPersenter(SRvContract.View view) {
        super(view);
    }

    @Override
    protected void start() {

    }

    @Override
    public void bind() {
        // bind must run before loadData, onRefresh or getAdapter, because those use the mAdapter
        // assigned below.
        mSwipe = mView.getSwipeRefreshLayout();
        mRv = mView.getRecyclerView();
        if (mRv==null){
            throw new NullPointerException("SRvPersenter:  RecyclerView is Null");
        }
        if (mSwipe != null) {
            mSwipe.setColorSchemeColors(Color.parseColor("#FA9E6F"), Color.parseColor("#FEF193"), Color.parseColor("#C0FBCF"), Color.parseColor("#C5D1FB"));
            mSwipe.setOnRefreshListener(this);
            // Posting runs the first refresh later from the view's message queue, after mAdapter
            // below is assigned, so the spinner shows and page 1 loads without a user pull;
            // without a SwipeRefreshLayout no first load is started here.
            mSwipe.post(new Runnable() {
                @Override
                public void run() {
                    mSwipe.setRefreshing(true);
                    onRefresh();
                }
            });
        }
        if (mRv.getLayoutManager() == null)
            mRv.setLayoutManager(new LinearLayoutManager(mRv.getContext()));
        // An adapter already set on the RecyclerView is reused, which is how a section adapter
        // reaches ChangeData; otherwise a generic adapter hands each row to loadItemData.
        if (mRv.getAdapter() == null) {
            mAdapter = new BaseQuickAdapter<Object, BaseViewHolder>(mView.getItemRes(), null) {
                @Override
                protected void convert(BaseViewHolder helper, Object item) {
                    if (mView!=null){
                        mView.loadItemData(helper,helper.getAdapterPosition(),item);
                    }
                }
            };
            mAdapter.openLoadAnimation();
            mAdapter.openLoadAnimation(4);
            mRv.setAdapter(mAdapter);
        } else
            mAdapter = (BaseQuickAdapter) mRv.getAdapter();
        mAdapter.setEmptyView(R.layout.empty,mRv);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the view reloads, so getPage reports the page to
                // fetch; onError steps it back if the request fails.
                pageNo++;
                if (mView!=null){
                    mView.reLoadData();
                }
            }
        }, mRv);
        // Keeps load-more from firing when the first page does not fill the screen.
        mAdapter.disableLoadMoreIfNotFullPage();
    }

    @Override
    public <T extends BaseXlvResp> void loadData( Observable<T> observable) {
        if (observable!=null){
            observable.subscribe(new CommonObserver<T>(mView,false) {
                @Override
                protected void onAccept(T t) {
                    // The after-listener sees every successful response first; a response whose
                    // code is "1012" then returns without changing the list or load-more state.
                    if (mOnAfterLoadDataListener != null) {
                        mOnAfterLoadDataListener.onResult(t);
                    }
                    if (t.getCode().equals("1012")){
                        return;
                    }
                    LogHelper.print(mAdapter instanceof BaseSectionQuickAdapter);
                    // Page 1 replaces the list and later pages append to it; section adapters go
                    // through ChangeData in both cases.
                    if(pageNo==1) {
                        if (mAdapter instanceof BaseSectionQuickAdapter) {
                            ChangeData(pageNo,t);

                        } else
                            mAdapter.setNewData(t == null ? null : t.getData());
                    }else {
                        if (mAdapter instanceof BaseSectionQuickAdapter) {
                            ChangeData(pageNo,t);
                        } else
                            mAdapter.addData(t.getData());

                    }

                    // With pageSize 20, a page of 20 items keeps load-more open, while 7 items or
                    // null data ends it; on page 1, loadMoreEnd(true) also hides the end footer.
                    if (t==null||t.getData() == null || t.getData().size() < pageSize) {
                        if (pageNo==1)
                            mAdapter.loadMoreEnd(true);
                        else
                            mAdapter.loadMoreEnd();
                    } else {
                        mAdapter.loadMoreComplete();
                    }
                    // The before-listener is notified last, after the list and load-more state
                    // have been updated.
                    if (mOnBeforeLoadDataListener != null) {
                        mOnBeforeLoadDataListener.onResult(t);
                    }
                }

                @Override
                public void onSubscribe(Disposable disposable) {
                    super.onSubscribe(disposable);
                    mDisposable = disposable;
                }

                @Override
                protected void onError(int code, String msg) {
                    super.onError(code, msg);
                    // A failed page 1 clears the list so the empty view shows; a failed later page
                    // shows the load-more failure. If page 3 fails, pageNo drops to 2 and the next
                    // load-more requests page 3 again.
                    if (pageNo==1)
                        mAdapter.setNewData(null);
                    else
                        mAdapter.loadMoreFail();
                    LogHelper.print("---------------"+code+msg);
                    if (mSwipe!=null)
                        mSwipe.setRefreshing(false);
                    if (pageNo>1)
                        pageNo--;
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    if (mSwipe!=null)
                        mSwipe.setRefreshing(false);
                    // Load-more is re-enabled after each completed request because onRefresh
                    // disables it for the refresh.
                    mAdapter.setEnableLoadMore(true);
                }
            });
        }
    }
    /**
     * Flattens each group of the response into a header entity followed by one entity per item.
     */
    private  <T extends BaseXlvResp> void ChangeData(int pageNo, T t) {
        List<LogcatMsEntity.BodyBean.DlistBean> data = null;
        try {
            data = (List<LogcatMsEntity.BodyBean.DlistBean>) t.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty page 1 clears the list; an empty later page leaves it unchanged.
        if (data == null || data.size() < 1) {
            if (pageNo==1)
                mAdapter.setNewData(null);
            return;
        }
        // On page 1, the first group with items replaces the list and each later group is
        // appended. Groups whose item list is null are skipped, header included, and do not clear
        // the flag.
        boolean  one=true;
        for (int i = 0; i < data.size(); i++) {
            ArrayList l = new ArrayList<>();
            l.add(new BxSectionEntity(true, data.get(i).getYear()));
            if (data.get(i).getData()!=null){
                for (int c = 0; c < data.get(i).getData().size(); c++) {
                    l.add(new BxSectionEntity((LogcatMsEntity.BodyBean.DlistBean.DataBean) data.get(i).getData().get(c)));

                }
                if (pageNo==1&&one){
                    mAdapter.setNewData(l);
                }else
                    mAdapter.addData(l);
                one=false;
            }

        }

    }

    @Override
    public void refreshData() {
        // Unlike onRefresh, this neither cancels a pending request nor disables load-more.
        pageNo = 1;
        mView.reLoadData();
    }

    @Override
    public int getPage() {
        return pageNo;
    }

    /**
     * Overrides the page that the next reLoadData will request.
     */
    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    @Override
    public void setOnBeforeLoadDataListener(OnBeforeLoadDataListener listener) {
        this.mOnBeforeLoadDataListener = listener;
    }

    @Override
    public void setOnAfterLoadDataListener(OnAfterLoadDataListener listener) {
        this.mOnAfterLoadDataListener = listener;
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void onRefresh() {
        // The callback is notified before the page is reset and any running request is cancelled.
        if (mIsOnRefreshCallback!=null)
        mIsOnRefreshCallback.isOnRefresh();
        pageNo = 1;
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        // Disabling load-more stops a scroll from incrementing pageNo while page 1 is loading.
        mAdapter.setEnableLoadMore(false);

        mView.reLoadData();

    }


    public void setOnRefreshCall(OnRefreshCallback mOnRefreshCallback) {
        mIsOnRefreshCallback=mOnRefreshCallback;
    }
    public interface  OnRefreshCallback{
        void isOnRefresh();
}

    /**
     * Called with each successful response except the early-returning "1012" case.
     */
    public interface OnBeforeLoadDataListener {
        void onResult(BaseXlvResp t);
    }

    /**
     * Called first with each successful response.
     */
    public interface OnAfterLoadDataListener {
        void onResult(BaseXlvResp t);
    }


}
