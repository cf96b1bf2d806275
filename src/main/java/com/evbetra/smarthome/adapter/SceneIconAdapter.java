/*
 * Shows scene entries in a RecyclerView as an icon and a name, highlights the selected entry, and
 * applies drag and swipe callbacks to the backing list. Image resource ids are worked out lazily
 * during binding from SmartHomeAppTools.dealSceneImg and cached on each bean as strings. Click,
 * long-press and move events are passed to the OnItemClickListener given to
 * setOnItemClickListener. The constructor keeps the caller's list reference, so reordering and
 * removal change that same list.
 */
package com.evbetra.smarthome.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evbetra.smarthome.R;
import com.evbetra.smarthome.bean.SceneIconBean;
import com.evbetra.smarthome.http.entity.SceneEntity;
import com.evbetra.smarthome.listener.OnItemCallbackListener;
import com.evbetra.smarthome.utils.SmartHomeAppTools;

import java.util.Collections;
import java.util.List;

public class SceneIconAdapter extends RecyclerView.Adapter<SceneIconAdapter.ViewHolder> implements OnItemCallbackListener {
    private boolean move = false;
    private Context mContext;
    private List<SceneEntity.BodyBean> mDataList;
    private int mFromPosition,mToPosition;
    private OnItemClickListener listener;
    private static final String TAG="SceneIconAdapter";

    public SceneIconAdapter(Context context, List<SceneEntity.BodyBean> dataList) {
        this.mContext = context;
        this.mDataList = dataList;
    }

    /**
     * A non-null argument replaces the held reference, while null empties the current list in
     * place. Either way every row is then rebound.
     */
    public void setDatas(List<SceneEntity.BodyBean> dataList){
        if(dataList!=null){
            mDataList=dataList;
        }else {
            mDataList.clear();
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SceneIconAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_custom_scene, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull SceneIconAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        SceneEntity.BodyBean book = mDataList.get(position);
        holder.tv_scene_name.setText(book.getSceneName());
        // Runs only on an entry's first bind. Both ids are stored as decimal strings, and the code
        // below turns them back into resource ids with Integer.parseInt.
        if(book.getImgFocusId()==null){
            int sceneModeId=Integer.parseInt(book.getSceneModelId());
            SceneIconBean icon= SmartHomeAppTools.dealSceneImg(book.getSceneModelId());
            book.setImgUnFocusId(icon.getImgUnFocusId()+"");
            book.setImgFocusId(icon.getImgFocusId()+"");
        }
        // The select flag picks the colour and the focus or unfocus image, so a row always matches
        // its bean after a rebind.
        if(book.isSelect()){
            holder.tv_scene_name.setTextColor(mContext.getResources().getColor(R.color.text_focus_color));
            holder.iv_scene_img.setImageResource(Integer.parseInt(book.getImgFocusId()));
        }else {
            holder.tv_scene_name.setTextColor(mContext.getResources().getColor(R.color.text_unfocus_color));
            holder.iv_scene_img.setImageResource(Integer.parseInt(book.getImgUnFocusId()));
        }
        // Handlers are attached only if a listener exists at bind time. Rows bound earlier get
        // them only when they are bound again.
        if (listener != null) {
            holder.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, not taken from the bind-time
                    // position, because a drag may have moved the item since binding. NO_POSITION
                    // means the holder no longer maps to an item.
                    int pos = holder.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) return;
                    listener.onClick(v, pos);
                    // Only the tapped row switches to focus colours here. The other rows keep
                    // their look until they are rebound, for example through SetItemChange.
                    holder.tv_scene_name.setTextColor(mContext.getResources().getColor(R.color.text_focus_color));
                    holder.iv_scene_img.setImageResource(Integer.parseInt(book.getImgFocusId()));
                }
            });

            holder.ll_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) return false;
                    if (listener != null) listener.onLongClick(v, pos);
                    // Returning true consumes the long press, so the click listener does not also
                    // fire when the finger lifts.
                    return true;
                }
            });
        }
    }

    /**
     * Clears select on every entry and then sets it at pos, so exactly one entry ends up selected.
     * pos must be in 0..size-1, or get throws. Returns the held list, not a copy.
     */
    public List<SceneEntity.BodyBean> SetItemChange(int pos){
        for(SceneEntity.BodyBean bean:mDataList){
            bean.setSelect(false);
        }
        mDataList.get(pos).setSelect(true);
        notifyDataSetChanged();
        return mDataList;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * 移动
     *
     * @param fromPosition 移动前下标
     * @param toPosition   移动进下标
     */
    @Override
    public void onMove(int fromPosition, int toPosition) {
        Log.d("SceneIconAdapter", "拖拽实时列表数据" + fromPosition + "=============" +toPosition);
        mFromPosition=fromPosition;
        mToPosition=toPosition;
        //交换实际项的位置
        Collections.swap(mDataList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        if (listener != null)
            listener.onMoveClick(mFromPosition,mToPosition);

        Log.d(TAG, "---------------------------");
        // Logs the full order after every move step.
        for(SceneEntity.BodyBean bean:mDataList){
            Log.d(TAG,"name"+bean.getSceneName());
        }
    }

    /**
     * 侧滑
     *
     * @param position
     */
    @Override
    public void onSwipe(int position) {
        // Removes the entry from the shared list itself, so the caller sees it gone too. The
        // position must be valid.
        mDataList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * 选中
     *
     * @param viewHolder
     * @param actionState
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {

    }

    /**
     * 清除
     *
     * @param recyclerView
     * @param viewHolder
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (listener != null)
            Log.d(TAG,"拖拽实时列表数据=" + move);
    }

    /**
     * Looks up the three views once for each inflated row and keeps them for every later bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_item;
        ImageView iv_scene_img;
        TextView tv_scene_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_scene_img = itemView.findViewById(R.id.iv_scene_img);
            tv_scene_name = itemView.findViewById(R.id.tv_scene_name);
            ll_item = itemView.findViewById(R.id.ll_scene_item);
        }
    }

    public  void  setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * onClick, onLongClick and onMoveClick receive adapter positions. Positions are read when the
     * event happens, or after the swap in the case of a move.
     */
    public interface OnItemClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);

        void onMoveClick(int fromPosition,int toPosition);

        void onDataChangeListener(List<SceneEntity.BodyBean> mDataList);
    }
}
