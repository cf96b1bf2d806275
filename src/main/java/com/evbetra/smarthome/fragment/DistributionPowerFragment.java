/*
 * Shows the electricity use of one line as a bar chart, either for the current year or for one
 * chosen month, with a formatted total shown in tvTotalEle. initEvents reads the sub-device id
 * from the arguments, sets up the chart and the month dialog, then requests the yearly report.
 * Each tap on the year or month button, and each month confirmed in the dialog, calls
 * getElectricReport. Its response refills the shared values list, recomputes totalEle, and updates
 * the total label and the chart through setData. The fragment registers with EventBus in
 * initEvents and unregisters in onDestroy.
 */
package com.evbetra.smarthome.fragment;

import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;
import com.google.gson.Gson;
import com.evbetra.smarthome.Events.EventBean.BaseEventBean;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.dialog.MonthSelectDialog;
import com.evbetra.smarthome.http.ApiClient;
import com.evbetra.smarthome.http.ElectricReport;
import com.evbetra.smarthome.http.entity.Electric;
import com.evbetra.smarthome.http.helper.CommonObserver;
import com.evbetra.smarthome.utils.LogHelper;
import com.evbetra.smarthome.utils.MyAxisValueFormatter;
import com.evbetra.smarthome.utils.MyUtils;
import com.evbetra.smarthome.utils.SpanUtils;
import com.evbetra.smarthome.widget.MyBarChart;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DistributionPowerFragment extends BaseFragment implements SeekBar.OnSeekBarChangeListener,
        OnChartValueSelectedListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String SUB_DEVICE_ID = "param1";
    /**
     * Shared list of bar entries, cleared and refilled by each report response before setData
     * wraps it in a data set.
     */
    ArrayList<BarEntry> values = new ArrayList<>();

    /**
     * Assigned by the view binder; these fields are null before binding and after unbind.
     */
    MyBarChart chart;
    RadioButton rbYear;
    RadioButton rbMonth;
    RadioGroup rg;
    TextView tvTitleExplain;


    private Drawable dwLeft;

    protected Typeface tfRegular;
    protected Typeface tfLight;
    private String subDeviceId;
    private String month;
    private String dateTime;
    private Electric devsBean;
    /**
     * Sum of kWh over the latest response, reset to zero at the start of each response.
     */
    private float totalEle;
    TextView tvTotalEle;
    /**
     * False until the month button has been tapped once since start or since the last year tap;
     * while true, a further month tap opens the month dialog instead of reloading.
     */
    private boolean doubleClick;
    private MonthSelectDialog monthSelectDialog;

    DecimalFormat decimalFormat = new DecimalFormat("0.00");
    /**
     * One RectF is reused by onValueSelected, so a selection does not allocate a new rectangle.
     */
    private final RectF onValueSelectedRectF = new RectF();

    /**
     * Stores the sub-device id under ARG_PARAM1, where initEvents reads it back; the id is then
     * sent with every report request.
     */
    public static DistributionPowerFragment newInstance(String subDeviceId) {
        DistributionPowerFragment fragment = new DistributionPowerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, subDeviceId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int contentView() {
        return R.layout.fragmnt_power_distribution;
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Without arguments, subDeviceId stays null and is passed to Electric as it is.
        if (getArguments() != null) {
            subDeviceId = getArguments().getString(ARG_PARAM1);
        }
        // Registration works because updateData is an @Subscribe method; EventBus rejects a
        // subscriber that has none.
        EventBus.getDefault().register(this);

        // The chart is configured before the first request, so the response draws into a chart
        // that is already set up.
        initChart();
        monthSel();

        long millis = System.currentTimeMillis();
        // dateTime in yyyy-MM form labels the month button and, with "-1" appended, becomes the
        // request date; month holds only the two-digit month used in titles.
        dateTime= MyUtils.getFormatDateTime(System.currentTimeMillis(),"yyyy-MM");
        month = MyUtils.getFormatDateTime(System.currentTimeMillis(),"MM");
        rbMonth.setText(dateTime);
        LogHelper.print(dateTime);
        LogHelper.print(month);

        // Type 0 asks for the yearly report, dated the first of the current month in yyyy-MM-1
        // form.
        getElectricReport(0, dateTime + "-1");

    }

    private void monthSel() {

        // One dialog is built here and reused for every later month selection.
        monthSelectDialog = new MonthSelectDialog(getActivity(), "选择月份", "确认", 1);
        //设置选择好月份回调监听
        monthSelectDialog.setOnConfirmClickListener(new MonthSelectDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm(String year, String month, String day) {
                // month is the dialog's parameter here, not the field, so the title shows the
                // chosen month while the month field keeps the current month.
                tvTitleExplain.setText(month + "月份线路累计用量");
                // A chosen year Y and month M produce a monthly request dated Y-M-1.
                getElectricReport(1, year + "-" + month + "-" + "1");
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    private void initChart() {

        chart.setOnChartValueSelectedListener(this);

        // 初始化属性
        chart.setDrawBarShadow(false);//设置是否绘制Bar的阴影效果，若为true绘制阴影，反之不绘制
        chart.setDrawValueAboveBar(true);//设置Bar柱形的值的位置，true为显示在柱形之上，false为显示在柱形之中
        chart.getDescription().setEnabled(false);//设置是否显示图表描述文字
        chart.setMaxVisibleValueCount(60);//设置绘制最大值的数目
        chart.setPinchZoom(false);//设置X与Y轴能否同时缩放
        chart.setDrawGridBackground(false);

        XAxis xAxis = chart.getXAxis();
        //设置 X轴上每个点对应轴上的数值 的位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //是否绘制网格线
        xAxis.setDrawGridLines(false);
        //两个刻度间的最小间隔
        xAxis.setGranularity(1f);
        //绘制到x轴的点数
        xAxis.setLabelCount(12);

        new MyAxisValueFormatter();

        //设置Y轴的数值
        YAxis leftAxis = chart.getAxisLeft();
        // Passing false lets the axis choose rounded label values instead of forcing exactly five
        // evenly spaced labels.
        leftAxis.setLabelCount(5, false);//设置Y轴上的刻度

        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);//设置Y轴坐标轴显示的位置，INSIDE_CHART为图表内，OUTSIDE_CHART为图表外
        leftAxis.setSpaceTop(15f);//设置顶部的空白空间图表的最大值超过Y轴一部分
        leftAxis.setAxisMinimum(0f); // this replaces setStartAtZero(true)

        YAxis rightAxis = chart.getAxisRight();//获取与左边Y轴对应的右边Y轴
        rightAxis.setDrawGridLines(false);//设置是否绘制网格线
        rightAxis.setLabelCount(5, false);//设置右边Y轴的刻线数目
        rightAxis.setSpaceTop(15f);
        rightAxis.setAxisMinimum(0f); // this replaces setStartAtZero(true)

        Legend l = chart.getLegend();
        //设置几个标识位置的相关属性
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);//设置标识的位置为左下方
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);//设置标识的水平位置为左方
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);//设置标识的方向为平行
        l.setDrawInside(false);
        l.setForm(Legend.LegendForm.SQUARE);//设置标识的形状为正方形
        l.setFormSize(9f);//设置标识的大小
        l.setTextSize(11f);//设置文本的大小
        l.setXEntrySpace(4f);//设置标识之间的X轴的距离
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, which marks it as handled without acting on it.
        return true;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

        // There is nothing to measure when the chart reports no entry.
        if (e == null)
            return;

        RectF bounds = onValueSelectedRectF;
        // The cast holds because the chart data only ever contains BarEntry objects built in the
        // report response.
        chart.getBarBounds((BarEntry) e, bounds);
        MPPointF position = chart.getPosition(e, YAxis.AxisDependency.LEFT);

        Log.i("bounds", bounds.toString());
        Log.i("position", position.toString());

        Log.i("x-index",
                "low: " + chart.getLowestVisibleX() + ", high: "
                        + chart.getHighestVisibleX());

        // position comes from MPPointF's pool and is returned to it here, so it must not be used
        // after this line.
        MPPointF.recycleInstance(position);
    }

    @Override
    public void onNothingSelected() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(BaseEventBean event) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//解除注册
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogHelper.print(isVisibleToUser);
    }

    private void getElectricReport(int type, String date) {//线路用电数据请求 type: 0 按年, 1 按月
        // The request object is created once and then mutated, so each call overwrites the type
        // and date of the previous one.
        if (devsBean == null) {
            devsBean = new Electric(subDeviceId);
        }
        devsBean.setType(type + "");
        devsBean.setDate(date);
        // The whole Electric object, including subDeviceId, is sent as the JSON body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(devsBean));
        ApiClient.getApi().getElectricReport(body)
                .subscribe(new CommonObserver<ElectricReport>(this, true) {
                    @Override
                    protected void onAccept(ElectricReport electricReport) {
                        // Clearing happens before the null check, so a response without data
                        // leaves values empty without calling setData or updating the total label.
                        values.clear();
                        totalEle = 0;
                        if (electricReport == null || electricReport.getBody() == null || electricReport.getBody().getData() == null)
                            return;
                        List<ElectricReport.BodyBean.DataBean> dataList = electricReport.getBody().getData();

                        for (int i = 0; i < dataList.size(); i++) {
                            // The id of each item becomes the bar's x position and its kWh the bar
                            // height; kWh values 1.5 and 2.25 add up to a total of 3.75.
                            totalEle += dataList.get(i).getKwh();
                            LogHelper.print(dataList.get(i).getId() + "/" + dataList.get(i).getKwh());
                            values.add(new BarEntry(dataList.get(i).getId(), dataList.get(i).getKwh().floatValue()));
                        }

                        // The total is built from two spans: the number with two decimals, in the
                        // chart colour at the sp_15 size, then the unit in black at the sp_10
                        // size, so a total of 3.75 reads "3.75" followed by the unit.
                        tvTotalEle.setText(
                                SpanUtils.getInstance()
                                        .append(decimalFormat.format(totalEle) + "")
                                        .setTextSize(getResourceStr(R.dimen.sp_15))
                                        .setColor(getResources().getColor(R.color.ele_chat))
                                        .append("千瓦·时(kW·h)")
                                        .setTextSize(getResourceStr(R.dimen.sp_10))
                                        .setColor(getResources().getColor(R.color.black))
                                        .create());
                        setData(13, 9);
                    }

                });
    }

    private void setData(int count, float range) {

        BarDataSet set1;
        // The legend label is whatever title is shown when the response arrives, so the order of
        // setting tvTitleExplain and requesting decides what the legend says.
        set1 = new BarDataSet(values, tvTitleExplain.getText().toString());

        set1.setValueFormatter(new ValueFormatter() {   //柱形数值文字格式化
            @Override
            public String getFormattedValue(float value) {
                // A zero bar shows as "0"; any other value uses two decimals, so 3.5 shows as
                // "3.50".
                if (value == 0f)
                    return 0 + "";
                else
                    return decimalFormat.format(value);
            }
        });
        //设置数据集颜色
        set1.setDrawIcons(false);
        set1.setColor(getResources().getColor(R.color.ele_chat));

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        //创建BarData对象
        BarData data = new BarData(dataSets);
        data.setValueTextSize(10f);
        data.setValueTypeface(tfLight);
        // A width of 0.9 on an x step of 1 leaves a small gap between bars at adjacent ids.
        data.setBarWidth(0.9f);

        // 添加数据
        chart.clear();
        chart.setData(data);
    }

    public void onClick(View view) {
        // Both buttons request data dated the first of the current month; only the type selects
        // the year or month period.
        switch (view.getId()) {
            case R.id.rb_year:
                // Resetting doubleClick means the next month tap reloads the current month instead
                // of opening the dialog; the down arrow is also removed.
                doubleClick = false;
                tvTitleExplain.setText("今年线路累计用量");
                rbMonth.setCompoundDrawables(null, null, null, null);
                getElectricReport(0, dateTime + "-" + "1");
                break;
            case R.id.rb_month:

                dwLeft = getResources().getDrawable(R.mipmap.ic_down);
                // setCompoundDrawables draws nothing unless the drawable has bounds, so they are
                // set from its minimum size.
                dwLeft.setBounds(1, 0, dwLeft.getMinimumWidth(), dwLeft.getMinimumHeight());
                rbMonth.setCompoundDrawables(null, null, dwLeft, null);
                // The first month tap loads the current month, and every later tap, until year is
                // tapped, opens the dialog instead.
                if (doubleClick)
                    monthSelectDialog.show();
                else
                    getElectricReport(1, dateTime + "-" + "1");

                doubleClick = true;
                // The title is set to the current month even when the dialog opens, so it shows
                // the current month until a choice is confirmed.
                tvTitleExplain.setText(month + "月份线路累计用量");
                break;
        }
    }




}
