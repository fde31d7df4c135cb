/*
 * Turns a case-detail JSON response into a locally stored editable draft. It saves the case id to
 * shared preferences and stores house, author and case info. It then writes a draft record with an
 * editing step, an ordered list of guide entries, and the content items of each space. House info
 * is filled and stored first because its completeness decides the step. Guides come from the
 * server menu, then the leftover default guide names, then one custom entry. Space content is read
 * from the raw JSON because that object is keyed by the menu titles.
 */
package com.melvodex.app.util;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.melvodex.app.Constant;
import com.melvodex.app.R;
import com.melvodex.app.entity.CaseEntity;
import com.melvodex.app.entity.PictureInfoData;
import com.melvodex.app.entity.casedetail.SpaceContentItem;
import com.melvodex.app.entity.editcase.CaseInfo;
import com.melvodex.app.entity.editcase.GuideEntity;
import com.melvodex.app.entity.editcase.HouseInfo;
import com.melvodex.app.entity.editcase.MasterOfHouseInfo;
import com.melvodex.app.entity.editcase.SpaceInfo;
import com.melvodex.app.entity.editcase.UserCaseIdInfo;
import com.melvodex.app.net.response.NewCaseDetailResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DraftHandle {

    /**
     * A null response does nothing. Malformed JSON makes Gson throw, and that is not caught here.
     */
    public static void handleRepsonse(Context context, String response) {
        if (response != null) {
            Gson gson = new Gson();
            NewCaseDetailResponse caseDetailResponse = gson.fromJson(response, NewCaseDetailResponse.class);
            // Only a non-error response is stored; an error response returns without writing
            // anything.
            if (!caseDetailResponse.isError()) {

                CaseEntity caseEntity = caseDetailResponse.getData().getInfo();
                String mEditCaseId = caseEntity.getGroupId();
                // The group id serves as the case id for every record written below.
                AppShareUtil.getInstance(context).saveCaseId(mEditCaseId);


                UserCaseIdInfo userCaseIdInfo = new UserCaseIdInfo();
                userCaseIdInfo.setCaseId(mEditCaseId);
                userCaseIdInfo.setUserId(caseEntity.getUserId());
                userCaseIdInfo.setWeb(0);

                HouseInfo mHouseInfo = new HouseInfo();
                mHouseInfo.setCaseId(mEditCaseId);
                // Each id/name pair is copied only when the id string is non-empty. A non-numeric
                // id makes Integer.parseInt throw NumberFormatException, which is not caught.
                if (!TextUtils.isEmpty(caseEntity.getSizeId())) {
                    mHouseInfo.setSizeId(Integer.parseInt(caseEntity.getSizeId()));
                    mHouseInfo.setSize(caseEntity.getSize());
                }
                if (!TextUtils.isEmpty(caseEntity.getStyleId())) {
                    mHouseInfo.setStyleId(Integer.parseInt(caseEntity.getStyleId()));
                    mHouseInfo.setStyle(caseEntity.getStyle());
                }
                if (!TextUtils.isEmpty(caseEntity.getAreaId())) {
                    mHouseInfo.setAreaId(Integer.parseInt(caseEntity.getAreaId()));
                    mHouseInfo.setArea(caseEntity.getArea());
                }
                if (!TextUtils.isEmpty(caseEntity.getBudgetId())) {
                    // The budget id and value go into the expend fields.
                    mHouseInfo.setExpendId(Integer.parseInt(caseEntity.getBudgetId()));
                    mHouseInfo.setExpend(caseEntity.getBudget());
                }
                mHouseInfo.editWebStore(context);
                // Completeness is checked after all four pairs are filled, and it decides the step
                // further down.
                boolean hasNotInput = mHouseInfo.hasNotInput();

                MasterOfHouseInfo masterOfHouseInfo = caseDetailResponse.getData().getAuthorInfo();
                // The author info may be absent, so an empty one is created and still stored under
                // the case id.
                if (masterOfHouseInfo == null) {
                    masterOfHouseInfo = new MasterOfHouseInfo();
                }
                masterOfHouseInfo.setCaseId(mEditCaseId);
                masterOfHouseInfo.editWebStore(context);

                // Case info is stored only when the title is non-empty.
                if (!TextUtils.isEmpty(caseEntity.getTitle())) {
                    CaseInfo mCaseInfo = new CaseInfo();
                    mCaseInfo.setCaseId(mEditCaseId);
                    mCaseInfo.setCover(caseEntity.getCover());
                    mCaseInfo.setTitle(caseEntity.getTitle());
                    mCaseInfo.setPre(caseEntity.getSummary());
                    mCaseInfo.editWebStore(context);
                }

                // The step is 4 when the house info is complete and 0 otherwise. The same value
                // goes to the draft record and to the preferences.
                int step = 4;
                if (hasNotInput) {
                    step = 0;
                }

                userCaseIdInfo.setStep(step);
                userCaseIdInfo.setLastEditedTime(caseEntity.getLastEdited());
                userCaseIdInfo.replaceDraft(context);

                AppShareUtil.getInstance(context).setNewCaseStep(step);

                List<GuideEntity> guideEntities = new ArrayList<>();
                // nameLocations maps each default guide name to its position in R.array.guidename,
                // which is also the index into Constant.ICON_RESC. leftGuides tracks the default
                // names the menu has not used.
                String[] guideNames = context.getResources().getStringArray(R.array.guidename);
                List<String> leftGuides = new ArrayList<String>();
                Map<String, Integer> nameLocations = new ArrayMap<String, Integer>();
                for (int i = 0; i < guideNames.length; i++) {
                    nameLocations.put(guideNames[i], i);
                    leftGuides.add(guideNames[i]);
                }
                List<String> menu = caseDetailResponse.getData().getMenu();
                List<Integer> menuInDefaultIndex = new ArrayList<>();
                // A guide's index is its menu position, so skipping the 户型图 title leaves a gap:
                // the menu [户型图, A, B] gives A index 1 and B index 2.
                for (int i = 0; i < menu.size(); i++) {
                    String title = menu.get(i);
                    if ("户型图".equals(title)) {
                        continue;
                    }
                    GuideEntity guideEntity = new GuideEntity();
                    guideEntity.setTitle(title);
                    guideEntity.setIndex(i);
                    guideEntity.setCaseId(mEditCaseId);
                    // Known titles get their matching default icon and are removed from
                    // leftGuides; unknown titles get the generic customer icon.
                    if (nameLocations.containsKey(title)) {
                        int location = nameLocations.get(title);
                        guideEntity.setIconRes(Constant.ICON_RESC[location]);
                        leftGuides.remove(title);
                        menuInDefaultIndex.add(location);
                    } else {
                        guideEntity.setIconRes(R.drawable.nc_guide_mycustomer);
                    }
                    guideEntities.add(guideEntity);
                }
                // Leftover default guides are numbered from 0 by their position in leftGuides.
                // With three menu guides and two leftovers, the indexes are 0,1,2 then 0,1. The
                // nameLocations lookup always finds a leftover name, since both collections come
                // from the same array.
                for (int i = 0; i < leftGuides.size(); i++) {
                    GuideEntity guideEntity = new GuideEntity(leftGuides.get(i), Constant.ICON_RESC[nameLocations.get(leftGuides.get(i))], i);
                    guideEntity.setCaseId(mEditCaseId);
                    guideEntities.add(guideEntity);
                }

                nameLocations.clear();
                leftGuides.clear();
                menuInDefaultIndex.clear();

                // The custom entry goes last, with an index equal to the list size before it is
                // added: after five entries its index is 5.
                GuideEntity guide = new GuideEntity("自定义", R.drawable.nc_guide_10, guideEntities.size());
                guide.setCaseId(mEditCaseId);
                guideEntities.add(guide);

                GuideEntity.insertDatas(context, guideEntities, mEditCaseId);

                // Any failure in this block is printed and skips all space storage, while the
                // guides and the earlier records stay written.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    JSONObject spacesObject = dataObject.getJSONObject("spaces");
                    List<SpaceContentItem> spaceContentItems;
                    List<SpaceInfo> spaceInfos = new ArrayList<>();
                    for (String spaceName : menu) {
                        // isNull is true for a missing key or a JSON null, so menu titles without
                        // content are skipped.
                        if (!spacesObject.isNull(spaceName)) {
                            JSONArray jsonArray = spacesObject.getJSONArray(spaceName);
                            spaceContentItems = new Gson().fromJson(jsonArray.toString(), new TypeToken<ArrayList<SpaceContentItem>>() {
                            }.getType());
                            if (spaceContentItems != null && spaceContentItems.size() > 0) {
                                for (SpaceContentItem tempItem : spaceContentItems) {
                                    SpaceInfo spaceInfo = new SpaceInfo();
                                    spaceInfo.setCaseId(mEditCaseId);
                                    spaceInfo.setSectionId(tempItem.getSectionID());
                                    spaceInfo.setSpaceName(spaceName);
                                    spaceInfo.setQuestion(tempItem.getQuestion());
                                    spaceInfo.setContent(tempItem.getContent());
                                    // Image, origin image, match id and sharings are set only when
                                    // the item has a match.
                                    if (tempItem.getMatch() != null) {
                                        spaceInfo.setImage(tempItem.getMatch().getNormal_image());
                                        spaceInfo.setOriginImage(tempItem.getMatch().getImage());
                                        spaceInfo.setMatchId(tempItem.getMatchId());
                                        PictureInfoData pictureInfoData = tempItem.getMatch().getData();
                                        if (pictureInfoData != null) {
                                            // The sharing data is serialized with only its
                                            // @Expose-annotated fields.
                                            Gson gsonSharing = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                                            spaceInfo.setSharings(gsonSharing.toJson(pictureInfoData));
                                        }
                                    }
                                    spaceInfos.add(spaceInfo);
                                }
                            }
                        }
                    }
                    // This runs even when no items were collected, passing an empty list.
                    SpaceInfo.insertData(context, spaceInfos, mEditCaseId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
