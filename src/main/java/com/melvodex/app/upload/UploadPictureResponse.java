package com.melvodex.app.upload;

import com.melvodex.app.net.response.BaseResponse;

/**
 * Reply of a picture upload (old uploader).
 */
public class UploadPictureResponse extends BaseResponse {
}
