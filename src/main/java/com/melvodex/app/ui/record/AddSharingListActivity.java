/*
 * Manages a list of PictureSharing items. The list comes from the "has_added_sharing" extra, is
 * shown in a swipeable RecyclerView, and is sent back as "sharings" with result code 200 when
 * confirmed. Adding and editing happen in AddSharingInfoActivity, started for a result and told
 * apart by request code in onActivityResult. A cloned snapshot taken at start lets onBackPressed
 * detect changes and ask, through a WarningDialog, whether to save. The title and add-button label
 * are refreshed after every insert, edit or delete.
 */
package com.melvodex.app.ui.record;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.RecyclerViewSwipeManager;
import com.melvodex.app.FrameActivity;
import com.melvodex.app.R;
import com.melvodex.app.common.util.StyleUtil;
import com.melvodex.app.pictureupload.PictureSharing;
import com.melvodex.app.ui.photose.AddSharingInfoActivity;
import com.melvodex.app.widget.WarningDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 已添加商品列表
 */
public class AddSharingListActivity extends FrameActivity implements AddSharingListAdapter.ISharingItemListener, WarningDialog.OnExitClickListener {

    /**
     * For example, 3 items gives "已添加商品 3 个".
     */
    private static final String TITLE_FORMAT = "已添加商品 %d 个";
    /**
     * Request codes that tell onActivityResult whether a returned item is new (300) or an edit
     * (400).
     */
    private static final int RC_ADD_SHARING = 300;
    private static final int RC_EDIT_SHARING = 400;

    @BindView(R.id.tv_ok)
    TextView mTvOk;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_addsharing)
    TextView mTvAddSharing;

    private List<PictureSharing> mSharings;
    /**
     * Clones of the items as they were on entry; these are never changed afterwards and are the
     * baseline for the change check in onBackPressed.
     */
    private List<PictureSharing> mKeepSharings;
    private AddSharingListAdapter mAdapter;

    private int mCurrentEditPos = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StyleUtil.immersionWindow(getWindow(), false);

        mTvOk.setVisibility(View.VISIBLE);
        mKeepSharings = new ArrayList<>();
        if (getIntent().hasExtra("has_added_sharing")) {
            mSharings = (List) getIntent().getSerializableExtra("has_added_sharing");
            try {
                for (PictureSharing sharing : mSharings) {
                    // Clones the items so the snapshot holds separate objects from the list items;
                    // if any clone fails, the loop stops and the snapshot keeps only the items
                    // cloned so far.
                    mKeepSharings.add((PictureSharing) sharing.clone());
                }
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        } else {
            // With no extra, both the list and the snapshot start empty.
            mSharings = new ArrayList<>();
        }

        // Must precede updateNumberTip, which reads item counts from mAdapter.
        init();
        // An empty starting list opens the add screen at once, so the user does not land on a
        // blank list.
        if (mSharings == null || mSharings.size() == 0) {
            updateNumberTip();
            onAddSharing();
        } else {
            updateNumberTip();
        }
    }

    private void init() {
        RecyclerViewSwipeManager swipeManager = new RecyclerViewSwipeManager();

        mAdapter = new AddSharingListAdapter(this, mSharings);
        mAdapter.setSharingItemListener(this);
        RecyclerView.Adapter adapter = swipeManager.createWrappedAdapter(mAdapter);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        swipeManager.attachRecyclerView(mRecyclerView);
    }

    @OnClick(R.id.tv_ok)
    public void onOkClick() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Cast to Serializable so the adapter's list can travel in the Bundle; the list object
        // must really be serializable.
        bundle.putSerializable("sharings", (Serializable) mAdapter.getData());
        intent.putExtras(bundle);
        // 200 is the success code in this flow, the same value onActivityResult checks from the
        // add and edit screen.
        setResult(200, intent);
        finish();
    }

    @OnClick(R.id.ll_add_sharing)
    public void onAddSharing() {
        Intent intent = new Intent(this, AddSharingInfoActivity.class);
        Bundle bundle = new Bundle();
        // Sends the current list so the add screen can see what has already been added.
        bundle.putSerializable("has_added_sharing", (Serializable) mAdapter.getData());
        intent.putExtras(bundle);
        startActivityForResult(intent, RC_ADD_SHARING);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (RC_ADD_SHARING == requestCode) {
            if (resultCode == 200) {
                PictureSharing sharing = (PictureSharing) data.getSerializableExtra("sharing");
                mAdapter.insert(sharing);
                updateNumberTip();
            }
        } else if (RC_EDIT_SHARING == requestCode) {
            if (resultCode == 200) {
                PictureSharing sharing = (PictureSharing) data.getSerializableExtra("sharing");
                // Falls back to position 0 when the edit screen returns no "edit_index".
                int edit_index = data.getIntExtra("edit_index", 0);
                mAdapter.updateSharing(sharing, edit_index);
                updateNumberTip();
            }
        }
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        if (item.getItemId() == android.R.id.home) {
            // The home button goes through onBackPressed, so the same unsaved-change check
            // applies.
            onBackPressed();
        }
        VdsAgent.handleClickResult(new Boolean(true));
        return true;
    }

    @Override
    public void onBackPressed() {
        /*
        * 商品有变化则提示
        * */
        boolean isDataSame = false;
        // Lists of different size count as changed. Equal sizes are compared in order with equals,
        // stopping at the first mismatch; for example, snapshot [A, B] against current [A, B']
        // fails at i = 1 and shows the dialog. Two empty lists pass and the screen simply
        // finishes.
        if (mKeepSharings.size() == mSharings.size()) {
            isDataSame = true;
            for (int i = 0; i < mKeepSharings.size(); i ++) {
                isDataSame = mKeepSharings.get(i).equals(mSharings.get(i));

                if (!isDataSame) {
                    break;
                }
            }
        }

        if (!isDataSame) {
            showExitWarningDialog();
        }  else {
            finish();
        }
    }

    /**
     * onExit saves through onOkClick and returns the list; onDialogCancle finishes without setting
     * a result.
     */
    private void showExitWarningDialog(){
        WarningDialog dialog = new WarningDialog(AddSharingListActivity.this, getString(R.string.warning_save_record),
                getString(R.string.not_save), getString(R.string.save));
        dialog.setOnExitClickListener(AddSharingListActivity.this);
        dialog.show();
        // growingio 对 show() 调用的埋点
        boolean tracked = false;
        // GrowingIO tracking checks which platform class WarningDialog.show resolves to and calls
        // the matching hook; the tracked flag makes sure at most one hook runs.
        if (VdsAgent.isRightClass("com/melvodex/app/widget/WarningDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) (Object) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/WarningDialog", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/WarningDialog", "show", "()V", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/WarningDialog", "show", "()V", "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
        }
    }

    @Override
    public void onDeleteItem(int position) {
        mAdapter.deleteItem(position);
        // The re-layout is posted so it runs after the current message, once the adapter has
        // applied the deletion.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.requestLayout();
            }
        });
        updateNumberTip();
    }

    private void updateNumberTip() {
        // The title and label follow the adapter's item count; for example, 0 items gives "添加商品"
        // and anything more gives "继续添加".
        setAppTitle(String.format(TITLE_FORMAT, mAdapter.getItemCount()));
        if (mAdapter.getItemCount() > 0) {
            mTvAddSharing.setText("继续添加");
        } else {
            mTvAddSharing.setText("添加商品");
        }
    }

    @Override
    public void onReload() {

    }

    @Override
    public void onItemClick(int position) {
        mCurrentEditPos = position;

        // Opens the same add screen in edit mode with the full list and the tapped position; its
        // result comes back under RC_EDIT_SHARING.
        Intent intent = new Intent(this, AddSharingInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("has_added_sharing", (Serializable) mAdapter.getData());
        intent.putExtras(bundle);
        intent.putExtra("is_edit", true);
        intent.putExtra("edit_pos", position);
        startActivityForResult(intent, RC_EDIT_SHARING);
    }

    @Override
    public void onExit() {
        // Choosing save in the warning dialog behaves exactly like the OK button.
        onOkClick();
    }

    @Override
    public void onDialogCancle() {
        // Finishing without setResult leaves the caller with the default cancelled result, so its
        // list stays unchanged.
        finish();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.addsharing_list_activity;
    }

    @Override
    public int getNavigationIcon() {
        return R.drawable.ic_arrow_back_black_24dp;
    }

    @Override
    public boolean isInitStateView() {
        return false;
    }
}
