/*
 * Builds the tip view for a guide overlay. The constructor stores the tip text, the anchor value
 * and the image resource, and derives the fit gravity from the image. getView later uses those
 * same values to pick one of three layouts, then sets the text and places the image above it.
 */
package com.evbetra.smarthome.widget.guideview.component;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evbetra.smarthome.MyApplication;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.widget.guideview.Component;

public class SimpleComponent implements Component {
    private String mTip;
    private int anchorDirection;//指示方向
    private int mImage;
    private int fitPosition;

    public SimpleComponent(String tip,int anchorDirection,int image) {
        mTip = tip;
        this.anchorDirection=anchorDirection;
        this.mImage=image;
        // The guide-type image is paired with vertically centered fitting, and any other image is
        // fitted to the top.
        if(image==R.mipmap.ic_type_guide){
            this.fitPosition=Gravity.CENTER_VERTICAL;
        }else {
            this.fitPosition=Gravity.TOP;
        }
    }

    /**
     * View inflate from your layout, chosen by anchor direction and image
     */
    @Override
    public View getView(LayoutInflater inflater) {
        RelativeLayout ll;
        // An anchor of 3 is checked first, so it gets the top layout even when the image is the
        // guide-type one.
        if(anchorDirection== 3) {
            ll = (RelativeLayout) inflater.inflate(R.layout.layer_frends_top, null);
        }else if(mImage==R.mipmap.ic_type_guide){
            ll = (RelativeLayout) inflater.inflate(R.layout.layer_frends_bottom_right, null);
        }else{
            ll = (RelativeLayout) inflater.inflate(R.layout.layer_frends, null);
        }
        TextView tv = (TextView) ll.findViewById(R.id.tv_tip);
        tv.setText(mTip);
        Drawable img = MyApplication.getAppContext().getResources().getDrawable(mImage);
        // setCompoundDrawables uses the drawable's own bounds, so the bounds must be set first or
        // the image may not be drawn.
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        // The slots run left, top, right, bottom, so the image sits above the tip text.
        tv.setCompoundDrawables(null, img, null, null);
        return ll;
    }

    @Override
    public int getAnchor() {
        return anchorDirection;
    }

    @Override
    public int getFitPosition() {
        return fitPosition;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 10;
    }
}
