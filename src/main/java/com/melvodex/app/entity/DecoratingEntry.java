/*
 * Serializable container for decorating data: a list of navigation entries, one question bar, one
 * activity and one process. Unlike DecoratingItem, which keeps a list of activities, this class
 * holds a single DecoratingAct. Serializing an instance also needs every field type to be
 * Serializable, or writing throws NotSerializableException.
 */
package com.melvodex.app.entity;

import com.melvodex.app.module.index.model.IndexHorizentalBar;
import com.melvodex.app.net.response.data.DecoratingAct;
import com.melvodex.app.net.response.data.DecoratingNav;
import com.melvodex.app.net.response.data.DecoratingProcess;

import java.io.Serializable;
import java.util.List;

public class DecoratingEntry implements Serializable {

    private List<DecoratingNav> nav;
    private IndexHorizentalBar question;
    private DecoratingAct activity;
    private DecoratingProcess process;

    public List<DecoratingNav> getNav() {
        return nav;
    }

    public void setNav(List<DecoratingNav> nav) {
        this.nav = nav;
    }

    public IndexHorizentalBar getQuestion() {
        return question;
    }

    public void setQuestion(IndexHorizentalBar question) {
        this.question = question;
    }

    public DecoratingAct getActivity() {
        return activity;
    }

    public void setActivity(DecoratingAct activity) {
        this.activity = activity;
    }

    public DecoratingProcess getProcess() {
        return process;
    }

    public void setProcess(DecoratingProcess process) {
        this.process = process;
    }
}
