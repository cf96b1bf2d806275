/*
 * Hosts three tabbed child pages built from statusArr, where each entry is an index and a tab
 * label joined by a colon. The index picks the child fragment and the label becomes the tab title.
 * initEvents creates the children, gives them and their titles to a pager adapter and links the
 * tab bar to the pager. It then builds the add dialog, which the add button opens only for users
 * with the family-level flag. Each of the dialog's three add actions opens an editing activity
 * with its own numeric control_type extra.
 */
package com.evbetra.smarthome.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.Store;
import com.evbetra.smarthome.activity.MultiControlDetailsActivity;
import com.evbetra.smarthome.activity.SceneModelActivity;
import com.evbetra.smarthome.activity.TaskDetailsActivity;
import com.evbetra.smarthome.adapter.MyFragmentPagerAdapter;
import com.evbetra.smarthome.dialog.HomeAddOperateDialog;
import com.evbetra.smarthome.http.sp.UserSp;
import com.evbetra.smarthome.utils.UpdateTabWidth;
import com.evbetra.smarthome.widget.guideview.GuideBuilder;
import com.evbetra.smarthome.widget.guideview.component.SimpleComponent;

import java.util.ArrayList;
import java.util.List;

public class IntelligenceFragment extends BaseFragment {

    ImageButton ivDeviceAdd;
    TabLayout tb;
    ViewPager vp;
    private HomeAddOperateDialog AddOperateDialog;
    private MyFragmentPagerAdapter fragmentPagerAdapter;
    /**
     * Entries must have the form index:label; indexes 0 and 1 are matched explicitly, and any
     * other index becomes the third page.
     */
    protected String[] statusArr = new String[]{"0:场景", "1:联动", "2:灯组"};
    protected List<String> mTabs = new ArrayList<>();
    protected List<Fragment> mFragments = new ArrayList<>();

    public static IntelligenceFragment newInstance() {
        return new IntelligenceFragment();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // The off-screen limit equals the page count, so all three child pages stay alive while
        // the user switches tabs.
        vp.setOffscreenPageLimit(statusArr.length);
        createFragment();
        // The child fragment manager is used because the pages are nested inside this fragment.
        fragmentPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), mFragments, mTabs);
        vp.setAdapter(fragmentPagerAdapter);
        tb.setTabMode(TabLayout.MODE_FIXED);
        tb.setupWithViewPager(vp);
        UpdateTabWidth.reflex(tb);

        // Has to run during setup: OnClick calls show on the dialog without a null check.
        popupWindowInit();

    }

    protected void createFragment() {
        for (int i = 0; i < statusArr.length; i++) {
            // For the entry 0:场景, split[0] is "0" and split[1] is the tab label.
            String[] split = statusArr[i].split(":");
            if (split[0].equals("0")) {

                // In this branch split[0] is always "0", so the empty-string test passes and
                // newInstance, called on a fresh instance, receives "0".
                mFragments.add(new SceneFragment().newInstance(!split[0].equals("") ? split[0] : null));
            }
            else if (split[0].equals("1")) {
                mFragments.add(new TaskFragment());
            } else {
                mFragments.add(new MultiCtlFragment());
            }
            // Titles are added in the same order as the fragments, so index i of both lists stays
            // paired.
            mTabs.add(split[1]);
        }
    }

    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_device_add:

                // Without the family-level flag, a permission toast is shown and the dialog stays
                // closed.
                if (!UserSp.getInstance().getFamilyLevel()) {
                    showToast(getString(R.string.permission_tip));
                    return;
                }
                AddOperateDialog.show();
                break;
        }
    }


    private void initGuideview() {
        // Posting to the button's queue delays the guide until after layout, when the target has a
        // size to highlight.
        ivDeviceAdd.post(new Runnable() {
            @Override
            public void run() {
                // Bumps the shared guide counter; when it reaches GUIDE_ALL_NUM1, the user is
                // stored as no longer first-time.
                Store.GUIDE_NUM = ++Store.GUIDE_NUM;
                if (Store.GUIDE_NUM == Store.GUIDE_ALL_NUM1) {
                    UserSp.getInstance().setuserFirst(false);
                }
                showGuideView(ivDeviceAdd, 0, "添加场景", 4, R.mipmap.ic_add_guide);
            }
        });
    }

    public void showGuideView(View targetView, int shape, String tips, int direction, int imageRes) {

        GuideBuilder builder = new GuideBuilder();
        // Dims everything except the target at alpha 200 of 255, with a corner radius of 20 and
        // padding of 10 around the highlight.
        builder.setTargetView(targetView)
                .setAlpha(200)
                .setHighTargetCorner(20)
                .setHighTargetPadding(10);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
            }
        });

        builder.addComponent(new SimpleComponent(tips, direction, imageRes));
        builder.createGuide().show(getActivity());
    }

    private void popupWindowInit() {
        // Three labels fill the first slots and the remaining four slots are null.
        AddOperateDialog = new HomeAddOperateDialog(getActivity(), "添加场景", "添加联动", "添加灯组", null, null, null, null);
        AddOperateDialog.setOnConfirmClickListener(new HomeAddOperateDialog.OnConfirmClickListener() {
            // One Bundle is shared by every callback; each one writes control_type just before
            // starting its activity, so the value it sends is always its own.
            Bundle bundle = new Bundle();

            @Override
            public void music() {

            }

            @Override
            public void cancel() {

            }

            @Override
            public void addDevice() {
                // Scene editor with control_type 26; the task and multi-control editors below
                // receive 21 and 24.
                bundle.putInt("control_type", 26);
                startActivity(new Intent(getActivity(), SceneModelActivity.class)
                        .putExtras(bundle));
            }

            @Override
            public void addRoom() {
                bundle.putInt("control_type", 21);
                startActivity(new Intent(getActivity(), TaskDetailsActivity.class)
                        .putExtras(bundle));
            }

            @Override
            public void addGateWay() {
                bundle.putInt("control_type", 24);
                startActivity(new Intent(getActivity(), MultiControlDetailsActivity.class)
                        .putExtras(bundle));
            }

            @Override
            public void addCamera() {

            }

            @Override
            public void distribution() {

            }

            @Override
            public void joinFamily() {

            }
        });
    }

    @Override
    protected int contentView() {
        // Layout providing the iv_device_add, tb and vp views wired in by the binder.
        return R.layout.fragment_scene;
    }
}
