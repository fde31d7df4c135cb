package com.melvodex.app.worthiness.entity;

import java.io.Serializable;

/**
 * Picture info of a goods in an article.
 */
public class ImageInfo implements Serializable {
}
