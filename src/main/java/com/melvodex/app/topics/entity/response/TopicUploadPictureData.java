package com.melvodex.app.topics.entity.response;

/**
 * "data" of a Q&A picture upload.
 */
public class TopicUploadPictureData {
}
