/*
 * Holds one push message as Jackson reads it: numeric ID, title, body, a type string and the send
 * time. The send time stays a string, so formatting it for display is left to the caller.
 */
package com.ixvivel.networkmodule.entity;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 推送消息
 */
public class PushMsgInfoEntity {

    /**
     * 消息ID
     */
    @JsonProperty("id")
    private int id;

    /**
     * 标题
     */
    @JsonProperty("title")
    private String title;

    /**
     * 内容
     */
    @JsonProperty("content")
    private String content;

    /**
     * 消息类型
     */
    @JsonProperty("type")
    private String type;

    /**
     * 发送时间（毫秒时间戳字符串）
     */
    @JsonProperty("entry_date")
    private String entryDate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Free-form type string; this class defines no set of allowed values.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returned unparsed, and null when the key is missing.
     */
    public String getEntryDate() {
        return entryDate;
    }

    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }
}
