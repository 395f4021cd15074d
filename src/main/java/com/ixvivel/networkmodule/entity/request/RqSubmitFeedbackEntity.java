/*
 * Wraps one feedback text, written out under the key content; the constructor sets it and the
 * setter may replace it.
 */
package com.ixvivel.networkmodule.entity.request;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 提交意见反馈 请求实体
 */
public class RqSubmitFeedbackEntity {

	@JsonProperty("content")
	private String content;

	public RqSubmitFeedbackEntity(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
