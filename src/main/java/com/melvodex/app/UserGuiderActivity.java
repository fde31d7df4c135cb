/*
 * Full-screen first-run guide showing three fixed pages in a ViewPager, a row of dots, and a start
 * button on the last page that opens MainActivity. init builds one page view and one dot per entry
 * from createUserGuiders and swaps in a ViewPagerScroller through reflection. A one-shot
 * three-second timer advances one page. It is restarted in onStart and whenever scrolling settles,
 * and cancelled on stop, on destroy and when dragging begins, so pages step forward until the
 * last. Timer start and cancel share mLockTimer.
 */
package com.melvodex.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.adapter.UserGuiderPagerAdapter;
import com.melvodex.app.common.util.ActivityUtil;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.view.UserGuiderView;
import com.melvodex.app.view.UserGuiderView.UserGuiderData;
import com.melvodex.app.view.loopviewpager.ViewPagerScroller;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class UserGuiderActivity extends BaseActivity implements View.OnClickListener,ViewPager.OnPageChangeListener{

	private ViewPager mViewPager;
	private LinearLayout lyIndicator;
	private ImageView[] indicators;
	private View mLyStart;
	private Timer mTimer;
	/**
	 * Guards mTimer, which startTimer and cancelTimer replace and clear.
	 */
	private Object mLockTimer=new Object();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the flag is already in place when the base class runs.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		init();
	}

	@Override
	protected void onStart() {
		super.onStart();
		startTimer();
	}

	@Override
	protected void onStop() {
		super.onStop();
		cancelTimer();
	}

	@Override
	protected void onDestroy() {
		cancelTimer();
		super.onDestroy();
	}

	private void init(){
		final List<UserGuiderData> userGuiders=createUserGuiders();
		mViewPager = (ViewPager) findViewById(R.id.viewpage);
		mLyStart = findViewById(R.id.ly_start);
		mLyStart.setOnClickListener(this);
		lyIndicator = (LinearLayout) findViewById(R.id.lyIndicator);
		List<View> userGuidersView=new ArrayList<View>();
        // Sized from the guide list so dot index i matches page index i; onPageSelected relies on
        // this.
        indicators = new ImageView[userGuiders.size()];

        for (int i = 0; i < userGuiders.size(); i++) {
        	UserGuiderView mUserGuider =new  UserGuiderView(UserGuiderActivity.this,userGuiders.get(i));
        	userGuidersView.add(mUserGuider);
            final ImageView imageView = new ImageView(UserGuiderActivity.this);
            // The tag carries the page index to the click listener, which parses it back to jump
            // to that page.
            imageView.setTag(i);
            LayoutParams layoutParams = new LayoutParams(
                    PixelUtil.dpToPx(10), PixelUtil.dpToPx(10));
            layoutParams.setMargins(PixelUtil.dpToPx(5), PixelUtil.dpToPx(5), PixelUtil.dpToPx(5),
                    PixelUtil.dpToPx(5));
            imageView.setLayoutParams(layoutParams);
            // Only the first dot starts highlighted, matching the pager's initial page 0.
            if (i == 0) {
                imageView.setBackgroundResource(R.drawable.shape_oval_orange);
            } else {
                imageView.setBackgroundResource(R.drawable.shape_oval_gray);
            }
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    mViewPager.setCurrentItem((Integer.parseInt(imageView.getTag().toString())));
                }
            });
            lyIndicator.addView(imageView);
            indicators[i] = imageView;
        }
        try {
            // Replaces the pager's private scroller field by name. If the field is missing or not
            // writable, the exception is only printed and the default scroller remains.
            Field field = ViewPager.class.getDeclaredField("mScroller");//NoSuchFieldException
            field.setAccessible(true);
            field.set(mViewPager, new ViewPagerScroller(this));//IllegalArgumentException, IllegalAccessException
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        PagerAdapter mPagerAdapter = new UserGuiderPagerAdapter(userGuidersView);
		mViewPager.setAdapter(mPagerAdapter);
		mViewPager.setOnPageChangeListener(this);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		switch (state) {
		// Dragging stops auto-advance so it does not fight the user. Reaching idle, including
		// after an automatic page change, schedules the next step.
		case ViewPager.SCROLL_STATE_DRAGGING:
			cancelTimer();
			break;
		case ViewPager.SCROLL_STATE_IDLE:
			startTimer();
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
        // Both branches keep the dots visible; only the start button depends on reaching the last
        // page.
        if(position == indicators.length - 1){
			lyIndicator.setVisibility(View.VISIBLE);
			mLyStart.setVisibility(View.VISIBLE);
		}else{
			lyIndicator.setVisibility(View.VISIBLE);
			mLyStart.setVisibility(View.GONE);
		}
        for (int i = 0; i < indicators.length; i++) {
            if (position != i) {
                indicators[i].setBackgroundResource(R.drawable.shape_oval_gray);
            } else {
                indicators[position].setBackgroundResource(R.drawable.shape_oval_orange);
            }
        }

	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// finish removes the guide from the back stack, so Back from MainActivity does not return
		// here.
		if(v.getId()==R.id.ly_start){
			Intent intent = new Intent(UserGuiderActivity.this,MainActivity.class);
            startActivity(intent);
            finish();
		}
	}

	private List<UserGuiderData> createUserGuiders(){
		List<UserGuiderData> userGuiders=new ArrayList<UserGuiderData>();
		UserGuiderData userGuider1=new UserGuiderData();
		userGuiders.add(userGuider1);
		userGuider1.title="学家装";
		userGuider1.subTitle="我们的家，是这样子一步步建成的";
		userGuider1.resId=R.drawable.wel_jiazhuang;
		UserGuiderData userGuider2=new UserGuiderData();
		userGuiders.add(userGuider2);
		userGuider2.title="记录家";
		userGuider2.subTitle="用爱和设计，让家变的有温度";
		userGuider2.resId=R.drawable.wel_record;
		UserGuiderData userGuider3=new UserGuiderData();
		userGuiders.add(userGuider3);
		userGuider3.title="找灵感";
		userGuider3.subTitle="能打动我的家居，始终是因为爱";
		userGuider3.resId=R.drawable.wel_case;
		return userGuiders;
	}

	private void cancelTimer(){
		synchronized (mLockTimer) {
			if(mTimer!=null){
				mTimer.cancel();
				mTimer=null;
			}
		}
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_user_guider;
	}

	/**
	 * Always replaces any pending timer, so repeated calls leave a single scheduled task.
	 */
	private void startTimer(){
		synchronized (mLockTimer) {
			if(mTimer!=null){
				mTimer.cancel();
				mTimer=null;
			}
			mTimer =new Timer();
			// Runs once after 3000 ms, and the next step comes from the idle restart. With three
			// pages, page 0 moves to 1 at 3 s, settles and restarts the timer, then 1 moves to 2.
			// At page 2 the check 2 < 3 - 1 fails and nothing moves.
			mTimer.schedule(new TimerTask() {

				@Override
				public void run() {
					// The task runs on the Timer thread, so the page change is posted to the UI
					// thread. It is skipped when ActivityUtil.isDestory reports the activity gone.
					if(!ActivityUtil.isDestory(UserGuiderActivity.this)){
						UserGuiderActivity.this.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if(mViewPager.getCurrentItem()<mViewPager.getAdapter().getCount()-1){
								mViewPager.setCurrentItem(mViewPager.getCurrentItem()+1);
								}
							}
						});
					}
				}
			}, 1000*3);
		}
	}
}
