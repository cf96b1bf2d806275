package com.evbetra.smarthome.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.evbetra.smarthome.R;
import com.evbetra.smarthome.Store;
import com.evbetra.smarthome.adapter.MyViewPagerAdapter;
import com.evbetra.smarthome.bean.FileBean;
import com.evbetra.smarthome.utils.LogHelper;

import java.util.List;

/**
 * Shows the files placed in Store.FILE_BEAN in a pager, opening at the page given by "pos".
 */
public class PhotoViewActivity extends BaseActivity {
    ViewPager vp;
    TextView tvTitle;

    @Override
    public void initEvent() {
        super.initEvent();
        tvTitle.setText("详情");
        int pos = getIntent().getIntExtra("pos", 0);

        // The list comes from a shared static field rather than the intent. The opening screen
        // must fill it before starting this one.
        List<FileBean> beans = Store.FILE_BEAN;
        LogHelper.print(pos);
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(this,beans,"title");
        vp.setAdapter(adapter);
        vp.setCurrentItem(pos);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared list is cleared when this screen closes, so the next opener has to set it
        // again. A rotation recreates the screen and keeps it.
        if (isFinishing()) Store.FILE_BEAN=null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int setView() {
        return R.layout.activity_view_pager;
    }
}
