package com.melvodex.app.module.index.model;

import com.melvodex.app.entity.Banner;
import com.melvodex.app.entity.BaseItemScrollParams;

import java.util.List;

/**
 * A row of the home feed: a recommended item, the banner, the navigation or a horizontal row, by
 * "type". It keeps its own scroll state.
 */
public class IndexItem extends BaseItemScrollParams {

	private int type;

	private IndexEntity recommend;

	private List<Banner> banners;

	private List<IndexNav> navs;

	private IndexHorizentalBar horizontalContent;

	public IndexItem() {
		super();
	}

	public IndexItem(int type) {
		super();
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public IndexEntity getRecommend() {
		return recommend;
	}

	public void setRecommend(IndexEntity recommend) {
		this.recommend = recommend;
	}

	public List<Banner> getBanners() {
		return banners;
	}

	public void setBanners(List<Banner> banners) {
		this.banners = banners;
	}

	public List<IndexNav> getNavs() {
		return navs;
	}

	public void setNavs(List<IndexNav> navs) {
		this.navs = navs;
	}

	public IndexHorizentalBar getHorizontalContent() {
		return horizontalContent;
	}

	public void setHorizontalContent(IndexHorizentalBar horizontalContent) {
		this.horizontalContent = horizontalContent;
	}
}
