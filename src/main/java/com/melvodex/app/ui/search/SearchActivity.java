/*
 * Runs the search screen: a text field at the top and a SearchFragment below it that shows
 * suggestions and results. Each text change passes the text to the fragment's showDropItem and
 * shows or hides the clear icon. Pressing Enter checks the trimmed query and passes it to
 * doSearch. A flag set on Enter makes the next click on the field skip showDropItem. Back presses
 * and SEARCH_REQUEST results go through the fragment first, and keyboard calls are posted with
 * short delays through HandlerUtil.
 */
package com.melvodex.app.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvodex.app.BaseActivity;
import com.melvodex.app.Global;
import com.melvodex.app.R;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.common.util.UmengUtil;

public class SearchActivity extends BaseActivity implements View.OnKeyListener{
    @BindView(R.id.searview)
    LinearLayout mSearchView;
    @BindView(R.id.et_search_content)
    EditText mEtSearchContent;
    @BindView(R.id.iv_clear_search)
    ImageView mIvClearSearch;
    private SearchFragment mSearchFragment;
    /**
     * Set when a query is submitted with Enter and cleared by the next click on the field, so that
     * one click skips showDropItem.
     */
    private boolean mIsSearchKeyDown = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mSearchView.setVisibility(View.VISIBLE);
        // After recreation the fragment manager has already restored the fragment into
        // R.id.search_view, so looking it up here avoids adding a second copy.
        if (savedInstanceState != null) {
            mSearchFragment = (SearchFragment) getSupportFragmentManager().findFragmentById(R.id.search_view);
        }
        if (mSearchFragment == null) {
            mSearchFragment = SearchFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.search_view,mSearchFragment).commit();
        }
        initSearchView();
        // Posted 400 ms later rather than called directly, so it runs after onCreate has returned.
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                Global.popSoftkeyboard(SearchActivity.this, mEtSearchContent, true);
            }
        }, 400);
    }
    private void initSearchView(){
        mEtSearchContent.setOnKeyListener(this);
        mEtSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The isAdded check keeps calls away from a fragment that is not attached. The
                // flag passed is false for empty text and true otherwise.
                if (mSearchFragment != null && mSearchFragment.isAdded())
                    mSearchFragment.showDropItem(!TextUtils.isEmpty(s), s.toString());
                mIvClearSearch.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        });
    }
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN is handled, so one Enter press starts one search rather than one each
        // for the down and up events.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
                String searchKey = mEtSearchContent.getText().toString().trim();
                if (TextUtils.isEmpty(searchKey)) {
                    ToastUtil.toast(this, R.string.search_null);
                    // Every path returns false, so the key event is never consumed here.
                    return false;
                }
                int length;
                try {
                    // Length is counted in GBK bytes: ASCII characters take one byte and Chinese
                    // characters take two. The limit of 20 therefore allows 20 letters or 10
                    // Chinese characters, and 11 Chinese characters give 22 and are rejected. If
                    // the encoding cannot be used, the character count is used instead.
                    length = searchKey.getBytes("GBK").length;
                } catch (Exception e) {
                    length = searchKey.length();
                }
                if (length > 20) {
                    ToastUtil.toast(this, R.string.search_solong);
                    return false;
                }
                mIsSearchKeyDown = true;
                UmengUtil.onEvent(this, "ydt_003_e001", "搜索页按钮点击分布", "普通搜索");
                mSearchFragment.doSearch(searchKey);
                hideKeybord();
                break;
        }
        return false;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SearchFragment.SEARCH_REQUEST) {
            if (mSearchFragment != null && mSearchFragment.isAdded())
                mSearchFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
    @OnClick(R.id.search_cancel)
    public void onSearchCancelClick(){
        // Cancel works in two steps. When the field has text, the first tap clears it and calls
        // popSoftkeyboard with false, as hideKeybord does. A tap on an empty field closes the
        // screen.
        String str = mEtSearchContent.getText().toString();
        if(TextUtils.isEmpty(str)){
            finish();
        }else{
            mEtSearchContent.setText("");
            Global.popSoftkeyboard(this, mEtSearchContent, false);
        }
    }
    /**
     * The click handler does nothing, but binding it makes the R.id.input area clickable, so taps
     * on it are consumed rather than passed on.
     */
    @OnClick(R.id.input)
    public void onSearchOtherPlaceClick(){
        //啥都不干
    }

    /**
     * setText fires the TextWatcher, so the clear icon and showDropItem update as well. The cursor
     * is then moved to the end, which is skipped when key is null.
     */
    public void updateSearchKey(String key) {
        mEtSearchContent.setText(key);
        if (key != null) {
            mEtSearchContent.setSelection(key.length());
        }
    }
    public void hideKeybord(){
        try {
            // Exceptions thrown while posting are printed and ignored.
            HandlerUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Global.popSoftkeyboard(SearchActivity.this,mEtSearchContent,false);
                }
            },100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @OnClick(R.id.iv_clear_search)
    public void clearSearch() {
        UmengUtil.onEvent(this, "ydt_003_e001", "搜索页按钮点击分布", "取消");
        // Clearing the text fires the TextWatcher, which hides the clear icon and passes false to
        // showDropItem. The keyboard call with true is then posted 100 ms later.
        mEtSearchContent.setText("");
        try {
            HandlerUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Global.popSoftkeyboard(SearchActivity.this, mEtSearchContent, true);
                }
            }, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @OnClick(R.id.et_search_content)
    public void onSearchEtClick() {
        // The text is trimmed here, unlike in the TextWatcher, so a field holding only spaces
        // counts as empty.
        final String searchKey = mEtSearchContent.getText().toString().trim();
        if (!mIsSearchKeyDown && mSearchFragment != null && mSearchFragment.isAdded())
            mSearchFragment.showDropItem(!TextUtils.isEmpty(searchKey), searchKey.toString());
        mIvClearSearch.setVisibility(TextUtils.isEmpty(searchKey) ? View.GONE : View.VISIBLE);
        // The flag is reset on every click, so only the first click after an Enter search is
        // skipped.
        mIsSearchKeyDown = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengUtil.onEvent(this,"ydt_010_e001","列表页展示情况","搜索页");
    }
    @Override
    public void onBackPressed() {
        // The fragment decides first: the activity closes only when checkBackFirst returns true,
        // and otherwise the press stops here.
        boolean isBack = mSearchFragment.checkBackFirst();
        if (isBack)
            super.onBackPressed();
    }
    @Override
    public int getLayoutResId() {
        return R.layout.search_activity;
    }
}
