/*
 * Reads one risk item: its name, a Chinese display name, the number of warnings it raised and the
 * sample readings behind it, each sample mapped to an RpGetRisksInfoSamplesEntity.
 */
package com.ixvivel.networkmodule.entity.response;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 风险详情：风险项及其检测数据
 */
public class RpGetRisksInfoBasicEntity {

    @JsonProperty("name")
    private String name;

    @JsonProperty("nameChs")
    private String nameChs;

    @JsonProperty("numOfWarnings")
    private int numOfWarnings;

    @JsonProperty("samples")
    private List<RpGetRisksInfoSamplesEntity> samples;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameChs() {
        return nameChs;
    }

    public void setNameChs(String nameChs) {
        this.nameChs = nameChs;
    }

    /**
     * Zero both when the item really has no warnings and when numOfWarnings is missing from the
     * JSON.
     */
    public int getNumOfWarnings() {
        return numOfWarnings;
    }

    public void setNumOfWarnings(int numOfWarnings) {
        this.numOfWarnings = numOfWarnings;
    }

    /**
     * Null if samples is missing; element order follows the JSON array.
     */
    public List<RpGetRisksInfoSamplesEntity> getSamples() {
        return samples;
    }

    public void setSamples(List<RpGetRisksInfoSamplesEntity> samples) {
        this.samples = samples;
    }
}
