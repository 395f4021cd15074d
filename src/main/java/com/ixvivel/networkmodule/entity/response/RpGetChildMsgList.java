/*
 * Wraps a JSON response whose "message" array is decoded into a list of PushMsgInfoEntity items.
 */
package com.ixvivel.networkmodule.entity.response;

import com.ixvivel.networkmodule.entity.PushMsgInfoEntity;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class RpGetChildMsgList {
    /**
     * Same item type as msgInfos in RpGetPushMsgList, but here the list sits directly under
     * "message".
     */
    @JsonProperty("message")
    private List<PushMsgInfoEntity> message;

    public List<PushMsgInfoEntity> getMessage() {
        return message;
    }

    public void setMessage(List<PushMsgInfoEntity> message) {
        this.message = message;
    }
}
