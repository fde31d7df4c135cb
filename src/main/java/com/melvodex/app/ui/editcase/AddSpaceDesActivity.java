/*
 * Shows the content items of one space in a case, chosen by the GuideEntity passed as the "guide"
 * extra, and lets the user add, edit, reorder, delete and rename them. Items are loaded from local
 * storage into a RecyclerView whose adapter is wrapped for long-press drag sorting and swipe
 * deletion. Adding or editing launches another activity; its result, or an update-item broadcast,
 * reloads the affected item from storage through updateItems. Sort, delete and rename requests go
 * to the server through static callbacks that hold the activity weakly, and on success the local
 * store is changed to match. Leaving asks whether to save a changed order, and returns result 200
 * with the current title when the order or content differs from what was loaded.
 */
package com.melvodex.app.ui.editcase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.h6ah4i.android.widget.advrecyclerview.animator.GeneralItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.animator.SwipeDismissItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.decoration.ItemShadowDecorator;
import com.h6ah4i.android.widget.advrecyclerview.decoration.SimpleListDividerDecorator;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.RecyclerViewSwipeManager;
import com.h6ah4i.android.widget.advrecyclerview.touchguard.RecyclerViewTouchActionGuardManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.melvodex.app.FrameActivity;
import com.melvodex.app.R;
import com.melvodex.app.common.showcase.OnTipDialogClick;
import com.melvodex.app.common.showcase.TipDragDialog;
import com.melvodex.app.common.util.AppShareUtil;
import com.melvodex.app.common.util.CollectionUtils;
import com.melvodex.app.common.util.DebugUtil;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.StyleUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.entity.Question;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.response.BaseResponse;
import com.melvodex.app.net.response.QuestionResponse;
import com.melvodex.app.ui.editcase.adapter.SpaceInfoApdater;
import com.melvodex.app.widget.AppProgressBar;
import com.melvodex.app.widget.CustomerSpaceDialog;
import com.melvodex.app.widget.LinearLayoutManagerWithSmoothScroller;
import com.melvodex.app.widget.WarningDialog;
import com.melvodex.app.ydtcase.entity.editcase.GuideEntity;
import com.melvodex.app.ydtcase.entity.editcase.SpaceInfo;
import com.melvodex.app.ydtcase.entity.editcase.UserCaseIdInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class AddSpaceDesActivity extends FrameActivity implements
    SpaceInfoApdater.EventListener, WarningDialog.OnExitClickListener,
    CustomerSpaceDialog.OnDialogBtnClickListener,
    RecyclerViewDragDropManager.OnItemDragEventListener,
    RecyclerViewSwipeManager.OnItemSwipeEventListener, OnTipDialogClick {
  @BindView(R.id.ask_container) View mAskedContainer;
  @BindView(R.id.tv_question) TextView mTvQuest;
  @BindView(R.id.edite_name) ImageView mIvEditName;
  @BindView(R.id.rv_detail_info) RecyclerView mRecyclerView;
  /**
   * Request code for every child activity started here; onActivityResult ignores results carrying
   * any other code.
   */
  private static final int REQUEST_CODE_CONTENT = 0;
  private GuideEntity mGuideEntity;
  private String mAlterName;
  /**
   * Questions received from the server; mCurrentQuestionPos indexes into this list and wraps back
   * to 0 past the end.
   */
  private List<Question> mQuestions;
  private int mCurrentQuestionPos = 0;
  /**
   * mDelPos and mDelSpaceInfo hold the item awaiting delete confirmation between the swipe dialog
   * and the server reply, so the row can be restored on cancel or on a failed request.
   */
  private int mDelPos;
  private SpaceInfo mDelSpaceInfo;
  /**
   * -1 means the next result is a new item to append; any other value is the adapter position of
   * the item being edited, read by updateItems.
   */
  private int mEiditPosition = -1;
  private AppProgressBar mProgressBar;
  private AddSpaceDetailBroadcastReceiver mReceiver;
  private SpaceInfoApdater mAdapter;
  /**
   * Snapshot of the items as loaded, compared in back() with the adapter data to decide whether to
   * report a change; the adapter gets its own list (the SpaceInfo objects themselves are shared).
   */
  private List<SpaceInfo> mInitData;
  /**
   * mIsChange drives the save-sort menu item and the save prompt on back; mSortHasChanged keeps
   * the result flag for back() and is cleared only when the user declines to save.
   */
  private boolean mIsChange = false;
  private boolean mSortHasChanged = false;
  private String mCaseId;
  private ScrollToBottomRunnable mScrollToBottomRunnable;

  private RecyclerViewDragDropManager mRecyclerViewDragDropManager;
  private RecyclerViewSwipeManager mRecyclerViewSwipeManager;
  private RecyclerViewTouchActionGuardManager mRecyclerViewTouchActionGuardManager;
  private RecyclerView.Adapter mWrappedAdapter;
  private Handler mHandler = new Handler();
  private TipDragDialog mTipDragDialog;
  private TipDragDialog mTipSwipeDeleteDialog;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    StyleUtil.immersionWindow(getWindow(), false);
    // The rest of onCreate reads mGuideEntity, so the intent extra must be loaded first.
    getDataFromIntent();
    setAppTitle(mGuideEntity.getTitle());
    mScrollToBottomRunnable = new ScrollToBottomRunnable(this);
    // Passed to the adapter; it is false only for the "户型图" space.
    boolean isAddSpace = true;
    // For the "户型图" space with no picture yet, the question panel is hidden and the picture picker
    // opens straight away; onActivityResult closes this screen if that returns -999 with still no
    // items.
    if ("户型图".equals(mGuideEntity.getTitle())) {
      boolean isHasSpace = getIntent().getBooleanExtra("alreadyhaspicture", false);
      if (!isHasSpace) {
        mAskedContainer.setVisibility(View.GONE);
        onAddPictureClick();
      }
      isAddSpace = false;
    }
    // Only titles outside R.array.guidename and other than "户型图" get the rename icon, so preset
    // spaces cannot be renamed here.
    List<String> scapePositiones = Arrays.asList(getResources().getStringArray(R.array.guidename));
    if (scapePositiones.contains(mGuideEntity.getTitle())
        || "户型图".equals(mGuideEntity.getTitle())) {
      mIvEditName.setVisibility(View.GONE);
    } else {
      mIvEditName.setVisibility(View.VISIBLE);
    }
    mProgressBar = new AppProgressBar(this);
    LinearLayoutManagerWithSmoothScroller linearLayoutManager =
        new LinearLayoutManagerWithSmoothScroller(this, 0);
    mRecyclerView.setLayoutManager(linearLayoutManager);
    // touch guard manager  (this class is required to suppress scrolling while swipe-dismiss animation is running)
    mRecyclerViewTouchActionGuardManager = new RecyclerViewTouchActionGuardManager();
    mRecyclerViewTouchActionGuardManager.setInterceptVerticalScrollingWhileAnimationRunning(true);
    mRecyclerViewTouchActionGuardManager.setEnabled(true);

    // drag & drop manager
    mRecyclerViewDragDropManager = new RecyclerViewDragDropManager();
    mRecyclerViewDragDropManager.setDraggingItemShadowDrawable(
        (NinePatchDrawable) ContextCompat.getDrawable(this, R.drawable.material_shadow_z3));
    // Dragging starts on long press only, not on touch movement; setCheckCanDropEnabled lets the
    // adapter refuse drop positions.
    mRecyclerViewDragDropManager.setInitiateOnLongPress(true);
    mRecyclerViewDragDropManager.setInitiateOnMove(false);
    mRecyclerViewDragDropManager.setCheckCanDropEnabled(true);
    mRecyclerViewDragDropManager.setOnItemDragEventListener(this);

    // swipe manager
    mRecyclerViewSwipeManager = new RecyclerViewSwipeManager();
    mRecyclerViewSwipeManager.setOnItemSwipeEventListener(this);
    mCaseId = AppShareUtil.getInstance(this).getCaseId();
    // Items for this title and case id are read from local storage; initData is a separate list so
    // adapter edits leave mInitData unchanged for the comparison in back().
    mInitData =
        SpaceInfo.getSpaceItemsWithName(this, mGuideEntity.getTitle(), mCaseId);
    List<SpaceInfo> initData = new ArrayList<>();
    initData.addAll(mInitData);
    String nc_input_hint;
    List<String> positions = Arrays.asList(getResources().getStringArray(R.array.guidename));
    // Preset space names are formatted into the nc_input_tip hint; any other name gets the generic
    // customer hint. onAlterNameSuccess repeats this choice after a rename.
    if (positions.contains(mGuideEntity.getTitle())) {
      nc_input_hint = String.format(getResources().getString(R.string.nc_input_tip), mGuideEntity.getTitle());
    } else {
      nc_input_hint = getResources().getString(R.string.nc_customer_input_tip);
    }
    mAdapter = new SpaceInfoApdater(this, initData, isAddSpace, nc_input_hint);
    mAdapter.setEventListener(this);
    // The drag wrapper goes around the plain adapter and the swipe wrapper around that; only the
    // outermost wrapper is set on the RecyclerView and released in onDestroy.
    mWrappedAdapter = mRecyclerViewDragDropManager.createWrappedAdapter(mAdapter);// wrap for dragging
    mWrappedAdapter = mRecyclerViewSwipeManager.createWrappedAdapter(mWrappedAdapter);// wrap for swiping
    final GeneralItemAnimator animator = new SwipeDismissItemAnimator();
    // Disable the change animation in order to make turning back animation of swiped item works properly.
    animator.setSupportsChangeAnimations(false);
    mRecyclerView.setAdapter(mWrappedAdapter);  // requires *wrapped* adapter
    mRecyclerView.setFocusable(false);
    mRecyclerView.setItemAnimator(animator);
    // Before Lollipop there is no view elevation, so item shadows are drawn by a decoration
    // instead.
    if (!supportsViewElevation()) {
      // Lollipop or later has native drop shadow feature. ItemShadowDecorator is not required.
      mRecyclerView.addItemDecoration(new ItemShadowDecorator(
          (NinePatchDrawable) ContextCompat.getDrawable(this, R.drawable.material_shadow_z1)));
    }
    mRecyclerView.addItemDecoration(
        new SimpleListDividerDecorator(ContextCompat.getDrawable(this, R.drawable.list_divider_h),
            true));
    // attach drag & drop & swipe behavior
    mRecyclerViewTouchActionGuardManager.attachRecyclerView(mRecyclerView);
    mRecyclerViewSwipeManager.attachRecyclerView(mRecyclerView);
    mRecyclerViewDragDropManager.attachRecyclerView(mRecyclerView);
    mReceiver = new AddSpaceDetailBroadcastReceiver(this);
    // Each broadcast on this action reloads an item through updateItems; the receiver is
    // unregistered in onDestroy.
    IntentFilter intentFilter = new IntentFilter("com.yidotuang.app.updateitem");
    registerReceiver(mReceiver, intentFilter);
    requstQuestion();
    scrollToBottom();
    showTip();
  }

  /**
   * Shows at most one tip per call. The count excludes one adapter row. The swipe-delete tip comes
   * first and its flag is cleared so it shows once; dismissing it calls onKnowClick, which runs
   * this again and may then show the drag-sort tip. Example: 3 adapter rows give itemCount 2, so
   * the swipe tip shows, then after dismissal the sort tip shows because 2 > 1.
   */
  private void showTip() {
    if (mAdapter == null) return;
    int itemCount = mAdapter.getItemCount() - 1;
    if (itemCount <= 0) return;
    if (AppShareUtil.getInstance(this).getTipSwipeDelete()) {
      mTipSwipeDeleteDialog = TipDragDialog.newInstance(this, R.drawable.tip_drag_delete, "左划可<font color='#ffa000'>删除图文</font>");
      mTipSwipeDeleteDialog.setOnIKonwListener(this);
      mTipSwipeDeleteDialog.show();
      AppShareUtil.getInstance(AddSpaceDesActivity.this).setTipSwipeDelete(false);
    } else if (itemCount > 1) {
      if (AppShareUtil.getInstance(this).getTipDragSort()) {
        mTipDragDialog = TipDragDialog.newInstance(this, R.drawable.tip_drag_sort, "长按可<font color='#ffa000'>调整排序</font>");
        mTipDragDialog.show();
        AppShareUtil.getInstance(AddSpaceDesActivity.this).setTipDragSort(false);
      }
    }
  }

  /**
   * Scrolls only when the adapter has 4 or more rows, and waits 400 ms; onDestroy removes the
   * pending runnable.
   */
  private void scrollToBottom() {
    if (mAdapter.getItemCount() < 4) {
      return;
    }
    mHandler.postDelayed(mScrollToBottomRunnable, 400);
  }

  /**
   * Targets the last adapter position, getItemCount() - 1.
   */
  private void doScrollToBottom() {
    mRecyclerView.smoothScrollToPosition(mAdapter.getItemCount() -1);
  }

  /**
   * Holds the activity weakly so a pending delayed post does not keep a finished activity in
   * memory.
   */
  static class ScrollToBottomRunnable implements Runnable {
    WeakReference<AddSpaceDesActivity> weakReference;

    public ScrollToBottomRunnable(AddSpaceDesActivity activity) {
      this.weakReference = new WeakReference<>(activity);
    }

    @Override public void run() {
      if (weakReference.get() != null) {
        weakReference.get().doScrollToBottom();
      }
    }
  }

  private void requstQuestion() {
  }

  /**
   * 请求问题成功
   */
  private void onReqQuestionSuccess(QuestionResponse response) {
    // Stores the questions, caches them locally under this space title with the current time, and
    // shows the one at the current position without advancing.
    if (response == null || response.isError()) return;
    mQuestions = response.getData();
    Question.insertList(this, mQuestions, mGuideEntity.getTitle(), System.currentTimeMillis());
    showQuestion(false);
    scrollToBottom();
  }

  /**
   * 显示问题
   */
  private void showQuestion(boolean needChangePos) {
    // Re-shows the panel if it was hidden by the close button or on creation. Advancing wraps:
    // with 3 questions at position 2, needChangePos makes it 3, which exceeds size - 1 = 2, so it
    // resets to 0.
    if (mQuestions == null || mQuestions.size() == 0) return;
    if (mAskedContainer.getVisibility() == View.GONE) {
        mAskedContainer.setVisibility(View.VISIBLE);
    }
    if (needChangePos) {
      mCurrentQuestionPos++;
    }
    if (mCurrentQuestionPos > mQuestions.size() - 1) {
      mCurrentQuestionPos = 0;
    }
    Question question = mQuestions.get(mCurrentQuestionPos);
    mTvQuest.setText(question.getQuestion());
  }



  private void getDataFromIntent() {
    mGuideEntity = (GuideEntity) getIntent().getSerializableExtra("guide");
  }

  /**
   * 编辑空间名称
   */
  @OnClick(R.id.edite_name) public void onEditNameClick() {
    // The dialog's confirm button calls onDialogRightClick with the new name.
    CustomerSpaceDialog dialog = CustomerSpaceDialog.newInstance(this, mGuideEntity);
    dialog.setDialogBtnClickListener(this);
    dialog.show();
  }

  /**
   * 刷新问题
   */
  @OnClick(R.id.refresh) public void onRefreshQuestionClick() {
    showQuestion(true);
  }

  /**
   * 问题点击
   */
  @OnClick(R.id.ask) public void onAskQuestionClick() {
    // Sends the currently shown question to the editor; the result comes back through
    // onActivityResult like any other add.
    Intent intent = new Intent(this, RealAddDetailActivity.class);
    Bundle bundle = new Bundle();
    bundle.putSerializable("guide", mGuideEntity);
    bundle.putSerializable("question", mQuestions.get(mCurrentQuestionPos));
    bundle.putString("question", mQuestions.get(mCurrentQuestionPos).getQuestion());
    bundle.putString("questionId", mQuestions.get(mCurrentQuestionPos).getqId());
    intent.putExtras(bundle);
    startActivityForResult(intent, REQUEST_CODE_CONTENT);
  }

  /**
   * 关闭问题
   */
  @OnClick(R.id.close) public void onCloseQuestClick() {
    mAskedContainer.setVisibility(View.GONE);
  }

  /**
   * 添加内容
   */
  @Override public void onAddContentClick() {
    // Resetting the edit position makes updateItems append the newest stored item instead of
    // replacing a row.
    mEiditPosition = -1;
    UmengUtil.onEvent(this, "ydt_008_e005", "空间编辑页点击分布", "添加文本");
    Intent intent = new Intent(this, RealAddDetailActivity.class);
    Bundle bundle = new Bundle();
    bundle.putSerializable("guide", mGuideEntity);
    intent.putExtras(bundle);
    // The "自定义" space turns off add_sharing in the editor.
    if ("自定义".equals(mGuideEntity.getTitle())) {
      intent.putExtra("add_sharing", false);
    }
    intent.putExtra("showkeyboard", true);
    startActivityForResult(intent, REQUEST_CODE_CONTENT);
  }

  @Override public void onAddPictureClick() {
    UmengUtil.onEvent(this, "ydt_008_e005", "空间编辑页点击分布", "添加图片");
    // The analytics event is sent even when mGuideEntity is null and nothing is launched.
    mEiditPosition = -1;
    if (mGuideEntity == null) return;
    Intent intent = new Intent(this, SelectPictureActivity.class);
    Bundle bundle = new Bundle();
    bundle.putSerializable("guide", mGuideEntity);
    intent.putExtras(bundle);
    if ("户型图".equals(mGuideEntity.getTitle())) {
      intent.putExtra("add_sharing", false);
    }
    startActivityForResult(intent, REQUEST_CODE_CONTENT);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode != REQUEST_CODE_CONTENT) return;
    // 200 reloads the added or edited item. For -999 on the "户型图" space, an adapter count minus
    // one of 0 means no items exist, so the screen closes.
    if (resultCode == 200) {
      updateItems();
    } else if (resultCode == -999) {
      if ("户型图".equals(mGuideEntity.getTitle())) {
        int size = mAdapter.getItemCount() - 1;
        if (size == 0) {
          finish();
        }
      }
    }
  }

  @Override public boolean onPrepareOptionsMenu(Menu menu) {
    // The menu is rebuilt on every invalidateOptionsMenu; the first item becomes the save-sort
    // action and is shown only while mIsChange is true.
    menu.clear();
    getMenuInflater().inflate(R.menu.menu_publish, menu);
    menu.getItem(0).setTitle(R.string.save_sort);
    menu.getItem(0).setVisible(mIsChange);
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    switch (id) {
      case android.R.id.home:
        onBackPressed();
        break;
      case R.id.action_ok:
        submitsort();
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override public void onBackPressed() {
    UmengUtil.onEvent(this, "ydt_008_e005", "空间编辑页点击分布", "返回");
    // The "户型图" space skips the sort prompt and result: it broadcasts an update action and closes.
    if ("户型图".equals(mGuideEntity.getTitle())) {
      sendBroadcast(new Intent("com.yidotuang.app.updatehuxing"));
      super.onBackPressed();
      return;
    }
    // A changed order prompts first: saving runs submitsort, whose success calls onBackPressed
    // again with mIsChange false; declining clears mSortHasChanged and leaves through back().
    if (mIsChange) {
      WarningDialog dialog =
          new WarningDialog(this, getString(R.string.save_the_sort), getString(R.string.not_save),
              getString(R.string.save));
      dialog.setOnExitClickListener(new WarningDialog.OnExitClickListener() {
        @Override public void onExit() {
          // 保存排序
          submitsort();
        }

        @Override public void onDialogCancle() {
          mSortHasChanged = false;
          back();
        }
      });
      dialog.show();
    } else {
      back();
    }
  }

  private void back() {
    // Result 200 with the current title is set when the order was changed and not discarded, or
    // when the adapter data differs from the loaded snapshot per
    // CollectionUtils.isEqualCollection.
    if (mSortHasChanged || !CollectionUtils.isEqualCollection(mInitData, mAdapter.getData())) {
      DebugUtil.log("有修改了");
      Intent intent = new Intent();
      intent.putExtra("alter_name", mGuideEntity.getTitle());
      setResult(200, intent);
    }
    super.onBackPressed();
  }

  /**
   * 提交排序
   */
  private void submitsort() {
    // Requires login. With fewer than 2 items there is no order to send, so the data is saved
    // locally and the screen exits. Otherwise section ids are joined in display order, e.g. ids 7,
    // 3, 9 give "7,3,9", and posted; the callback shows progress, and success saves locally and
    // goes back.
    UmengUtil.onEvent(this, "ydt_008_e005", "空间编辑页点击分布", "保存排序");
    if (!isLogin()) {
      IntentUtils.login(this);
      return;
    }
    List<SpaceInfo> list = mAdapter.getData();
    if (list.size() < 2) {
      saveData();
      mIsChange = false;
      onBackPressed();
      return;
    }
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < list.size(); i++) {
      sb.append(list.get(i).getSectionId());
      if (i != list.size() - 1) {
        sb.append(",");
      }
    }
    NoLeakHttpClient client =
        new NoLeakHttpClient<>(this, new SortSectionCallback(AddSpaceDesActivity.this));
    Map<String, String> params = new ArrayMap<>();
    params.put("section_ids", sb.toString());
    params.put("userId", mUserInfo.getUser_id());
    params.put("token", mUserInfo.getToken());
    params.put("case_id", mCaseId);
    client.post("/newcase/sortSection", params, BaseResponse.class);
  }

  /**
   * Forwards each stage of the sort request to the activity only while it is still alive.
   */
  static class SortSectionCallback implements RequestCallback<BaseResponse> {
    WeakReference<AddSpaceDesActivity> weakReference;

    public SortSectionCallback(AddSpaceDesActivity activity) {
      this.weakReference = new WeakReference<>(activity);
    }

    @Override public void onStringReqSuccess(String response) {

    }

    @Override public void onStart() {
      if (weakReference.get() != null) {
        weakReference.get().onSortReqStart();
      }
    }

    @Override public void onSuccess(BaseResponse response) {
      if (weakReference.get() != null) {
        weakReference.get().onSortReqSuccess(response);
      }
    }

    @Override public void onError(VolleyError error) {
      if (weakReference.get() != null) {
        weakReference.get().onSortReqError(error);
      }
    }

    @Override public void onFinish() {
      if (weakReference.get() != null) {
        weakReference.get().onSortReqFinish();
      }
    }
  }


  /**
   * 排序开始
   */
  private void onSortReqStart() {
    mProgressBar.show();
  }

  /**
   * 排序成功
   */
  private void onSortReqSuccess(final BaseResponse response) {
    // An error response shows its message and, for code -1, opens login. On success the local
    // order is saved and mIsChange is cleared, so onBackPressed skips the prompt and back() still
    // reports the change through mSortHasChanged.
    if (response == null) return;
    if (response.isError()) {
      ToastUtil.toast(this, response.getMessage());
      if (response.getCode() == -1) {
        IntentUtils.login(this);
      }
      return;
    }
    saveData();
    mIsChange = false;
    onBackPressed();
  }

  private void saveData() {
    // Falls back to the stored case id when none was loaded; with no case id at all nothing is
    // written.
    List<SpaceInfo> list = mAdapter.getData();
    if (TextUtils.isEmpty(mCaseId)) {
      mCaseId = AppShareUtil.getInstance(this).getCaseId();
    }
    if (TextUtils.isEmpty(mCaseId)) return;
    SpaceInfo.updateData(this, list, mGuideEntity.getTitle(), mCaseId);
  }

  /**
   * 排序完成
   */
  private void onSortReqFinish() {
    mProgressBar.dismiss();
  }


  /**
   * 排序失败
   */
  private void onSortReqError(VolleyError error) {
    ErrorHandle.errorToast(this, error);
  }

  /**
   * Tear-down undoes onCreate: the receiver is unregistered, the drag, swipe and guard managers
   * are released, the RecyclerView drops its animator and adapter, the adapter wrappers are
   * released, and the pending scroll runnable is removed.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    if (mReceiver != null) {
      unregisterReceiver(mReceiver);
    }

    if (mRecyclerViewDragDropManager != null) {
      mRecyclerViewDragDropManager.release();
      mRecyclerViewDragDropManager = null;
    }

    if (mRecyclerViewSwipeManager != null) {
      mRecyclerViewSwipeManager.release();
      mRecyclerViewSwipeManager = null;
    }

    if (mRecyclerViewTouchActionGuardManager != null) {
      mRecyclerViewTouchActionGuardManager.release();
      mRecyclerViewTouchActionGuardManager = null;
    }

    if (mRecyclerView != null) {
      mRecyclerView.setItemAnimator(null);
      mRecyclerView.setAdapter(null);
      mRecyclerView = null;
    }

    if (mWrappedAdapter != null) {
      WrapperAdapterUtils.releaseAll(mWrappedAdapter);
      mWrappedAdapter = null;
    }
    mAdapter = null;
    mHandler.removeCallbacks(mScrollToBottomRunnable);
  }

  private void updateItems() {
    // The item is read from storage now: the latest one for the case when adding, or the one whose
    // id matches the edited row. It is applied 110 ms later, and mEiditPosition is read again when
    // the runnable runs, so a click in between changes which branch is taken.
    final SpaceInfo spaceInfo = mEiditPosition == -1 ? SpaceInfo.getLatestOne(this, mCaseId)
        : SpaceInfo.getById(this, mAdapter.getItemId(mEiditPosition));
    HandlerUtil.postDelayed(new Runnable() {
      @Override public void run() {
        if (mEiditPosition == -1) {
          mAdapter.append(spaceInfo);
        } else {
          mAdapter.updateItem(spaceInfo, mEiditPosition);
        }
        scrollToBottom();
        showTip();
      }
    }, 110);
  }

  /**
   * Lollipop and later support view elevation, which decides whether the shadow decoration is
   * added in onCreate.
   */
  private boolean supportsViewElevation() {
    return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
  }

  @Override public int getLayoutResId() {
    return R.layout.newcase_adddesc_activity;
  }

  @Override public int getNavigationIcon() {
    return R.drawable.ic_arrow_back_black_24dp;
  }

  @Override public boolean isInitStateView() {
    return false;
  }

  @Override public void onReload() {

  }

  @Override public void onItemViewClicked(SpaceInfo spaceInfo, int position) {
    // The full item is reloaded from storage by space name, case id and section id before being
    // sent for editing; the position is kept so updateItems replaces this row on return.
    spaceInfo =
        SpaceInfo.getSpaceItemsBySectionId(this, spaceInfo.getSpaceName(), spaceInfo.getCaseId(),
            spaceInfo.getSectionId());
    UmengUtil.onEvent(this, "ydt_008_e005", "空间编辑页点击分布", "点击内容");
    mEiditPosition = position;
    Intent intent = new Intent(this, RealAddDetailActivity.class);
    Bundle bundle = new Bundle();
    bundle.putSerializable("guide", mGuideEntity);
    bundle.putSerializable("spaceinfo", spaceInfo);
    bundle.putBoolean("isedit", true);
    if (mGuideEntity != null && "户型图".equals(mGuideEntity.getTitle())) {
      intent.putExtra("add_sharing", false);
    }
    intent.putExtras(bundle);
    startActivityForResult(intent, REQUEST_CODE_CONTENT);
  }

  @Override public void onItemDeleteClick(SpaceInfo spaceInfo, int position) {
    // The pending item is kept until the dialog answers: confirming calls onExit, cancelling calls
    // onDialogCancle, which restores the row at mDelPos.
    mDelSpaceInfo = spaceInfo;
    mDelPos = position;
    UmengUtil.onEvent(this, "ydt_008_e005", "空间编辑页点击分布", "左滑删除");
    WarningDialog dialog = new WarningDialog(this, getString(R.string.delete_space_content),
        getString(R.string.cancle), getString(R.string.yes));
    dialog.setOnExitClickListener(this);
    dialog.show();
  }

  @Override public void onExit() {
    // Nothing is sent without a pending item; without login the user is sent to log in and the
    // pending item stays set.
    if (mDelSpaceInfo == null) return;
    if (!isLogin()) {
      ToastUtil.toast(this, R.string.please_login_firstly);
      IntentUtils.login(this);
      return;
    }
    NoLeakHttpClient client =
        new NoLeakHttpClient<>(this, new DelSpaceContentCallback(AddSpaceDesActivity.this));
    Map<String, String> params = new ArrayMap<>();
    params.put("section_id", mDelSpaceInfo.getSectionId());
    params.put("userId", mUserInfo.getUser_id());
    params.put("token", mUserInfo.getToken());
    client.post("/newcase/delSection", params, BaseResponse.class);
  }

  @Override public void onDialogCancle() {
    mAdapter.restoreRemove(mDelPos);
  }

  /**
   * 删除内容开始
   */
  private void onDelSpaceContentStart() {
    mProgressBar.show();
  }

  /**
   * 删除内容成功
   */
  private void onDelSpaceContentSuccess(BaseResponse response) {
    // An error response shows its message and, for code -1, opens login. On success the row is
    // removed from the adapter and the item from local storage by id, the pending state is
    // cleared, and a layout pass is requested on the next frame.
    if (response.isError()) {
      ToastUtil.toast(this, response.getMessage());
      if (response.getCode() == -1) {
        IntentUtils.login(this);
      }
      return;
    }
    mAdapter.remove(mDelPos);
    SpaceInfo.delete(AddSpaceDesActivity.this, mDelSpaceInfo.getId());
    mDelSpaceInfo = null;
    mDelPos = 0;
    mRecyclerView.post(new Runnable() {
      @Override public void run() {
        mRecyclerView.requestLayout();
      }
    });
  }

  /**
   * 删除内容完成
   */
  private void onDelSpaceContentFinish() {
    mProgressBar.dismiss();
  }

  /**
   * 删除内容失败
   */
  private void onDelSpaceContentError(VolleyError error) {
    ErrorHandle.errorToast(this, error);
  }

  @Override public void onDialogRightClick(GuideEntity guideEntity, String name) {
    // Requires login and a loaded space; an unchanged name sends nothing. The name is kept in
    // mAlterName for the success handler, and the shared callback in rename mode reuses the
    // progress bar but does not restore a deleted row on error.
    if (!isLogin()) {
      ToastUtil.toast(this, R.string.please_login_firstly);
      IntentUtils.login(this);
      return;
    }
    if (mGuideEntity == null) return;
    if (mGuideEntity != null && name.equals(mGuideEntity.getTitle())) return;
    Map<String, String> params = new ArrayMap<>();
    params.put("old", mGuideEntity.getTitle());
    params.put("new", name);
    params.put("case_id", mCaseId);
    params.put("userId", mUserInfo.getUser_id());
    params.put("token", mUserInfo.getToken());
    mAlterName = name;
    new NoLeakHttpClient<>(this, new DelSpaceContentCallback(AddSpaceDesActivity.this, true)).post(
        "/newcase/renameSpace", params, BaseResponse.class);
  }

  /**
   * 修改空间名称成功
   */
  private void onAlterNameSuccess(BaseResponse response) {
    // Order matters: the old title is read before setTitle so local items can be moved from the
    // old name to the new one. The draft time is current seconds plus the stored time difference,
    // e.g. 5,000 ms with a difference of 2 gives "7". The hint is refreshed except for "户型图", then
    // updateName persists the new name.
    if (response == null) return;
    if (response.isError()) {
      ToastUtil.toast(this, response.getMessage());
      if (response.getCode() == -1) {
        IntentUtils.login(this);
      }
      return;
    }
    setAppTitle(mAlterName);
    UserCaseIdInfo.updateDraftByCaseId(this, AppShareUtil.getInstance(this).getCaseId(), "" + (System.currentTimeMillis() / 1000 + AppShareUtil.getInstance(this).getTimeDiff()));
    String oldName = mGuideEntity.getTitle();
    SpaceInfo.updateSpaceName(this, mAlterName, mGuideEntity.getId() + "", oldName);
    mGuideEntity.setTitle(mAlterName);
    if (!"户型图".equals(mGuideEntity.getTitle())) {
      List<String> positions =
          Arrays.asList(getResources().getStringArray(R.array.guidename));
      if (positions.contains(mGuideEntity.getTitle())) {
        String nc_input_tip =
            String.format(getResources().getString(R.string.nc_input_tip), mGuideEntity.getTitle());
        mAdapter.updateAddContentHintText(nc_input_tip);
      } else {
        mAdapter.updateAddContentHintText(getResources().getString(R.string.nc_customer_input_tip));
      }
    }
    mGuideEntity.updateName(this);
  }

  /**
   * Serves both delete and rename requests; mIsUpdateName picks the success handler and whether an
   * error restores the removed row.
   */
  static class DelSpaceContentCallback implements RequestCallback<BaseResponse> {
    WeakReference<AddSpaceDesActivity> mAct;
    boolean mIsUpdateName;

    DelSpaceContentCallback(AddSpaceDesActivity act) {
      this.mAct = new WeakReference<>(act);
    }

    DelSpaceContentCallback(AddSpaceDesActivity act, boolean isUpdateName) {
      this.mAct = new WeakReference<>(act);
      this.mIsUpdateName = isUpdateName;
    }

    @Override public void onStringReqSuccess(String response) {

    }

    @Override public void onStart() {
      if (mAct.get() != null) {
        mAct.get().onDelSpaceContentStart();
      }
    }

    @Override public void onSuccess(BaseResponse response) {
      if (mAct.get() != null) {
        if (mIsUpdateName) {
          mAct.get().onAlterNameSuccess(response);
        } else {
          mAct.get().onDelSpaceContentSuccess(response);
        }
      }
    }

    /**
     * For a delete, the row at mDelPos is restored before the error toast so the list matches the
     * server again.
     */
    @Override public void onError(VolleyError error) {
      if (mAct.get() != null) {
        if (!mIsUpdateName) {
          mAct.get().mAdapter.restoreRemove(mAct.get().mDelPos);
        }
        mAct.get().onDelSpaceContentError(error);
      }
    }

    @Override public void onFinish() {
      if (mAct.get() != null) {
        mAct.get().onDelSpaceContentFinish();
      }
    }
  }

  @Override public void onItemDragStarted(int position) {
  }

  @Override public void onItemDragPositionChanged(int fromPosition, int toPosition) {
  }

  @Override public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
    // The order counts as changed if any adjacent sort values descend. Example: [1, 3, 2] has 3 >
    // 2, so it is changed; dragging back to [1, 2, 3] clears both flags and hides the save item
    // again.
    List<Integer> sorts = mAdapter.getSorts();
    boolean hasChanged = false;
    for (int i = 0; i < sorts.size() - 1; i++) {
      if (sorts.get(i) > sorts.get(i + 1)) {
        hasChanged = true;
        break;
      }
    }
    mIsChange = hasChanged;
    mSortHasChanged = hasChanged;
    invalidateOptionsMenu();
  }

  @Override public void onItemDragMoveDistanceUpdated(int offsetX, int offsetY) {
  }

  @Override public void onItemPinned(int draggingItemIndex) {
  }

  @Override public void onItemRemoved(int position) {
  }

  /**
   * toggleDrag is called at swipe start and again at swipe finish, so each pair leaves the
   * adapter's drag state as before.
   */
  @Override public void onItemSwipeStarted(int position) {
    mAdapter.toggleDrag();
  }

  @Override public void onItemSwipeFinished(int position, int result, int swipedDistance) {
    mAdapter.toggleDrag();
  }

  /**
   * Dismissing one tip checks for the next, which chains the swipe tip to the sort tip.
   */
  @Override public void onKnowClick() {
    showTip();
  }

  /**
   * Activity导航统计
   */
  @Override protected void onResume() {
    super.onResume();
    UmengUtil.onEvent(this, "ydt_008_e003", "页面展示数", "空间编辑页");
  }


  /**
   * Passes only a successful question response on to the activity; start, error and finish are
   * ignored.
   */
  static class QuestionCallback implements RequestCallback<QuestionResponse> {
      WeakReference<AddSpaceDesActivity> mAct;

      public QuestionCallback(AddSpaceDesActivity act) {
          this.mAct = new WeakReference<>(act);
      }

      @Override public void onStringReqSuccess(String response) {

      }

      @Override public void onStart() {

      }

      @Override public void onSuccess(QuestionResponse response) {
          if (mAct.get() != null) {
              mAct.get().onReqQuestionSuccess(response);
          }
      }

      @Override public void onError(VolleyError error) {

      }

      @Override public void onFinish() {

      }
  }

  /**
   * Holds the activity weakly; each broadcast reloads one item through updateItems, whose choice
   * between append and replace depends on the last add or edit click.
   */
  static class AddSpaceDetailBroadcastReceiver extends BroadcastReceiver {
      WeakReference<AddSpaceDesActivity> weak;

      public AddSpaceDetailBroadcastReceiver(AddSpaceDesActivity act) {
          weak = new WeakReference<>(act);
      }

      @Override public void onReceive(Context context, Intent intent) {
          if (weak.get() != null) {
              weak.get().updateItems();
          }
      }
  }

}
