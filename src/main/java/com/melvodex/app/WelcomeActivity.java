/*
 * Full-screen welcome screen whose background image slowly zooms until the user taps start, which
 * opens MainActivity and closes this screen. Each resume schedules a fresh zoom after a delay of
 * 200, replacing any running one. onStop cancels the zoom, and onDestroy detaches and clears the
 * image.
 */
package com.melvodex.app;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.MaterialDesignUtil;

public class WelcomeActivity extends AppCompatActivity implements View.OnClickListener{

    private ImageView mIvBg;
    private AnimatorSet mScaleAnimator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The platform requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        MaterialDesignUtil.initActivityTransitions(this);
        setContentView(R.layout.wel_activity);
        findViewById(R.id.tv_start).setOnClickListener(this);
        mIvBg = ((ImageView) findViewById(R.id.iv_wel_bg));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The runnable reads mScaleAnimator when it fires, so each resume cancels the previous
        // zoom before starting a new one. Without this, two zooms would stack on the same view.
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mScaleAnimator!=null){
                    mScaleAnimator.cancel();
                }
                AnimatorSet scaleAnimator=new AnimatorSet();
                mScaleAnimator=scaleAnimator;
                scaleAnimator.playTogether(
                        getScaleAnimator(mIvBg,"scaleX"),
                        getScaleAnimator(mIvBg,"scaleY")
                );
                scaleAnimator.start();
            }
        },200);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(mScaleAnimator!=null){
            mScaleAnimator.cancel();
        }
        mIvBg.clearAnimation();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        startActivity(new Intent(this,MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mIvBg!=null){
            Drawable tempbgDrawable=mIvBg.getDrawable();
            if(tempbgDrawable!=null){
                // Clearing the callback detaches the drawable from the view before the image is
                // removed.
                tempbgDrawable.setCallback(null);
            }
            mIvBg.clearAnimation();
            mIvBg.setImageBitmap(null);
            mIvBg.setImageDrawable(null);
        }
    }

    private ObjectAnimator getScaleAnimator(View view,String propertyName){
        // Both axes use the same keyframes, so the image scales uniformly: from 1 to 1.09, 1.17,
        // 1.13 and back to 1.09.
        ObjectAnimator scaleAnimator = ObjectAnimator.ofFloat(view,propertyName,1,1.09F,1.17F,1.13F,1.09F);
        scaleAnimator.setDuration(8000);
        // Two repeats in REVERSE give three 8000 ms passes (forward, backward, forward), about 24
        // s in all, ending at 1.09.
        scaleAnimator.setRepeatCount(2);
        scaleAnimator.setRepeatMode(ValueAnimator.REVERSE);
        return scaleAnimator;
    }
}
