/*
 * Central table of app-wide constants: int codes naming list and screen types, regex and format
 * strings for display text, member level codes kept as strings, a drawable id table, restore codes
 * and message category codes. Every int and String field is public static final with a literal
 * value, so it is a compile-time constant inlined into each class that reads it, and changing one
 * means rebuilding those classes.
 */
package com.melvodex.app.constant;

import com.melvodex.app.R;

public class Constant {


	/**
	 * 列表对应的不同类型(可以理解为对应的不同哪个fragment)
	 */

	public static final int TYPE_AFTERNOON_TEA = 1812;           // 下午茶
	/**
	 * Type codes do not follow declaration order; what matters is that no two TYPE_ values here
	 * share a number, so they can stand side by side as case labels in one switch.
	 */
	public static final int TYPE_MORNING = 1811;           // 晨读
	public static final int TYPE_TODAY_RECOMMAND = 1800;    // 今日推荐
	public static final int TYPE_SPECIAL_SUBJECT_INDEX = 1301;    // 专题索引
	public static final int TYPE_HUATI = 1200;    // 话题
	public static final int TYPE_HUATI_ITEM = 1201;
	public static final int TYPE_TOPIC = 120;               // 周边
	public static final int TYPE_RECORD_HOME = 110;         // 招募
	public static final int TYPE_SELECTION = 100;           // 精选
	/**
	 * Related screens share a hundreds block (case 200–206, goods 301–305, guide 400–406,
	 * community 500–506, photo 1000–1004) and the last digit follows one pattern: 2 detail, 3
	 * comment, 4 fav, so goods detail is 302 and guide fav is 404.
	 */
	public static final int TYPE_CASE_START = 200;          // 案例
	public static final int TYPE_CASE_LIST = 201;           // 案例列表
	public static final int TYPE_CASE_DETAIL = 202;         // 案例详情
	public static final int TYPE_CASE_COMMENT = 203;        // 案例评论
	public static final int TYPE_CASE_FAV = 204;            // 案例收藏
	public static final int TYPE_CASE_SHENHE = 205;         // 案例审核
	public static final int TYPE_CASE_PUB = 206;            // 案例发布
	public static final int TYPE_PHOTO_START = 1000;        // 图片
	public static final int TYPE_PHOTO_LIST = 1001;         // 图片列表
	public static final int TYPE_PHOTO_DETAIL = 1002;       // 图片详情
	public static final int TYPE_PHOTO_COMMENT = 1003;      // 图片评论
	public static final int TYPE_PHOTO_FAV = 1004;          // 图片收藏
	public static final int TYPE_GOODS_LIST = 301;          // 商品列表
	public static final int TYPE_GOODS_DETAIL = 302;        // 商品详情
	public static final int TYPE_GOODS_COMMENT = 303;       // 商品评论
	public static final int TYPE_GOODS_FAV = 304;           // 商品收藏
	public static final int TYPE_GOODS_SHENHE = 305;        // 商品审核
	public static final int TYPE_GUIDE_START = 400;         // 攻略
	public static final int TYPE_GUIDE_LIST = 401;          // 攻略列表
	public static final int TYPE_GUIDE_DETAIL = 402;        // 攻略详情
	public static final int TYPE_GUIDE_COMMENT = 403;       // 攻略评论
	public static final int TYPE_GUIDE_FAV = 404;           // 攻略收藏
	public static final int TYPE_GUIDE_SHENHE = 405;        // 攻略审核
	public static final int TYPE_GUIDE_PUB = 406;           // 攻略发布
	public static final int TYPE_COMMUNITY_START = 500;     // 社区
	public static final int TYPE_COMMUNITY_TAG = 501;       // 社区标签
	public static final int TYPE_COMMUNITY_DETAIL = 502;       // 社区详情
	public static final int TYPE_COMMUNITY_COMMENT = 503;       // 社区评论
	public static final int TYPE_COMMUNITY_FAV = 504;        // 社区收藏
	public static final int TYPE_COMMUNITY_SHENHE = 505;    // 社区审核
	public static final int TYPE_COMMUNITY_PUB = 506;       // 社区发布
	public static final int TYPE_MINE = 600;                // 我的
	public static final int TYPE_USERCENTER = 611;          // 个人中心
	public static final int TYPE_SPECIAL_SUBJECT = 1300;      // 专题
	public static final int TYPE_SPECIAL_DETAIL = 1302;      // 专题详情
	public static final int TYPE_WEB = 700;                 // 内嵌网页
	public static final int TYPE_CHREOM = 800;                 // 内嵌网页
	public static final int TYPE_SYS_MESSAGE = 610;         // 系统通知
	public static final int TYPE_ZAN_MESSAGE = 612;         // 点赞通知
	public static final int TYPE_SHOPCENTER = 621;             // 店家中心
	public static final int TYPE_FOLLOWER = 614;            // 粉丝或关注

	public static final int TYPE_MODEL_USER = 1701;         // 模特详情

	//话题 START
	public static final int TYPE_TOPIC_REPORT = 1400;       // 话题我要报名
	public static final int TYPE_TOPIC_COMMENT_ZAN = 1408;   // 话题点赞
	public static final int TYPE_TOPIC_LIST = 1401;   //我的话题
	public static final int TYPE_TOPIC_SUBJECT = 1402;   //参与话题
	public static final int TYPE_TOPIC_DETAIL = 1403;   //话题详情
	public static final int TYPE_TOPIC_ANSWER_FAV = 2402;   //话题回答收藏
	//话题 END



	public static final String NUMBER_PATTHER = "([\\d+]*)%";

	public static final String MENTION_PATTERN = "(@[\\s\\S]*)";

	/**
	 * &#160; is the HTML non-breaking space entity, so the gap only shows when the text is
	 * rendered as HTML. Formatting "粉丝" with 12 gives "粉丝&#160;&#160;&#160;12".
	 */
	public static final String FOLLOW_NUMBER_FORMAT = "%s&#160;&#160;&#160;%d";

	/**
	 * The count is wrapped in an HTML font tag, so the colour shows only when the formatted text
	 * is rendered as HTML; formatting 3 gives the number 3 in that colour followed by 人赞赏.
	 */
	public static final String REWARD_USER_COUNT = "<font color='#ffa633'>%d</font>人赞赏";

	/**
	 * Member levels are String codes, so comparisons against them need equals; a level held as the
	 * int 5 would not match VIP_SHOP.
	 */
	public static final String VIP_SHOP = "5";
	public static final String VIP_SHOP_NORMAL = "6";
	public static final String VIP_DESIGNER = "4";
	public static final String VIP_DESIGNER_OUTER = "8";
	public static final String VIP_TANGZHU = "7";         // 当家大咖
	public static final String VIP_DECORATION_TEAM = "9";
	public static final String VIP_DECORATION_TEAM_OUTER = "10";

	/**
	 * Both formats join a label and a value with a colon and a space: ("类型", "建议") gives "类型: 建议".
	 */
	public static final String FEEDBACK_FORMAT = "%s: %s";
	public static final String FEEDBACK_SEL_FORMAT = "%s: %s";

	/**
	 * Ten drawable ids whose array order differs from the numbers in their names (05 sits before
	 * 03), so an index returns the id at that position, not the one whose suffix matches.
	 */
	public static final int[] ICON_RESC = {
			R.drawable.nc_guide_n01, R.drawable.nc_guide_01, R.drawable.nc_guide_02
			, R.drawable.nc_guide_05, R.drawable.nc_guide_03, R.drawable.nc_guide_04
			, R.drawable.nc_guide_09, R.drawable.nc_guide_n02, R.drawable.nc_guide_07
			, R.drawable.nc_guide_06};

	/**
	 * Restore codes run from 1 to 9 with no gaps or repeats.
	 */
	public static final int RESTORE_CASE_DETAIL = 1;
	public static final int RESTORE_CASE_COMMENT_LIST = 2;
	public static final int RESTORE_WORTHINESS_DETAIL = 3;
	public static final int RESTORE_WORTHINESS_COMMENT_LIST = 4;
	public static final int RESTORE_PHOTO_DETAIL = 5;
	public static final int RESTORE_PHOTO_COMMENT_LIST = 6;
	public static final int RESTORE_TOPIC_DETAIL = 7;
	public static final int RESTORE_TOPIC_COMMENT_DETAIL = 8;
	public static final int RESTORE_COMMENT_MSG = 9;

	public static final int UM_COMMENT = 1;         // 评论
	public static final int UM_FAV = 2;             // 点赞/收藏
	public static final int UM_ZAN = 3;             // 点赞
	public static final int UM_SYS = 4;             // 系统通知
	public static final int UM_SEND_COMMENT = 5;    // 评论中发出去的，没被回复
	public static final int UM_FOLLOW = 5;          // 新增关注
	public static final int REQUEST_PUBLISH = 1990;

	public static final String LALALA = "SALT_PLACEHOLDER";

}
