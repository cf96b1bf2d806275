/*
 * Lets the user pick one integer parameter of an electric protection configuration on a circular
 * gauge with a discrete seek bar, then posts the whole configuration to the server. initEvent
 * reads the range, the starting value, the labels, the selector tab and the serializable body from
 * the Intent. settingValue then draws the gauge, animates it up to value and keeps value in step
 * with the seek bar. The confirm click runs setElectricRunningParams, which writes value into the
 * body field chosen by tab and posts the body as JSON. The setting flag, shared with the
 * confirmation dialog, holds that post back while the dialog is open.
 */
package com.evbetra.smarthome.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evbetra.smarthome.Events.EventBean.BaseEventBean;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.Store;
import com.evbetra.smarthome.dialog.TipConfirmDialog;
import com.evbetra.smarthome.http.ApiClient;
import com.evbetra.smarthome.http.entity.CodeEntity;
import com.evbetra.smarthome.http.entity.ElectricRemoveFaultBody;
import com.evbetra.smarthome.http.helper.CommonObserver;
import com.evbetra.smarthome.utils.LogHelper;
import com.evbetra.smarthome.widget.CircularView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.greenrobot.eventbus.EventBus;

public class RoundProgressBarActivity extends BaseActivity {
    CircularView circularView;
    TextView tvMin;
    TextView tvMax;
    DiscreteSeekBar seekBar;
    TextView tvTitle;
    /**
     * These defaults are overwritten in initEvent, where a missing int extra yields 0 rather than
     * these values.
     */
    int maxValue = 63;
    int minValue = 1;
    int value = 5;
    /**
     * Overwritten in initEvent from string extras; getStringExtra returns null when an extra is
     * absent.
     */
    String valueUp = "限定功率保护值";
    String valueDown = "瓦(W)";
    /**
     * Selects the body field that receives value; cases 2 to 13, 18 and 19 are handled. Any other
     * tab changes nothing, but the body is still posted.
     */
    private int tab;
    private ElectricRemoveFaultBody devsBean;
    private TipConfirmDialog tipDialog;
    /**
     * Stays true except while the tab 2 confirmation dialog is open; setElectricRunningParams
     * skips its post while it is false.
     */
    private boolean setting = true;

    @Override
    public void initEvent() {
        super.initEvent();
        // The dialog is created before any click can reach setElectricRunningParams, which shows
        // it for tab 2.
        initDialog();

        maxValue = getIntent().getIntExtra(Store.MAX_VALUE, 0);
        minValue = getIntent().getIntExtra(Store.MIN_VALUE, 0);
        value = getIntent().getIntExtra(Store.VALUE, 0);
        valueUp = getIntent().getStringExtra(Store.VALUE_UP);
        valueDown = getIntent().getStringExtra(Store.VALUE_DOWN);
        tab = getIntent().getIntExtra("type", 0);
        // May be null, in which case a confirm click does nothing.
        devsBean = (ElectricRemoveFaultBody) getIntent().getSerializableExtra("bean");
        tvTitle.setText(valueUp);
        // Each label joins the bound with the unit; for example, minValue 1 and unit "A" give
        // "Min:1A".
        tvMin.setText("Min:" + minValue + valueDown);
        tvMax.setText("Max:" + maxValue + valueDown);
        settingValue();
    }

    public void settingValue() {
        // The gauge receives maxValue as its full scale, value as its current step, and both
        // labels.
        circularView.setTextAndValue((maxValue), (value), valueUp, valueDown);

        // Animates a float from 0 to value over one second with deceleration. Each frame truncates
        // it to an int, so for value 5 the gauge steps through 0, 1, … 5.
        ValueAnimator animator = ObjectAnimator.ofFloat(0.0f, value);
        animator.setDuration(1000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float volume = ((float) animation.getAnimatedValue());
                circularView.setCurrentStep((int) volume);
            }
        });
        animator.start();

        // The seek bar starts at value, and its range uses the same bounds as the Min and Max
        // labels.
        seekBar.setMax(maxValue);
        seekBar.setMin(minValue);
        seekBar.setProgress(value);
        seekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                // The listener parameter shadows the field, so the field is reached through the
                // outer instance. Every change, whether from the user or not, updates value and
                // moves the gauge without animation.
                RoundProgressBarActivity.this.value = value;
                circularView.setCurrentStep(RoundProgressBarActivity.this.value);
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

            }
        });

    }

    /**
     * Writes value into the field chosen by tab. Protect cases first push the matching warning
     * value below the new protect value (tab 2 only once the dialog is confirmed), then the body
     * is posted unless the confirmation dialog is waiting. Without a bean nothing happens.
     */
    public void setElectricRunningParams() {

        if (devsBean == null)
            return;


        switch (tab) {
            case 2:
                devsBean.setLimitCurrentProtectValue((value));
                // the warning value must stay below 85% of the protect value; ask before lowering it
                if ((value) * 0.85 <= devsBean.getLimitCurrentWarningValue()) {
                    // Clearing setting stops the post below. The dialog's confirm button posts the
                    // body instead; either button sets the flag back to true.
                    setting = false;
                    tipDialog.show();
                    // Example: value 20 gives 20 × 0.85 = 17.0, so a warning value of 17 or more
                    // opens the dialog, which proposes 17. Value 13 gives 11.05, which is cast
                    // down to 11.
                    int warning = (int) ((value) * 0.85);
                    tipDialog.setContent("当前设置的电流保护值(" + value + "安(A)的85%<=当前的电流预警值预留(" + devsBean.getLimitCurrentWarningValue() + "安(A)),如果继续设置将自动修改电流预警值为：保护值的85%即为" + warning + "安(A)");
                }
                break;
            case 3:
                // The warning cases write only the warning value; no check against the protect
                // value is made here.
                devsBean.setLimitCurrentWarningValue((value));
                break;
            case 4:
                // In the other protect cases, the warning value drops to one below the new protect
                // value when it would not otherwise stay below it. For example, protect 230 with
                // warning 240 sets the warning to 229.
                if (value <= devsBean.getOverVoltageWarningValue().intValue())
                    devsBean.setOverVoltageWarningValue(value - 1);
                devsBean.setOverVoltageProtectValue(value);

                break;
            case 5:
                devsBean.setOverVoltageWarningValue((value));
                break;
            case 6:
                if (value <= devsBean.getUnderVoltageWarningValue())
                    devsBean.setUnderVoltageWarningValue((value) - 1);
                devsBean.setUnderVoltageProtectValue(value);
                break;
            case 7:
                devsBean.setUnderVoltageWarningValue((value));
                break;
            case 8:
                if (value <= devsBean.getPressureLossWarningValue())
                    devsBean.setPressureLossWarningValue((value) - 1);
                devsBean.setPressureLossProtectValue(value);
                break;
            case 9:
                devsBean.setPressureLossWarningValue((value));
                break;
            case 10:
                if (value <= devsBean.getLimitPowerWarningValue().intValue())
                    devsBean.setLimitPowerWarningValue((value) - 1);
                devsBean.setLimitPowerProtectValue((value));
                break;
            case 11:
                devsBean.setLimitPowerWarningValue((value));
                break;
            case 12:
                if (value <= devsBean.getRemainingElectricityWarningValue())
                    devsBean.setRemainingElectricityWarningValue((value) - 1);
                devsBean.setRemainingElectricityProtectValue(value);
                break;
            case 13:
                devsBean.setRemainingElectricityWarningValue((value));
                break;
            case 18:
                // The time cases 18 and 19 store value unchanged.
                devsBean.setUnderVoltageTime(value);
                break;
            case 19:
                devsBean.setVoltageRecoveryTime(value);
                break;
        }
        // Only tab 2 can clear the flag, and only when it also showed the dialog.
        if (!setting) {
            return;
        }
        LogHelper.print(devsBean.toString());
        // Gson serializes the whole body, so every field other than the one just changed is sent
        // as the Intent carried it.
        ApiClient.getApi().setElectricRunningParams(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(devsBean)))
                .subscribe(new CommonObserver<CodeEntity>(this, true) {
                    @Override
                    protected void onAccept(CodeEntity value) {
                        showToast("配置配电参数成功");
                        EventBus.getDefault().post(new BaseEventBean(1056));
                        finish();
                    }
                });
    }

    public void initDialog() {
        // This message is replaced through setContent every time tab 2 shows the dialog.
        tipDialog = new TipConfirmDialog(this, "是否重新分配分路地址，设备重新 分配地址后，2分钟内可能出现设 备控制失败，请谨慎操作！", "继续设置", "重新设置");
        tipDialog.setOnConfirmClickListener(new TipConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm() {
                // The flag is reset first so that later clicks can post again.
                setting = true;
                // Lowers the warning value only now, then sends devsBean as changed by the tab 2
                // case.
                devsBean.setLimitCurrentWarningValue((int) (value * 0.85));
                // Sends the same request as setElectricRunningParams, with the same success
                // handling.
                ApiClient.getApi().setElectricRunningParams(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(devsBean)))
                        .subscribe(new CommonObserver<CodeEntity>(RoundProgressBarActivity.this, true) {
                            @Override
                            protected void onAccept(CodeEntity value) {
                                showToast("配置配电参数成功");
                                EventBus.getDefault().post(new BaseEventBean(1056));
                                finish();
                            }
                        });

            }

            @Override
            public void onDismiss() {
                // Dismissing also resets the flag. The body keeps the new protect value in memory,
                // but it is only sent on a later confirm.
                setting = true;
            }
        });
    }

    @Override
    public int setView() {
        return R.layout.activity_round_progress_bar;
    }

    /**
     * Bound to the confirm view. Each click writes value into the body again, so repeated clicks
     * for a protect case compare against the already changed body.
     */
    public void onClick() {
        setElectricRunningParams();
    }
}
