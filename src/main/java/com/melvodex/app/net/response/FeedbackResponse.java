package com.melvodex.app.net.response;

/**
 * Reply of /user/feedback: the envelope alone.
 */
public class FeedbackResponse extends BaseResponse {
}
