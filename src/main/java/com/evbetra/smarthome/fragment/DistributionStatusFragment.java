/*
 * Builds a live list of electrical readings for one sub-device. The device entry arrives as a
 * serialized argument, and its sub-device id is wrapped into a payload that is posted as JSON.
 * Each successful response replaces the shared reading object, which the adapter reads whenever it
 * binds a row. initEvents must run first so that the argument, the row keys and the first fetch
 * exist before any polling; the first fetch shows the loading indicator and timer fetches do not.
 * Polling runs every five seconds while the page is visible and resumed, and stops on pause or
 * when the page is hidden.
 */
package com.evbetra.smarthome.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.evbetra.smarthome.Events.EventBean.BaseEventBean;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.http.ApiClient;
import com.evbetra.smarthome.http.ElectricSubDevEntity;
import com.evbetra.smarthome.http.entity.Electric;
import com.evbetra.smarthome.http.entity.ElectricRunningParams;
import com.evbetra.smarthome.http.helper.CommonObserver;
import com.evbetra.smarthome.utils.LogHelper;
import com.evbetra.smarthome.utils.RxTimerUtil;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows eleven fixed readings for one electric sub-device, from the polled running parameters in
 * bodyBean.
 */
public class DistributionStatusFragment extends BaseFragment {
    RecyclerView rvRv;
    SwipeRefreshLayout swipe;

    /**
     * Sub-device entry read from the arguments; its sub-device id keys every fetch.
     */
    private ElectricSubDevEntity.BodyBean devBodyBean;
    /**
     * Row keys 0 to 10: each key picks which reading its row shows, so the list never changes and
     * only the readings behind it do.
     */
    private ArrayList<Integer> list;
    private BaseQuickAdapter<Integer, BaseViewHolder> adapter;
    /**
     * Request payload, built once from the sub-device id on the first fetch and reused for every
     * poll.
     */
    private Electric devsBean;
    /**
     * Latest readings, replaced by each successful response; rows read this field when bound, so
     * notifyDataSetChanged alone refreshes the shown values.
     */
    private ElectricRunningParams.BodyBean.BodyBean1 bodyBean;

    /**
     * Argument key under which newInstance stores the serialized device entry.
     */
    private static final String BODY_BEAN = "param1";

    public DistributionStatusFragment() {
    }

    /**
     * Stores the sub-device entry as a Serializable argument, so it comes back with the fragment's
     * arguments when initEvents reads it.
     */
    public static DistributionStatusFragment newInstance(ElectricSubDevEntity.BodyBean bodyBean) {
        DistributionStatusFragment fragment = new DistributionStatusFragment();
        Bundle args = new Bundle();
        args.putSerializable(BODY_BEAN, bodyBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        if (getArguments() != null) {
            devBodyBean = (ElectricSubDevEntity.BodyBean) getArguments().getSerializable(BODY_BEAN);
            LogHelper.print("devBodyBean");
            LogHelper.print(devBodyBean);

        }
        EventBus.getDefault().register(this);
        // The row keys must exist before the first response builds the adapter from them.
        createSourceData();
        // The first fetch passes true as the observer's show flag; fetches from the timer pass
        // false.
        getData(true);
        rvRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Pull-to-refresh is off, so new values come only from the timer.
        swipe.setEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogHelper.print("生命周期");
        // Restarts polling after a pause, but only when this page is the visible one.
        if (getUserVisibleHint()) {
            RXTimerStart();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogHelper.print(isVisibleToUser);
        if (isVisibleToUser) {
            // Poll the running parameters every 5 seconds while visible
            RXTimerStart();

        } else {
            // Stops polling as soon as the page is hidden.
            RxTimerUtil.cancel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogHelper.print("生命周期");
        // Stops polling on pause even while the page is visible; polling starts again on resume
        // when visible, or on the next visible hint.
        RxTimerUtil.cancel();

    }

    /**
     * Adds keys 0 through 10, one per case in the adapter's switch; for example, key 5 becomes the
     * voltage row.
     */
    private void createSourceData() {
        list = new ArrayList<>();
        for (int i1 = 0; i1 < 11; i1++) {
            list.add(i1);
        }

    }

    /**
     * Calls getData(false) every 5000 ms; the tick number handed to doNext is not used.
     */
    private void RXTimerStart() {
        RxTimerUtil.interval(5000, new RxTimerUtil.IRxNext() {
            @Override
            public void doNext(long number) {
                getData(false);
            }
        });
    }

    /**
     * Posts the payload as JSON and, on success, stores the inner body of the response body as the
     * current readings; isShow goes to CommonObserver together with this fragment.
     */
    private void getData(boolean isShow) {
        // The payload is built lazily, so the sub-device id is read only on the first call.
        if (devsBean == null) devsBean = new Electric(devBodyBean.getSubDeviceId());
        ApiClient
                .getApi()
                .getElectricRunningParams(RequestBody.create(MediaType.parse("application/json")
                        , new Gson().toJson(devsBean)))
                .subscribe(new CommonObserver<ElectricRunningParams>(this, isShow) {

                    @Override
                    protected void onAccept(ElectricRunningParams electricRunningParams) {
                        bodyBean = electricRunningParams.getBody().getBody();
                        LogHelper.print(bodyBean);
                        // The first response creates the adapter; rvRv is null-checked because
                        // unbinding the views clears it.
                        if (adapter == null) {
                            adapterData();
                            if (rvRv != null) rvRv.setAdapter(adapter);
                        } else {
                            // Later responses rebind every row against the new bodyBean.
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }


    private void adapterData() {
        adapter = new BaseQuickAdapter<Integer, BaseViewHolder>(R.layout.item_distribution_status, list) {
            @Override
            protected void convert(BaseViewHolder holder, Integer item) {
                String title = "";
                String percent = "";
                // The count unit is the default; cases 9 and 10 keep it because they set no unit
                // of their own.
                String unit = "次";
                // Rows are left unset while there are no readings.
                if (bodyBean == null) return;
                switch (item) {
                    case 0:
                        // Concatenating with an empty string turns the reading into text, whatever
                        // its numeric type.
                        percent = "" + bodyBean.getTotalElectricity();
                        title = "开关累计总电量";
                        unit = "千瓦·时(kW·h)";
                        break;
                    case 1:
                        percent = "" + bodyBean.getRemainingElectricity();
                        title = "剩余电量";
                        unit = "千瓦·时(kW·h)";
                        break;
                    case 2:
                        percent = "" + bodyBean.getTemperature();
                        title = "温度";
                        unit = "摄氏度(℃)";
                        break;
                    case 3:
                        percent = "" + bodyBean.getPowerRealTime();
                        title = "有功功率";
                        unit = "瓦(W)";
                        break;
                    case 4:
                        percent = "" + bodyBean.getReactivePower();
                        title = "无功功率";
                        unit = "乏(Var)";
                        break;
                    case 5:
                        percent = "" + bodyBean.getVoltageRMS();
                        title = "电压";
                        unit = "伏(V)";
                        break;
                    case 6:
                        percent = "" + bodyBean.getCurrentRMS();
                        title = "电流";
                        unit = "安(A)";
                        break;
                    case 7:
                        percent = "" + bodyBean.getFrequency();
                        title = "频率";
                        unit = "赫兹(Hz)";
                        break;
                    case 8:
                        percent = "" + bodyBean.getPowerFactor();
                        title = "功率因数";
                        // Power factor has no unit, so only the number is shown.
                        unit = "";
                        break;
                    case 9:
                        percent = "" + bodyBean.getRotationTimes();
                        title = "电机转动次数";
                        break;
                    case 10:
                        percent = "" + bodyBean.getFaultTimes();
                        title = "故障保护次数";
                        break;
                    // Any key outside 0 to 10 would show an empty title and value, but list holds
                    // only 0 to 10.
                    default:
                        unit = "";
                        break;
                }
                // Value and unit are joined with no space between them; for example, a temperature
                // of 25 shows as 25 followed directly by the Celsius label.
                holder.setText(R.id.tv_title, title)
                        .setText(R.id.tv_value, percent + unit);

            }
        };


    }

    @Override
    protected int contentView() {
        // Shared recycler layout that holds the rv_rv and swipe views wired in by the binder.
        return R.layout.recycler;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(BaseEventBean dataSynEvent) {
    }

}
