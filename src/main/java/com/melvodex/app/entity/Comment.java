/*
 * Serializable comment holding ids, author details, creation time, subject, message, an optional
 * quoted message with its author, and an image, all as Strings. It has no Gson annotations, so if
 * it is filled from JSON each field name has to match its key exactly.
 */
package com.melvodex.app.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding, removing or
 * retyping a field makes previously serialized copies fail to read back.
 */
public class Comment implements Serializable {
    /**
     * Every setter stores its value as given, with no trimming or checking.
     */
    private String fid;
    private String tid;
    private String pid;
    private String author;
    private String authorid;
    private String user_pic;
    private String created;
    private String subject;
    private String message;
    private String quote_message;
    private String quote_author;
    private String image;

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
    }

    public void setUser_pic(String user_pic) {
        this.user_pic = user_pic;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setQuote_message(String quote_message) {
        this.quote_message = quote_message;
    }

    public void setQuote_author(String quote_author) {
        this.quote_author = quote_author;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getFid() {
        return fid;
    }

    public String getTid() {
        return tid;
    }

    public String getPid() {
        return pid;
    }

    public String getAuthor() {
        return author;
    }

    public String getAuthorid() {
        return authorid;
    }

    public String getUser_pic() {
        return user_pic;
    }

    public String getCreated() {
        return created;
    }

    public String getSubject() {
        return subject;
    }

    public String getMessage() {
        return message;
    }

    public String getQuote_message() {
        return quote_message;
    }

    public String getQuote_author() {
        return quote_author;
    }

    public String getImage() {
        return image;
    }
}
