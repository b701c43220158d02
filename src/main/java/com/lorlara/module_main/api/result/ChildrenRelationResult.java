/*
 * One entry in a list of relations to a child. It pairs a relation label with a selected flag,
 * both set in the constructor and changeable afterwards through the setters.
 */
package com.lorlara.module_main.api.result;

/**
 * 与孩子关系列表
 */
public class ChildrenRelationResult {
    /**
     * isSelect : true
     * relation : 爷爷
     */

    private boolean isSelect;

    private String relation;

    public ChildrenRelationResult (boolean isSelect,String relation) {
        this.isSelect = isSelect;
        this.relation = relation;
    }
    public String getRelation() {
        return relation;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
