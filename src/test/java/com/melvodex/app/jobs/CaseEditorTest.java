/*
 * Drives the case editor end to end under Robolectric. Each test starts screens from real Intents
 * and plays taps, wheel picks, dialogs and activity results between them by hand. It then checks
 * both the views and the records kept in the test server's store. Most tests reach step three
 * through stepThree or savedStepThree, which sign in, fill the house page's four wheels and the
 * owner page, and follow the Intent to NewCaseStepThreeActivity. The case id those steps create is
 * read back from AppShareUtil and used to look up records in the store. Screens built separately
 * only see each other's results through receiveResult, and waits advance the clock in small steps
 * until a condition holds.
 */
package com.melvodex.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melvodex.app.MainActivity;
import com.melvodex.app.R;
import com.melvodex.app.common.db.YDTUserInfo;
import com.melvodex.app.common.services.DraftsService;
import com.melvodex.app.common.util.AppShareUtil;
import com.melvodex.app.entity.Designer;
import com.melvodex.app.jobs.PhotoPickTest.MediaRows;
import com.melvodex.app.ui.LoginActivity;
import com.melvodex.app.ui.editcase.AddSpaceDesActivity;
import com.melvodex.app.ui.editcase.NewCaseActivity;
import com.melvodex.app.ui.editcase.NewCaseStepThreeActivity;
import com.melvodex.app.ui.editcase.RealAddDetailActivity;
import com.melvodex.app.ui.editcase.SelectPictureActivity;
import com.melvodex.app.ui.photose.AddSharingInfoActivity;
import com.melvodex.app.ui.photose.PhotoRotateActivity;
import com.melvodex.app.ui.photose.tags.OfficerTagActivity;
import com.melvodex.app.ui.record.AddSharingListActivity;
import com.melvodex.app.ui.record.RecordingActivity;
import com.melvodex.app.ui.search.SearchDesignerActivity;
import com.melvodex.app.ydtcase.ui.activity.CaseDetailPreviewActivity;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The case editor: house and owner information, spaces and sections, cover, publish, drafts. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CaseEditorTest extends PickTestBase {

  /**
   * Starts from MainActivity with a signed-in user: the publish tab, then the publish-case entry,
   * must open NewCaseActivity, and its pager must start on the house page, item 0.
   */
  @Test
  public void newCaseFromTheMainScreenFillsHouseAndOwnerInformation() {
    signInWithPhone();
    Activity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
    click(main.findViewById(R.id.ll_tab_publish));
    click(main.findViewById(R.id.ll_publish_case));
    // The Intent started by the publish entry is taken and used to build the editor, so the editor
    // runs with the extras MainActivity gave it.
    Intent intent = next();
    assertEquals(NewCaseActivity.class.getName(), intent.getComponent().getClassName());

    ActivityController<NewCaseActivity> editor = Robolectric.buildActivity(NewCaseActivity.class, intent).setup();
    NewCaseActivity screen = editor.get();
    ViewPager pager = screen.findViewById(R.id.vp_newcase);
    assertEquals(0, pager.getCurrentItem());

    // the next button checks the four wheels first
    click(screen.findViewById(R.id.tv_ok));
    // With no wheel picked, the editor shows please_input_info and stays on page 0. This check
    // must come before fillHouseAndOwner, which picks all four wheels.
    assertEquals(app.getString(R.string.please_input_info), ShadowToast.getTextOfLatestToast());
    assertEquals(0, pager.getCurrentItem());

    // fillHouseAndOwner goes through both pages and returns step three's Intent. By then the
    // editor has stored step 2 and a case id in AppShareUtil.
    Intent three = fillHouseAndOwner(screen);
    assertEquals(NewCaseStepThreeActivity.class.getName(), three.getComponent().getClassName());
    assertEquals(2, AppShareUtil.getInstance(app).getNewCaseStep());
    String caseId = AppShareUtil.getInstance(app).getCaseId();
    // The case was created on the server when the house page was left: unpublished and owned by
    // user 1, the signed-in user.
    JsonObject c = server.store().find("cases", caseId);
    assertNotNull(c);
    assertEquals("1", str(c, "user_id"));
    assertEquals(false, c.get("published").getAsBoolean());
    // Region and age come from their wheels' preselected rows, not typed text, so only their
    // lengths are checked: region longer than one character, age non-empty.
    String region = ((TextView) screen.findViewById(R.id.et_info_region)).getText().toString();
    assertTrue(region, region.length() > 1);
    assertTrue(((TextView) screen.findViewById(R.id.tv_info_age)).getText().length() > 0);
  }

  @Test
  public void stepThreeTakesACoverAndATitleThenASectionAndPublishesTheCase() {
    // Two photos go into the Camera album before step three; the second one added, 900 wide, is
    // the one the cover picker must open with.
    MediaRows.add("Camera", 1000, 600, 400);
    File newest = MediaRows.add("Camera", 1001, 900, 600);
    NewCaseStepThreeActivity screen = stepThree();
    String caseId = AppShareUtil.getInstance(app).getCaseId();

    // the title comes first
    click(screen.findViewById(R.id.tv_ok));
    // A 下一步 tap with an empty title is refused with please_input_title.
    assertEquals(app.getString(R.string.please_input_title), ShadowToast.getTextOfLatestToast());

    // the cover: the newest photo of the phone, cropped
    click(screen.findViewById(R.id.iv_info_cover));
    // The cover tap opens SelectPictureActivity with setcover true. In that mode the picker holds
    // an image view, iv_info_cover, that the newest photo is loaded into.
    Intent coverIntent = next();
    assertEquals(SelectPictureActivity.class.getName(), coverIntent.getComponent().getClassName());
    assertTrue(coverIntent.getBooleanExtra("setcover", false));
    ActivityController<SelectPictureActivity> cover = Robolectric.buildActivity(SelectPictureActivity.class, coverIntent).setup();
    android.widget.ImageView crop = cover.get().findViewById(R.id.iv_info_cover);
    // The photo arrives later, so the clock is advanced 100 ms per check until the drawable is
    // set.
    waitFor("the newest photo in the crop view", () -> {
      advance(100);
      return crop.getDrawable() != null;
    });
    // The intrinsic width tells the two photos apart: 900 matches only the second photo added.
    assertEquals(900, crop.getDrawable().getIntrinsicWidth()); // the newest photo
    assertTrue(newest.isFile());
    // The action_ok item crops and finishes with result 200, putting the cropped file's uri string
    // under picturepaht.
    shadowOf(cover.get()).clickMenuItem(R.id.action_ok);
    waitFor("the crop", () -> cover.get().isFinishing());
    assertEquals(200, shadowOf(cover.get()).getResultCode());
    String cropped = shadowOf(cover.get()).getResultIntent().getStringExtra("picturepaht");
    // The uri is turned back into a file path to prove a non-empty file was written.
    assertTrue(cropped, new File(android.net.Uri.parse(cropped).getPath()).length() > 0);
    // Robolectric does not pass results between activities built separately, so the crop result is
    // handed to step three here.
    shadowOf(screen).receiveResult(coverIntent, 200, resultOf(cover.get()));

    ((EditText) screen.findViewById(R.id.et_info_title)).setText("我的小窝");
    ((EditText) screen.findViewById(R.id.et_info_pre)).setText("两个人的家");
    // With a title, an intro and a cover set, 下一步 saves them. The store is read only after the
    // menu shows, because the menu appears with the server's answer.
    click(screen.findViewById(R.id.tv_ok));
    // the menu shows with the server's answer, once the server has stored all of the case
    waitFor("the publish menu", () -> screen.findViewById(R.id.menu_container).getVisibility() == View.VISIBLE);
    JsonObject c = server.store().find("cases", caseId);
    assertEquals("我的小窝", str(c, "title"));
    assertEquals("两个人的家", str(c, "content"));
    assertTrue(str(c, "cover"), str(c, "cover").contains("upload-"));
    // size_id 2032 goes with the 两居 option picked on the house page; the draft test below pairs
    // the same name and id.
    assertEquals("2032", str(c, "size_id"));

    // the preview shows the case as it stands
    click(screen.findViewById(R.id.tv_preview));
    // The preview is opened by the same case id that AppShareUtil holds.
    Intent preview = next();
    assertEquals(CaseDetailPreviewActivity.class.getName(), preview.getComponent().getClassName());
    assertEquals(caseId, preview.getStringExtra("id"));

    // a case with no section is refused
    click(screen.findViewById(R.id.tv_finish));
    // The refusal toast comes after the finish tap has been handled, so it is waited for. The
    // case's published flag must still be false.
    waitFor("the refusal", () -> "请至少添加一个空间的内容".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals(false, c.get("published").getAsBoolean());

    // a text section in the living room, then publish
    addTextSection(screen, "客厅", "客厅朝南，阳光很好");
    // addTextSection has left one 客厅 section, so the same finish tap now publishes.
    click(screen.findViewById(R.id.tv_finish));
    // c is the store's own record object, so polling its published flag sees the server's change
    // without a new lookup.
    waitFor("the published case", () -> c.get("published").getAsBoolean());
    waitFor("the screen closed", screen::isFinishing);
    assertEquals(app.getString(R.string.publish_success), ShadowToast.getTextOfLatestToast());
    // After publishing, the held case id is cleared to an empty string.
    assertEquals("", AppShareUtil.getInstance(app).getCaseId());
    // the owner's information typed on step two
    JsonObject owner = c.getAsJsonObject("author_info");
    // author_info carries the owner page's input: the typed career as profession, with city and
    // age from the wheels checked only for being non-empty.
    assertEquals("程序员", str(owner, "profession"));
    assertTrue(str(owner, "city").length() > 1 && str(owner, "age").length() > 0);
    // Exactly one section must match case, space and text, so a section saved twice would fail
    // this count.
    assertEquals(1, server.store().count("sections", x -> caseId.equals(str(x, "case_id"))
        && "客厅".equals(str(x, "space")) && "客厅朝南，阳光很好".equals(str(x, "text"))));
  }

  /**
   * Covers one space's section list. Two text sections are added and the first is edited. The two
   * are then reordered by a drag, and one is deleted after the space is reopened.
   */
  @Test
  public void aSpacesSectionsAreAddedEditedReorderedAndDeleted() {
    NewCaseStepThreeActivity three = savedStepThree();
    String caseId = AppShareUtil.getInstance(app).getCaseId();
    RecyclerView guides = three.findViewById(R.id.rv_guide);
    // spaceRow finds the 卧室 row by its shown name; tapping its container opens AddSpaceDesActivity
    // titled with that name.
    spaceRow(guides, "卧室").findViewById(R.id.container).performClick();
    Intent spaceIntent = next();
    ActivityController<AddSpaceDesActivity> spaceScreen = Robolectric.buildActivity(AddSpaceDesActivity.class, spaceIntent).setup();
    AddSpaceDesActivity space = spaceScreen.get();
    assertEquals("卧室", space.getSupportActionBar().getTitle().toString());
    RecyclerView rows = space.findViewById(R.id.rv_detail_info);

    addText(space, "床靠窗");
    addText(space, "衣柜做到顶");
    assertEquals("床靠窗", rowText(rows, 0));
    assertEquals("衣柜做到顶", rowText(rows, 1));
    // These are the store's record objects. sections.get(0) is relied on below as the 床靠窗 section,
    // so edits the server makes to it show up in the same object.
    List<JsonObject> sections = server.store().where("sections", x -> caseId.equals(str(x, "case_id")) && "卧室".equals(str(x, "space")));
    assertEquals(2, sections.size());

    // edit the first
    row(rows, 0).findViewById(R.id.container).performClick();
    // Tapping a section row opens RealAddDetailActivity with isedit true and the row's text
    // already in et_content.
    Intent edit = next();
    assertTrue(edit.getBooleanExtra("isedit", false));
    ActivityController<RealAddDetailActivity> detail = Robolectric.buildActivity(RealAddDetailActivity.class, edit).setup();
    EditText content = detail.get().findViewById(R.id.et_content);
    assertEquals("床靠窗", content.getText().toString());
    content.setText("床靠窗，早上有阳光");
    click(detail.get().findViewById(R.id.tv_ok));
    await("the section updated", () -> detail.get().isFinishing());
    // The edit result is forwarded with whatever code the detail screen set. The row changes after
    // that result is handled, so it is awaited.
    shadowOf(space).receiveResult(edit, shadowOf(detail.get()).getResultCode(), resultOf(detail.get()));
    await("the edited row", () -> "床靠窗，早上有阳光".equals(rowText(rows, 0)));
    assertEquals("床靠窗，早上有阳光", str(sections.get(0), "text"));

    // the second dragged above the first, then the order saved from the menu
    drop(space, 1, 0);
    // drop reports the move and the drag end directly; after it, row 0 shows the second section.
    assertEquals("衣柜做到顶", rowText(rows, 0));
    // Saving the order from the menu sends the new positions: the first section added gets order
    // 1, the second order 0, and the space closes with 200.
    shadowOf(space).clickMenuItem(R.id.action_ok);
    await("the order saved", () -> space.isFinishing());
    assertEquals(1, sections.get(0).get("order").getAsInt());
    assertEquals(0, sections.get(1).get("order").getAsInt());
    assertEquals(200, shadowOf(space).getResultCode());

    // back in the space, delete a section: swipe, the trash, then confirm
    ActivityController<AddSpaceDesActivity> again = Robolectric.buildActivity(AddSpaceDesActivity.class, spaceIntent).setup();
    // A fresh AddSpaceDesActivity from the same Intent reads the sections again and must show the
    // saved order.
    RecyclerView rows2 = again.get().findViewById(R.id.rv_detail_info);
    assertEquals("衣柜做到顶", rowText(rows2, 0));
    // Row 1 is now 床靠窗. Its trash view asks for confirmation in a dialog, and that dialog's
    // tv_exit_edit view confirms.
    row(rows2, 1).findViewById(R.id.trash).performClick();
    Dialog confirm = dialogWith(R.id.tv_exit_edit);
    confirm.findViewById(R.id.tv_exit_edit).performClick();
    // Two items remain: the one section left and the trailing add row that addText taps at the end
    // of the list.
    await("the row removed", () -> rows2.getAdapter().getItemCount() == 2);
    assertEquals(1, server.store().count("sections", x -> caseId.equals(str(x, "case_id")) && "卧室".equals(str(x, "space"))));
    // first with only the case filter is enough, since at this point the case has sections in 卧室
    // alone.
    assertEquals("衣柜做到顶", str(server.store().first("sections", x -> caseId.equals(str(x, "case_id"))), "text"));
  }

  /**
   * A kitchen section built from a phone photo. The photo is picked, given a tag spot and an
   * official tag, and linked to one item of goods. It is then saved as a photo record plus a
   * section that points at it.
   */
  @Test
  public void aSectionWithAPictureATagSpotAndGoods() {
    // The photo is added before step three so the picker lists it.
    File photo = MediaRows.add("Camera", 1001, 800, 600);
    NewCaseStepThreeActivity three = savedStepThree();
    String caseId = AppShareUtil.getInstance(app).getCaseId();
    spaceRow(three.findViewById(R.id.rv_guide), "厨房").findViewById(R.id.container).performClick();
    Intent spaceIntent = next();
    ActivityController<AddSpaceDesActivity> spaceScreen = Robolectric.buildActivity(AddSpaceDesActivity.class, spaceIntent).setup();
    AddSpaceDesActivity space = spaceScreen.get();
    RecyclerView rows = space.findViewById(R.id.rv_detail_info);

    // a picture of the phone for the section
    row(rows, 0).findViewById(R.id.add_picture).performClick();
    Intent pickIntent = next();
    assertEquals(SelectPictureActivity.class.getName(), pickIntent.getComponent().getClassName());
    ActivityController<SelectPictureActivity> pick = Robolectric.buildActivity(SelectPictureActivity.class, pickIntent).setup();
    // The picker is titled with the space it adds to.
    assertEquals("厨房", pick.get().getSupportActionBar().getTitle().toString());
    RecyclerView local = pick.get().findViewById(R.id.lv_album);
    // Three items are awaited for the one photo added. Position 2 must be that photo, as the img
    // extra checked below proves.
    await("the phone's photos", () -> local.getAdapter() != null && local.getAdapter().getItemCount() == 3);
    row(local, 2).performClick();
    Intent rotateIntent = next();
    assertEquals(PhotoRotateActivity.class.getName(), rotateIntent.getComponent().getClassName());
    assertEquals("file://" + photo.getAbsolutePath(), rotateIntent.getStringExtra("img"));

    // a tag spot: a touch on the picture, then an official tag
    ActivityController<PhotoRotateActivity> rotate = Robolectric.buildActivity(PhotoRotateActivity.class, rotateIntent).setup();
    View tagLayout = rotate.get().findViewById(R.id.sharing_tag_layout);
    // A touch at 120,90 on the tag layout places a spot and opens OfficerTagActivity to choose its
    // tag.
    touch(tagLayout, 120, 90);
    Intent tagIntent = next();
    assertEquals(OfficerTagActivity.class.getName(), tagIntent.getComponent().getClassName());
    ActivityController<OfficerTagActivity> tags = Robolectric.buildActivity(OfficerTagActivity.class, tagIntent).setup();
    RecyclerView official = tags.get().findViewById(R.id.recyclerview);
    // Five rows are awaited once the tags arrive, with row 1 reading 客厅相关. Tapping row 2 picks a
    // tag and sets result 200 straight away, with no further tap.
    await("the official tags", () -> official.getAdapter().getItemCount() == 5);
    assertEquals("客厅相关", ((TextView) row(official, 1).findViewById(R.id.tv_tagname)).getText().toString());
    row(official, 2).performClick();
    assertEquals(200, shadowOf(tags.get()).getResultCode());
    shadowOf(rotate.get()).receiveResult(tagIntent, 200, resultOf(tags.get()));
    // After the tag result is passed back, btn_ok moves on to RealAddDetailActivity for this
    // picture.
    click(rotate.get().findViewById(R.id.btn_ok));
    Intent detailIntent = next();
    assertEquals(RealAddDetailActivity.class.getName(), detailIntent.getComponent().getClassName());

    // the section: its picture with the spot, goods from a link, then saved
    ActivityController<RealAddDetailActivity> detail = Robolectric.buildActivity(RealAddDetailActivity.class, detailIntent).setup();
    RealAddDetailActivity screen = detail.get();
    // tv_tag_photolist reads 1 after one picture with one spot.
    assertEquals("1", ((TextView) screen.findViewById(R.id.tv_tag_photolist)).getText().toString());
    click(screen.findViewById(R.id.ll_sharing_info));
    // The sharing-info row opens AddSharingListActivity.
    Intent listIntent = next();
    assertEquals(AddSharingListActivity.class.getName(), listIntent.getComponent().getClassName());
    ActivityController<AddSharingListActivity> list = Robolectric.buildActivity(AddSharingListActivity.class, listIntent).setup();
    Intent infoIntent = next(); // with no goods yet the list opens the link page at once
    assertEquals(AddSharingInfoActivity.class.getName(), infoIntent.getComponent().getClassName());
    ActivityController<AddSharingInfoActivity> info = Robolectric.buildActivity(AddSharingInfoActivity.class, infoIntent).setup();
    click(info.get().findViewById(R.id.tv_ok));
    // An empty link is refused with input_sharing_url.
    assertEquals(app.getString(R.string.input_sharing_url), ShadowToast.getTextOfLatestToast());
    ((EditText) info.get().findViewById(R.id.et_link)).setText("https://item.taobao.com/item.htm?id=702");
    // The link alone is submitted first, then the name is typed and submitted again. The info
    // screen finishes once the goods are found.
    click(info.get().findViewById(R.id.tv_ok));
    ((EditText) info.get().findViewById(R.id.et_name)).setText("原木茶几");
    click(info.get().findViewById(R.id.tv_ok));
    await("the goods found", () -> info.get().isFinishing());
    shadowOf(list.get()).receiveResult(infoIntent, 200, resultOf(info.get()));
    // The list's title counts the goods added so far.
    assertEquals("已添加商品 1 个", list.get().getSupportActionBar().getTitle().toString());
    click(list.get().findViewById(R.id.tv_ok));
    // The list's result is passed back to the detail screen, whose goods count then reads 1个商品.
    shadowOf(screen).receiveResult(listIntent, 200, resultOf(list.get()));
    assertEquals("1个商品", ((TextView) screen.findViewById(R.id.tv_sharing_number)).getText().toString());

    ((EditText) screen.findViewById(R.id.et_content)).setText("橱柜做了白色");
    // Photo records are counted before the save so that exactly one new record can be proved.
    int before = server.store().count("photos", p -> true);
    click(screen.findViewById(R.id.tv_ok));
    await("the section saved", screen::isFinishing);
    JsonObject picture = server.store().first("photos", p -> "橱柜做了白色".equals(str(p, "content")));
    assertNotNull(picture);
    assertEquals(before + 1, server.store().count("photos", p -> true));
    // sharing_ids is a JSON array of strings holding the goods id, the same 702 as the link's id
    // parameter.
    assertEquals("[\"702\"]", picture.get("sharing_ids").toString());
    JsonObject section = server.store().first("sections", x -> caseId.equals(str(x, "case_id")) && "厨房".equals(str(x, "space")));
    // The section points at the photo record through match_id.
    assertEquals(str(picture, "id"), str(section, "match_id"));
    assertEquals("橱柜做了白色", str(section, "text"));
    // the space's list learns of the new section from the broadcast
    await("the new row", () -> rows.getAdapter().getItemCount() == 2);
    assertEquals("橱柜做了白色", rowText(rows, 0));
  }

  /**
   * A draft put straight into the store, as if written on the web, must be offered when the editor
   * opens. Taken over, it fills the house and owner pages, and it is then resumed at step three
   * from the main screen.
   */
  @Test
  public void aDraftBegunOnTheWebIsFetchedTakenOverAndResumedFromTheMainScreen() {
    signInWithPhone();
    // The draft is unpublished and owned by user 1, with the same option names and ids the other
    // tests pick, plus one space and an owner block.
    JsonObject draft = new JsonObject();
    draft.addProperty("user_id", "1");
    draft.addProperty("title", "网页上写的家");
    draft.addProperty("content", "还没写完");
    draft.addProperty("size", "两居");
    draft.addProperty("size_id", "2032");
    draft.addProperty("style", "日式");
    draft.addProperty("style_id", "2002");
    draft.addProperty("area", "中户型");
    draft.addProperty("area_id", "2012");
    draft.addProperty("budget", "5-15万");
    draft.addProperty("budget_id", "2022");
    draft.addProperty("published", false);
    draft.addProperty("created", 1900000000L);
    draft.addProperty("edited", 1900000000L);
    com.google.gson.JsonArray spaces = new com.google.gson.JsonArray();
    spaces.add("客厅");
    draft.add("spaces", spaces);
    JsonObject author = new JsonObject();
    author.addProperty("profession", "教师");
    author.addProperty("age", "30-35岁");
    author.addProperty("city", "上海市上海市");
    author.addProperty("self_intro", "周末做木工");
    draft.add("author_info", author);
    // add returns the stored record with its id set; the section below is tied to the case by that
    // id.
    String caseId = server.store().add("cases", draft).get("id").getAsString();
    JsonObject section = new JsonObject();
    section.addProperty("case_id", caseId);
    section.addProperty("space", "客厅");
    section.addProperty("text", "沙发靠墙放");
    section.addProperty("order", 0);
    server.store().add("sections", section);

    Activity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
    click(main.findViewById(R.id.ll_tab_publish));
    click(main.findViewById(R.id.ll_publish_case));
    Intent editorIntent = next();
    ActivityController<NewCaseActivity> editor = Robolectric.buildActivity(NewCaseActivity.class, editorIntent).setup();

    // the editor asks the drafts service for the user's draft
    Intent service = shadowOf(app).getNextStartedService();
    // The editor builds the service Intent with the signed-in user id. Robolectric only records
    // started services, so the test runs DraftsService itself.
    assertEquals(DraftsService.class.getName(), service.getComponent().getClassName());
    assertEquals("1", service.getStringExtra("userId"));
    Robolectric.buildService(DraftsService.class, service).create().startCommand(0, 1);
    // The service's answer brings a force_replace warning dialog; confirming it with tv_exit_edit
    // takes the draft over.
    Dialog ask = dialogWith(R.id.tv_exit_edit);
    assertEquals(app.getString(R.string.force_replace), ((TextView) ask.findViewById(R.id.tv_warning)).getText().toString());
    ask.findViewById(R.id.tv_exit_edit).performClick();
    NewCaseActivity screen = editor.get();
    // The fields fill in after the draft arrives, so the size field is awaited before the others
    // are read.
    await("the draft's house", () -> "两居".equals(((TextView) screen.findViewById(R.id.et_info_size)).getText().toString()));
    assertEquals("日式", ((TextView) screen.findViewById(R.id.et_info_style)).getText().toString());
    assertEquals("5-15万", ((TextView) screen.findViewById(R.id.et_info_expenses)).getText().toString());
    assertEquals("教师", ((TextView) screen.findViewById(R.id.et_info_career)).getText().toString());
    assertEquals("上海市上海市", ((TextView) screen.findViewById(R.id.et_info_region)).getText().toString());
    // Taking over makes the draft's id the held case id.
    assertEquals(caseId, AppShareUtil.getInstance(app).getCaseId());
    editor.pause().stop().destroy();

    // the next time, the main screen goes straight on with the case's spaces
    click(main.findViewById(R.id.ll_tab_publish));
    click(main.findViewById(R.id.ll_publish_case));
    Intent resume = next();
    // With that case id held, the same two taps now open step three instead of the editor.
    assertEquals(NewCaseStepThreeActivity.class.getName(), resume.getComponent().getClassName());
    NewCaseStepThreeActivity three = Robolectric.buildActivity(NewCaseStepThreeActivity.class, resume).setup().get();
    assertEquals("网页上写的家", ((EditText) three.findViewById(R.id.et_info_title)).getText().toString());
    // its house information is done: 下一步 saves title and cover and brings the spaces' menu
    click(three.findViewById(R.id.tv_ok));
    // isShown also needs the parents to be visible, so a menu inside a hidden container keeps the
    // wait going.
    await("the spaces' menu", () -> three.findViewById(R.id.menu_container).isShown());
    spaceRow(three.findViewById(R.id.rv_guide), "客厅").findViewById(R.id.container).performClick();
    ActivityController<AddSpaceDesActivity> space = Robolectric.buildActivity(AddSpaceDesActivity.class, next()).setup();
    // The space shows the section stored with the draft, read back from the server.
    assertEquals("沙发靠墙放", rowText(space.get().findViewById(R.id.rv_detail_info), 0));
  }

  /**
   * Checks handlers fired from single views. The designer and decoration containers open
   * SearchDesignerActivity with is_designer true and false. A Designer returned with 200 fills
   * et_info_designer_tip, and btn_ok on a rotate screen started with only img goes to
   * RecordingActivity.
   */
  @Test
  public void theDesignerDecorationAndOkHandlersFireFromTheirViews() {
    signInWithPhone();
    // current_step 0 starts the editor on the house page.
    NewCaseActivity editor = Robolectric.buildActivity(NewCaseActivity.class,
        new Intent(app, NewCaseActivity.class).putExtra("current_step", 0)).setup().get();
    click(editor.findViewById(R.id.designer_container));
    Intent designer = next();
    assertEquals(SearchDesignerActivity.class.getName(), designer.getComponent().getClassName());
    assertTrue(designer.getBooleanExtra("is_designer", false));
    Designer picked = new Designer();
    picked.setUserId("2");
    picked.setName("王设计");
    // The designer travels in the designer extra with only id and name set, and its name must show
    // in the field.
    shadowOf(editor).receiveResult(designer, 200, new Intent().putExtra("designer", picked));
    assertEquals("王设计", ((TextView) editor.findViewById(R.id.et_info_designer_tip)).getText().toString());

    click(editor.findViewById(R.id.decoration_container));
    Intent decoration = next();
    assertEquals(SearchDesignerActivity.class.getName(), decoration.getComponent().getClassName());
    // The default of true makes the check fail if the extra is missing, so the decoration Intent
    // must carry false explicitly.
    assertEquals(false, decoration.getBooleanExtra("is_designer", true));

    File photo = MediaRows.add("Camera", 1000, 400, 300);
    PhotoRotateActivity rotate = Robolectric.buildActivity(PhotoRotateActivity.class,
        new Intent(app, PhotoRotateActivity.class).putExtra("img", "file://" + photo.getAbsolutePath())).setup().get();
    click(rotate.findViewById(R.id.btn_ok));
    Intent record = next();
    assertEquals(RecordingActivity.class.getName(), record.getComponent().getClassName());
    assertEquals("file://" + photo.getAbsolutePath(), record.getStringExtra("img"));
  }

  /**
   * A stored but expired token makes 下一步 send the user to sign in. After that, a 500 from the
   * server keeps the house page and adds no case. Once failures stop, the same tap creates the
   * case and moves to the owner page.
   */
  @Test
  public void anExpiredSessionLeadsToSignInAndAServerErrorKeepsTheHousePage() {
    YDTUserInfo user = new YDTUserInfo();
    user.setUser_id("1");
    user.setToken("expired-token");
    user.setMobile("13800000001");
    // The user is written to the local database and refreshToken is called afterwards, so the app
    // uses the stored expired-token.
    YDTUserInfo.insert(app, user);
    com.melvodex.app.App.getInstance().refreshToken();
    NewCaseActivity screen = Robolectric.buildActivity(NewCaseActivity.class,
        new Intent(app, NewCaseActivity.class).putExtra("current_step", 0).putExtra("from", 0)).setup().get();
    ViewPager pager = screen.findViewById(R.id.vp_newcase);
    pickWheel(screen, R.id.et_info_size, "一居");
    pickWheel(screen, R.id.et_info_style, "北欧");
    pickWheel(screen, R.id.et_info_area, "小户型");
    pickWheel(screen, R.id.et_info_expenses, "5万以下");
    // Cases are counted before any tap, so the two failing taps can be shown to add none.
    int cases = server.store().count("cases", c -> true);

    click(screen.findViewById(R.id.tv_ok));
    // The expired session is refused with 请先登录, and LoginActivity is the next screen started,
    // while the pager stays on page 0.
    await("the refusal", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    assertEquals(0, pager.getCurrentItem());

    signInWithPhone();
    // With a fail status of 500 the store answers with that status. The app's toast is
    // http_servererror followed by the code, (S0500).
    server.store().setFailStatus(500);
    click(screen.findViewById(R.id.tv_ok));
    String error = app.getString(R.string.http_servererror) + "(S0500)";
    await("the server error", () -> error.equals(ShadowToast.getTextOfLatestToast()));
    assertEquals(0, pager.getCurrentItem());
    assertEquals(cases, server.store().count("cases", c -> true));

    // A fail status of 0 turns failures off, so the third tap succeeds and adds exactly one case.
    server.store().setFailStatus(0);
    click(screen.findViewById(R.id.tv_ok));
    await("the owner page", () -> pager.getCurrentItem() == 1);
    assertEquals(cases + 1, server.store().count("cases", c -> true));
  }

  @Test
  public void theOrderSavedWithOneSectionLeftClosesTheSpace() {
    NewCaseStepThreeActivity three = savedStepThree();
    spaceRow(three.findViewById(R.id.rv_guide), "卧室").findViewById(R.id.container).performClick();
    AddSpaceDesActivity space = Robolectric.buildActivity(AddSpaceDesActivity.class, next()).setup().get();
    RecyclerView rows = space.findViewById(R.id.rv_detail_info);
    addText(space, "床靠窗");
    addText(space, "衣柜做到顶");
    drop(space, 1, 0);
    // After the drop, row 1 is 床靠窗, the section deleted here.
    row(rows, 1).findViewById(R.id.trash).performClick();
    dialogWith(R.id.tv_exit_edit).findViewById(R.id.tv_exit_edit).performClick();
    await("the row removed", () -> rows.getAdapter().getItemCount() == 2);

    // one section has no order to send: saving the order keeps it and leaves
    shadowOf(space).clickMenuItem(R.id.action_ok);
    // There is no wait: the space must be finishing as soon as the menu item has been handled.
    assertTrue(space.isFinishing());
  }

  /**
   * Every trash tap goes through the confirm dialog. Each removal is awaited by item count before
   * the next tap, so row positions have settled before the next row is looked up.
   */
  @Test
  public void theSpaceWhoseTrashIsTappedAfterAnEarlierDeleteIsTheOneDeleted() {
    NewCaseStepThreeActivity three = savedStepThree();
    RecyclerView guides = three.findViewById(R.id.rv_guide);
    int count = guides.getAdapter().getItemCount();
    spaceRow(guides, "开工").findViewById(R.id.trash).performClick();
    dialogWith(R.id.tv_exit_edit).findViewById(R.id.tv_exit_edit).performClick();
    await("the first space removed", () -> guides.getAdapter().getItemCount() == count - 1);

    // the living room, now first, is deleted; the dining room stays
    spaceRow(guides, "客厅").findViewById(R.id.trash).performClick();
    dialogWith(R.id.tv_exit_edit).findViewById(R.id.tv_exit_edit).performClick();
    await("the second space removed", () -> guides.getAdapter().getItemCount() == count - 2);
    // Row 0's name is read directly, not through spaceRow, so the check covers its position as
    // well as its presence.
    assertEquals("餐厅", ((TextView) row(guides, 0).findViewById(R.id.tv_name)).getText().toString());
  }

  /**
   * A space named in the 自定义 row's dialog must be inserted just before that row and reported to
   * the adapter as a single insertion.
   */
  @Test
  public void aCustomSpaceIsInsertedBeforeTheCustomEntry() {
    NewCaseStepThreeActivity three = savedStepThree();
    RecyclerView guides = three.findViewById(R.id.rv_guide);
    int count = guides.getAdapter().getItemCount();
    // The reports are taken before the tap, so only the insertion caused by the new space is
    // expected in them.
    List<String> reports = rowReports(guides.getAdapter());
    spaceRow(guides, "自定义").findViewById(R.id.container).performClick();
    Dialog name = dialogWith(R.id.et_content);
    ((EditText) name.findViewById(R.id.et_content)).setText("阁楼");
    name.findViewById(R.id.btn_right).performClick();
    await("the new space", () -> guides.getAdapter().getItemCount() == count + 1);
    // Example: with count 10, the names sit at 0 to 8, 自定义 is at 8 and the last item at 9. 阁楼 is
    // inserted at 8, so 自定义 moves to 9 and the list grows to 11.
    assertEquals(java.util.Arrays.asList("inserted " + (count - 2) + "+1"), reports);
    assertEquals("阁楼", ((TextView) row(guides, count - 2).findViewById(R.id.tv_name)).getText().toString());
    assertEquals("自定义", ((TextView) row(guides, count - 1).findViewById(R.id.tv_name)).getText().toString());
  }

  /**
   * Deletes spaces from the top until one item is left. Tapping edit_sort on that last row must
   * then hide the button and show sort_tip.
   */
  @Test
  public void sortingWithEverySpaceDeletedShowsAnEmptyList() {
    NewCaseStepThreeActivity three = savedStepThree();
    RecyclerView guides = three.findViewById(R.id.rv_guide);
    // The loop stops at one item, the row holding edit_sort, and each deletion is awaited before
    // the next.
    while (guides.getAdapter().getItemCount() > 1) {
      // count is taken fresh on each pass, because the lambda needs an effectively final value.
      int count = guides.getAdapter().getItemCount();
      row(guides, 0).findViewById(R.id.trash).performClick();
      dialogWith(R.id.tv_exit_edit).findViewById(R.id.tv_exit_edit).performClick();
      await("the space removed", () -> guides.getAdapter().getItemCount() == count - 1);
    }
    click(row(guides, 0).findViewById(R.id.edit_sort));
    assertEquals(View.GONE, row(guides, 0).findViewById(R.id.edit_sort).getVisibility());
    assertEquals(View.VISIBLE, three.findViewById(R.id.sort_tip).getVisibility());
  }

  /**
   * A custom space is added and the spaces' order saved, then that space is renamed from its own
   * screen. A fresh step three must list the new name.
   */
  @Test
  public void aCustomSpaceRenamedAfterSortingKeepsItsNewName() {
    NewCaseStepThreeActivity three = savedStepThree();
    RecyclerView guides = three.findViewById(R.id.rv_guide);
    spaceRow(guides, "自定义").findViewById(R.id.container).performClick();
    Dialog name = dialogWith(R.id.et_content);
    ((EditText) name.findViewById(R.id.et_content)).setText("阁楼");
    name.findViewById(R.id.btn_right).performClick();
    // the spaces sorted and saved as they stand, then the new space renamed
    click(row(guides, guides.getAdapter().getItemCount() - 1).findViewById(R.id.edit_sort));
    click(three.findViewById(R.id.tv_finish_sort));
    String caseId = AppShareUtil.getInstance(app).getCaseId();
    // String.valueOf turns a missing spaces field into the text null instead of throwing, so the
    // wait simply continues until 阁楼 appears.
    await("the order saved", () -> String.valueOf(server.store().find("cases", caseId).get("spaces")).contains("阁楼"));

    spaceRow(guides, "阁楼").findViewById(R.id.container).performClick();
    AddSpaceDesActivity space = Robolectric.buildActivity(AddSpaceDesActivity.class, next()).setup().get();
    // edite_name opens the rename dialog, and the new name must reach the action bar title.
    click(space.findViewById(R.id.edite_name));
    Dialog rename = dialogWith(R.id.et_content);
    ((EditText) rename.findViewById(R.id.et_content)).setText("储物间");
    rename.findViewById(R.id.btn_right).performClick();
    await("the new name", () -> "储物间".equals(space.getSupportActionBar().getTitle().toString()));

    // the spaces read again from the phone show the new name
    NewCaseStepThreeActivity again = Robolectric.buildActivity(NewCaseStepThreeActivity.class, three.getIntent()).setup().get();
    // spaceRow throws AssertionError if 储物间 is missing, so this call is the assertion. The screen
    // is built from the first step three's own Intent.
    spaceRow(again.findViewById(R.id.rv_guide), "储物间");
  }

  // ---------------------------------------------------------------- helpers

  /** Fills the house page (the four wheels) and the owner page (city, age, career); returns step three's Intent. */
  private Intent fillHouseAndOwner(NewCaseActivity screen) {
    // The house page's 下一步 creates the case on the server before the pager moves, so page 1 is
    // waited for.
    ViewPager pager = screen.findViewById(R.id.vp_newcase);
    pickWheel(screen, R.id.et_info_size, "两居");
    pickWheel(screen, R.id.et_info_style, "日式");
    pickWheel(screen, R.id.et_info_area, "中户型");
    pickWheel(screen, R.id.et_info_expenses, "5-15万");
    click(screen.findViewById(R.id.tv_ok));
    waitFor("the new case and the owner page", () -> pager.getCurrentItem() == 1);

    // Region and age accept their wheels' preselected rows through tv_ok. The two dialogs are told
    // apart by their wheel view ids.
    click(screen.findViewById(R.id.et_info_region));
    dialogWith(R.id.wheelview_provinces).findViewById(R.id.tv_ok).performClick();
    click(screen.findViewById(R.id.tv_info_age));
    dialogWith(R.id.wheelview).findViewById(R.id.tv_ok).performClick();
    ((EditText) screen.findViewById(R.id.et_info_career)).setText("程序员");
    // The owner page's 下一步 starts step three, and that Intent is returned.
    click(screen.findViewById(R.id.tv_ok));
    return next();
  }

  /** A new case of signed-in user 1, its house and owner filled in, at step three. */
  private NewCaseStepThreeActivity stepThree() {
    // Starts NewCaseActivity directly with current_step 0 and from 0, without going through the
    // main screen.
    signInWithPhone();
    Intent intent = new Intent(app, NewCaseActivity.class).putExtra("current_step", 0).putExtra("from", 0);
    NewCaseActivity editor = Robolectric.buildActivity(NewCaseActivity.class, intent).setup().get();
    Intent three = fillHouseAndOwner(editor);
    return Robolectric.buildActivity(NewCaseStepThreeActivity.class, three).setup().get();
  }

  /** Step three with a title saved, so the spaces list is open. */
  private NewCaseStepThreeActivity savedStepThree() {
    // Only a title is set, no cover. The menu container becoming visible marks the save as done.
    NewCaseStepThreeActivity screen = stepThree();
    ((EditText) screen.findViewById(R.id.et_info_title)).setText("我的小窝");
    click(screen.findViewById(R.id.tv_ok));
    await("the spaces list", () -> screen.findViewById(R.id.menu_container).getVisibility() == View.VISIBLE);
    return screen;
  }

  /** The text of a section row. */
  private static String rowText(RecyclerView rows, int pos) {
    // pos counts the section rows from 0; they come before the add row at the end of the list.
    return ((TextView) row(rows, pos).findViewById(R.id.tv_content)).getText().toString();
  }

  /**
   * A row dropped on another row's place: what the drag library reports at the end of a long-press
   * drag (the adapter's move, then the drag-finished event). The library's drag keeps itself going
   * frame by frame, which Robolectric's frame clock does not let end, so the drop is reported here.
   */
  private static void drop(AddSpaceDesActivity space, int from, int to) {
    ((com.melvodex.app.ui.editcase.adapter.SpaceInfoApdater) field(space, "mAdapter")).onMoveItem(from, to);
    // The adapter is reached through its mAdapter field and moved first, so the activity's
    // drag-finished handler sees the new order.
    space.onItemDragFinished(from, to, true);
    // 100 ms of clock lets work posted by the drag end run before the rows are read.
    advance(100);
  }

  /** Opens the space from the spaces list and adds a text section to it. */
  private void addTextSection(NewCaseStepThreeActivity screen, String space, String text) {
    RecyclerView guides = screen.findViewById(R.id.rv_guide);
    spaceRow(guides, space).findViewById(R.id.container).performClick();
    Intent spaceIntent = next();
    assertEquals(AddSpaceDesActivity.class.getName(), spaceIntent.getComponent().getClassName());
    ActivityController<AddSpaceDesActivity> spaceScreen = Robolectric.buildActivity(AddSpaceDesActivity.class, spaceIntent).setup();
    addText(spaceScreen.get(), text);
    // Leaving with back must set result 200; that result is then handed to step three.
    spaceScreen.get().onBackPressed();
    assertEquals(200, shadowOf(spaceScreen.get()).getResultCode());
    shadowOf(screen).receiveResult(spaceIntent, 200, resultOf(spaceScreen.get()));
  }

  /** The row of the spaces list showing the space's name. */
  private static View spaceRow(RecyclerView guides, String space) {
    // The loop skips the adapter's last item. Example: with 10 items, only positions 0 to 8 are
    // compared by name.
    for (int i = 0; i < guides.getAdapter().getItemCount() - 1; i++) {
      View row = row(guides, i);
      if (space.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) {
        return row;
      }
    }
    // The missing name goes into the error, so a lost or renamed space is plain in the test
    // output.
    throw new AssertionError("no space " + space);
  }

  /** Adds a text section from the space's "add text" row; waits for it in the list. */
  private void addText(AddSpaceDesActivity space, String text) {
    // The add row is the adapter's last item, so count - 1 reaches it; the same count is what the
    // new row is awaited against.
    RecyclerView rows = space.findViewById(R.id.rv_detail_info);
    int count = rows.getAdapter().getItemCount();
    row(rows, count - 1).findViewById(R.id.tv_add_content).performClick();
    Intent add = next();
    assertEquals(RealAddDetailActivity.class.getName(), add.getComponent().getClassName());
    ActivityController<RealAddDetailActivity> detail = Robolectric.buildActivity(RealAddDetailActivity.class, add).setup();
    ((EditText) detail.get().findViewById(R.id.et_content)).setText(text);
    click(detail.get().findViewById(R.id.tv_ok));
    await("the section saved", () -> detail.get().isFinishing());
    assertEquals(200, shadowOf(detail.get()).getResultCode());
    // Only the result code is passed, with a null Intent, and the new row is then awaited in 50 ms
    // steps.
    shadowOf(space).receiveResult(add, 200, null);
    waitFor("the new row", () -> {
      advance(50);
      return rows.getAdapter().getItemCount() == count + 1;
    });
  }

  /** Opens the wheel of a house field (the tags come from /case/tags) and picks the option. */
  private void pickWheel(Activity screen, int field, String option) {
    // Each house field opens a dialog holding a HouseInfoWheelView. setSeletion chooses the option
    // by its text, and tv_ok writes it into the field, which is then checked.
    click(screen.findViewById(field));
    Dialog wheel = dialogWith(R.id.wheelview);
    com.melvodex.app.widget.wheel.HouseInfoWheelView view = wheel.findViewById(R.id.wheelview);
    view.setSeletion(option);
    wheel.findViewById(R.id.tv_ok).performClick();
    assertEquals(option, ((TextView) screen.findViewById(field)).getText().toString());
  }

  /** Waits for a condition while the clock runs on (some answers are posted with a short delay). */
  static void await(String what, java.util.concurrent.Callable<Boolean> condition) {
    // Advances the clock 10 ms before each check, so delayed answers get the chance to run between
    // checks.
    waitFor(what, () -> {
      advance(10);
      return condition.call();
    });
  }

  /** The shown dialog holding the view (progress dialogs come and go in between). */
  private static Dialog dialogWith(int id) {
    // A one-element array carries the found dialog out of the lambda, which cannot assign a local
    // variable.
    Dialog[] found = new Dialog[1];
    waitFor("a dialog with " + id, () -> {
      for (Dialog d : ShadowDialog.getShownDialogs()) {
        // isShowing skips dialogs that were shown and then dismissed but are still in
        // ShadowDialog's list; the first showing dialog that holds the id is returned.
        if (d.isShowing() && d.findViewById(id) != null) {
          found[0] = d;
          return true;
        }
      }
      return false;
    });
    return found[0];
  }
}
