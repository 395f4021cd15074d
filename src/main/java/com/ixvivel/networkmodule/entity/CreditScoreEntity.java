/*
 * Wraps the user's credit score, which Jackson reads from the score key as a string, not a number.
 */
package com.ixvivel.networkmodule.entity;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 信用分
 */
public class CreditScoreEntity {

    /**
     * 信用分
     */
    @JsonProperty("score")
    private String score;

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
