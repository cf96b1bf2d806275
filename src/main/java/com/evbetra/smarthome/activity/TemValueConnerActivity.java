/*
 * Lets the user choose one integer setting within a range passed in the launching intent, shown
 * both on a gauge view and on a discrete seek bar. initEvent reads the range, labels, starting
 * value, a "type" code and a serialized parameters bean, then fills the views and animates the
 * gauge up to the start value. Seek bar moves update the shared value field. On confirm,
 * setElectricRunningParams writes that value into the bean field picked by the type code and sends
 * the whole bean as JSON; on success it shows a toast, posts an event and closes. initEvent must
 * run before a confirm, because it sets tab and devsBean.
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
import com.evbetra.smarthome.http.ApiClient;
import com.evbetra.smarthome.http.entity.CodeEntity;
import com.evbetra.smarthome.http.entity.ElectricRemoveFaultBody;
import com.evbetra.smarthome.http.helper.CommonObserver;
import com.evbetra.smarthome.widget.TempControlView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.greenrobot.eventbus.EventBus;

public class TemValueConnerActivity extends BaseActivity {
    TempControlView tempControl;
    TextView tvMin;
    TextView tvMax;
    DiscreteSeekBar seekBar;
    TextView tvTitle;
    /**
     * These starting values are always replaced in initEvent; a missing int extra gives 0 and a
     * missing string extra gives null, not these defaults.
     */
    int maxValue = 63;
    int minValue = 1;
    int value = 5;
    String valueUp = "限定功率保护值";
    String valueDown = "瓦(W)";
    private int tab;
    /**
     * Parameters object received from the caller; it is edited in place and sent whole, so fields
     * other than the chosen one go back with the values it arrived with.
     */
    private ElectricRemoveFaultBody devsBean;

    @Override
    public void initEvent() {
        super.initEvent();
        maxValue = getIntent().getIntExtra(Store.MAX_VALUE, 0);
        minValue = getIntent().getIntExtra(Store.MIN_VALUE, 0);
        value = getIntent().getIntExtra(Store.VALUE, 0);
        valueUp = getIntent().getStringExtra(Store.VALUE_UP);
        valueDown = getIntent().getStringExtra(Store.VALUE_DOWN);

        tab = getIntent().getIntExtra("type", 0);
        devsBean = (ElectricRemoveFaultBody) getIntent().getSerializableExtra("bean");
        // The unit text is appended straight after the number, e.g. minValue 1 becomes "Min:1"
        // followed by the unit.
        tvMin.setText("Min:" + minValue + valueDown);
        tvMax.setText("Max:" + maxValue + valueDown);
        tvTitle.setText(valueUp);
        tempControl.setInitValue(valueDown, valueUp, minValue, maxValue, value);
        //动画
        ValueAnimator va = ObjectAnimator.ofFloat(0, value);
        va.setDuration(1000);
        va.setInterpolator(new DecelerateInterpolator());
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentValue = (float) animation.getAnimatedValue();
                tempControl.setTemp((int) currentValue);
            }
        });
        va.start();
        seekBar.setMax(maxValue);
        seekBar.setMin(minValue);
        // The progress listener is registered only after this call, so setting the initial
        // progress does not run it.
        seekBar.setProgress(value);
        seekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(final DiscreteSeekBar seekBar, final int value, final boolean fromUser) {
                // The parameter shadows the field, hence the qualified name; this field is what
                // setElectricRunningParams reads on confirm.
                TemValueConnerActivity.this.value = value;
                tempControl.setTemp(TemValueConnerActivity.this.value);
            }

            @Override
            public void onStartTrackingTouch(final DiscreteSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(final DiscreteSeekBar seekBar) {
            }
        });
    }

    @Override
    public int setView() {
        return R.layout.activity_tem_value_conner;
    }

    /**
     * SetElectricRunningParams 配置设备配电参数接口
     */
    public void setElectricRunningParams() {
        // Codes 14 to 17 each pick one bean field; any other code leaves the bean unchanged, but
        // it is still sent.
        switch (tab) {
            case 14:
                // 过温保护值
                if (value <= devsBean.getOverTemperatureWarningValue()) {
                    devsBean.setOverTemperatureWarningValue(value - 1);
                }
                devsBean.setOverTemperatureProtectValue(value);
                break;
            case 15:
                // 过温报警值
                devsBean.setOverTemperatureWarningValue(value);
                break;
            case 16:
                // 低温保护值
                devsBean.setLowTemperatureProtectValue(value);
                break;
            case 17:
                // 低温报警值
                devsBean.setLowTemperatureWarningValue(value);
                break;
        }

        // Gson turns the whole bean into the JSON request body; only the success callback is
        // overridden here.
        ApiClient.getApi().setElectricRunningParams(
                RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(devsBean)))
                .subscribe(new CommonObserver<CodeEntity>(this, true) {
                    @Override
                    protected void onAccept(CodeEntity data) {
                        TemValueConnerActivity.this.showToast("配置配电参数成功");
                        // Posts code 1056 on the default event bus so subscribers learn the
                        // setting changed, then closes this screen.
                        EventBus.getDefault().post(new BaseEventBean(1056));
                        TemValueConnerActivity.this.finish();
                    }
                });
    }

    /**
     * Called by the bound click listener on the confirm view.
     */
    public void onClick() {
        setElectricRunningParams();
    }
}
