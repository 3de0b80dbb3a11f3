/*
 * Selection state for one group of tags: the selected index, the selected text, the selected
 * TagEntity and the full tag list. reset() clears the selection to index -1 with null text and
 * tag, then calls reset() on every tag in the list. Only the constructor sets all four values at
 * once, and the setters change them one by one without keeping them consistent with each other.
 */
package com.welrolio.groupurchasing.entity;

import java.util.List;

public class SpecificationAdapterBean {

    private int selectTagIndex;
    private String selectTagString;
    private TagEntity selectedTag;
    private List<TagEntity> tagLists;

    /**
     * The list reference is stored as given, so later changes a caller makes to that list show up
     * here and are reached by reset().
     */
    public SpecificationAdapterBean(int selectTagIndex, String selectTagString, TagEntity selectedTag, List<TagEntity> tagLists) {
        this.selectTagIndex = selectTagIndex;
        this.selectTagString = selectTagString;
        this.selectedTag = selectedTag;
        this.tagLists = tagLists;
    }

    public TagEntity getSelectedTag() {
        return selectedTag;
    }

    public void setSelectedTag(TagEntity selectedTag) {
        this.selectedTag = selectedTag;
    }

    public List<TagEntity> getTagLists() {
        return tagLists;
    }

    public void setTagLists(List<TagEntity> tagLists) {
        this.tagLists = tagLists;
    }

    public int getSelectTagIndex() {
        return selectTagIndex;
    }

    public void setSelectTagIndex(int selectTagIndex) {
        this.selectTagIndex = selectTagIndex;
    }

    public String getSelectTagString() {
        return selectTagString;
    }

    public void setSelectTagString(String selectTagString) {
        this.selectTagString = selectTagString;
    }

    @Override
    public String toString() {
        return "SpecificationAdapterBean [selectTagIndex=" + selectTagIndex + ", selectTagString=" + selectTagString + ", selectedTag=" + selectedTag + ", tagLists=" + tagLists + "]";
    }

    public void reset() {
        this.selectedTag = null;
        // -1 marks "nothing selected", because valid list indices start at 0.
        this.selectTagIndex = -1;
        this.selectTagString = null;

        // With a null list, reset only clears the selection; an empty list loops zero times.
        if (tagLists != null) {
            for (TagEntity tagEntity:tagLists){
                // Each tag clears its own state; a null element in the list would throw
                // NullPointerException here.
                tagEntity.reset();
            }
        }
    }
}
