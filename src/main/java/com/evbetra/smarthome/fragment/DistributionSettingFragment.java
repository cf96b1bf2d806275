/*
 * Shows twenty setting rows for one sub-device's electrical parameters, keeps them refreshed from
 * the server and opens an editing screen when a row is tapped. initEvents reads the sub-device id,
 * registers with EventBus and makes the first request. getData posts the id as JSON and stores the
 * response in bodyBean, which each row reads when it is bound. While the fragment is visible and
 * resumed, a repeating timer calls getData without a dialog, and an event with id 1056 reloads
 * with one. A tap copies bodyBean into devsBeanBody and passes it, with the row's value and
 * limits, to the next activity.
 */
package com.evbetra.smarthome.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.evbetra.smarthome.Events.EventBean.BaseEventBean;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.Store;
import com.evbetra.smarthome.activity.FailureWarningSettingActivity;
import com.evbetra.smarthome.activity.FaultProtectionSettingsActivity;
import com.evbetra.smarthome.activity.RoundProgressBarActivity;
import com.evbetra.smarthome.activity.TemValueConnerActivity;
import com.evbetra.smarthome.http.ApiClient;
import com.evbetra.smarthome.http.entity.Electric;
import com.evbetra.smarthome.http.entity.ElectricRemoveFaultBody;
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

public class DistributionSettingFragment extends BaseFragment {

    /**
     * Argument key under which newInstance stores the sub-device id and initEvents reads it back.
     */
    private static final String SUB_DEVICE_ID = "param1";


    /**
     * 设置子设备id
     */

    public static DistributionSettingFragment newInstance(String subDeviceId) {
        // The id goes into the arguments Bundle, so initEvents reads it from getArguments() rather
        // than from a field set here.
        DistributionSettingFragment fragment = new DistributionSettingFragment();
        Bundle args = new Bundle();
        args.putString(SUB_DEVICE_ID, subDeviceId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Filled by the generated view binder from R.id.rv_rv and R.id.swipe and set back to null by
     * its unbind; package-private so the binder can assign them.
     */
    RecyclerView rvRv;
    SwipeRefreshLayout swipe;
    /**
     * Built on the first successful response in getData, so it stays null until data has arrived
     * at least once.
     */
    private BaseQuickAdapter<Integer, BaseViewHolder> adapter;
    /**
     * Row keys 0 to 19; each integer selects one case in convert and one in the click routing.
     */
    private ArrayList<Integer> list;
    /**
     * Request object for getElectricRunningParams, created on the first getData call and
     * serialized again on every later call.
     */
    private Electric devsBean;
    private String subDeviceId;
    /**
     * Latest parameters from the server, replaced on each successful response; convert and
     * initDevsBeanBody read it when they run, so rows and tapped values reflect the last poll.
     */
    private ElectricRunningParams.BodyBean.BodyBean1 bodyBean = new ElectricRunningParams.BodyBean.BodyBean1();
    /**
     * One request object handed to the editing activities; created once in initEvents and
     * refreshed in place from bodyBean before each tap.
     */
    ElectricRemoveFaultBody devsBeanBody;

    @Override
    protected int contentView() {
        return R.layout.recycler;
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Without arguments subDeviceId stays null, and devsBeanBody and the request object are
        // then built with a null id; the read must come before the constructor on the next line,
        // which takes the id.
        if (getArguments() != null) {
            subDeviceId = getArguments().getString(SUB_DEVICE_ID);
        }
        devsBeanBody = new ElectricRemoveFaultBody(subDeviceId);
        // Registered here and unregistered in onDestroy; updateData receives events only between
        // the two calls.
        EventBus.getDefault().register(this);
        // The list must exist before getData's first response builds the adapter over it.
        createSourceData();
        rvRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        getData(true);
        // Pull-to-refresh is off; reloads come from the first load, the timer and the 1056 event.
        swipe.setEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogHelper.print("生命周期");
        if (getUserVisibleHint()) {
            RXTimerStart();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogHelper.print(isVisibleToUser);
        // Becoming visible starts the polling timer and becoming hidden cancels it; cancel is a
        // static call on RxTimerUtil, not on a handle held by this fragment.
        if (isVisibleToUser) {
            RXTimerStart();
        } else {
            RxTimerUtil.cancel();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        LogHelper.print("生命周期");
        // Polling stops whenever the fragment pauses; onResume restarts it if the fragment is
        // still marked visible.
        RxTimerUtil.cancel();
    }


    private void RXTimerStart() {
        // Each tick re-requests the parameters with no dialog; the interval value 5000 is passed
        // to RxTimerUtil as is.
        RxTimerUtil.interval(5000, new RxTimerUtil.IRxNext() {
            @Override
            public void doNext(long number) {
                getData(false);
            }
        });
    }

    private void getData(boolean isShowDialog) {
        if (devsBean == null) {
            devsBean = new Electric(subDeviceId);
        }
        // The Electric object is sent as a JSON body; isShowDialog goes to CommonObserver, true on
        // the first load and for the 1056 event, false on timer ticks.
        ApiClient.getApi().getElectricRunningParams(
                RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(devsBean))
        ).subscribe(new CommonObserver<ElectricRunningParams>(this, isShowDialog) {
            @Override
            protected void onAccept(ElectricRunningParams electricRunningParams) {
                // The nested response body replaces bodyBean as a whole, so rows bound afterwards
                // show the new values.
                bodyBean = electricRunningParams.getBody().getBody();
                LogHelper.print(bodyBean);
                // On the first response the adapter is built over list and attached; later
                // responses only redraw, because rows read bodyBean rather than their list items,
                // which never change.
                if (adapter == null) {
                    adapterData();
                    // Attaching is skipped while rvRv is null, as it is after the binder's unbind;
                    // adapter is still assigned, so later responses take the notify branch.
                    if (rvRv != null) {
                        rvRv.setAdapter(adapter);
                    }
                } else {
                    adapter.notifyDataSetChanged();
                }

            }
        });
    }


    private void createSourceData() {
        list = new ArrayList<>();
        // Exactly twenty keys, 0 through 19, one per case of the switch in convert.
        for (int i = 0; i < 20; i++) {
            list.add(i);
        }
    }


    private void adapterData() {
        adapter = new BaseQuickAdapter<Integer, BaseViewHolder>(R.layout.item_distribution_setting, list) {
            @Override
            protected void convert(BaseViewHolder helper, final Integer item) {
                LogHelper.print(bodyBean.toString());
                // These defaults remain for keys 0 and 1, which get a title but no value, limits
                // or unit.
                Integer value = 0;
                int maxValue = 0;
                int minValue = 0;
                String title = "";
                String value_show = "";
                // Each case picks the current value, the allowed range and the unit for one
                // parameter; some bounds are fixed and others derive from the matching protect
                // value.
                switch (item) {
                    case 0:
                        title = "故障预警设置";
                        break;
                    case 1:
                        title = "故障保护设置";
                        break;
                    case 2:
                        value = bodyBean.getLimitCurrentProtectValue().intValue();
                        maxValue = bodyBean.getRatedCurrent();
                        minValue = 1;
                        title = "限定电流值";
                        value_show = "安(A)";
                        break;
                    case 3:
                        value = bodyBean.getLimitCurrentWarningValue().intValue();
                        // The warning ceiling is 85 percent of the protect value, truncated: a
                        // protect value of 40.0 gives (int) 34.0 = 34.
                        maxValue = (int) (bodyBean.getLimitCurrentProtectValue() * 0.85);
                        minValue = 1;
                        title = "限定电流预警值";
                        value_show = "安(A)";
                        break;
                    case 4:
                        value = bodyBean.getOverVoltageProtectValue().intValue();
                        maxValue = 400;
                        minValue = 240;
                        title = "过压保护值";
                        value_show = "伏(V)";
                        break;
                    case 5:
                        value = bodyBean.getOverVoltageWarningValue().intValue();
                        // The warning ceiling sits 10 below the protect value: 280 gives 270.
                        maxValue = (int) (bodyBean.getOverVoltageProtectValue() - 10);
                        minValue = 200;
                        title = "过压预警值";
                        value_show = "伏(V)";

                        break;
                    case 6:
                        value = bodyBean.getUnderVoltageProtectValue().intValue();
                        maxValue = 240;
                        minValue = 100;
                        title = "欠压保护值";
                        value_show = "伏(V)";
                        break;
                    case 7:
                        value = bodyBean.getUnderVoltageWarningValue().intValue();
                        // The ceiling is 5 below the protect value, e.g. 200 gives 195; keys 9,
                        // 11, 13 and 15 use the same offset, so a power protect value of 5000
                        // gives 4995.
                        maxValue = (int) (bodyBean.getUnderVoltageProtectValue() - 5);
                        minValue = 85;
                        title = "欠压预警值";
                        value_show = "伏(V)";
                        break;

                    case 8:
                        value = bodyBean.getPressureLossProtectValue().intValue();
                        maxValue = 100;
                        minValue = 1;
                        title = "失压保护值";
                        value_show = "伏(V)";
                        break;

                    case 9:
                        value = bodyBean.getPressureLossWarningValue().intValue();
                        maxValue = (int) (bodyBean.getPressureLossProtectValue() - 5);
                        minValue = 1;
                        title = "失压预警值";
                        value_show = "伏(V)";
                        break;

                    case 10:
                        value = bodyBean.getLimitPowerProtectValue();
                        maxValue = 8140;
                        minValue = 100;
                        title = "限定功率保护值";
                        value_show = "瓦(W)";
                        break;
                    case 11:
                        value = bodyBean.getLimitPowerWarningValue();
                        maxValue = bodyBean.getLimitPowerProtectValue() - 5;
                        minValue = 85;
                        title = "限定功率预警值";
                        value_show = "瓦(W)";
                        break;
                    case 12:
                        value = bodyBean.getRemainingElectricityProtectValue().intValue();
                        maxValue = 65505;
                        minValue = 1;
                        title = "剩余电量保护值";
                        value_show = "千瓦·时(kW·h)";
                        break;
                    case 13:
                        value = bodyBean.getRemainingElectricityWarningValue().intValue();
                        maxValue = (int) (bodyBean.getRemainingElectricityProtectValue() - 5);
                        minValue = 1;
                        title = "剩余电量预警值";
                        value_show = "千瓦·时(kW·h)";
                        break;

                    case 14:
                        value = bodyBean.getOverTemperatureProtectValue();
                        maxValue = 125;
                        minValue = 50;
                        title = "超温保护值";
                        value_show = "摄氏度(℃)";
                        break;
                    case 15:
                        value = bodyBean.getOverTemperatureWarningValue();
                        maxValue = bodyBean.getOverTemperatureProtectValue() - 5;
                        minValue = 40;
                        title = "超温预警值";
                        value_show = "摄氏度(℃)";
                        break;
                    case 16:
                        value = bodyBean.getLowTemperatureProtectValue();
                        maxValue = 0;
                        minValue = -40;
                        title = "低温保护值";
                        value_show = "摄氏度(℃)";
                        break;
                    case 17:
                        value = bodyBean.getLowTemperatureWarningValue();
                        maxValue = 0;
                        // Here the derived bound is the floor rather than the ceiling: a protect
                        // value of -30 gives a warning range of -25 to 0.
                        minValue = bodyBean.getLowTemperatureProtectValue() + 5;
                        title = "低温预警值";
                        value_show = "摄氏度(℃)";
                        break;
                    case 18:
                        value = bodyBean.getUnderVoltageTime();
                        maxValue = 60;
                        minValue = 1;
                        title = "过欠压动作时间";
                        value_show = "秒(s)";
                        break;
                    case 19:
                        value = bodyBean.getVoltageRecoveryTime();
                        maxValue = 60;
                        minValue = 1;
                        title = "过欠压恢复时间";
                        value_show = "秒(s)";
                        break;
                }

                // The number and unit are joined with no space, e.g. 34 and 安(A) give 34安(A).
                helper.setText(R.id.tv_title, title)
                        .setText(R.id.tv_value, value + value_show);

                // Keys 0 and 1 would otherwise show the default 0, so their value text is blanked.
                if (item == 0 || item == 1) {
                    helper.setText(R.id.tv_value, "");
                }

                // Final copies let the anonymous listener capture the values computed in this bind
                // for this row.
                final Integer finalRealValue = value;
                final String finalTitle = title;
                final String finalValue = value_show;
                final int finalMaxValue = maxValue;
                final int finalMinValue = minValue;
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The bundle carries the shown value, title, unit, bounds and the row key
                        // under "type" for the opened screen.
                        Bundle bundle = new Bundle();
                        bundle.putInt(Store.VALUE, finalRealValue);
                        bundle.putString(Store.VALUE_UP, finalTitle);
                        bundle.putString(Store.VALUE_DOWN, finalValue);
                        bundle.putInt(Store.MAX_VALUE, finalMaxValue);
                        bundle.putInt(Store.MIN_VALUE, finalMinValue);
                        bundle.putInt("type", item);
                        // devsBeanBody is refreshed from bodyBean just before it is put in the
                        // bundle, so the screen receives every current parameter, not only the
                        // tapped one.
                        initDevsBeanBody();
                        bundle.putSerializable("bean", devsBeanBody);

                        // Keys 0 and 1 open their own setting screens, 14 to 17 open
                        // TemValueConnerActivity and the rest open RoundProgressBarActivity; false
                        // is passed through to BaseFragment's startActivity.
                        switch (item) {
                            case 0:
                                startActivity(FailureWarningSettingActivity.class, false, bundle);
                                break;
                            case 1:
                                startActivity(FaultProtectionSettingsActivity.class, false, bundle);
                                break;
                            case 2:
                            case 7:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                            case 13:
                            case 18:
                            case 19:
                                startActivity(RoundProgressBarActivity.class, false, bundle);
                                break;
                            case 14:
                            case 15:
                            case 16:
                            case 17:
                                startActivity(TemValueConnerActivity.class, false, bundle);
                            default:
                                break;
                        }
                    }
                });
            }
        };

    }

    /**
     * Copies each parameter of bodyBean into devsBeanBody in place, including the leakage current
     * pair that has no row in the list; only the over-voltage warning value is converted with
     * intValue.
     */
    private void initDevsBeanBody() {
        devsBeanBody.setSubDeviceId(bodyBean.getSubDeviceId());
        devsBeanBody.setWarningEnable(bodyBean.getWarningEnable());
        devsBeanBody.setFailsafeEnable(bodyBean.getFailsafeEnable());
        devsBeanBody.setFaultLockingEnable(bodyBean.getFaultLockingEnable());
        devsBeanBody.setOverVoltageEnable(bodyBean.getOverVoltageEnable());
        devsBeanBody.setLimitCurrentProtectValue(bodyBean.getLimitCurrentProtectValue());
        devsBeanBody.setLimitCurrentWarningValue(bodyBean.getLimitCurrentWarningValue());
        devsBeanBody.setOverVoltageWarningValue(bodyBean.getOverVoltageWarningValue().intValue());
        devsBeanBody.setOverVoltageProtectValue(bodyBean.getOverVoltageProtectValue());
        devsBeanBody.setUnderVoltageWarningValue(bodyBean.getUnderVoltageWarningValue());
        devsBeanBody.setUnderVoltageProtectValue(bodyBean.getUnderVoltageProtectValue());
        devsBeanBody.setPressureLossWarningValue(bodyBean.getPressureLossWarningValue());
        devsBeanBody.setPressureLossProtectValue(bodyBean.getPressureLossProtectValue());
        devsBeanBody.setLeakageCurrentWarningValue(bodyBean.getLeakageCurrentWarningValue());
        devsBeanBody.setLeakageCurrentProtectValue(bodyBean.getLeakageCurrentProtectValue());
        devsBeanBody.setLimitPowerWarningValue(bodyBean.getLimitPowerWarningValue());
        devsBeanBody.setLimitPowerProtectValue(bodyBean.getLimitPowerProtectValue());
        devsBeanBody.setRemainingElectricityWarningValue(bodyBean.getRemainingElectricityWarningValue());
        devsBeanBody.setRemainingElectricityProtectValue(bodyBean.getRemainingElectricityProtectValue());
        devsBeanBody.setOverTemperatureWarningValue(bodyBean.getOverTemperatureWarningValue());
        devsBeanBody.setOverTemperatureProtectValue(bodyBean.getOverTemperatureProtectValue());
        devsBeanBody.setLowTemperatureWarningValue(bodyBean.getLowTemperatureWarningValue());
        devsBeanBody.setLowTemperatureProtectValue(bodyBean.getLowTemperatureProtectValue());
        devsBeanBody.setUnderVoltageTime(bodyBean.getUnderVoltageTime());
        devsBeanBody.setVoltageRecoveryTime(bodyBean.getVoltageRecoveryTime());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initEvents; since it runs only in onDestroy, events
        // still arrive while the fragment is paused.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(BaseEventBean event) {
        // Only an event with id 1056 triggers a reload, with the dialog shown; other ids are
        // ignored.
        switch (event.getId()) {
            case 1056:
                getData(true);
                break;
        }
    }

}
