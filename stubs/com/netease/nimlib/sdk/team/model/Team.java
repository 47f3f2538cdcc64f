// Stand-in for the NetEase IM SDK (the IM cloud can't run here): keeps everything in memory for the one signed-in user.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;

import java.io.Serializable;

/**
 * In the SDK, Team is an interface whose objects the SDK itself supplies; this stub is a plain
 * class that callers build with new and change through its setters.
 */
public class Team implements Serializable {
    private final String id;
    private String name;
    private String icon;
    private String introduce;
    private VerifyTypeEnum verifyType = VerifyTypeEnum.Apply;
    private int memberCount;
    private boolean myTeam;
    private boolean mute;

    public Team(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public VerifyTypeEnum getVerifyType() {
        return verifyType;
    }

    public void setVerifyType(VerifyTypeEnum verifyType) {
        this.verifyType = verifyType;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public boolean isMyTeam() {
        return myTeam;
    }

    public void setMembers(int memberCount, boolean myTeam) {
        this.memberCount = memberCount;
        this.myTeam = myTeam;
    }

    public boolean mute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }
}
