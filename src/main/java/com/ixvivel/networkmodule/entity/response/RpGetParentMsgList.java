/*
 * Wraps a JSON response whose "message" object is decoded into an RpGetPushMsgList, which holds
 * the grouped message fields.
 */
package com.ixvivel.networkmodule.entity.response;

import org.codehaus.jackson.annotate.JsonProperty;

public class RpGetParentMsgList {
    @JsonProperty("message")
    private RpGetPushMsgList message;

    public RpGetPushMsgList getMessage() {
        return message;
    }

    public void setMessage(RpGetPushMsgList message) {
        this.message = message;
    }
}
