/*
 * Runs the cover-and-spaces step of a multi-step case editor: the user sets a cover picture,
 * title, preface and an original-work switch, and manages a drag-sortable list of spaces kept in
 * local storage. Edits go into mCaseInfo and the switch value into mHouseInfo, while mDefaultInfo
 * and mDefaultOriginl hold the last saved baseline. On step 4, checkChange compares the edits with
 * the baseline and locks the sliding panel whenever they differ. Sorting, deleting and adding
 * spaces update the GuideAdapter and reach the server through weakly referenced callbacks, then
 * local storage. updateDataToSever uploads the cover with the case fields in one request, and the
 * success path resets the baseline and tells the hosting NewCaseStepThreeActivity, which several
 * handlers cast getActivity() to, to move on or finish publishing.
 */
package com.melvodex.app.ui.editcase;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.h6ah4i.android.widget.advrecyclerview.animator.GeneralItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.animator.SwipeDismissItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.decoration.ItemShadowDecorator;
import com.h6ah4i.android.widget.advrecyclerview.decoration.SimpleListDividerDecorator;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.RecyclerViewSwipeManager;
import com.h6ah4i.android.widget.advrecyclerview.touchguard.RecyclerViewTouchActionGuardManager;
import com.melvodex.app.Global;
import com.melvodex.app.R;
import com.melvodex.app.common.dialog.CopyRightDialogBuilder;
import com.melvodex.app.common.inputfilter.EmojiFilter;
import com.melvodex.app.common.upload.AppUploadPicture;
import com.melvodex.app.common.upload.UploadPictureResponse;
import com.melvodex.app.common.util.ACache;
import com.melvodex.app.common.util.AppShareUtil;
import com.melvodex.app.common.util.DebugUtil;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.SoftKeyboard;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.constant.Constant;
import com.melvodex.app.http.callback.UploadCallback;
import com.melvodex.app.net.AppHttpClient;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.response.BaseResponse;
import com.melvodex.app.ui.editcase.adapter.EventListener;
import com.melvodex.app.ui.editcase.adapter.GuideAdapter;
import com.melvodex.app.view.slidinguppanel.SlidingUpPanelLayout;
import com.melvodex.app.widget.AppProgressBar;
import com.melvodex.app.widget.CustomerSpaceDialog;
import com.melvodex.app.widget.WarningDialog;
import com.melvodex.app.ydtcase.entity.editcase.CaseInfo;
import com.melvodex.app.ydtcase.entity.editcase.GuideEntity;
import com.melvodex.app.ydtcase.entity.editcase.GuideItem;
import com.melvodex.app.ydtcase.entity.editcase.HouseInfo;
import com.melvodex.app.ydtcase.entity.editcase.MasterOfHouseInfo;
import com.melvodex.app.ydtcase.entity.editcase.SpaceInfo;
import com.melvodex.app.ydtcase.entity.editcase.UserCaseIdInfo;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own listener for upload results, adapter item events, panel slides, both dialogs,
 * touches on the two text fields and the switch, so these callbacks all work on this one
 * instance's state.
 */
public class NewCaseStepThreeFragment extends BaseStepFragment implements
		UploadCallback<UploadPictureResponse> , EventListener, SlidingUpPanelLayout.PanelSlideListener, WarningDialog.OnExitClickListener, CustomerSpaceDialog.OnDialogBtnClickListener, View.OnTouchListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Request codes for startActivityForResult; onActivityResult treats a result code of 200 from
     * either screen as success.
     */
    public static final int REQUEST_CHOOSE_COVER = 0;
    public static final int REQUEST_GUIDE = 1;
    @BindView(R.id.iv_info_cover) SimpleDraweeView mIvInfoConver;
    @BindView(R.id.et_info_title) EditText mEtTitle;
    @BindView(R.id.et_info_pre) EditText mEtPre;
    @BindView(R.id.rv_guide) RecyclerView mRecyclerView;
    @BindView(R.id.sc_copyright) SwitchCompat mScCopyright;
    @BindView(R.id.newcase_root) SlidingUpPanelLayout mSlidingUpPanelLayout;
    @BindView(R.id.sort_tip) View dragToSortTip;
    @BindView(R.id.pull_up_tip) View pullUpView;
    @BindView(R.id.pull_down_tip) View pullDownView;
    @BindView(R.id.step_one_two_container) View mStepOneTwoContainer;
    @BindView(R.id.no_cover_set_container) View mNoCoverSetContainer;
    @BindView(R.id.has_cover_set_container) View mHasCoverSetContainer;
    private GuideAdapter mAdapter;
    /**
     * 3 shows the cover page with the panel hidden and locked; 4 also opens the space list panel
     * expanded and turns on change tracking in checkChange.
     */
    private int mCurrrentStep = 3;
	/**
	 * Filesystem path or remote URL of the cover; null or empty means none, and this value is what
	 * gets sent as the cover on upload.
	 */
	private String mCurrentCoverPath;
	private AppUploadPicture<UploadPictureResponse> mUpdateForm;
	private CaseInfo mCaseInfo;
    private HouseInfo mHouseInfo;
    /**
     * Snapshot of mCaseInfo as last loaded or saved; compared against mCaseInfo to detect unsaved
     * edits, and copied back by cancleContentChange.
     */
    private CaseInfo mDefaultInfo;
	private AppProgressBar mProgressBar;
	private String mCaseId;
	/**
	 * Adapter position of the space opened for editing, read when its REQUEST_GUIDE result returns
	 * and set to -1 afterwards.
	 */
	private int mClickPosition;
	private RecyclerView.Adapter mWrappedAdapter;
	private RecyclerViewDragDropManager mRecyclerViewDragDropManager;
	private RecyclerViewSwipeManager mRecyclerViewSwipeManager;
	private RecyclerViewTouchActionGuardManager mRecyclerViewTouchActionGuardManager;
    /**
     * Position waiting for delete confirmation; -1 until a row's delete button is tapped.
     */
    private int mDeleSpacePosition = -1;
	private SortListener mSortListener;
	/**
	 * Value passed to updateDataToSever; 1 makes the upload success path publish the case instead
	 * of moving to the next step.
	 */
	private int mComplete = 0;
	/**
	 * Callbacks for the hosting screen about sort mode starting, unsaved-change state and panel
	 * state changes.
	 */
	public interface SortListener {
	    void onSortStart();
	    void onContentChange(boolean equal);
	    void onSlidePannelStateChange(SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState);
    }
    /**
     * Saved value of the original switch, compared by checkChange as the text "1" or "0", taken
     * from HouseInfo when loading or after a save.
     */
    private String mDefaultOriginl = "0";
    private SoftKeyboard keyboard;
    /**
     * Tracked so checkChange does not collapse the panel while the keyboard is up.
     */
    private boolean mIsKeyboardOpen = false;
    /**
     * True when neither the case fields nor the original flag differ from the baseline; the
     * keyboard-hide handler re-enables dragging only then.
     */
    private boolean mIsEqual = true;
    /**
     * Chooses which analytics label a click is logged under; newInstance stores it and
     * onViewCreated reads it back with a false default.
     */
    private boolean mIsNormal = true;

    public NewCaseStepThreeFragment() {
    }
	
	/**
	 * Puts the step and entry mode into the arguments so they survive recreation; onViewCreated
	 * and refreshFromWebDraft read them back.
	 */
	public static NewCaseStepThreeFragment newInstance(int currentStep, boolean isNormal) {
		Bundle bundle = new Bundle();
		bundle.putInt("currentstep", currentStep);
		bundle.putBoolean("normal", isNormal);
		NewCaseStepThreeFragment f = new NewCaseStepThreeFragment();
		f.setArguments(bundle);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

    public void setOnSortListener(SortListener listener) {
        mSortListener = listener;
    }

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mProgressBar = new AppProgressBar(getContext());
		// The upload form targets the setInfo endpoint on AppHttpClient.HOST and reports back
		// through this fragment's UploadCallback methods.
		mUpdateForm = new AppUploadPicture<>(getContext(), UploadPictureResponse.class, AppHttpClient.HOST + "/newcase/setInfo");
		mUpdateForm.setUploadCallback(this);
		mCaseId = AppShareUtil.getInstance(getActivity()).getCaseId();
        Bundle arg = getArguments();
        mCurrrentStep = arg.getInt("currentstep");
		mIsNormal = arg.getBoolean("normal", false);
		// Fixed width-to-height ratio for the cover preview; the placeholder drawable stays until
		// showCover loads a real picture.
		mIvInfoConver.setAspectRatio(1.5517242f);
		FrescoUtil.loadResources(getContext(), R.drawable.bg_set_cover,
				mIvInfoConver, false);
		initRecyclerView();
		mSlidingUpPanelLayout.setScrollableView(mRecyclerView);
		float density = getContext().getResources().getDisplayMetrics().density;
		// Converts 36 dp to pixels with rounding: at density 2.0, 36 * 2 + 0.5 = 72.5, which the
		// int cast cuts to 72.
		mSlidingUpPanelLayout.setPanelHeight((int)(36 * density + 0.5f));
		mSlidingUpPanelLayout.addPanelSlideListener(this);
		// Step 4 opens with the list panel expanded and the step container visible; any other step
		// hides the panel and blocks dragging it.
		if (mCurrrentStep == 4) {
		    mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            mStepOneTwoContainer.setVisibility(View.VISIBLE);
        } else {
		    mSlidingUpPanelLayout.setTouchEnabled(false);
		    mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        }
		// Created before any loading so the copy below always has a target, whichever branch fills
		// mCaseInfo.
		mDefaultInfo = new CaseInfo();
		// After recreation the state saved in onSaveInstanceState is used instead of storage; the
		// original baseline keeps its current value when the key is absent.
		if (savedInstanceState != null) {
            mCaseInfo = (CaseInfo) savedInstanceState.getSerializable("caseinfo");
            mHouseInfo = (HouseInfo) savedInstanceState.getSerializable("houseinfo");
            mDefaultOriginl = savedInstanceState.getString("defaultoriginal", mDefaultOriginl);
            if (mCaseInfo == null) {
                mCaseInfo = new CaseInfo();
                mCaseInfo.setCaseId(mCaseId);
            } else {
                restoreInput(mCaseInfo);
            }
        } else {
            // A fresh start reads the latest stored rows for the case; the switch is set here,
            // before its listener is attached, so this does not write back to storage.
            if (!TextUtils.isEmpty(mCaseId)) {
                mCaseInfo = CaseInfo.getLatestOne(getContext(), mCaseId);
                mHouseInfo = HouseInfo.getLatestOne(getContext(), mCaseId);
                mDefaultOriginl = mHouseInfo.getOriginal();
                mScCopyright.setChecked("1".equals(mDefaultOriginl));
                if (mCaseInfo == null) {
                    mCaseInfo = new CaseInfo();
                    mCaseInfo.setCaseId(mCaseId);
                } else {
                    restoreInput(mCaseInfo);
                }
            } else {
                // Without a case id both objects start empty and the original baseline stays "0".
                mCaseInfo = new CaseInfo();
                mHouseInfo = new HouseInfo();
            }
        }
		mEtTitle.setOnTouchListener(this);
        mEtPre.setOnTouchListener(this);
		// The baseline is taken only after mCaseInfo has been filled, so a freshly loaded case
		// starts with no unsaved changes.
		mDefaultInfo.copy(mCaseInfo);
		mEtTitle.setFilters(new InputFilter[]{new EmojiFilter()});
        // Watchers go on after restoreInput so that filling the fields from storage does not run
        // onTextChange; 1 marks the title and 2 the preface.
        mEtTitle.addTextChangedListener(new MyTextChangeListener(this, 1));
        mEtPre.addTextChangedListener(new MyTextChangeListener(this, 2));
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard = new SoftKeyboard(mSlidingUpPanelLayout, inputMethodManager);
        // Both keyboard callbacks post their work to the UI thread before touching views; showing
        // the keyboard hides the panel, and hiding it brings the panel back collapsed only on step
        // 4 with nothing unsaved.
        keyboard.setSoftKeyboardCallback(new SoftKeyboard.SoftKeyboardChanged() {
            @Override
            public void onSoftKeyboardHide() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mIsKeyboardOpen = false;
                        if (mIsEqual && mCurrrentStep == 4) {
                            showTip(2);
                            mSlidingUpPanelLayout.setTouchEnabled(true);
                            mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                        }
                    }
                });
            }

            @Override
            public void onSoftKeyboardShow() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mIsKeyboardOpen = true;
                        mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                        if (mSlidingUpPanelLayout.canDrag()) {
                            showTip(3);
                            mSlidingUpPanelLayout.setTouchEnabled(false);
                        }
                    }
                });
            }
        });
		// Attached last so the setChecked calls above neither persist the switch nor run
		// checkChange.
		mScCopyright.setOnCheckedChangeListener(this);
	}

    @Override
    public void onResume() {
        super.onResume();
        // Closes the keyboard on every return and logs a page view labelled by which step is
        // showing.
        hidekeyboard();
        if (mCurrrentStep == 4) {
            UmengUtil.onEvent(getContext(), "ydt_008_e003", "页面展示数", "空间列表页");
        } else {
            UmengUtil.onEvent(getContext(), "ydt_008_e003", "页面展示数", "封面设置页");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the keyboard callback, whose runnables call getActivity and touch views,
        // once the views are gone.
        keyboard.unRegisterSoftKeyboardCallback();
    }

    private void initRecyclerView() {
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		mRecyclerView.setNestedScrollingEnabled(false);
		mRecyclerView.setHasFixedSize(true);
		mRecyclerViewTouchActionGuardManager = new RecyclerViewTouchActionGuardManager();
		// The guard blocks vertical scrolling of the list while item animations run.
		mRecyclerViewTouchActionGuardManager.setInterceptVerticalScrollingWhileAnimationRunning(true);
		mRecyclerViewTouchActionGuardManager.setEnabled(true);

		// drag & drop manager
		mRecyclerViewDragDropManager = new RecyclerViewDragDropManager();
		mRecyclerViewDragDropManager.setDraggingItemShadowDrawable((NinePatchDrawable) ContextCompat.getDrawable(getActivity(), R.drawable.material_shadow_z3));
		// Dragging starts only from a long press, not from a move, and the adapter is asked
		// whether each drop target is allowed.
		mRecyclerViewDragDropManager.setInitiateOnLongPress(true);
		mRecyclerViewDragDropManager.setInitiateOnMove(false);
		mRecyclerViewDragDropManager.setCheckCanDropEnabled(true);
		mCaseId = AppShareUtil.getInstance(getActivity()).getCaseId();
		// initData may write a default space list to storage on first use, so building the adapter
		// can have that side effect.
		mAdapter = new GuideAdapter(getActivity(), initData());
        mAdapter.setEventListener(this);
		mWrappedAdapter = mRecyclerViewDragDropManager.createWrappedAdapter(mAdapter);
		final GeneralItemAnimator animator = new SwipeDismissItemAnimator();
		// Change animations are turned off, so refreshing a single row through the adapter is not
		// animated.
		animator.setSupportsChangeAnimations(false);
		mRecyclerView.setAdapter(mWrappedAdapter);  // requires *wrapped* adapter
		mRecyclerView.setFocusable(false);
		mRecyclerView.setItemAnimator(animator);
		// Before API 21 views have no elevation, so the decorator draws item shadows itself.
		if (!supportsViewElevation()) {
			mRecyclerView.addItemDecoration(new ItemShadowDecorator((NinePatchDrawable) ContextCompat.getDrawable(getActivity(), R.drawable.material_shadow_z1)));
		}
		mRecyclerView.addItemDecoration(new SimpleListDividerDecorator(ContextCompat.getDrawable(getActivity(), R.drawable.list_divider_h), true));
		mRecyclerViewTouchActionGuardManager.attachRecyclerView(mRecyclerView);
		mRecyclerViewDragDropManager.attachRecyclerView(mRecyclerView);
	}
	
	/**
	 * Copies title, preface and cover into the views and the original flag into the switch; once
	 * the listeners are attached, these calls also run onTextChange and, when the switch state
	 * changes, onCheckedChanged.
	 */
	private void restoreInput(CaseInfo caseInfo) {
        if (caseInfo != null) {
            mEtTitle.setText(caseInfo.getTitle());
            mEtPre.setText(caseInfo.getPre());
            showCover(caseInfo.getCover(), false);
        }
        if (mHouseInfo != null) {
            mScCopyright.setChecked("1".equals(mHouseInfo.getOriginal()));
        }
    }

	@OnClick(R.id.iv_choose_cover) public void onChooseCoverClick() {
        startToChooseCover();
	}

	@OnClick(R.id.tv_change) public void onChangeCoverClick() {
	    startToChooseCover();
    }

    /**
     * Passes the current cover so the picker can show it; the chosen path comes back in
     * onActivityResult under REQUEST_CHOOSE_COVER.
     */
    private void startToChooseCover() {
        if (mIsNormal) {
            UmengUtil.onEvent(getActivity(), "ydt_008_e004", "封面设置页点击分布-首次进入", "设置封面");
        } else {
            UmengUtil.onEvent(getActivity(), "ydt_008_e004", "封面设置页点击分布-编辑进入", "设置封面");
        }
        Intent intent = new Intent(getActivity(),
                SelectPictureActivity.class);
        intent.putExtra("setcover", true);
        intent.putExtra("currentcover", mCurrentCoverPath);
        startActivityForResult(intent, REQUEST_CHOOSE_COVER);
    }

	/**
	 * Sets the cover on mCaseInfo and saves it through updateCover right away, then loads the
	 * preview after a 200 ms delay and swaps the empty-cover layout for the set-cover one. Not
	 * attached or an empty path means nothing changes.
	 */
	private void showCover(final String path, final boolean isLocal) {
		if (!isAdded()) return;
		if (TextUtils.isEmpty(path)) {
			return;
		}
        if (isLocal) {
            mCurrentCoverPath = Uri.parse(path).getPath();
        } else {
            mCurrentCoverPath = path;
        }
		mCaseInfo.setCover(mCurrentCoverPath);
		mCaseInfo.updateCover(getActivity());
        Global.setCallbackNull(mIvInfoConver);
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                FrescoUtil.load(getContext(), path, mIvInfoConver, FrescoUtil.PlaceHolderType.BgCover, true);
                mNoCoverSetContainer.setVisibility(View.GONE);
                mHasCoverSetContainer.setVisibility(View.VISIBLE);
            }
        }, 200);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_CHOOSE_COVER:
			// Reads the picked path and reruns checkChange, since on step 4 a new cover counts as
			// an unsaved edit.
			if (resultCode == 200) {
			    showCover(data.getStringExtra("picturepaht"), true);
                checkChange();
			}
			break;
        case REQUEST_GUIDE:
            // Rebuilds the clicked row: a returned name, when present, renames the entity, and its
            // images and content flag are looked up again by that title.
            if (resultCode == 200 && mClickPosition != -1) {
                try {
                    GuideItem item = new GuideItem();
                    GuideEntity guidtEntity = mAdapter.getItem(mClickPosition);
                    String alterName = data.getStringExtra("alter_name");
                    if (!TextUtils.isEmpty(alterName)) {
                        guidtEntity.setTitle(alterName);
                    }
                    item.setGuide(guidtEntity);
                    item.setImages(getImageUrlsFromSpaceInfo(guidtEntity));
                    item.setHasContent(getHasContent(guidtEntity));
                    mAdapter.refresh(item, mClickPosition);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Cleared whether or not the rebuild threw, so the stored position applies to one
                // result only.
                mClickPosition = -1;
                ((NewCaseStepThreeActivity) getActivity()).showSaveContentTip();
            }
            break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

    /**
     * Both header buttons ask the hosting activity to jump to an earlier step, 1 here and 0 below,
     * and log the click, but only while attached.
     */
    @OnClick(R.id.tv_personal_info) public void onPersonalInfoClick() {
        if (isAdded()) {
            ((NewCaseStepThreeActivity) getActivity()).jumpStep(1);
            UmengUtil.onEvent(getActivity(), "ydt_008_e004", "封面设置页点击分布-编辑进入", "屋主信息");
        }
    }

    @OnClick(R.id.iv_back) public void onHouseInfoClick() {
	    if (isAdded()) {
            ((NewCaseStepThreeActivity) getActivity()).jumpStep(0);
            UmengUtil.onEvent(getActivity(), "ydt_008_e004", "封面设置页点击分布-编辑进入", "房屋信息");
        }
    }

    public void hidekeyboard() {
        Global.popSoftkeyboard(getContext(), mEtPre, false);
        Global.popSoftkeyboard(getContext(), mEtTitle, false);
    }

	/**
	 * 获取引导页的背景URL（取最近添加的4个图片作为背景，未上传的滤掉）
	 * @param entity 引导页
	 * @return 所选的图片url
	 */
	private List<String> getImageUrlsFromSpaceInfo(GuideEntity entity) {
		List<SpaceInfo> spaceInfos = SpaceInfo.getSpaceItemsWithNameForGuide(getContext(), entity.getTitle(), mCaseId);
		if (spaceInfos != null && spaceInfos.size() > 0) {
			List<String> images = new ArrayList<>();
			//只取最近添加的四张
			for (int i = spaceInfos.size() - 1; i >= 0 && images.size() < 4; i--) {
				if (!TextUtils.isEmpty(spaceInfos.get(i).getImage())) {
					images.add(spaceInfos.get(i).getImage());
				}
			}
			return images;
		} else {
			return null;
		}
	}

	/**
	 * True when storage holds content for this guide title in the current case; the result is
	 * stored on the row's GuideItem.
	 */
	private boolean getHasContent(GuideEntity entity) {
		return SpaceInfo.hasContent(getContext(), entity.getTitle(), mCaseId);
	}
	
	/**
	 * Builds one row per stored guide with its images and content flag; when storage has none, it
	 * creates the default list and saves it.
	 */
	private List<GuideItem> initData() {
		List<GuideEntity> guides = GuideEntity.getData(getContext(), mCaseId);
        if (guides == null) {
            guides = new ArrayList<>();
        }
		List<GuideItem> guideItems = new ArrayList<>();
		for (GuideEntity entity : guides) {
			GuideItem item = new GuideItem();
			item.setImages(getImageUrlsFromSpaceInfo(entity));
			item.setHasContent(getHasContent(entity));
			item.setGuide(entity);
			guideItems.add(item);
		}
		// First use: each name in the guidename array gets the icon at the same index of
		// Constant.ICON_RESC and that index as its order, then a custom entry goes last at index
		// guides.size(); 9 names give orders 0 to 8 and the custom entry 9. These new rows carry
		// no images or content flag.
		if (guides.size() == 0) {
		    String[] guideNames = getResources().getStringArray(R.array.guidename);
            for (int i = 0; i < guideNames.length; i ++) {
                GuideEntity guideEntity = new GuideEntity(guideNames[i], Constant.ICON_RESC[i], i);
                guideEntity.setCaseId(mCaseId);
                guides.add(guideEntity);
				GuideItem item = new GuideItem();
				item.setGuide(guideEntity);
				guideItems.add(item);
            }
			GuideEntity entity = new GuideEntity("自定义", R.drawable.nc_guide_10, guides.size());
            entity.setCaseId(mCaseId);
            GuideItem item = new GuideItem();
            item.setGuide(entity);
            guideItems.add(item);
			guides.add(entity);
			// All defaults, the custom entry included, are inserted so later loads take the stored
			// branch.
			GuideEntity.insertDatas(getContext(), guides, "");
		}
		return guideItems;
	}

    /**
     * Toggles sort mode; entering it locks the panel and tells the sort listener, and the list
     * scrolls to the top either way. While sorting, showTip shows the drag tip; on leaving, the
     * value 0 matches none of its cases and the tips stay as they were.
     */
    @Override public void onEditSortClick() {
        UmengUtil.onEvent(getActivity(), "ydt_008_e004", "空间列表页点击分布", "编辑排序");
	    if (mAdapter == null) return;
        mAdapter.toggle();
        showTip(0);
		if (mAdapter.isEditSort()) {
            mSlidingUpPanelLayout.setTouchEnabled(!mAdapter.isEditSort());
            if (mSortListener != null) {
                mSortListener.onSortStart();
            }
        }
        mRecyclerView.smoothScrollToPosition(0);
    }

    /**
     * Leaves sort mode before the login check, so a logged-out user still exits sorting but the
     * new order is not sent.
     */
    protected void submitSort() {
        mAdapter.toggle();
        mAdapter.reset();
        showTip(1);
        mSlidingUpPanelLayout.setTouchEnabled(!mAdapter.isEditSort());
        if (!isLogin()) {
            IntentUtils.login(getActivity());
            return;
        }
		List<GuideEntity> sortItems = mAdapter.getData();
        if (sortItems == null || sortItems.size() == 0) return;
		// Joins titles in display order with commas, so ["A", "B", "C"] gives "A,B,C".
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < sortItems.size(); i++) {
			sb.append(sortItems.get(i).getTitle());
			if (i != sortItems.size() - 1) {
				sb.append(",");
			}
		}
		Map<String, String> params = new ArrayMap<>();
		params.put("spaces", sb.toString());
        params.put("userId", mUserInfo.getUser_id());
        params.put("token", mUserInfo.getToken());
        params.put("case_id", AppShareUtil.getInstance(getActivity()).getCaseId());
		// The response goes to onSortReqSuccess, which stores the new order locally only after the
		// server accepts it.
		new NoLeakHttpClient<>(this, new SortSectionCallback(this))
				.post("/newcase/sortSpace", params, BaseResponse.class);
	}

	@Override
	public void beforeNextStep() {
        if (!isAdded()) return;
		mCaseInfo.setCaseId(mCaseId);
		if (mCaseInfo.getId() == -1) {
			mCaseInfo.insert(getContext());
		} else {
			mCaseInfo.update(getContext());
		}
        if (mDefaultInfo == null) {
            mDefaultInfo = new CaseInfo();
        }
		mDefaultInfo.copy(mCaseInfo);
	}

	@Override
	public boolean canNext() {
        String trim = mEtTitle.getText().toString().trim();
        if (TextUtils.isEmpty(trim)) {
            return false;
        }
        if (TextUtils.isEmpty(mCurrentCoverPath)) { //稿件设封面不是必填项
            mCurrentCoverPath = "";
		}
        mCaseInfo.setCover(mCurrentCoverPath);
		return true;
	}

    /**
     * Leaving is allowed only when mCaseInfo still matches the baseline by the same comparison
     * checkChange uses; the original flag is not part of this check.
     */
    @Override public boolean canBack() {
        return CaseInfo.compare(mDefaultInfo, mCaseInfo);
    }

    /**
     * Handles text changes for the title (who == 1) or the preface (any other value), writing the
     * trimmed text into mCaseInfo and then checking again for unsaved changes.
     */
    private void onTextChange(int who, String text) {
        if (!isAdded()) return;
	    String trim = text.trim();
        if (who == 1) {
            // Text with an emoji only shows a toast and returns, so mCaseInfo keeps its previous
            // title.
            if (Global.containsEmoji(trim)) {
                ToastUtil.toast(getContext(), "标题不能输入表情符");
                return;
            }
            // Cutting to 25 characters calls setText, which fires this watcher again with the
            // shorter text; that inner pass stores the title, then this pass stores the same
            // value. For 30 trimmed characters, characters 0 to 24 are kept and the cursor moves
            // to the end.
            if (trim.length() > 25) {
                ToastUtil.toast(getContext(), "最多填写25个字");
                mEtTitle.setText(trim.toString().substring(0, 25));
                mEtTitle.setSelection(mEtTitle.getText().toString().trim().length());
            }
            mCaseInfo.setTitle(mEtTitle.getText().toString().trim());
        } else {
            // The preface follows the same pattern with a 300-character limit and no emoji check.
            if (trim.length() > 300) {
                ToastUtil.toast(getContext(), "最多填写300个字");
                mEtPre.setText(trim.toString().substring(0, 300));
                mEtPre.setSelection(mEtPre.getText().toString().trim().length());
            }
            mCaseInfo.setPre(mEtPre.getText().toString().trim());
        }
        checkChange();
        return;
    }

    /**
     * Only step 4 tracks changes. The case fields and the original flag must both match their
     * baselines; the listener gets true when something differs, and the panel can be dragged only
     * when nothing does.
     */
    private void checkChange() {
        if (mCurrrentStep != 4) {
            return;
        }
        boolean equal = CaseInfo.compare(mDefaultInfo, mCaseInfo);
        // The house row is loaded here if missing, because the current original flag is read from
        // it.
        if (mHouseInfo == null) {
            mHouseInfo = HouseInfo.getLatestOne(getContext(), mCaseId);
        }
        boolean isOriginEqual = mDefaultOriginl.equals(mHouseInfo.getOriginal());
        mIsEqual = equal && isOriginEqual;
        if (mSortListener != null) {
            mSortListener.onContentChange(!mIsEqual);
        }
        mSlidingUpPanelLayout.setTouchEnabled(mIsEqual);
        if (mIsEqual) {
            DebugUtil.log("checkChange 相等");
            // With the keyboard open, the panel stays as the keyboard handler left it, and the
            // hide callback collapses it later.
            if (!mIsKeyboardOpen) {
                mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        } else {
            DebugUtil.log("checkChange 不相等");
            mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mCaseInfo != null) {
            outState.putSerializable("caseinfo", mCaseInfo);
        }
        if (mHouseInfo != null) {
            outState.putSerializable("houseinfo", mHouseInfo);
        }
        outState.putString("defaultoriginal", mDefaultOriginl);
    }

    /**
     * @param completed Whether add case is complete.
     */
    public void updateDataToSever(int completed) {
		if (!isLogin()) {
			IntentUtils.login(getActivity());
			return;
		}
		// Kept so the shared success path knows whether this upload publishes the case.
		mComplete = completed;
		String caseId = AppShareUtil.getInstance(getActivity()).getCaseId();
		HouseInfo houseInfo = HouseInfo.getLatestOne(getContext(), caseId);
		MasterOfHouseInfo masterInfo = MasterOfHouseInfo.getLatestOne(getContext(), caseId);
		//防止软件崩溃caseinfo为空
		if (mCaseInfo == null) {
			mCaseInfo = CaseInfo.getLatestOne(getContext(), mCaseId);
		}
		Map<String, String> params = new ArrayMap<>();
		params.put("userId", mUserInfo.getUser_id());
		params.put("token", mUserInfo.getToken());
		params.put("title", mCaseInfo.getTitle());
		// A null or empty preface is sent as an empty string.
		if (TextUtils.isEmpty(mCaseInfo.getPre())) {
		    params.put("introduction", "");
        } else {
            params.put("introduction", mCaseInfo.getPre() + "");
        }
        params.put("size", houseInfo.getSizeId() + "");
        params.put("area", houseInfo.getAreaId() + "");
        params.put("budget", houseInfo.getExpendId() + "");
        params.put("style", houseInfo.getStyleId() + "");
        params.put("relation_designer", houseInfo.getDesignerId() == null ? "" : houseInfo.getDesignerId());
        params.put("decoration_team_id", houseInfo.getDecorationId() == null ? "" : houseInfo.getDecorationId());
        params.put("original", houseInfo.getOriginal());
        params.put("complete", completed + "");
		// Owner details are sent as JSON holding only fields marked with Gson's Expose annotation,
		// and left out when no owner row exists.
		if (masterInfo != null) {
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            String authorInfo = gson.toJson(masterInfo);
			params.put("author_info", authorInfo);
		}
        params.put("case_id", AppShareUtil.getInstance(getActivity()).getCaseId());
		// Space titles are joined with commas, as in submitSort; an empty adapter sends an empty
		// string, and a null list leaves the key out.
		List<GuideEntity> sortItems = mAdapter.getData();
        if (sortItems != null) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < sortItems.size(); i++) {
				sb.append(sortItems.get(i).getTitle());
				if (i != sortItems.size() - 1) {
					sb.append(",");
				}
			}
			params.put("spaces", sb.toString());
		}

        mProgressBar.show();
		// The cover path goes under the "cover" part and may be empty or null when no cover was
		// chosen.
		mUpdateForm.uploadPic(params, "cover", mCurrentCoverPath, false);
	}

	@Override
	protected Map<String, String> getUpdateParams() {
		return null;
	}

	@Override
	protected void updateDataStart() {
        if (mProgressBar == null) {
            mProgressBar = new AppProgressBar(getContext());
        }
		mProgressBar.show();
	}

	@Override
	protected void updateDataSuccess(UploadPictureResponse basicResponse) {
		mProgressBar.dismiss();
        if (!isAdded()) return;
		if (basicResponse == null) {
			AppShareUtil.getInstance(getContext()).setPublishCaseSuccess(true);
			return;
		}
		if (basicResponse.isError()) {
            ToastUtil.toast(getContext(), basicResponse.getMessage());
			// The draft time is the current time in whole seconds (12,345,678 ms gives 12345)
			// combined with getTimeDiff() and turned into text.
			UserCaseIdInfo.updateDraftByCaseId(getActivity(), AppShareUtil.getInstance(getActivity()).getCaseId(), System.currentTimeMillis()/1000 + AppShareUtil.getInstance(getActivity()).getTimeDiff() + "");
			if (basicResponse.getCode() == -1) {
				IntentUtils.login(getActivity());
			}
			return;
		}
        ((NewCaseStepThreeActivity) getActivity()).setInfoSuccess(true);
        if (basicResponse.getData() != null) {
            // The server's cover replaces the local path, so later comparisons and uploads use the
            // uploaded copy.
            mCaseInfo.setCover(basicResponse.getData().getCover());
        }
        mCaseInfo.update(getContext());
        //保存后将滑动面板展开
        mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        mSlidingUpPanelLayout.setTouchEnabled(true);
		// The baseline, with the original flag read again from storage, is taken after the update
		// so the next checkChange finds no difference and keeps the panel unlocked.
		if (mDefaultInfo == null) {
            mDefaultInfo = new CaseInfo();
        }
        mDefaultInfo.copy(mCaseInfo);
        mHouseInfo = HouseInfo.getLatestOne(getContext(), mCaseId);
        mDefaultOriginl = mHouseInfo.getOriginal();
		Global.deleteUploadCacheFile();
		// A completed case goes to the success page; otherwise the activity moves to its next step
		// and the draft time is updated. Both paths then set the publish-success flag.
		if (mComplete == 1) {
		    //已完成跳转到成功页面
			((NewCaseStepThreeActivity) getActivity()).publishSuccess(true);
		} else {
			((NewCaseStepThreeActivity) getActivity()).doNextSuccess();
			UserCaseIdInfo.updateDraftByCaseId(getActivity(), AppShareUtil.getInstance(getActivity()).getCaseId(), System.currentTimeMillis()/1000 + AppShareUtil.getInstance(getActivity()).getTimeDiff() + "");
		}
		AppShareUtil.getInstance(getContext()).setPublishCaseSuccess(true);
	}

	@Override
	protected void updateDataFinish() {
		mProgressBar.dismiss();
	}

	@Override
	protected void updateDataError(VolleyError volleyError) {
        volleyError.printStackTrace();
        ErrorHandle.errorToast(getContext(), volleyError);
	}

    /**
     * Progress and error handlers shared by the sort and delete requests.
     */
    private void onSortReqStart() {
        mProgressBar.show();
    }

    private void onSortReqFinish() {
        mProgressBar.dismiss();
    }

    private void onSortReqError(VolleyError error) {
        ErrorHandle.errorToast(getActivity(), error);
    }

    /**
     * On success, updates the draft time and writes the adapter's current order to storage; a
     * server error shows its message and code -1 sends the user to login.
     */
    private void onSortReqSuccess(BaseResponse response) {
        if (response == null) return;
        if (response.isError()) {
            ToastUtil.toast(getContext(), response.getMessage());
            if (response.getCode() == -1) {
                IntentUtils.login(getActivity());
            }
            return;
        }
        UserCaseIdInfo.updateDraftByCaseId(getActivity(), AppShareUtil.getInstance(getActivity()).getCaseId(), System.currentTimeMillis()/1000 + AppShareUtil.getInstance(getActivity()).getTimeDiff() + "");
        GuideEntity.updateData(getContext(), mAdapter.getData());
    }

    @Override
	public void onItemViewClicked(Object m, int position) {
		if (mAdapter.isEditSort()) {
			return;
		}
		GuideEntity guideEntity = (GuideEntity) m;
        if ("自定义".equals(guideEntity.getTitle())) {
            UmengUtil.onEvent(getActivity(), "ydt_008_e004", "空间列表页点击分布", "自定义");
            CustomerSpaceDialog dialog = CustomerSpaceDialog.newInstance(getContext(), guideEntity);
            dialog.setDialogBtnClickListener(this);
            dialog.show();
        } else {
			mClickPosition = position;
            Intent intent = new Intent(getActivity(), AddSpaceDesActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("guide", guideEntity);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_GUIDE);
            // Rows created through the dialog carry the custom-space icon, which is how user-made
            // spaces get their own analytics label.
            if (guideEntity.getIconRes() == R.drawable.nc_guide_mycustomer) {
                UmengUtil.onEvent(getActivity(), "ydt_008_e004", "空间列表页点击分布", "自定义空间");
            } else {
                UmengUtil.onEvent(getActivity(), "ydt_008_e004", "空间列表页点击分布", "普通空间");
            }
        }
	}

    /**
     * Discards unsaved edits: copies the baseline back, refills the fields and resets the switch
     * to the saved original. These calls run the listeners, so a switch that changes state writes
     * the restored value to storage again.
     */
    public void cancleContentChange() {
        if (mDefaultInfo != null) {
            mCaseInfo.copy(mDefaultInfo);
            restoreInput(mDefaultInfo);
            mScCopyright.setChecked("1".equals(mDefaultOriginl));
            mIsEqual = true;
            mSlidingUpPanelLayout.setTouchEnabled(true);
        }
    }

	@Override
	public void onItemDeleteClick(Object m, int position) {
        UmengUtil.onEvent(getActivity(), "ydt_008_e004", "空间排序页点击分布", "删除");
        mDeleSpacePosition = position;
        WarningDialog warningDialog = new WarningDialog(getContext(), getString(R.string.delete_space_content),
                getString(R.string.cancle),
                getString(R.string.yes));
        warningDialog.setOnExitClickListener(this);
        warningDialog.show();
    }

    private void requestDeleteSpace() {
        if (!isLogin()) {
            IntentUtils.login(getActivity());
            ToastUtil.toast(getContext(), R.string.please_login_firstly);
            return;
        }
        try {
            Map<String, String> params = new ArrayMap<>();
            params.put("case_id", AppShareUtil.getInstance(getContext()).getCaseId());
            // The space title is URL-encoded as UTF-8 before posting; an encoding failure or an
            // out-of-range position throws inside the try and is printed.
            params.put("space", URLEncoder.encode(mAdapter.getData().get(mDeleSpacePosition).getTitle(), "UTF-8"));
            params.put("userId", mUserInfo.getUser_id());
            params.put("token", mUserInfo.getToken());
            new NoLeakHttpClient<>(this, new DelSpaceCallback(this))
                    .post("/newcase/delSpace", params, BaseResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the entity before removing the row, since its title is needed to delete the guide and
     * its space items from storage.
     */
    private void onDelSpaceSuccess(BaseResponse response) {
        if (!isAdded()) return;
        if (response.isError()) {
            ToastUtil.toast(getContext(), response.getMessage());
            if (response.getCode() == -1) {
                IntentUtils.login(getActivity());
            }
            return;
        }
        GuideEntity guideEntity = mAdapter.getItem(mDeleSpacePosition);
        if (TextUtils.isEmpty(mCaseId)) {
            mCaseId = AppShareUtil.getInstance(getContext()).getCaseId();
        }
		mAdapter.remove(mDeleSpacePosition);
		mDeleSpacePosition = 0;
        GuideEntity.delete(getContext(), guideEntity.getTitle(), mCaseId);
		SpaceInfo.deleteBySpaceName(getContext(), guideEntity.getTitle(), mCaseId);
        UserCaseIdInfo.updateDraftByCaseId(getActivity(), AppShareUtil.getInstance(getActivity()).getCaseId(), System.currentTimeMillis()/1000 + AppShareUtil.getInstance(getActivity()).getTimeDiff() + "");
		// The layout request is posted, so it runs on a later pass of the UI thread rather than
		// inside this callback.
		mRecyclerView.post(new Runnable() {
			@Override
			public void run() {
				mRecyclerView.requestLayout();
			}
		});
	}

    private boolean supportsViewElevation() {
        return (Build.VERSION.SDK_INT >= 21);
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        // Below 70% open the pull-up tip shows, and from 70% up the pull-down tip shows: 0.5 gives
        // tip 2 and 0.8 gives tip 3.
        if (slideOffset < 0.7) {
            showTip(2);
        } else {
            showTip(3);
        }
    }

    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
	    if (newState != SlidingUpPanelLayout.PanelState.COLLAPSED) {
            if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                if (mStepOneTwoContainer.getVisibility() == View.GONE) {
                    mStepOneTwoContainer.setVisibility(View.VISIBLE);
                }
            }
        }
        if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED || newState == SlidingUpPanelLayout.PanelState.HIDDEN) {
            if (mSlidingUpPanelLayout.canDrag()) {
                UmengUtil.onEvent(getActivity(), "ydt_008_e003", "页面展示数", "封面设置页");
            }
        }
		if (mSortListener != null) {
		    mSortListener.onSlidePannelStateChange(previousState, newState);
        }
    }

    @Override
    public void onExit() {
        requestDeleteSpace();
    }

    /**
     * Adds the named space at the end: its order equals the current item count, so 10 rows give
     * order 10. It is stored before the adapter shows it.
     */
    @Override public void onDialogRightClick(GuideEntity guideEntity, String spaceName) {
        GuideEntity item = new GuideEntity();
        item.setTitle(spaceName);
        item.setIconRes(R.drawable.nc_guide_mycustomer);
        item.setIndex(mAdapter.getItemCount());
        item.setCaseId(mCaseId);
        item.insert(getContext());
        mAdapter.insertCustomer(item);
    }

    @Override public void onDialogCancle() {

    }

    @Override public void onReload() {

    }

    /**
     * Reloads everything after a draft is fetched: case id and step from storage and the
     * arguments, case fields into the views with a new baseline, and a rebuilt space list. Only
     * step 3 hides and locks the panel here.
     */
    @Override public void refreshFromWebDraft() {
        mCaseId = AppShareUtil.getInstance(getActivity()).getCaseId();
        Bundle arg = getArguments();
        mCurrrentStep = arg.getInt("currentstep");
        if (mCurrrentStep == 3) {
            mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            mSlidingUpPanelLayout.setTouchEnabled(false);
        }
        mCaseInfo = CaseInfo.getLatestOne(getContext(), mCaseId);
        mDefaultInfo.copy(mCaseInfo);
        restoreInput(mCaseInfo);
        mAdapter.refreshFromWebDraft(initData());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (v.getId() == R.id.et_info_title) {
                if (mIsNormal) {
                    UmengUtil.onEvent(getActivity(), "ydt_008_e004", "封面设置页点击分布-首次进入", "标题");
                } else {
                    UmengUtil.onEvent(getActivity(), "ydt_008_e004", "封面设置页点击分布-编辑进入", "标题");
                }
            } else {
                if (mIsNormal) {
                    UmengUtil.onEvent(getActivity(), "ydt_008_e004", "封面设置页点击分布-首次进入", "前言");
                } else {
                    UmengUtil.onEvent(getActivity(), "ydt_008_e004", "封面设置页点击分布-编辑进入", "前言");
                }
            }
        }
        return false;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (mHouseInfo != null) {
            mHouseInfo.setOriginal(isChecked ? "1" : "0");
            mHouseInfo.updateOrignal(getContext());
            UmengUtil.onEvent(getActivity(), "ydt_008_e004", "封面设置页点击分布-编辑进入", "原创按钮");
            checkChange();
        }
    }

    @OnClick(R.id.question_copyright) public void onCopyrightClick() {
        CopyRightDialogBuilder builder = new CopyRightDialogBuilder(getContext(), R.style.customDialog);
        builder.show();
    }

    /**
     * Sets a new saved original from outside and moves the switch to match, ignoring empty input.
     * checkChange runs here too, because setChecked calls the listener only when the state
     * actually changes.
     */
    public void updateOriginChangeInHouseInfo(String origin) {
        if (TextUtils.isEmpty(origin)) {
            return;
        }
        mDefaultOriginl = origin;
        if ("1".equals(origin)) {
            mScCopyright.setChecked(true);
        } else {
            mScCopyright.setChecked(false);
        }
        checkChange();
    }

    public boolean isEditSort() {
        return mAdapter != null && mAdapter.isEditSort();
    }

    /**
     * Holds the fragment weakly so a text field does not keep it alive; who is passed back
     * unchanged to onTextChange.
     */
    static class MyTextChangeListener implements TextWatcher {
        private WeakReference<NewCaseStepThreeFragment> mAct;
        private int who;

        public MyTextChangeListener(NewCaseStepThreeFragment act, int which) {
            who = which;
            mAct = new WeakReference<>(act);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mAct.get() != null) {
                mAct.get().onTextChange(who, s.toString());
            }
        }
    }

    @Override public void onUploadStart() {
    }

    @Override public void onUploadProgress(long count, long total) {

    }

    /**
     * A completed upload also clears the cached entry keyed by this case id before the shared
     * success path runs.
     */
    @Override public void onUploadSucceed(UploadPictureResponse response) {
        if (mComplete == 1) {
            ACache.get(getActivity()).remove("casepicscan_v340_" + mCaseId);
        }
        updateDataSuccess(response);
    }
    /**
     * Failure only hides the progress bar and shows the message; the baseline and the panel stay
     * as they were.
     */
    @Override public void onUploadFailed(int statusCode, String errorMsg, int suggestReUpload) {
        mProgressBar.dismiss();
        ToastUtil.toast(getContext(), errorMsg);
    }

    /**
     * Leaves sort mode and calls the adapter's cancleSort without contacting the server, then
     * shows the pull-down tip and unlocks the panel.
     */
    public void cancleSort() {
        mAdapter.toggle();
        mAdapter.reset();
		mAdapter.cancleSort();
        showTip(1);
        mSlidingUpPanelLayout.setTouchEnabled(!mAdapter.isEditSort());
    }

	/**
	 * Shows at most one of three tips. Sort mode always shows the drag tip; otherwise 1 and 3 show
	 * pull-down, 2 shows pull-up, 4 hides all three, and any other value leaves them unchanged.
	 */
	private void showTip(int where) {
        if (isEditSort()) {
			dragToSortTip.setVisibility(View.VISIBLE);
			pullDownView.setVisibility(View.GONE);
			pullUpView.setVisibility(View.GONE);
        } else {
            if (where == 1) {
				pullDownView.setVisibility(View.VISIBLE);
				pullUpView.setVisibility(View.GONE);
				dragToSortTip.setVisibility(View.GONE);
			} else if (where == 2) {
				pullDownView.setVisibility(View.GONE);
				pullUpView.setVisibility(View.VISIBLE);
				dragToSortTip.setVisibility(View.GONE);
			} else if (where == 3){
				pullDownView.setVisibility(View.VISIBLE);
				pullUpView.setVisibility(View.GONE);
				dragToSortTip.setVisibility(View.GONE);
			} else if (where == 4) {
				pullDownView.setVisibility(View.GONE);
				pullUpView.setVisibility(View.GONE);
				dragToSortTip.setVisibility(View.GONE);
			}
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.newcase_stepthree_fragment;
    }

    /**
     * Delete-request callback: start, finish and error reuse the sort handlers for the progress
     * bar and toast, and success goes to onDelSpaceSuccess. Each stage does nothing once the
     * fragment has been collected.
     */
    static class DelSpaceCallback implements RequestCallback<BaseResponse> {
        WeakReference<NewCaseStepThreeFragment> weakReference;

        public DelSpaceCallback(NewCaseStepThreeFragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void onStart() {
            NewCaseStepThreeFragment fragment = weakReference.get();
            if (fragment != null) {
                fragment.onSortReqStart();
            }
        }

        @Override
        public void onSuccess(BaseResponse response) {
            NewCaseStepThreeFragment fragment = weakReference.get();
            if (fragment != null) {
                fragment.onDelSpaceSuccess(response);
            }
        }

        @Override
        public void onError(VolleyError error) {
            NewCaseStepThreeFragment fragment = weakReference.get();
            if (fragment != null) {
                fragment.onSortReqError(error);
            }
        }

        @Override
        public void onFinish() {
            NewCaseStepThreeFragment fragment = weakReference.get();
            if (fragment != null) {
                fragment.onSortReqFinish();
            }
        }

        @Override
        public void onStringReqSuccess(String response) {

        }
    }

    /**
     * Sort-request callback that passes each stage to the onSortReq handlers while the fragment is
     * still reachable.
     */
    static class SortSectionCallback implements RequestCallback<BaseResponse> {
        WeakReference<NewCaseStepThreeFragment> weakReference;

        public SortSectionCallback(NewCaseStepThreeFragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void onStart() {
            NewCaseStepThreeFragment fragment = weakReference.get();
            if (fragment != null) {
                fragment.onSortReqStart();
            }
        }

        @Override
        public void onSuccess(BaseResponse response) {
            NewCaseStepThreeFragment fragment = weakReference.get();
            if (fragment != null) {
                fragment.onSortReqSuccess(response);
            }
        }

        @Override
        public void onError(VolleyError error) {
            NewCaseStepThreeFragment fragment = weakReference.get();
            if (fragment != null) {
                fragment.onSortReqError(error);
            }
        }

        @Override
        public void onFinish() {
            NewCaseStepThreeFragment fragment = weakReference.get();
            if (fragment != null) {
                fragment.onSortReqFinish();
            }
        }

        @Override
        public void onStringReqSuccess(String response) {

        }
    }

	/**
	 * Passes start, error and finish to the updateData handlers through a weak reference.
	 */
	static class UpdateInfoCallback implements RequestCallback<BaseResponse> {
        WeakReference<NewCaseStepThreeFragment> weakReference;

        public UpdateInfoCallback(NewCaseStepThreeFragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void onStart() {
            NewCaseStepThreeFragment fragment = weakReference.get();
            if (fragment != null) {
                fragment.updateDataStart();
            }
        }

        @Override
        public void onSuccess(BaseResponse response) {
            weakReference.get();
        }

        @Override
        public void onError(VolleyError error) {
            NewCaseStepThreeFragment fragment = weakReference.get();
            if (fragment != null) {
                fragment.updateDataError(error);
            }
        }

        @Override
        public void onFinish() {
            NewCaseStepThreeFragment fragment = weakReference.get();
            if (fragment != null) {
                fragment.updateDataFinish();
            }
        }

        @Override
        public void onStringReqSuccess(String response) {

        }
    }
}
