/*
 * Tests of the older case list, filter page and case picture screens. The list and filter screens
 * are opened through HomeTestBase.open, so they are destroyed after each test. Case titles are
 * compared through CaseTest's helpers. The failing-server test depends on opening both pages
 * before any tag list is cached. The picture test fetches the album through NoLeakHttpClient first
 * and then hosts CasePictureVPAdapter in a bare FragmentActivity.
 */
package com.melvodex.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.VolleyError;
import com.melvodex.app.R;
import com.melvodex.app.adapter.vp.CasePictureVPAdapter;
import com.melvodex.app.entity.casephoto.PhotoMatch;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.response.CasePhotoAlbumResponse;
import com.melvodex.app.ui.ydtcase.CaseFilterActivity;
import com.melvodex.app.ui.ydtcase.CaseListActivity;
import com.melvodex.app.ydtcase.ui.activity.CaseFilterResultActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The older case screens of ui/ydtcase that stay in the build: the case list with its four filter
 * tabs (opened by the selection channel and ViewHelper.jumpCase), the filter page (no caller; the
 * manifest's plain Intent) and one picture of a case (built by CasePictureVPAdapter).
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OlderCaseScreensTest extends HomeTestBase {

  @Test
  public void caseListShowsTheServersTabsAndCasesAndFiltersByATag() {
    // The list view is added only after loading, so the wait checks that it exists before counting
    // its three titles.
    Activity list = open(new Intent(RuntimeEnvironment.getApplication(), CaseListActivity.class));
    waitFor("the cases", () -> list.findViewById(R.id.recyclerview_case_list) != null
        && CaseTest.titles(list.findViewById(R.id.recyclerview_case_list)).size() == 3);
    RecyclerView cases = list.findViewById(R.id.recyclerview_case_list);
    assertEquals(CaseTest.newestFirstTitles(), CaseTest.titles(cases));
    // Each tab's text is followed by a space, which gives the trailing space in the expected
    // string.
    String tabs = "";
    for (int id : new int[]{R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.tv_four}) {
      tabs += text(list.findViewById(id)) + " ";
    }
    assertEquals("风格 面积 预算 户型 ", tabs);

    // the style tab opens its panel (its "全部" left out); 北欧 (Nordic) leaves the Nordic case
    list.findViewById(R.id.filter_one).performClick();
    View panel = list.findViewById(R.id.scroll_one);
    assertEquals(View.VISIBLE, panel.getVisibility());
    assertEquals("北欧 | 日式 | 现代简约", text(panel));
    clickText(panel, "北欧");
    // Each poll advances the clock by 100 ms until the filtered request returns a single case;
    // choosing a tag also hides the panel.
    waitFor("the Nordic cases", () -> {
      advance(100);
      return CaseTest.titles(cases).size() == 1;
    });
    assertEquals("60平北欧小两居", CaseTest.titles(cases).get(0));
    assertEquals(View.GONE, panel.getVisibility());
  }

  @Test
  public void filterPageSendsTheChosenTagsToTheResults() {
    Activity filter = open(new Intent(RuntimeEnvironment.getApplication(), CaseFilterActivity.class));
    View groups = filter.findViewById(R.id.filter_layout_container);
    // The groups arrive from the server, so the test polls; each group starts with its name and a
    // "全部" choice.
    waitFor("the filter groups", () -> text(groups).startsWith("风格 | 全部 | 北欧"));
    assertTrue(text(groups).startsWith("风格 | 全部 | 北欧 | 日式 | 现代简约 | 面积 | 全部 | 小户型"));

    // all left at 全部: the page only closes
    shadowOf(filter).clickMenuItem(R.id.action_ok);
    assertTrue(filter.isFinishing());
    // Leaving every group at "全部" starts no screen at all.
    assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

    // A fresh page is needed because the first one finished.
    filter = open(new Intent(RuntimeEnvironment.getApplication(), CaseFilterActivity.class));
    View groups2 = filter.findViewById(R.id.filter_layout_container);
    waitFor("the filter groups", () -> text(groups2).startsWith("风格"));
    clickText(groups2, "日式");
    shadowOf(filter).clickMenuItem(R.id.action_ok);
    Intent open = next();
    assertEquals(CaseFilterResultActivity.class.getName(), open.getComponent().getClassName());
    Map<String, String> want = new HashMap<>();
    for (String key : Arrays.asList("style", "area", "budget", "size", "order")) {
      want.put(key, "0");
    }
    want.put("style", "2002");
    // The result screen gets all five keys; only style carries the chosen tag's id 2002, and the
    // rest stay "0".
    assertEquals(want, open.getSerializableExtra("params"));
    Activity result = open(open);
    RecyclerView cases = result.findViewById(R.id.recyclerview_case_list);
    // The result screen's adapter can still be null before its first load, hence the null check in
    // the poll.
    waitFor("the Japanese cases", () -> {
      advance(100);
      return cases.getAdapter() != null && CaseTest.titles(cases).size() > 0;
    });
    assertEquals(Collections.singletonList("日式原木风一居室"), CaseTest.titles(cases));
  }

  @Test
  public void serverErrorShowsItOnBothPagesAndRetryLoadsTheTags() {
    server.store().setFailStatus(500);
    String error = RuntimeEnvironment.getApplication().getString(R.string.http_servererror) + "(S0500)";
    List<View> retries = new ArrayList<>();
    List<Activity> pages = new ArrayList<>();
    // both open before any answer is cached (a cached tag list is refreshed silently)
    for (Class<? extends Activity> cls : Arrays.asList(CaseListActivity.class, CaseFilterActivity.class)) {
      // Resetting the toasts for each page keeps the wait from matching the previous page's error.
      ShadowToast.reset();
      Activity a = open(new Intent(RuntimeEnvironment.getApplication(), cls));
      waitFor("the error toast", () -> error.equals(ShadowToast.getTextOfLatestToast()));
      pages.add(a);
      // visible() returns the first shown reload view under the decor view; null means no retry is
      // offered.
      retries.add(visible(a.getWindow().getDecorView(), R.id.reload));
      assertNotNull("the retry button", retries.get(retries.size() - 1));
    }
    server.store().setFailStatus(0);
    for (int i = 0; i < 2; i++) {
      Activity a = pages.get(i);
      // With the failure cleared, each page's retry must load the tags again, which shows "现代简约".
      retries.get(i).performClick();
      waitFor("the tags after the retry", () -> text(a.getWindow().getDecorView()).contains("现代简约"));
    }
  }

  @Test
  public void casePictureShowsThePictureAndSavesItOnALongPress() {
    // the case's pictures as the app reads them, one page each through CasePictureVPAdapter
    List<List<PhotoMatch>> pics = new ArrayList<>();
    Map<String, String> params = new HashMap<>();
    params.put("case_id", "101");
    // The album is fetched the way the app reads it; onSuccess keeps the pictures list, and the
    // wait below polls until it arrives.
    new NoLeakHttpClient<CasePhotoAlbumResponse>(this, new RequestCallback<CasePhotoAlbumResponse>() {
      @Override public void onStart() { }
      @Override public void onSuccess(CasePhotoAlbumResponse r) { pics.add(r.getData().getPics()); }
      @Override public void onStringReqSuccess(String s) { }
      @Override public void onError(VolleyError e) { }
      @Override public void onFinish() { }
    }).get("/case/album", params, CasePhotoAlbumResponse.class);
    waitFor("the case's pictures", () -> !pics.isEmpty());

    FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    // The pager gets an id because the fragments it hosts are added to their container by id.
    ViewPager pager = new ViewPager(host);
    pager.setId(R.id.vp_case_picture);
    host.setContentView(pager);
    pager.setAdapter(new CasePictureVPAdapter(host.getSupportFragmentManager(), pics.get(0), null, false));
    android.support.v4.app.Fragment picture = ((CasePictureVPAdapter) pager.getAdapter()).getItem(0);
    // The loading indicator goes GONE once the picture has loaded; only then must the ImageView
    // hold a drawable.
    waitFor("the picture", () -> {
      advance(100);
      return picture.getView() != null && picture.getView().findViewById(R.id.circleloading).getVisibility() == View.GONE;
    });
    View page = picture.getView();
    assertNotNull(((android.widget.ImageView) page.findViewById(R.id.iv_picture_case_shoppinglist)).getDrawable());

    // A long press opens a dialog whose tv_download saves the picture, confirmed by the "图片保存成功"
    // toast.
    page.findViewById(R.id.iv_picture_case_shoppinglist).performLongClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.tv_download).performClick();
    waitFor("the saved picture", () -> "图片保存成功".equals(ShadowToast.getTextOfLatestToast()));
  }
}
