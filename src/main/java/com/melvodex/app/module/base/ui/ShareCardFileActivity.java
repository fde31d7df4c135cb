/*
 * Shows the share-card picture saved at the file path in the "path" extra, with a button that
 * sends that file to another app. onCreate stores the path in mPath, and share() later reuses it
 * to build an ACTION_SEND intent that carries the file as its stream and is shown through a system
 * chooser.
 */
package com.melvodex.app.module.base.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.melvodex.app.FrameActivity;
import com.melvodex.app.R;
import com.melvodex.app.common.util.StyleUtil;

import java.io.File;

/**
 * The saved share card (the picture file in the "path" extra), with a button that sends the
 * picture to another app.
 */
public class ShareCardFileActivity extends FrameActivity {

    private String mPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StyleUtil.immersionWindow(getWindow(), false);
        setAppTitle("分享卡片");

        mPath = getIntent().getStringExtra("path");
        // Checked before decoding, so a missing extra or a deleted file closes the screen at once,
        // and the return means no click listener is set.
        if (mPath == null || !new File(mPath).exists()) {
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.iv_pic)).setImageBitmap(BitmapFactory.decodeFile(mPath));
        findViewById(R.id.tv_share_out).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
    }

    private void share() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(mPath)));
        startActivity(Intent.createChooser(shareIntent, "分享到"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's back arrow, which is the home item, closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.share_card_file_activity;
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
