package com.melvodex.app.ydtcase.entity.editcase;

import java.util.List;

/**
 * A guide step of the case editor with the pictures already added to it.
 */
public class GuideItem {

	private GuideEntity guide;

	private List<String> images;

	private boolean hasContent;

	public GuideEntity getGuide() {
		return guide;
	}

	public void setGuide(GuideEntity guide) {
		this.guide = guide;
	}

	public List<String> getImages() {
		return images;
	}

	public void setImages(List<String> images) {
		this.images = images;
	}

	public void setHasContent(boolean hasContent) {
		this.hasContent = hasContent;
	}

	public boolean hasContent() {
		return hasContent;
	}
}
