/*
 * A settings entry that replaces the standard preference row with a custom layout. Clicks on that
 * layout's container, back icon and title all go to one listener. The listener is read when the
 * view is bound, so it must be set before binding for it to apply to that view.
 */
package com.evbetra.smarthome.widget;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evbetra.smarthome.R;

public class MyPreference extends Preference {
    /**
     * Kept so onCreateView can get a LayoutInflater.
     */
    private Context mContext;
    private View.OnClickListener mOnClickListener;

    public MyPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    public MyPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyPreference(Context context) {
        this(context, null);
    }

    /** 点击监听器 */

    public void setmOnClickListener(View.OnClickListener listener) {
        // Stored only; it is attached to the views on the next onBindView.
        mOnClickListener = listener;
    }

    /** 重写onCreateView来实现preference的自定义 */

    @Override
    public View onCreateView(ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without a parent, so the root layout parameters declared in its
        // XML are not applied.
        View view = inflater.inflate(R.layout.custom_preference_activity, null);
        return view;
    }
    // 绑定视图与数据
    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.rl);
        ImageView ivBack = (ImageView) view.findViewById(R.id.iv_back);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        // All three views get the same listener; a listener set after this bind reaches them only
        // on a later rebind.
        rl.setOnClickListener(mOnClickListener);
        ivBack.setOnClickListener(mOnClickListener);
        tvTitle.setOnClickListener(mOnClickListener);
    }
}
