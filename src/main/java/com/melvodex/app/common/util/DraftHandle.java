/*
 * Stores a case detail response from the server as a local draft. handleRepsonse parses the JSON
 * with Gson, saves the case id and step through AppShareUtil, writes house, owner, summary and
 * draft records through their own store methods, builds the guide list from the menu, and then
 * parses the same raw string again with org.json to save each space's items as SpaceInfo rows. The
 * steps run in sequence and are not rolled back, so a failure late in the method leaves the
 * earlier writes in place.
 */
package com.melvodex.app.common.util;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvodex.app.R;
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

public class DraftHandle {
    /**
     * 处理返回结果,这里全部保存在本地
     *
     * @param mContext
     * @param str
     */
    public static void handleRepsonse(Context mContext, String str) {
        // Null input or an error response writes nothing at all.
        if (str == null) {
            return;
        }
        NewCaseDetailResponse response = new Gson().fromJson(str, NewCaseDetailResponse.class);
        if (response.isError()) {
            return;
        }

        CaseEntity caseInfo = response.getData().getInfo();
        String caseId = caseInfo.getGroupId();
        //写入sp
        AppShareUtil.getInstance(mContext).saveCaseId(caseId);

        //入草稿箱
        UserCaseIdInfo draftInfo = new UserCaseIdInfo();
        draftInfo.setCaseId(caseId);
        draftInfo.setUserId(caseInfo.getUserId());
        draftInfo.setWeb(0);

        //房屋基础信息(单独处理,有2个来源)
        HouseInfo webHouseInfo = new HouseInfo();
        webHouseInfo.setCaseId(caseId);
        //各种属性家id为空的,表示是手写
        if (!TextUtils.isEmpty(caseInfo.getSizeId())) {
            webHouseInfo.setSizeId(Integer.parseInt(caseInfo.getSizeId()));
            webHouseInfo.setSize(caseInfo.getSize());
        }
        if (!TextUtils.isEmpty(caseInfo.getStyleId())) {
            webHouseInfo.setStyleId(Integer.parseInt(caseInfo.getStyleId()));
            webHouseInfo.setStyle(caseInfo.getStyle());
        }
        if (!TextUtils.isEmpty(caseInfo.getAreaId())) {
            webHouseInfo.setAreaId(Integer.parseInt(caseInfo.getAreaId()));
            webHouseInfo.setArea(caseInfo.getArea());
        }
        if (!TextUtils.isEmpty(caseInfo.getBudgetId())) {
            webHouseInfo.setExpendId(Integer.parseInt(caseInfo.getBudgetId()));
            webHouseInfo.setExpend(caseInfo.getBudget());
        }
        webHouseInfo.setOriginal(caseInfo.getOriginal());
        webHouseInfo.setDesignerId(caseInfo.getRelationDesigner());
        webHouseInfo.setDesignerName(caseInfo.getDesignerName());
        webHouseInfo.setDecorationId(caseInfo.getDecorationId());
        webHouseInfo.setDecorationName(caseInfo.getDecorationName());

        webHouseInfo.editWebStore(mContext);

        //房屋信息都没有填写的话,步骤为0,否则为3
        boolean isNotInitHouseInfo = webHouseInfo.hasNotInput();
        int step = 0;
        if (!isNotInitHouseInfo) {
            step = 3;
        }

        //房主信息
        MasterOfHouseInfo masterInfo = response.getData().getAuthorInfo();
        // A missing author block still gets an empty owner record stored for this case.
        if (masterInfo == null) {
            masterInfo = new MasterOfHouseInfo();
        }
        masterInfo.setCaseId(caseId);
        masterInfo.editWebStore(mContext);

        //案例简介
        String caseTitle = caseInfo.getTitle();
        // The summary record is written only when the case has a title.
        if (!TextUtils.isEmpty(caseTitle)) {
            CaseInfo entity = new CaseInfo();
            entity.setCaseId(caseId);
            entity.setCover(caseInfo.getCover());
            entity.setTitle(caseInfo.getTitle());
            entity.setPre(caseInfo.getSummary());

            entity.editWebStore(mContext);
        }

        draftInfo.setStep(step);
        draftInfo.setLastEditedTime(caseInfo.getLastEdited());
        draftInfo.replaceDraft(mContext);
        //保存进SP
        AppShareUtil.getInstance(mContext).setNewCaseStep(step);

        //向导
        List<GuideEntity> entities = new ArrayList<>();
        // The guidename array gives each built-in guide a position, which also indexes
        // Constant.ICON_RESC for its icon.
        String[] guidesName = mContext.getResources().getStringArray(R.array.guidename);
        List<String> guideNameList = new ArrayList<>();
        Map<String, Integer> guideNameMap = new ArrayMap<>();
        for (int i = 0; i < guidesName.length; i++) {
            guideNameMap.put(guidesName[i], i);
            guideNameList.add(guidesName[i]);
        }
        List<String> getList = response.getData().getMenu();

        List<Integer> webList = new ArrayList<>();
        // Menu entries become guides in menu order; "户型图" is skipped but still counted by i, and
        // names not in the array get the custom icon. Known names are removed from guideNameList
        // so only unused built-ins remain afterwards.
        for (int i = 0; i < getList.size(); i++) {
            String text = getList.get(i);
            //处理户型图
            if ("户型图".equals(text)) {
                continue;
            }

            GuideEntity entity = new GuideEntity();
            entity.setTitle(text);
            entity.setIndex(i);
            entity.setCaseId(caseId);
            if (guideNameMap.containsKey(text)) {
                int index = guideNameMap.get(text);
                entity.setIconRes(Constant.ICON_RESC[index]);
                guideNameList.remove(text);

                webList.add(index);
            } else {//自定义项
                entity.setIconRes(R.drawable.nc_guide_mycustomer);
            }
            entities.add(entity);
        }

        //接口里面没有的数据去除后,还剩下的
        for (int j = 0; j < guideNameList.size(); j++) {
            String name = guideNameList.get(j);
            GuideEntity entity = new GuideEntity(name, Constant.ICON_RESC[guideNameMap.get(name)], j);
            entity.setCaseId(caseId);
            entities.add(entity);
        }
        guideNameMap.clear();
        guideNameList.clear();
        webList.clear();

        // The custom entry always goes last, with an index equal to the number of entries before
        // it.
        GuideEntity customEntity = new GuideEntity("自定义",
                R.drawable.nc_guide_10, entities.size());
        customEntity.setCaseId(caseId);
        entities.add(customEntity);

        GuideEntity.insertDatas(mContext, entities,caseId);

        //填充各个空间
        try {
            // Any JSON failure here, such as a missing "data" or "spaces" object, is caught and
            // only printed, so no space rows are saved while the writes above remain.
            JSONObject multipleData = new JSONObject(str);
            JSONObject dataObj = multipleData.getJSONObject("data");

            JSONObject space = dataObj.getJSONObject("spaces");

            //获取空间名称,比如说客厅啊这种
            List<String> spaceList = getList;
            List<SpaceInfo> tempList = new ArrayList<>();

            // Keys come from the unfiltered menu, so "户型图" is looked up too; isNull is also true
            // for an absent key, so menu items without space data are skipped.
            for (String key : spaceList) {
                if (space.isNull(key)) {
                    continue;
                }
                JSONArray arry = space.getJSONArray(key);

                List<SpaceContentItem> list = new Gson().fromJson(arry.toString(), new TypeToken<ArrayList<SpaceContentItem>>() {
                }.getType());

                if (list == null || list.size() <= 0) {
                    continue;
                }
                for (SpaceContentItem entity : list) {
                    SpaceInfo info = new SpaceInfo();
                    info.setCaseId(caseId);

                    info.setSectionId(entity.getSectionID());

                    info.setSpaceName(key);//空间名
                    info.setQuestion(entity.getQuestion());//question
                    info.setContent(entity.getContent());//content
                    // Match fields are filled only when the item has a match; the match object is
                    // also kept as JSON in matchInfo.
                    if (entity.getMatch() != null) {
                        //匹配的素材图
                        info.setImage(entity.getMatch().getNormal_image());
                        info.setOriginImage(entity.getMatch().getImage());
                        info.setMatchId(entity.getMatchId());
                        //保存json
                        String matchJson = new Gson().toJson(entity.getMatch());
                        info.setMatchInfo(matchJson);
                    }
                    tempList.add(info);
                }
            }
            // All spaces are inserted in one call after the loop, so a parse failure partway
            // through saves none of them.
            SpaceInfo.insertData(mContext, tempList,caseId);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
