/*
 * Holds one named group of filter tags; Jackson fills the group title from name and turns the data
 * array into FilterSubTagsEntity items.
 */
package com.ixvivel.networkmodule.entity;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 筛选标签分组
 */
public class FilterTagsEntity {

    /**
     * 分组名称，如"用途类别"
     */
    @JsonProperty("name")
    private String tagsName;

    /**
     * 分组下的标签
     */
    @JsonProperty("data")
    private List<FilterSubTagsEntity> filterSubTagsEntities;

    public String getTagsName() {
        return tagsName;
    }

    public void setTagsName(String tagsName) {
        this.tagsName = tagsName;
    }

    /**
     * Null rather than empty when the data key is absent, so check it before iterating.
     */
    public List<FilterSubTagsEntity> getFilterSubTagsEntities() {
        return filterSubTagsEntities;
    }

    public void setFilterSubTagsEntities(List<FilterSubTagsEntity> filterSubTagsEntities) {
        this.filterSubTagsEntities = filterSubTagsEntities;
    }
}
