/*
 * Reads the user profile back with the same four keys RqUserProfileEntity sends: gender,
 * birthDate, height and weight.
 */
package com.ixvivel.networkmodule.entity.response;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 用户资料
 */
public class RpUserProfileEntity {

    @JsonProperty("gender")
    private String gender;

    @JsonProperty("birthDate")
    private String birthDate;

    /**
     * 身高（cm）
     */
    @JsonProperty("height")
    private double height;

    /**
     * 体重（kg）
     */
    @JsonProperty("weight")
    private double weight;

    /**
     * Null when gender is absent.
     */
    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    /**
     * A JSON integer such as 175 is read as 175.0; a missing height or weight leaves 0.0, which
     * looks the same as a real zero.
     */
    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }
}
