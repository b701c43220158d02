/*
 * Holds one chapter heading and its lesson children for the collapsible lesson menu. Setting the
 * children also forces the chapter back to collapsed, so any expand state has to be applied after
 * setChildNode.
 */
package com.lorlara.module_coursecenter.ui.adapter;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * <pre>
 *     desc   : 课程详情 章节等菜单信息
 * </pre>
 */
public class ChapterNode extends BaseExpandNode {
    private List<BaseNode> childNodes;
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return childNodes;
    }

    public void setChildNode(List<BaseNode> childNode) {
        this.childNodes = childNode;
        //此处配置是否默认展开所有章节选项
        setExpanded(false);
    }
}
