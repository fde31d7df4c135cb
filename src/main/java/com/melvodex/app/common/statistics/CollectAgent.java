/*
 * Static entry points for analytics events: each public method pairs a fixed numeric page id with
 * its arguments and forwards them to onEvent or onTagClickEvent. Both of those end points have
 * empty bodies, so a call currently records nothing.
 */
package com.melvodex.app.common.statistics;

import android.content.Context;

/**
 * 统计埋点
 */
public class CollectAgent {

	/**
	 * Ids are grouped by section (2xx case, 3xx sharing, 4xx worthiness, 10xx photo); a last digit
	 * of 1 marks a tag click and 2 marks a detail page.
	 */
	private static final int CASE_TAG_CLICK = 201;
	private static final int CASE_DETAIL = 202;
	private static final int SHARING_TAG_CLICK = 301;
	private static final int SHARING_DETAIL = 302;
	private static final int WORTHINESS_DETAIL = 402;
	private static final int PHOTO_TAG_CLICK = 1001;
	private static final int PICTURE_DETAIL = 1002;

	/** 预设Event */

	/**
	 * 案例详情
	 */
	public static void onCaseDetailEvent(Context context, String value) {
		// Detail events pass the caller's value through unchanged, together with their page id.
		onEvent(context, CASE_DETAIL ,value);
	}

	/**
	 * 值得详情
	 */
	public static void onWorthinessDetailEvent(Context context, String value) {
		onEvent(context, WORTHINESS_DETAIL ,value);
	}

	/**
	 * 图片详情
	 */
	public static void onPictureDetailEvent(Context context, String value) {
		onEvent(context, PICTURE_DETAIL ,value);
	}

	/**
	 * 晒一晒详情
	 */
	public static void onSharingDetailEvent(Context context, String value) {
		onEvent(context, SHARING_DETAIL ,value);
	}

	/**
	 * 案例--标签点击
	 */
	public static void onCaseTagEvent(Context context, String id, String name) {
		// Tag clicks carry both the tag id and the tag name, and go through the private
		// onTagClickEvent rather than the public onEvent.
		onTagClickEvent(context, CASE_TAG_CLICK, id,name);
	}

	/**
	 * 图片--标签点击
	 */
	public static void onPhotoTagEvent(Context context, String id, String name) {
		onTagClickEvent(context, PHOTO_TAG_CLICK, id,name);
	}

	/**
	 * 晒一晒--标签点击
	 */
	public static void onSharingTagEvent(Context context, String id, String name) {
		onTagClickEvent(context, SHARING_TAG_CLICK, id,name);
	}


	/**
	 * 页面流量统计（当前不做上报）
	 * @param context 上下文
	 * @param id 页面id
	 */
	public static void onEvent(Context context, int id, String value) {
	}


	/**
	 * 统计标签点击事件（当前不做上报）
	 * @param context 上下文
	 * @param id 页面id
	 * @param tagId 标签id
	 * @param tagName 标签名称
	 */
	private static void onTagClickEvent(Context context, int id, String tagId, String tagName) {
	}

}
