/*
 * Represents one row of an index list. The int type decides which of the optional payloads the row
 * uses: recommendation, masters, banners, navs, photos or bottom photos. getPhotos builds a
 * three-slot map from the recommendation's image list.
 */
package com.melvodex.app.entity;

import android.support.v4.util.ArrayMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class IndexItem {
	private IndexEntity recommend;
	//条目类型
	private int type;
	
	//大师
	private List<TodayMaster> masters;
	//幻灯
	private List<Banner> banners;
	//导航
	private List<IndexNav> navs;
	//左右小图
	private Map<String, IndexPhotoRecommand> photos;

	//底部一列小图
	private List<IndexPhotoRecommand> bottomPhoto;

	private String photoCategory;
	public IndexItem() {
		super();
	}

	public IndexItem(int type) {
		super();
		this.type = type;
	}
	public IndexEntity getRecommend() {
		return recommend;
	}

	public void setRecommend(IndexEntity recommend) {
		this.recommend = recommend;
	}

	public int getType() {
		return type;
	}

	public List<TodayMaster> getMasters() {
		return masters;
	}
	
	public void setMasters(List<TodayMaster> masters) {
		this.masters = masters;
	}

	public void setType(int type) {
		this.type = type;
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

	public Map<String, IndexPhotoRecommand> getPhotos() {
		// recommend must be set first; if it is null, this line throws NullPointerException.
		List<IndexPhotoRecommand> images = recommend.getImages();
		// A null or empty list returns null, not an empty map.
		if(images == null || images.size() == 0){
			return null;
		}
		// The map is created once and refilled on each call. A map passed to setPhotos is reused,
		// and its three keys are overwritten.
		if(photos == null){
			photos = new ArrayMap<String, IndexPhotoRecommand>();
		}
		// verIndex stays 0 when no image is vertical, so the first image goes to the left slot.
		int verIndex = 0;
		List<IndexPhotoRecommand> tempImages = new ArrayList<IndexPhotoRecommand>();
		// The images are copied so that the removal below does not change the recommendation's own
		// list.
		tempImages.addAll(images);
		for (int i = 0; i < tempImages.size(); i++) {
			if(tempImages.get(i).getData().getInfo().isVertical()){
				verIndex = i;
				break;
			}
		}
		// The left image is removed first, and the next two remaining images fill the right slots.
		// For example, with [A, B(vertical), C, D], left is B, right_top is A, right_bottom is C,
		// and D is unused. Fewer than three images throws IndexOutOfBoundsException.
		photos.put("left", tempImages.remove(verIndex));
		photos.put("right_top", tempImages.get(0));
		photos.put("right_bottom", tempImages.get(1));
		return photos;
	}

	public void setPhotos(Map<String, IndexPhotoRecommand> photos) {
		this.photos = photos;
	}

	public List<IndexPhotoRecommand> getBottomPhoto() {
		return bottomPhoto;
	}

	public void setBottomPhoto(List<IndexPhotoRecommand> bottomPhoto) {
		this.bottomPhoto = bottomPhoto;
	}

	public String getPhotoCategory() {
		return photoCategory;
	}

	public void setPhotoCategory(String photoCategory) {
		this.photoCategory = photoCategory;
	}

}
