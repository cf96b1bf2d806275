/*
 * Binds infrared entries into rows whose name TextView carries a left icon chosen by infrared
 * type. Taps and long presses go to the one listener set through setOnClickListener.
 */
package com.evbetra.smarthome.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.http.entity.InfraredEntity;

import java.util.List;

public class InfraredAdapter extends BaseQuickAdapter<InfraredEntity.BodyBean, BaseViewHolder> {

    private InfraredAdapter.OnItemClickListener Listener;
    Context context;

    public InfraredAdapter(Context context, int layoutResId, List<InfraredEntity.BodyBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, InfraredEntity.BodyBean item) {
        helper.setText(R.id.tv_room_name, item.getInfraredName());
        TextView view = helper.getView(R.id.tv_room_name);
        // Type 1 uses air_conditioning, 2 uses ic_tv, and any other value uses ic_set_top_box.
        Drawable drawable = context.getResources().getDrawable(item.getInfraredDeviceType() == 1 ?
                R.mipmap.air_conditioning : (item.getInfraredDeviceType() == 2 ?
                R.mipmap.ic_tv : R.mipmap.ic_set_top_box));
        // setCompoundDrawables draws with the drawable's own bounds, so they are first set to its
        // minimum size; otherwise the icon would have empty bounds.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawables(drawable, null, null, null);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != Listener) {
                    Listener.onclick(item, helper.getAdapterPosition());
                }
            }
        });
        helper.itemView.setOnLongClickListener(v -> {
            if (null != Listener) Listener.onLongClick(item, helper.getAdapterPosition());
            // True only when a listener exists; with no listener the long press is left
            // unconsumed, so a normal click still follows.
            return null != Listener;
        });
    }

    public void setOnClickListener(InfraredAdapter.OnItemClickListener listener) {
        this.Listener = listener;
    }

    /**
     * Both callbacks receive the entry and the adapter position read at gesture time.
     */
    public interface OnItemClickListener {
        void onclick(InfraredEntity.BodyBean v, int position);   //点击方法

        void onLongClick(InfraredEntity.BodyBean v, int position);
    }
}
