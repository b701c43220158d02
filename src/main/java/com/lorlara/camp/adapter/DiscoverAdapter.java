/*
 * Binds feed items into item_discover rows with a cover image, a title, the author and creation
 * date, and, for one item type, a start icon with a duration. Images are loaded against the
 * application context with a placeholder drawable.
 */
package com.lorlara.camp.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlara.camp.MyApplication;
import com.lorlara.camp.R;
import com.lorlara.camp.bean.response.DiscoverPage;
import com.lorlara.camp.util.DateUtil;
import com.lorlara.camp.util.ImageViewUtil;

import java.util.List;

public class DiscoverAdapter extends BaseQuickAdapter<DiscoverPage.ListItem, BaseViewHolder>{
    public DiscoverAdapter(List<DiscoverPage.ListItem> data) {
        super(R.layout.item_discover, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiscoverPage.ListItem item) {
        bindDiscover(helper, item);
    }

    /**
     * 绑定发现列表项
     * @param helper
     * @param item
     */
    protected void bindDiscover(BaseViewHolder helper, DiscoverPage.ListItem item) {
        // getCoverUrl is a path appended to the image host, and img_recommend_item_list is passed
        // to ImageViewUtil together with it.
        ImageViewUtil.loadImageWithPlaceholder(MyApplication.getContext(), (ImageView) helper.getView(R.id.iv_item_discover),
                "http://camp-images.example/" + item.getCoverUrl(), R.drawable.img_recommend_item_list);
        helper.setText(R.id.tv_item_discover_title, item.getTitle());
        // The author and the date are joined by two spaces, with the date formatted by
        // DateUtil.formatIsoDate.
        helper.setText(R.id.tv_item_discover_author_date, item.getAuthor() + "  " + DateUtil.formatIsoDate(item.getCreateTime()));

        // Only items of type 4 show the start icon and the text from getVideoDuration. The else
        // branch hides both so recycled rows do not keep them.
        if (item.getType() == 4) {
            helper.setVisible(R.id.iv_item_discover_start, true);
            helper.setVisible(R.id.tv_item_discover_duration, true);
            helper.setText(R.id.tv_item_discover_duration, item.getVideoDuration());
        } else {
            helper.setVisible(R.id.iv_item_discover_start, false);
            helper.setVisible(R.id.tv_item_discover_duration, false);

        }
    }
}
