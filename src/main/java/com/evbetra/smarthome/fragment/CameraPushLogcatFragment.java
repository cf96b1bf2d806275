/*
 * Shows a paged list of messages in a RecyclerView with pull-to-refresh, with paging and the
 * adapter handled by SRvPersenter. The presenter calls back into reLoadData to fetch a page and
 * into loadItemData to bind each row. In edit mode, taps toggle a row's selection, recorded per
 * position in mesList, while deleteNum and lessNum count the selections. Outside edit mode, a tap
 * on an unread message marks it read on the server and redraws that row.
 */
package com.evbetra.smarthome.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.http.ApiClient;
import com.evbetra.smarthome.http.entity.CodeEntity;
import com.evbetra.smarthome.http.entity.MsglistEntity;
import com.evbetra.smarthome.http.helper.CommonObserver;
import com.evbetra.smarthome.http.sp.UserSp;
import com.evbetra.smarthome.utils.SRvContract;
import com.evbetra.smarthome.utils.SRvPersenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CameraPushLogcatFragment extends BaseMvpFragment<SRvPersenter> implements SRvContract.View {
    private static final String ARG_PARAM1 = "param1";
    private long lessNum;
    /**
     * Indexed by adapter position: the selected message's id, or "0" when that row is not
     * selected.
     */
    private List<String> mesList = new ArrayList<>();
    private long deleteNum;
    private boolean edit;
    private boolean all;

    public static CameraPushLogcatFragment newInstance(String param1, String param2) {
        CameraPushLogcatFragment fragment = new CameraPushLogcatFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Package-private so the generated binder can assign them; valid between onCreateView and
     * onDestroyView.
     */
    RecyclerView rvRv;
    SwipeRefreshLayout swipe;

    @Override
    protected SRvPersenter createPresenter() {
        return new SRvPersenter(this);
    }

    @Override
    public void loadItemData(final BaseViewHolder helper, final int position, Object item) {
        MsglistEntity.BodyBean.RowsBean msg = ((MsglistEntity.BodyBean.RowsBean) item);
        RadioButton rbSel = helper.getView(R.id.rb_sel);
        try {
            // Only grows the list when position equals its size; any exception in this block is
            // caught and printed, and binding continues.
            if (mesList.size() <= position) {
                mesList.add(position, "0");
            }
            if (edit) {
                msg.setSel(all);
                if (all) {
                    // Select-all count: with 11 items and lessNum 2 this gives 11 - 1 - 2 = 8.
                    deleteNum = mPresenter.getAdapter().getItemCount() - 1 - lessNum;
                    mesList.set(position, msg.getId());
                } else {
                    mesList.set(position, "0");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // createTime is read as epoch milliseconds; the icon distinguishes read from unread, and
        // the radio button is shown only in edit mode.
        helper.setText(R.id.tv_title, msg.getDeviceName()).
                setText(R.id.tv_content, msg.getContent()).
                setText(R.id.tv_time, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(msg.getCreateTime()))).
                setImageResource(R.id.iv_message, msg.getIsReader() == 1 ? R.mipmap.ic_alarm_message : R.mipmap.ic_new_alarm_message).
                setGone(R.id.rb_sel, edit).
                setChecked(R.id.rb_sel, msg.getSel());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap toggles the row: selecting row 3 stores its id at mesList[3] and raises
                // deleteNum and lessNum by one, and deselecting reverses all three.
                if (edit) {
                    if (!msg.getSel()) {
                        deleteNum++;
                        lessNum++;
                        mesList.set(position, msg.getId());
                        msg.setSel(true);
                    } else {
                        mesList.set(position, "0");
                        deleteNum--;
                        msg.setSel(false);
                        lessNum--;
                    }
                    rbSel.setChecked(msg.getSel());
                } else {
                    // Already-read messages need no request.
                    if (msg.getIsReader() == 1) {
                        return;
                    }
                    Log.e("TAG", "itemView: " + position);
                    ApiClient.getApi().markReaderMsg(UserSp.getInstance().getUserno(),
                            "1", msg.getId()).subscribe(new CommonObserver<CodeEntity>(CameraPushLogcatFragment.this, false) {
                        @Override
                        protected void onAccept(CodeEntity codeEntity) {
                            // The entity is updated before notifyItemChanged so the rebind picks
                            // the read icon; position is the one captured at bind time.
                            msg.setIsReader(1);
                            mPresenter.getAdapter().notifyItemChanged(position);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void reLoadData() {
        // Page number and page size come from the presenter and are sent as strings; the built
        // request goes back to the presenter to run.
        mPresenter.loadData(ApiClient.getApi().
                msglist(UserSp.getInstance().getUserno(),
                        "1",
                        null,
                        mPresenter.getPage() + "",
                        mPresenter.getPageSize() + "", "3"));
    }

    @Override
    public int getItemRes() {
        return R.layout.item_message;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipe;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return rvRv;
    }

    @Override
    protected int contentView() {
        return R.layout.recycler;
    }
}
