/*
 * Shows a modal notice about a case draft, and on a button tap stores the server response the
 * dialog holds and reports the choice to a listener. The caller builds the dialog, passes the
 * response JSON through setResponse and a listener through setOnDraftBtnClick, then calls show.
 * setResponse also updates the app's server time offset. Each button dismisses the dialog; only if
 * a listener is set does it pass the stored response to DraftHandle.handleRepsonse and then call
 * the listener, so without a listener nothing is saved. A private parser here turns that response
 * into local draft records: house, owner, case text, guide menu and space entries.
 */
package com.melvodex.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.Global;
import com.melvodex.app.R;
import com.melvodex.app.common.util.AppShareUtil;
import com.melvodex.app.common.util.DraftHandle;
import com.melvodex.app.constant.Constant;
import com.melvodex.app.ydtcase.entity.CaseEntity;
import com.melvodex.app.ydtcase.entity.detail.SpaceContentItem;
import com.melvodex.app.ydtcase.entity.editcase.CaseInfo;
import com.melvodex.app.ydtcase.entity.editcase.GuideEntity;
import com.melvodex.app.ydtcase.entity.editcase.HouseInfo;
import com.melvodex.app.ydtcase.entity.editcase.MasterOfHouseInfo;
import com.melvodex.app.ydtcase.entity.editcase.SpaceInfo;
import com.melvodex.app.ydtcase.entity.editcase.UserCaseIdInfo;
import com.melvodex.app.ydtcase.entity.response.NewCaseDetailResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 案例草稿的dialog
 *
 */
public class DraftDialog {

    private Context mContext;
    private Dialog mDialog;
    private OnDraftDialogBtnClickListener mListener;
    /**
     * Raw JSON from setResponse; null until that is called, and passed to DraftHandle as is on a
     * button tap.
     */
    private String mResponse;

    public DraftDialog(Context context, String warningTxt, String cancleTxt, String editTxt) {
        this.mDialog = new Dialog(context, R.style.customDialog);
        this.mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.warning_dialog, null);

        TextView tvWarning = ((TextView) view.findViewById(R.id.tv_warning));
        tvWarning.setText(warningTxt);

        TextView tvCancle = (TextView) view.findViewById(R.id.tv_cancle_dialog);
        TextView tvOk = (TextView) view.findViewById(R.id.tv_exit_edit);

        tvCancle.setText(cancleTxt);
        // The cancel button is hidden, which leaves the edit button as the one visible choice.
        tvCancle.setVisibility(View.GONE);
        tvOk.setText(editTxt);

        // With both turned off, back presses and outside taps do nothing, so the dialog closes
        // only through its buttons.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);

        view.findViewById(R.id.tv_cancle_dialog).setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Dismiss comes first, so the dialog closes even when no listener is set and
                // nothing is stored.
                mDialog.dismiss();
                if (mListener != null) {
                    DraftHandle.handleRepsonse(mContext, mResponse); // 服务器数据存本地
                    mListener.onNotReplaceClick(); // fragment接口回调方法
                }
            }
        });
        view.findViewById(R.id.tv_exit_edit).setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mDialog.dismiss();
                if (mListener != null) {
                    DraftHandle.handleRepsonse(mContext, mResponse); // 服务器数据存本地
                    mListener.onReplaceClick();
                }
            }
        });
        mDialog.setContentView(view);
    }


    /**
     * Writes a draft from the response JSON into local storage, with every record keyed by the
     * case's group id. It returns early on null input or an error response. Otherwise it saves
     * house, owner and case text records, the draft step, the guide menu and the space items.
     */
    private void handleRepsonse(String dataStr) {
        if (dataStr == null) {
            return;
        }
        Gson gson = new Gson();
        NewCaseDetailResponse response = gson.fromJson(dataStr, NewCaseDetailResponse.class);
        if (response.isError()) {
            return;
        }

        Global.setTimeDiff(mContext, response.getData().getServerTime()); // 时间差

        CaseEntity c = response.getData().getInfo();

        String caseId = c.getGroupId();
        AppShareUtil.getInstance(mContext).saveCaseId(caseId);
        UserCaseIdInfo info = new UserCaseIdInfo();
        info.setCaseId(caseId);
        info.setUserId(c.getUserId());
        info.setWeb(0);


        HouseInfo houseInfo = new HouseInfo();
        houseInfo.setCaseId(caseId);
        houseInfo.setSize(c.getSize());
        // Id fields are parsed only when non-empty. A non-numeric id throws NumberFormatException,
        // which this method does not catch.
        if (!TextUtils.isEmpty(c.getSizeId())) {
            houseInfo.setSizeId(Integer.parseInt(c.getSizeId()));
        }
        houseInfo.setStyle(c.getStyle());
        if (!TextUtils.isEmpty(c.getStyleId())) {
            houseInfo.setStyleId(Integer.parseInt(c.getStyleId()));
        }
        houseInfo.setArea(c.getArea());
        if (!TextUtils.isEmpty(c.getAreaId())) {
            houseInfo.setAreaId(Integer.parseInt(c.getAreaId()));
        }
        houseInfo.setExpend(c.getBudget());
        if (!TextUtils.isEmpty(c.getBudgetId())) {
            houseInfo.setExpendId(Integer.parseInt(c.getBudgetId()));
        }
        houseInfo.setOriginal(c.getOriginal());

        houseInfo.setDesignerId(c.getRelationDesigner());
        houseInfo.setDesignerName(c.getDesignerName());

        houseInfo.setDecorationId(c.getDecorationId());
        houseInfo.setDecorationName(c.getDecorationName());

        houseInfo.editWebStore(mContext);
        int step = 0;
        // An empty house record marks the draft as not started (step 0); any input gives step 4.
        boolean isDataClear = houseInfo.hasNotInput();
        //户主情况
        MasterOfHouseInfo authorInfo = response.getData().getAuthorInfo();
        // A missing owner block still stores an empty record under this case id.
        if (authorInfo == null) {
            authorInfo = new MasterOfHouseInfo();
        }
        authorInfo.setCaseId(caseId);
        authorInfo.editWebStore(mContext);

        // Case text is stored only when the case has a title.
        if (!TextUtils.isEmpty(c.getTitle())) {
            CaseInfo caseInfo = new CaseInfo();
            caseInfo.setCaseId(caseId);
            caseInfo.setCover(c.getCover());
            caseInfo.setTitle(c.getTitle());
            caseInfo.setPre(c.getContent());
            caseInfo.editWebStore(mContext);
        }
        if (isDataClear) {
            step = 0;
        } else {
            step = 4;
        }
        info.setStep(step);
        info.setLastEditedTime(c.getLastEdited());
        info.replaceDraft(mContext);

        AppShareUtil.getInstance(mContext).setNewCaseStep(step);
        List<GuideEntity> guideEntities = new ArrayList<GuideEntity>();
        String[] guideNames = mContext.getResources().getStringArray(R.array.guidename);
        List<String> array = new ArrayList<String>();
        // Maps each built-in guide name to its position in the resource array. That position
        // indexes Constant.ICON_RESC, so the icon array must be at least as long as the name
        // array.
        Map<String, Integer> guideNameMaps = new ArrayMap<String, Integer>();
        for (int i = 0; i < guideNames.length; i++) {
            guideNameMaps.put(guideNames[i], i);
            array.add(guideNames[i]);
        }
        List<String> guides = response.getData().getMenu();
        List<Integer> hasAdd = new ArrayList<Integer>();
        // Menu entries keep the server order and index, and the skipped fixed entry leaves a gap
        // in the indexes. Example: names [A, B, C] and menu [B, X] give B (index 0, icon 1) and X
        // (index 1, default icon). Then come A and C with indexes 0 and 1, and last the custom
        // entry with index 4.
        for (int i = 0; i < guides.size(); i++) {
            String name = guides.get(i);
            if ("户型图".equals(name)) {
                continue;
            }
            GuideEntity guideEntity = new GuideEntity();
            guideEntity.setTitle(name);
            guideEntity.setIndex(i);
            guideEntity.setCaseId(caseId);
            if (guideNameMaps.containsKey(name)) {
                int position = guideNameMaps.get(name);
                guideEntity.setIconRes(Constant.ICON_RESC[position]);
                // Removing the name leaves array holding only the built-in names the server menu
                // lacked.
                array.remove(name);
                hasAdd.add(position);
            } else {
                guideEntity.setIconRes(R.drawable.nc_guide_mycustomer);
            }
            guideEntities.add(guideEntity);
        }
        // Leftover built-in names are appended, each indexed by its position within that leftover
        // list.
        for (int i = 0; i < array.size(); i++) {
            GuideEntity guideEntity = new GuideEntity(array.get(i), Constant.ICON_RESC[guideNameMaps.get(array.get(i))], i);
            guideEntity.setCaseId(caseId);
            guideEntities.add(guideEntity);
        }
        guideNameMaps.clear();
        array.clear();
        hasAdd.clear();

        // The custom entry always goes last, indexed by the list size at that point.
        GuideEntity entity = new GuideEntity("自定义", R.drawable.nc_guide_10, guideEntities.size());
        entity.setCaseId(caseId);
        guideEntities.add(entity);
        GuideEntity.insertDatas(mContext, guideEntities, caseId);
        // Space items are read from data.spaces, one JSON array per menu name. Any failure here
        // skips the space insert but keeps every record already written above.
        try {
            JSONObject json = new JSONObject(dataStr);
            json = json.getJSONObject("data");

            json = json.getJSONObject("spaces");
            List<SpaceInfo> spaces = new ArrayList<SpaceInfo>();
            for (String module : guides) {
                // isNull is true for a missing key as well as a JSON null, so menu names without
                // spaces are skipped.
                if (json.isNull(module)) {
                    continue;
                }
                JSONArray spaceContentArray = json.getJSONArray(module);
                Gson localSpaceConentGson = new Gson();
                List<SpaceContentItem> items = localSpaceConentGson.fromJson(spaceContentArray.toString(), new TypeToken<ArrayList<SpaceContentItem>>() {
                }.getType());
                if (items != null && items.size() > 0) {
                    for (SpaceContentItem item : items) {
                        SpaceInfo space = new SpaceInfo();
                        space.setCaseId(caseId);
                        space.setSectionId(item.getSectionID());
                        space.setSpaceName(module);
                        space.setQuestion(item.getQuestion());
                        space.setContent(item.getContent());
                        // Image, match id and the match serialized back to JSON are filled in only
                        // when the item has a match.
                        if (item.getMatch() != null) {
                            space.setImage(item.getMatch().getNormal_image());
                            space.setOriginImage(item.getMatch().getImage());
                            space.setMatchId(item.getMatchId());
                            String matchInfo = new Gson().toJson(item.getMatch());
                            space.setMatchInfo(matchInfo);

                        }
                        spaces.add(space);
                    }
                }
            }
            SpaceInfo.insertData(mContext, spaces, caseId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void show() {
        mDialog.show();
        // After showing, the dialog is also passed to VdsAgent.showDialog when
        // VdsAgent.isRightClass confirms the Dialog.show signature.
        if (VdsAgent.isRightClass("android/app/Dialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog(mDialog);
        }
    }

    public void setOnDraftBtnClick(OnDraftDialogBtnClickListener listener) {
        mListener = listener;
    }

    public String getResponse() {
        return mResponse;
    }

    public void setResponse(String json) {
        // 解析
        mResponse = json;
        try {
            Gson gson = new Gson();
            NewCaseDetailResponse response = gson.fromJson(json, NewCaseDetailResponse.class);
            // An error response or a parse exception leaves the stored time offset unchanged.
            if (response.isError()) {
                return;
            }
            Global.setTimeDiff(mContext, response.getData().getServerTime()); // 时间差
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /********************************
     * interface
     ********************************/
    public interface OnDraftDialogBtnClickListener {
        /**
         * Called after the edit button is tapped, once the response has been stored.
         */
        public void onReplaceClick(); // 替换

        /**
         * Called from the cancel button's handler after the same storing step.
         */
        public void onNotReplaceClick(); // 不替换
    }


}
