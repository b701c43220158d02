/*
 * Pairs a relation label with a selected flag; both are set by the constructor and can be changed
 * through setters.
 */
package com.lorlara.module_user.bean;

/**
 * 孩子的关系类
 */
public class ChildrenRelationBean {

    /**
     * 对应孩子指定的关系(爸爸、妈妈、爷爷、奶奶等)
     */
    private String relation;

    /**
     * 是否已经选中
     */
    private boolean isSelect;

    /**
     * Takes the flag first and the label second, the reverse of the field order.
     */
    public ChildrenRelationBean(boolean isSelect, String relation) {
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
