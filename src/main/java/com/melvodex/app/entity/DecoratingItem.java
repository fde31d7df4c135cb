/*
 * One row of the decorating list, with fields for navigation entries, a question bar, a list of
 * activities and a process, plus an int type and scroll state. scrollPosition and scrollOffset
 * come from BaseItemScrollParams. This class adds scrollLeft as a third scroll value that is
 * stored and returned unchanged.
 */
package com.melvodex.app.entity;

import com.melvodex.app.module.index.model.IndexHorizentalBar;
import com.melvodex.app.net.response.data.DecoratingAct;
import com.melvodex.app.net.response.data.DecoratingNav;
import com.melvodex.app.net.response.data.DecoratingProcess;

import java.util.List;

public class DecoratingItem extends BaseItemScrollParams {

    /**
     * 装修入口
     */
    private List<DecoratingNav> nav;
    /**
     * 装修问题
     */
    private IndexHorizentalBar question;
    /**
     * 装修活动
     */
    private List<DecoratingAct> activitys;
    /**
     * 装修流程
     */
    private DecoratingProcess process;
    /**
     * scrollLeft is independent of the inherited scroll fields, and setting one never changes the
     * others.
     */
    private int scrollLeft;

    // 当前Item的类型
    private int type;

    /**
     * No constructor assigns type, so this returns 0 until setType is called.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getScrollLeft() {
        return scrollLeft;
    }

    public void setScrollLeft(int scrollLeft) {
        this.scrollLeft = scrollLeft;
    }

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

    public DecoratingProcess getProcess() {
        return process;
    }

    public void setProcess(DecoratingProcess process) {
        this.process = process;
    }

    public List<DecoratingAct> getActivitys() {
        return activitys;
    }

    public void setActivitys(List<DecoratingAct> activitys) {
        this.activitys = activitys;
    }
}
