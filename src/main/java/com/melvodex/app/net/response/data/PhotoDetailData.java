package com.melvodex.app.net.response.data;

import com.google.gson.annotations.SerializedName;
import com.melvodex.app.entity.CommentPreview;
import com.melvodex.app.entity.casephoto.PhotoMatch;

/**
 * "data" of /case/photodetail: the photo, the ad slot count and the comment preview.
 */
public class PhotoDetailData {

	private PhotoMatch pic;

	@SerializedName("ad_count")
	private String adCount;

	@SerializedName("comment_preview")
	private CommentPreview commentPreview;

	public PhotoMatch getPic() {
		return pic;
	}

	public String getAdCount() {
		return adCount;
	}

	public CommentPreview getCommentPreview() {
		return commentPreview;
	}
}
