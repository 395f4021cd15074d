/*
 * Maps an object holding a list of messages, two single message entries and two unread values kept
 * as text. It is decoded, for instance, as the "message" object of RpGetParentMsgList, with each
 * field bound by its own JSON key.
 */
package com.ixvivel.networkmodule.entity.response;

import com.ixvivel.networkmodule.entity.PushMsgInfoEntity;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class RpGetPushMsgList {
    /**
     * "gonggao" and "notice" each hold one PushMsgInfoEntity, not a list, and are null when
     * absent.
     */
    @JsonProperty("gonggao")
    private PushMsgInfoEntity gonggao;
    /**
     * One list entry per element of the "msgInfos" array, in array order; null if the key is
     * missing.
     */
    @JsonProperty("msgInfos")
    private List<PushMsgInfoEntity> msgInfos;
    @JsonProperty("notice")
    private PushMsgInfoEntity notice;
    /**
     * The unread values are stored as text with no parsing here, so numeric use needs a conversion
     * by the caller. Absent keys give null.
     */
    @JsonProperty("unReadGonggao")
    private String unReadGonggao;
    @JsonProperty("unReadNotice")
    private String unReadNotice;

    public List<PushMsgInfoEntity> getMsgInfos() {
        return msgInfos;
    }

    public void setMsgInfos(List<PushMsgInfoEntity> msgInfos) {
        this.msgInfos = msgInfos;
    }

    public PushMsgInfoEntity getGonggao() {
        return gonggao;
    }

    public void setGonggao(PushMsgInfoEntity gonggao) {
        this.gonggao = gonggao;
    }

    public PushMsgInfoEntity getNotice() {
        return notice;
    }

    public void setNotice(PushMsgInfoEntity notice) {
        this.notice = notice;
    }

    public String getUnReadGonggao() {
        return unReadGonggao;
    }

    public void setUnReadGonggao(String unReadGonggao) {
        this.unReadGonggao = unReadGonggao;
    }

    public String getUnReadNotice() {
        return unReadNotice;
    }

    public void setUnReadNotice(String unReadNotice) {
        this.unReadNotice = unReadNotice;
    }
}
