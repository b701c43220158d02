/*
 * Response wrapper whose only content is a list of discover-page items, read from the JSON key
 * articleList. The list stays null if that key is absent.
 */
package com.lorlara.camp.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ArticleList {
    @SerializedName("articleList")
    private List<DiscoverPage.ListItem> items;

    public List<DiscoverPage.ListItem> getItems() {
        return items;
    }

    public void setItems(List<DiscoverPage.ListItem> items) {
        this.items = items;
    }
}
