/*
 * Response payload for a screen built from four sections that Gson fills from the keys nav,
 * questions, activitys and process. Unlike most payloads here it does not extend BaseData, so it
 * carries only these four fields.
 */
package com.melvodex.app.net.response.data;

import com.melvodex.app.module.index.model.IndexHorizentalBar;

import java.util.List;

/**
 * 装修小记
 */
public class DecoratingData {
    private List<DecoratingNav> nav;
    /**
     * This section is a single IndexHorizentalBar object, unlike the other three sections, which
     * are lists.
     */
    private IndexHorizentalBar questions;
    /**
     * The JSON key is spelled "activitys" because Gson matches it by the field name, so renaming
     * this field would stop it from being filled.
     */
    private List<DecoratingAct> activitys;
    private List<DecoratingProcess> process;

    public List<DecoratingNav> getNav() {
        return nav;
    }

    public void setNav(List<DecoratingNav> nav) {
        this.nav = nav;
    }

    public IndexHorizentalBar getQuestions() {
        return questions;
    }

    public void setQuestions(IndexHorizentalBar questions) {
        this.questions = questions;
    }

    public List<DecoratingAct> getActivitys() {
        return activitys;
    }

    public void setActivitys(List<DecoratingAct> activitys) {
        this.activitys = activitys;
    }

    public List<DecoratingProcess> getProcess() {
        return process;
    }

    public void setProcess(List<DecoratingProcess> process) {
        this.process = process;
    }
}
