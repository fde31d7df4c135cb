/*
 * Screen that writes the text for a photo that is being published or edited, with
 * RecordingFragment doing the form work. onCreate reads the picture, the text extras and the ids
 * from the intent and sets them on the fragment. The fragment reports back through onRecordSuccess
 * and onReSelectPic. After a new record is published, the success page takes the form's place and
 * back then closes with RESULT_OK; a successful edit closes at once with RESULT_EDIT_SUCCESS. On
 * the form, back is left to the fragment's canBack.
 */
package com.melvodex.app.ui.record;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.melvodex.app.FrameActivity;
import com.melvodex.app.R;
import com.melvodex.app.common.util.AppShareUtil;
import com.melvodex.app.common.util.StyleUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.entity.PictureInfoData;
import com.melvodex.app.entity.event.YourPhotoPublishEvent;
import com.melvodex.app.pictureupload.PictureSharing;
import com.melvodex.app.pictureupload.PictureUploadData;

import java.io.Serializable;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布/编辑生活家图片。Hosts RecordingFragment, whose submit button is mTvOk; a new record that is
 * published is followed by RecordSuccessFragment in its place. An edit ("editfromusercenter")
 * that succeeds returns result code 200 to the caller and closes.
 */
public class RecordingActivity extends FrameActivity implements RecordingFragment.OnRecordSuccessListener {

    /**
     * Result code of a successful edit; the caller gets it instead of RESULT_OK.
     */
    public static final int RESULT_EDIT_SUCCESS = 200;

    @BindView(R.id.tv_ok)
    TextView mTvOk;

    private RecordingFragment mRecordingFragment;
    private RecordSuccessFragment mRecordSuccessFragment;

    /**
     * Picture of the record. onReSelectPic replaces it, and the success page shows it.
     */
    private String mImageUrl;
    private boolean mIsEditFromUserCenter;
    private String mMatchId;
    private String mGroupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StyleUtil.immersionWindow(getWindow(), false);

        Intent intent = getIntent();
        mImageUrl = intent.getStringExtra("img");
        mIsEditFromUserCenter = intent.getBooleanExtra("editfromusercenter", false);
        mMatchId = intent.getStringExtra("matchId");
        mGroupId = intent.getStringExtra("groupId");

        // A fragment restored after recreation is kept; the intent's data is set on it again.
        Object restored = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // Anything other than a restored RecordingFragment, including a restored
        // RecordSuccessFragment, gets a fresh form built from the "img", "huati" and "content"
        // extras.
        mRecordingFragment = restored instanceof RecordingFragment ? (RecordingFragment) restored
                : RecordingFragment.newInstance(mImageUrl, intent.getStringExtra("huati"),
                intent.getStringExtra("content"));
        // Either supported extra type becomes PictureUploadData; any other value, or no value,
        // sets null.
        mRecordingFragment.setPictureInfoData(getPictureUploadData(intent.getSerializableExtra("sharinginfo")));
        mRecordingFragment.setPictureSharings(new ArrayList<PictureSharing>());
        mRecordingFragment.setMatchId(mMatchId);
        mRecordingFragment.setGroupId(mGroupId);
        mRecordingFragment.setIsStart(intent.getBooleanExtra("start", false));
        mRecordingFragment.setIsCloseTip(intent.getBooleanExtra("tip_closed", false));
        String original = intent.getStringExtra("original");
        // A missing or empty "original" extra becomes "0".
        mRecordingFragment.setOriginal(TextUtils.isEmpty(original) ? "0" : original);
        mRecordingFragment.setEditFromUserCenter(mIsEditFromUserCenter);
        mRecordingFragment.setOnRecordSuccessListener(this);
        // With the success page restored, the fresh form is not added; it only carries the
        // settings, and hiding the submit button means it cannot be sent.
        if (restored instanceof RecordSuccessFragment) {
            mRecordSuccessFragment = (RecordSuccessFragment) restored;
            mTvOk.setVisibility(View.GONE);
        } else if (restored == null) {
            // An empty container means a first start. A restored form is already attached, so it
            // is not added a second time.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, mRecordingFragment).commit();
        }

        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is logged, then the fragment submits with the edit flag and the match
                // and group ids read above.
                UmengUtil.onEvent(RecordingActivity.this, "ydt_008_e001", "编辑文本页点击分布", "发布");
                mRecordingFragment.onSubmit(mIsEditFromUserCenter, mMatchId, mGroupId);
            }
        });
    }

    /**
     * The picture data comes from the rotate step as PictureUploadData, or from an edit as
     * PictureInfoData, of which only the picture info is kept.
     */
    private PictureUploadData getPictureUploadData(Serializable data) {
        if (data instanceof PictureUploadData) {
            return (PictureUploadData) data;
        }
        if (data instanceof PictureInfoData) {
            PictureUploadData uploadData = new PictureUploadData();
            uploadData.setInfo(((PictureInfoData) data).getInfo());
            return uploadData;
        }
        return null;
    }

    @Override
    public void onRecordSuccess(boolean isEditSuccess, String content, String city, String dataid, String caseid) {
        // In edit mode, a failed save leaves the screen open for another try, and none of the
        // publish steps below run.
        if (mIsEditFromUserCenter) {
            if (isEditSuccess) {
                setResult(RESULT_EDIT_SUCCESS);
                finish();
            }
            return;
        }
        if (!isEditSuccess) {
            return;
        }
        // Records the publish through AppShareUtil and posts YourPhotoPublishEvent on the default
        // EventBus, then replaces the form with the success page and hides the submit button.
        AppShareUtil.getInstance(this).setRecordSuccess();
        EventBus.getDefault().post(new YourPhotoPublishEvent());

        mTvOk.setVisibility(View.GONE);
        mRecordSuccessFragment = RecordSuccessFragment.newInstance(mImageUrl, content);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, mRecordSuccessFragment).commit();
        // The success page's views must exist before its content is set.
        getSupportFragmentManager().executePendingTransactions();
        mRecordSuccessFragment.updateContent(content, mImageUrl, dataid, caseid);
    }

    @Override
    public void onReSelectPic(String path) {
        // Only the stored URL changes here; the success page, made later, shows this picture.
        mImageUrl = path;
    }

    /**
     * Closes the screen; success (the record was published) is reported to the caller as
     * RESULT_OK.
     */
    public void doFinish(boolean success) {
        if (success) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Once the success page is up the record is published, so back reports RESULT_OK.
        if (mRecordSuccessFragment != null) {
            doFinish(true);
        } else {
            // Asks before dropping typed text or a chosen picture.
            mRecordingFragment.canBack();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow takes the same path as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.recording_activity;
    }

    @Override
    public boolean isInitStateView() {
        return false;
    }

    @Override
    public int getNavigationIcon() {
        return R.drawable.ic_arrow_back_black_24dp;
    }

    @Override
    public void onReload() {
    }
}
