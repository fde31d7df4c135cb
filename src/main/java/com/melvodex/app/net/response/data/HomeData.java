/*
 * Serializable payload of three lists: Banner entries in banner, TodayMaster entries in master and
 * HomeTag entries in nav. No field has an annotation, so under Gson's default naming each JSON key
 * must match its field name exactly.
 */
package com.melvodex.app.net.response.data;

import com.melvodex.app.entity.Banner;
import com.melvodex.app.entity.HomeTag;
import com.melvodex.app.entity.TodayMaster;

import java.io.Serializable;
import java.util.List;

public class HomeData implements Serializable {
	
	private List<Banner> banner;
	
	private List<TodayMaster> master;

	private List<HomeTag> nav;
	
	public List<Banner> getBanner() {
		return banner;
	}

	public void setBanner(List<Banner> banner) {
		this.banner = banner;
	}
	
	public List<TodayMaster> getMaster() {
		return master;
	}

	public void setMaster(List<TodayMaster> master) {
		this.master = master;
	}

	public List<HomeTag> getNav() {
		return nav;
	}

	public void setNav(List<HomeTag> nav) {
		this.nav = nav;
	}
}
