/*
 * Holds one risk sample record read from JSON, with each private field bound to the JSON key of
 * the same name, except aaaa, which takes "isComputed". The class is a plain bean with no logic:
 * Jackson fills the fields through the annotations, and each public getter and setter only reads
 * or writes one field, so values come back out exactly as they went in. Numeric fields are
 * primitives, so a key missing from the JSON leaves 0 or 0.0 rather than null, while String and
 * JSONObject fields stay null. No field depends on another, so the calls may come in any order.
 */
package com.ixvivel.networkmodule.entity.response;

import org.codehaus.jackson.annotate.JsonProperty;
import org.json.JSONObject;

public class RpGetRisksInfoSamplesEntity {
    /**
     * sampleId, userId and sampleTypeId are primitive ints, so a record lacking one of these keys
     * cannot be told apart from one that carries 0.
     */
    @JsonProperty("sampleId")
    private int sampleId;
    @JsonProperty("userId")
    private int userId;
    @JsonProperty("sampleTypeId")
    private int sampleTypeId;
    /**
     * refRange, and the later defaultRefRange and allowedDataRange, are kept as raw strings;
     * nothing here parses or checks their format, so any range logic must read them elsewhere.
     */
    @JsonProperty("refRange")
    private String refRange;
    /**
     * value is a double while data is a String; they come from separate keys, and this class never
     * converts one into the other or keeps them in step.
     */
    @JsonProperty("value")
    private double value;
    @JsonProperty("data")
    private String data;
    @JsonProperty("unit")
    private String unit;
    /**
     * startTime, endTime and the createdAt, updatedAt and deletedAt fields below are unparsed
     * strings, so comparing or ordering them needs parsing by the caller; a null here only means
     * the key was absent or null.
     */
    @JsonProperty("startTime")
    private String startTime;
    @JsonProperty("endTime")
    private String endTime;
    /**
     * riskWarning, riskPct and riskIdealPct are ints, unlike riskIdeal, which is a double; nothing
     * here ties a percentage to a 0 to 100 range.
     */
    @JsonProperty("riskWarning")
    private int riskWarning;
    @JsonProperty("riskPct")
    private int riskPct;
    @JsonProperty("riskTip")
    private String riskTip;
    /**
     * Typed as an org.json JSONObject rather than a bean, so this class fixes none of its keys and
     * callers read them by name.
     */
    @JsonProperty("metadata")
    private JSONObject metadata;
    @JsonProperty("correlationId")
    private int correlationId;
    @JsonProperty("createdAt")
    private String createdAt;
    @JsonProperty("updatedAt")
    private String updatedAt;
    @JsonProperty("deletedAt")
    private String deletedAt;
    @JsonProperty("riskLevel")
    private String riskLevel;
    @JsonProperty("riskIdeal")
    private double riskIdeal;
    @JsonProperty("riskIdealPct")
    private int riskIdealPct;
    /**
     * name, nameAlts, nameChs and nameChsAlts are four independent strings; nothing here splits or
     * validates whatever the Alts fields contain.
     */
    @JsonProperty("name")
    private String name;
    @JsonProperty("nameAlts")
    private String nameAlts;
    @JsonProperty("nameChs")
    private String nameChs;
    @JsonProperty("nameChsAlts")
    private String nameChsAlts;
    @JsonProperty("dataType")
    private String dataType;
    /**
     * Stored as a plain int and never applied to value in this class; any formatting with it is
     * left to callers.
     */
    @JsonProperty("toFixed")
    private int toFixed;
    @JsonProperty("allowedDataRange")
    private String allowedDataRange;
    @JsonProperty("defaultRefRange")
    private String defaultRefRange;
    @JsonProperty("unitAlts")
    private String unitAlts;
    /**
     * cat1 and cat2 are separate strings, and this class enforces no link between them.
     */
    @JsonProperty("cat1")
    private String cat1;
    @JsonProperty("cat2")
    private String cat2;
    @JsonProperty("publisher")
    private String publisher;
    @JsonProperty("description")
    private String description;
    // Mapped from "isComputed"; the field name pairs it with getAaaa/setAaaa for Jackson
    @JsonProperty("isComputed")
    private int aaaa;
    /**
     * An int, so an absent "priority" key reads back as 0, the same as an explicit 0.
     */
    @JsonProperty("priority")
    private int priority;

    public int getSampleId() {
        return sampleId;
    }

    public void setSampleId(int sampleId) {
        this.sampleId = sampleId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getSampleTypeId() {
        return sampleTypeId;
    }

    public void setSampleTypeId(int sampleTypeId) {
        this.sampleTypeId = sampleTypeId;
    }

    public String getRefRange() {
        return refRange;
    }

    public void setRefRange(String refRange) {
        this.refRange = refRange;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getRiskWarning() {
        return riskWarning;
    }

    public void setRiskWarning(int riskWarning) {
        this.riskWarning = riskWarning;
    }

    public int getRiskPct() {
        return riskPct;
    }

    public void setRiskPct(int riskPct) {
        this.riskPct = riskPct;
    }

    public String getRiskTip() {
        return riskTip;
    }

    public void setRiskTip(String riskTip) {
        this.riskTip = riskTip;
    }

    /**
     * Returns the stored JSONObject itself, so changes a caller makes to it are seen by anyone
     * else holding this entity.
     */
    public JSONObject getMetadata() {
        return metadata;
    }

    /**
     * Stores the given reference without copying; null is accepted and is later returned as is by
     * getMetadata.
     */
    public void setMetadata(JSONObject metadata) {
        this.metadata = metadata;
    }

    public int getCorrelationId() {
        return correlationId;
    }

    public void setCorrelationId(int correlationId) {
        this.correlationId = correlationId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(String deletedAt) {
        this.deletedAt = deletedAt;
    }

    public String getRiskLevel() {
        return riskLevel;
    }

    public void setRiskLevel(String riskLevel) {
        this.riskLevel = riskLevel;
    }

    public double getRiskIdeal() {
        return riskIdeal;
    }

    public void setRiskIdeal(double riskIdeal) {
        this.riskIdeal = riskIdeal;
    }

    public int getRiskIdealPct() {
        return riskIdealPct;
    }

    public void setRiskIdealPct(int riskIdealPct) {
        this.riskIdealPct = riskIdealPct;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameAlts() {
        return nameAlts;
    }

    public void setNameAlts(String nameAlts) {
        this.nameAlts = nameAlts;
    }

    public String getNameChs() {
        return nameChs;
    }

    public void setNameChs(String nameChs) {
        this.nameChs = nameChs;
    }

    public String getNameChsAlts() {
        return nameChsAlts;
    }

    public void setNameChsAlts(String nameChsAlts) {
        this.nameChsAlts = nameChsAlts;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public int getToFixed() {
        return toFixed;
    }

    public void setToFixed(int toFixed) {
        this.toFixed = toFixed;
    }

    public String getAllowedDataRange() {
        return allowedDataRange;
    }

    public void setAllowedDataRange(String allowedDataRange) {
        this.allowedDataRange = allowedDataRange;
    }

    public String getDefaultRefRange() {
        return defaultRefRange;
    }

    public void setDefaultRefRange(String defaultRefRange) {
        this.defaultRefRange = defaultRefRange;
    }

    public String getUnitAlts() {
        return unitAlts;
    }

    public void setUnitAlts(String unitAlts) {
        this.unitAlts = unitAlts;
    }

    public String getCat1() {
        return cat1;
    }

    public void setCat1(String cat1) {
        this.cat1 = cat1;
    }

    public String getCat2() {
        return cat2;
    }

    public void setCat2(String cat2) {
        this.cat2 = cat2;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the int bound from the "isComputed" key, or 0 when that key is absent; the accessor
     * names follow the field, not the JSON key.
     */
    public int getAaaa() {
        return aaaa;
    }

    public void setAaaa(int aaaa) {
        this.aaaa = aaaa;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
