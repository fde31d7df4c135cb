/*
 * Carries two flags about a change to a follow count: which count it concerns and which way it
 * moved. The no-argument constructor leaves both flags false until the setters are called.
 */
package com.melvodex.app.common.event;

public class FollowCountChangeEvent {

    private boolean follower;
    private boolean add; //是否是增加-true 减少-false

    public FollowCountChangeEvent() {

    }

    public FollowCountChangeEvent(boolean follower, boolean add) {
        this.follower = follower;
        this.add = add;
    }

    public boolean isFollower() {
        return follower;
    }

    public void setFollower(boolean follower) {
        this.follower = follower;
    }

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }
}
