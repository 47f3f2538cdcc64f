// Stand-in for the NetEase IM SDK (the IM cloud can't run here): keeps everything in memory for the one signed-in user.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

public class UpdateTeamAttachment extends NotificationAttachment {
    private final TeamFieldEnum field;
    private final Serializable value;

    public UpdateTeamAttachment(TeamFieldEnum field, Serializable value) {
        super(NotificationType.UpdateTeam);
        this.field = field;
        this.value = value;
    }

    public TeamFieldEnum getField() {
        return field;
    }

    public Object getValue() {
        return value;
    }

    @Override
    protected void fill(JSONObject o) throws JSONException {
        o.put("field", field.name()).put("value", String.valueOf(value));
    }
}
