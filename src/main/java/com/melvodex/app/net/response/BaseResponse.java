package com.melvodex.app.net.response;

import java.io.Serializable;

/**
 * Envelope shared by every server reply: {"error": bool, "code": int, "message": string}. Each
 * subclass adds its own typed "data".
 */
public class BaseResponse implements Serializable {

	private boolean error;

	private int code;

	private String message;

	public boolean isError() {
		return error;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
