/*
 * Holds the all-sections search reply as one list per result type. Unlike the single-section
 * search data it does not extend BaseData, so it carries no pagination and no result counts.
 */
package com.melvodex.app.net.response.data;

import com.melvodex.app.commodity.entity.Sharing;
import com.melvodex.app.entity.SearchMTest;
import com.melvodex.app.entity.SearchShop;
import com.melvodex.app.entity.SearchTopic;
import com.melvodex.app.entity.SearchUser;
import com.melvodex.app.entity.SearchYDTCollection;
import com.melvodex.app.entity.casephoto.PhotoMatch;
import com.melvodex.app.worthiness.entity.Worthiness;
import com.melvodex.app.ydtcase.entity.CaseEntity;

import java.util.List;

/**
 * "data" of /apiv4/search/all: one list per section, and "sort", the comma-separated order of the
 * sections.
 */
public class SearchCollectionData {

	private String sort;

	private List<SearchMTest> mtests;

	/**
	 * The "topics" key holds SearchYDTCollection items, while SearchTopic items arrive under
	 * "questions".
	 */
	private List<SearchYDTCollection> topics;

	private List<SearchTopic> questions;

	private List<SearchShop> shops;

	private List<Sharing> sharings;

	/**
	 * The "guides" key is read as Worthiness entries.
	 */
	private List<Worthiness> guides;

	private List<CaseEntity> cases;

	private List<SearchUser> users;

	/**
	 * Pictures come as PhotoMatch, the same type that the photo detail reply uses.
	 */
	private List<PhotoMatch> pics;

	public String getSort() {
		return sort;
	}

	public List<SearchMTest> getMtests() {
		return mtests;
	}

	public List<SearchYDTCollection> getTopics() {
		return topics;
	}

	public List<SearchTopic> getQuestions() {
		return questions;
	}

	public List<SearchShop> getShops() {
		return shops;
	}

	public List<Sharing> getSharings() {
		return sharings;
	}

	public List<Worthiness> getGuides() {
		return guides;
	}

	public List<CaseEntity> getCases() {
		return cases;
	}

	public List<SearchUser> getUsers() {
		return users;
	}

	public List<PhotoMatch> getPics() {
		return pics;
	}
}
