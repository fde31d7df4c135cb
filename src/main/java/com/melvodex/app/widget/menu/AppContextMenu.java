/*
 * Vertical LinearLayout that inflates a four-button menu layout and forwards each button's click
 * to one OnAppContextMenuItemClickListener. Click handlers are bound with ButterKnife only when
 * the view is attached to a window. The listener can be set at any time. While it is null, every
 * handler does nothing.
 */
package com.melvodex.app.widget.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvodex.app.R;

/**
 * 首页用户编辑菜单
 *
 */
public class AppContextMenu extends LinearLayout {

    private OnAppContextMenuItemClickListener onItemClickListener;

    public AppContextMenu(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Inflates with this view as parent and attaches the layout's children directly to it.
        LayoutInflater.from(getContext()).inflate(R.layout.view_context_menu, this, true);
        setBackgroundResource(R.drawable.bg_container_shadow);
        setOrientation(LinearLayout.VERTICAL);
        // Match-parent params. AppMenuManager positions the menu with translations, and
        // AppPopMenuManager wraps it in a PopupWindow.
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binds the @OnClick handlers below to the inflated buttons, which init has already
        // created.
        ButterKnife.bind(this);
    }

    /***
     * 收起该菜单
     */
    public void dismiss() {
        ((ViewGroup) getParent()).removeView(this);
    }

    @OnClick(R.id.btn_myfav)
    public void onMyFavClick() {
        if (onItemClickListener != null) {
            onItemClickListener.onClickMyFav();
        }
    }

    @OnClick(R.id.btn_mycomment)
    public void onMyCommentClick() {
        if (onItemClickListener != null) {
            onItemClickListener.onClickMyComment();
        }
    }

    @OnClick(R.id.btn_mymsg)
    public void onMyMsgClick() {
        if (onItemClickListener != null) {
            onItemClickListener.onClickMyMsg();
        }
    }

    @OnClick(R.id.btn_mypub)
    public void onMyPubClick() {
        if (onItemClickListener != null) {
            onItemClickListener.onClickMyPub();
        }
    }

    /**
     * Replaces any earlier listener. Handlers read the field at click time, so a change affects
     * later clicks.
     */
    public void setOnAppMenuItemClickListener(OnAppContextMenuItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnAppContextMenuItemClickListener {

        public abstract void onClickMyFav();

        public abstract void onClickMyComment();

        public abstract void onClickMyMsg();

        public abstract void onClickMyPub();
    }
}
