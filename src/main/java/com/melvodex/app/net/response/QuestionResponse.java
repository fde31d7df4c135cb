package com.melvodex.app.net.response;

import com.melvodex.app.entity.Question;

import java.util.List;

/**
 * Reply listing the questions of a guide step.
 */
public class QuestionResponse extends BaseResponse {

	private List<Question> data;

	public List<Question> getData() {
		return data;
	}
}
