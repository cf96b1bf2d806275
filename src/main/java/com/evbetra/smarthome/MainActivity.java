/*
 * Shows a screen with a vertical list of ten fixed text rows. onCreate looks up the toolbar and
 * list views, builds the strings, and wraps them in a BaseQuickAdapter whose convert writes each
 * string into a row before the adapter is attached. setView hands the screen's layout id to
 * BaseActivity.
 */
package com.evbetra.smarthome;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evbetra.smarthome.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {
    Toolbar toolbar;
    RecyclerView recyclerView;
    private BaseQuickAdapter<String, BaseViewHolder> baseQuickAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lookups follow super.onCreate. findViewById returns null for an id missing from the
        // current content view, and a null list view would make the setLayoutManager call below
        // throw.
        toolbar=(Toolbar)findViewById(R.id.toolbar);
        recyclerView=(RecyclerView)findViewById(R.id.recycle);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        List<String> strings = new ArrayList<>();
        // Produces ten labels: the prefix followed by 0 through 9.
        for (int i = 0; i < 10; i++) {
            strings.add("我是条目" + i);
        }
        baseQuickAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_next, strings) {

            @Override
            protected void convert(BaseViewHolder baseViewHolder, String item) {
                baseViewHolder.setText(R.id.tv_item, item);
            }
        };
        baseQuickAdapter.openLoadAnimation(4);
        baseQuickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        recyclerView.setAdapter(baseQuickAdapter);
    }


    @Override
    public int setView() {
        return R.layout.activity_mains;
    }
}
