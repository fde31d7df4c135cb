package com.melvodex.app.module.base.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.melvodex.app.FrameActivity;
import com.melvodex.app.R;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.common.util.QRCodeUtil;
import com.melvodex.app.common.util.StyleUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.module.base.model.ShareCard;

/**
 * 生成分享卡片: a card with the title and a QR code of the link of the ShareCard in the "model"
 * extra. Saving draws the card into a picture in the gallery and opens ShareCardFileActivity on
 * it.
 */
public class ShareCardMakeActivity extends FrameActivity {

    private View mCardView;
    private ShareCard mCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StyleUtil.immersionWindow(getWindow(), false);
        setAppTitle("分享卡片");

        mCard = (ShareCard) getIntent().getSerializableExtra("model");
        if (mCard == null) {
            finish();
            return;
        }

        mCardView = findViewById(R.id.ll_content);
        ((TextView) findViewById(R.id.tv_title)).setText(mCard.getTitle());
        int qrSize = PixelUtil.dpToPx(180);
        try {
            Bitmap qrcode = QRCodeUtil.qrcodeMake(mCard.getUrl(), BarcodeFormat.QR_CODE, qrSize, qrSize);
            ((ImageView) findViewById(R.id.iv_pic)).setImageBitmap(qrcode);
        } catch (WriterException | IllegalArgumentException e) {
            // An empty or oversized link can't be encoded; the card then has no code.
            e.printStackTrace();
        }

        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCard();
            }
        });
    }

    private void saveCard() {
        if (mCardView.getWidth() == 0 || mCardView.getHeight() == 0) {
            ToastUtil.toast(this, "卡片生成失败");
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(mCardView.getWidth(), mCardView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The QR code is drawn transparent on light modules, so the card gets a white ground.
        canvas.drawColor(Color.WHITE);
        mCardView.draw(canvas);
        String path = QRCodeUtil.saveImageToGallery(this, bitmap);
        if (path == null) {
            ToastUtil.toast(this, "卡片保存失败");
            return;
        }
        ToastUtil.toast(this, "卡片已保存到相册");
        Intent intent = new Intent(this, ShareCardFileActivity.class);
        intent.putExtra("path", path);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.share_card_make_activity;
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
