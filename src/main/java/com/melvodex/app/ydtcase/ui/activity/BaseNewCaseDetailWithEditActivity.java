/*
 * Adds an edit-case flow to the case detail screen. A click checks login and phone binding, then
 * fetches the case draft from the server. The JSON reply is unpacked into local step records
 * (house info, owner, cover and title, guides, space sections), and the case editor then opens at
 * the saved step. RequestDetailCallback holds the activity weakly and forwards request start,
 * error, finish and string success to private handlers, so the progress bar is shown and dismissed
 * around the request. mEditCaseId is shared between the request and the parse, and the parse
 * replaces it with the group id the server returns.
 */
package com.melvodex.app.ydtcase.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvodex.app.Global;
import com.melvodex.app.R;
import com.melvodex.app.common.util.AppShareUtil;
import com.melvodex.app.common.util.DraftHandle;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.constant.Constant;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.ui.editcase.NewCaseActivity;
import com.melvodex.app.ui.editcase.NewCaseStepThreeActivity;
import com.melvodex.app.widget.AppProgressBar;
import com.melvodex.app.ydtcase.entity.CaseEntity;
import com.melvodex.app.ydtcase.entity.detail.SpaceContentItem;
import com.melvodex.app.ydtcase.entity.editcase.CaseInfo;
import com.melvodex.app.ydtcase.entity.editcase.GuideEntity;
import com.melvodex.app.ydtcase.entity.editcase.HouseInfo;
import com.melvodex.app.ydtcase.entity.editcase.MasterOfHouseInfo;
import com.melvodex.app.ydtcase.entity.editcase.SpaceInfo;
import com.melvodex.app.ydtcase.entity.editcase.UserCaseIdInfo;
import com.melvodex.app.ydtcase.entity.response.NewCaseDetailResponse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseNewCaseDetailWithEditActivity extends
		BaseNewCaseDetailActivity {
	/**
	 * Case id being edited: first the click argument, then the server's group id, which is stamped
	 * on each record stored below.
	 */
	private String mEditCaseId;
	private AppProgressBar mProgressBarForEdit;
	/**
	 * Flag written into UserCaseIdInfo; it stays 0 until gotoEditCase sets it to 1.
	 */
	private int mEditWebDraft = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created after super.onCreate and needed before any edit request, since the callbacks
		// show and dismiss it.
		mProgressBarForEdit = new AppProgressBar(this);
	}

	protected void onEditCaseClick(String caseId) {
		if (!isLogin()) {
			ToastUtil.toast(this, R.string.please_login_firstly);
			IntentUtils.login(this);
		} else if(Global.needBindingPhoneBeforePublisArticle(this)){
            // When binding is required, this click only refreshes the binding state and does not
            // start the edit.
            refreshUserIsBindingPhone();
        }else {
			gotoEditCase(caseId);
		}
	}

	private void gotoEditCase(String caseId) {
		mEditCaseId = caseId;
		mEditWebDraft = 1;
		// The callback gets isEdit true, so the success handler rebuilds local step data instead
		// of handing the raw reply to DraftHandle.
		NoLeakHttpClient<String> client = new NoLeakHttpClient<String>(this,
                new RequestDetailCallback(
                BaseNewCaseDetailWithEditActivity.this, true));
		Map<String, String> params = new ArrayMap<String, String>();
		params.put("case_id", caseId);
		if (isLogin()) {
			params.put("userId", mUserInfo.getUser_id());
			params.put("token", mUserInfo.getToken());
		}
		client.get("/newcase/getDraft", params);
	}

	private void onReqDetailStart() {
		mProgressBarForEdit.show();
	}

	private void onReqCaseDetailSuccess(String result, boolean isEdit) {
		Gson gson = new Gson();
		NewCaseDetailResponse cdr = gson.fromJson(result,
				NewCaseDetailResponse.class);
		// A null reply or null parse result returns with no message to the user.
		if (result == null || cdr == null) {
			return;
		}

		if (cdr.isError()) {
			ToastUtil.toast(this, cdr.getMessage());
			return;
		}
		// Non-edit path: the raw reply goes to DraftHandle, then the editor opens at the stored
		// step using the same step rule as below.
		if (!isEdit) {
			DraftHandle.handleRepsonse(this, result);
			int step = AppShareUtil.getInstance(this).getNewCaseStep();
			// Below 2 opens NewCaseActivity at that step; for example, step 1 sends current_step
			// 1. Step 2 or more opens the step-three screen.
			if (step < 2) {
				Intent intent = new Intent(this, NewCaseActivity.class);
				intent.putExtra("current_step", step);
				startActivity(intent);
			} else {
				startActivity(new Intent(this, NewCaseStepThreeActivity.class));
			}
		} else {
			// 第一步的详情
			CaseEntity detail = cdr.getData().getInfo();

			mEditCaseId = detail.getGroupId();
			AppShareUtil.getInstance(this).saveCaseId(mEditCaseId);
			UserCaseIdInfo businfo = new UserCaseIdInfo();
			businfo.setCaseId(mEditCaseId);
			businfo.setUserId(mUserInfo.getUser_id());
			businfo.setWeb(mEditWebDraft);
			businfo.editWebStore(this);

			HouseInfo baseInfo = new HouseInfo();

			baseInfo.setCaseId(mEditCaseId);
			baseInfo.setSize(detail.getSize());
			// Ids arrive as strings; an empty one leaves the field unset, otherwise parseInt needs
			// a decimal string.
			if (!TextUtils.isEmpty(detail.getSizeId())) {
				baseInfo.setSizeId(Integer.parseInt(detail.getSizeId()));
			}

			baseInfo.setStyle(detail.getStyle());

			if (!TextUtils.isEmpty(detail.getStyleId())) {
				baseInfo.setStyleId(Integer.parseInt(detail.getStyleId()));
			}

			baseInfo.setArea(detail.getArea());
			if (!TextUtils.isEmpty(detail.getAreaId())) {
				baseInfo.setAreaId(Integer.parseInt(detail.getAreaId()));
			}

			baseInfo.setExpend(detail.getBudget());
			if (!TextUtils.isEmpty(detail.getBudgetId())) {
				baseInfo.setExpendId(Integer.parseInt(detail.getBudgetId()));
			}

			baseInfo.setOriginal(detail.getOriginal());

			baseInfo.setDesignerId(detail.getRelationDesigner());
			baseInfo.setDesignerName(detail.getDesignerName());
			baseInfo.setDecorationId(detail.getDecorationId());
			baseInfo.setDecorationName(detail.getDecorationName());

			baseInfo.editWebStore(this);

			// Provisional step; it is replaced by 3 or 4 after the title check, and both values
			// open the step-three screen.
			AppShareUtil.getInstance(this).setNewCaseStep(1);

			// 第二步的详情
			MasterOfHouseInfo owner = cdr.getData().getAuthorInfo();
			// Missing author info becomes an empty record, so an owner entry is still stored under
			// the case id.
			if (owner == null) {
				owner = new MasterOfHouseInfo();
			}

			owner.setCaseId(mEditCaseId);

			owner.editWebStore(this);

			// 第三步的详情
			if (!TextUtils.isEmpty(detail.getTitle())) {
				CaseInfo caseinfo = new CaseInfo();
				caseinfo.setCaseId(mEditCaseId);
				caseinfo.setCover(detail.getCover());
				caseinfo.setTitle(detail.getTitle());
				caseinfo.setPre(detail.getSummary());
				caseinfo.editWebStore(this);
				AppShareUtil.getInstance(this).setNewCaseStep(4);
			} else {
				AppShareUtil.getInstance(this).setNewCaseStep(3);
			}
			// 遍历所有引导
			List<GuideEntity> guides = new ArrayList<GuideEntity>();
			String[] guideNames = getResources().getStringArray(
					R.array.guidename);
			List<String> guideNameList = new ArrayList<String>();
			final Map<String, Integer> guideNameMap = new ArrayMap<String, Integer>();
			// Maps each preset name to its position in R.array.guidename, which is also its index
			// into Constant.ICON_RESC; guideNameList tracks presets the server has not yet
			// returned.
			for (int i = 0; i < guideNames.length; i++) {
				guideNameMap.put(guideNames[i], i);
				guideNameList.add(guideNames[i]);
			}
			List<String> guidesSrc = cdr.getData().getMenu();
			List<Integer> sortedByXml = new ArrayList<Integer>();
			// Index i is the position in the server menu, counting the skipped entry. For menu [A,
			// skipped, B], B gets index 2.
			for (int i = 0; i < guidesSrc.size(); i++) {
				String guideName = guidesSrc.get(i);
				// 过滤户型图
				if ("户型图".equals(guideName)) {
					continue;
				}
				GuideEntity guide = new GuideEntity();
				guide.setTitle(guideName);
				guide.setIndex(i);
				guide.setCaseId(mEditCaseId);
				// Known names take the preset icon and leave the leftover list; unknown names get
				// the generic customer icon.
				if (guideNameMap.containsKey(guideName)) {
					// 如果在客户端的列表，则使用客户端的引导预设图标
					int index = guideNameMap.get(guideName);
					guide.setIconRes(Constant.ICON_RESC[index]);
					guideNameList.remove(guideName);
					sortedByXml.add(index);
				} else {
					guide.setIconRes(R.drawable.nc_guide_mycustomer);
				}
				guides.add(guide);
			}
			// 剩余的填充
			for (int i = 0; i < guideNameList.size(); i++) {
				GuideEntity guide = new GuideEntity(guideNameList.get(i),
						Constant.ICON_RESC[guideNameMap.get(guideNameList.get(i))], i);
				guide.setCaseId(mEditCaseId);
				guides.add(guide);
			}
			sortedByXml.clear();
			guideNameList.clear();
			guideNameMap.clear();
			// 自定义
			GuideEntity custom = new GuideEntity("自定义",
					R.drawable.nc_guide_10, guides.size());
			custom.setCaseId(mEditCaseId);
			guides.add(custom);

			// Stores the guides, with a fixed custom entry last whose index equals the guide count
			// before it.
			GuideEntity.insertDatas(this, guides, mEditCaseId);

			JSONObject jobj;
			// Spaces are read with org.json because they form an object keyed by guide name; each
			// name in the full server menu looks up its own array.
			try {
				jobj = new JSONObject(result);
				jobj = jobj.getJSONObject("data");
				// section内容
				jobj = jobj.getJSONObject("spaces");

				List<SpaceInfo> spaces = new ArrayList<SpaceInfo>();
				for (String guideName : guidesSrc) {
					// Missing or null keys are skipped, as are empty arrays below.
					if (jobj.isNull(guideName)) {
						continue;
					}
					JSONArray contents = jobj.getJSONArray(guideName);
					List<SpaceContentItem> spaceContents = gson
							.fromJson(
									contents.toString(),
									new TypeToken<ArrayList<SpaceContentItem>>() {
									}.getType());
					if (spaceContents == null || spaceContents.size() <= 0) {
						continue;
					}
					for (SpaceContentItem item : spaceContents) {
						SpaceInfo space = new SpaceInfo();
						space.setCaseId(mEditCaseId);
						space.setSectionId(item.getSectionID());
						space.setSpaceName(guideName);
						space.setQuestion(item.getQuestion());
						space.setContent(item.getContent());
						// Match fields are copied only when a match exists; the whole match is
						// also kept as JSON in matchInfo.
						if (item.getMatch() != null) {
							space.setImage(item.getMatch().getNormal_image());
							space.setOriginImage(item.getMatch().getImage());
							space.setMatchId(item.getMatchId());
							space.setMatchInfo(gson.toJson(item.getMatch()));
						}
						spaces.add(space);
					}
				}
				SpaceInfo.insertData(this, spaces, mEditCaseId);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (isEdit) {
				AppShareUtil.getInstance(this).setCaseEditMode(2);
			} else {
				AppShareUtil.getInstance(this).setCaseEditMode(1);
			}
			int step = AppShareUtil.getInstance(this).getNewCaseStep();
			if (step < 2) {
				Intent intent = new Intent(this, NewCaseActivity.class);
				intent.putExtra("current_step", step);
				startActivity(intent);
			} else {
				startActivity(new Intent(this, NewCaseStepThreeActivity.class));
			}
		}
	}

	private void onReqDetailError(VolleyError e) {
		ErrorHandle.errorToast(this, e);
	}

	private void onReqDetailFinish() {
		mProgressBarForEdit.dismiss();
	}

	/**
	 * Static, holding the activity through a WeakReference, so a pending request does not keep the
	 * activity strongly; each forward is dropped once the reference is cleared.
	 */
	static class RequestDetailCallback implements
			RequestCallback<String> {
		private WeakReference<BaseNewCaseDetailWithEditActivity> mAct;
		/**
		 * Carries the isEdit flag through to onReqCaseDetailSuccess.
		 */
		private boolean mWillClear = true;

		public RequestDetailCallback(
				BaseNewCaseDetailWithEditActivity act, boolean isEdit) {
			mAct = new WeakReference<BaseNewCaseDetailWithEditActivity>(act);
			mWillClear = isEdit;
		}

		@Override
		public void onStart() {
			if (mAct.get() != null) {
				mAct.get().onReqDetailStart();
			}
		}

		/**
		 * Left empty; the string reply arrives through onStringReqSuccess instead.
		 */
		@Override
		public void onSuccess(String result) {

		}

		@Override
		public void onError(VolleyError error) {
			if (mAct.get() != null) {
				mAct.get().onReqDetailError(error);
			}
		}

		@Override
		public void onFinish() {
			if (mAct.get() != null) {
				mAct.get().onReqDetailFinish();
			}
		}

		@Override
		public void onStringReqSuccess(String result) {
			if (mAct.get() != null) {
				mAct.get().onReqCaseDetailSuccess(result, mWillClear);
			}
		}
	}
}
