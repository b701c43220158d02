/*
 * Binds each of the user's own place bookings to one row of a paged list. For every row, convert
 * picks a cover image or a placeholder, fills in the name, time range and address, then styles a
 * status badge whose text and color follow the booking's status code. Implementing LoadMoreModule
 * lets the list attach the adapter library's load-more support, so later pages can be appended to
 * the same data list.
 */
package com.lorlara.module_teacher_placebooking.ui.adapter.placebooking;

import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.ReminderUtils;
import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.module_teacher_placebooking.R;
import com.lorlara.module_teacher_placebooking.api.result.MyBookingListResult;

import app.image.load.ext.ImageLoader;

import java.util.List;

public final class MyBookingAdapter
        extends BaseQuickAdapter<MyBookingListResult.ListBean, BaseViewHolder>
        implements LoadMoreModule {

    /**
     * The list passed in becomes the adapter's data, and each row is inflated from the my-booking
     * item layout.
     */
    public MyBookingAdapter(List<MyBookingListResult.ListBean> data) {
        super(R.layout.teacher_placebooking_item_place_my_booking, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyBookingListResult.ListBean item) {
        // A null or empty image list counts as no image: the tip view is shown and a bundled
        // placeholder is loaded instead of a URL. Both branches set the tip's visibility, because
        // rows are recycled and would otherwise keep the previous item's tip.
        if (item.getImages() == null || item.getImages().isEmpty()) {
            // 显示添加场地图片的图片
            helper.setVisible(R.id.tv_lack_tip, true);
            ImageLoader.loadImageResource(helper.getView(R.id.iv_place), getContext(), R.mipmap.bg_place_lack_image, 3, 0, 8, null);

        } else {
            helper.setVisible(R.id.tv_lack_tip, false);
            // Only the first image is shown, turned into a full address by ImageUrlUtils.toCdnUrl.
            // It uses the same trailing arguments as the placeholder call, so both cases are drawn
            // alike.
            ImageLoader.loadImageUrl(helper.getView(R.id.iv_place)
                    ,getContext(),
                    ImageUrlUtils.toCdnUrl(item.getImages().get(0)), 3, 0, 8, null
            );

        }

        helper.setText(R.id.tv_room_name, item.getName());
        helper.setText(R.id.tv_booking_date, ReminderUtils.formatTimeRange(item.getStartTime(), item.getEndTime()));
        // Company name and location are joined with no separator between them.
        helper.setText(R.id.tv_address, item.getCompanyName() + item.getLocation());
        StateButton stateButton = helper.getView(R.id.iv_review_tag);
        // The badge is made visible on every bind, whatever the status.
        stateButton.setVisibility(View.VISIBLE);

        // Each known status sets the badge text and one color for all three background states, and
        // the corner radii are the same in every case. A status other than -2, -1, 1 or 2 matches
        // no case, so the badge keeps the text and color the recycled row had before.
        switch (item.getStatus()) {
            case -2:
                stateButton.setText(getContext().getString(R.string.place_booking_revoke));
                // Eight radii mean four corners as x,y pairs: top-left 3, top-right 0,
                // bottom-right 10, bottom-left 0, each converted by SizeUtils.dp2px.
                stateButton.setRadius(new float[]{SizeUtils.dp2px(3), SizeUtils.dp2px(3),
                        0, 0, SizeUtils.dp2px(10), SizeUtils.dp2px(10), 0, 0});
                stateButton.setStateBackgroundColor(getContext().getResources().getColor(R.color.black_585D67),
                        getContext().getResources().getColor(R.color.black_585D67),
                        getContext().getResources().getColor(R.color.black_585D67)
                );
                break;
            case -1:
                stateButton.setText(getContext().getString(R.string.place_booking_refuse2));
                stateButton.setRadius(new float[]{SizeUtils.dp2px(3), SizeUtils.dp2px(3),
                        0, 0, SizeUtils.dp2px(10), SizeUtils.dp2px(10), 0, 0});
                stateButton.setStateBackgroundColor(getContext().getResources().getColor(R.color.red_FE4641),
                        getContext().getResources().getColor(R.color.red_FE4641),
                        getContext().getResources().getColor(R.color.red_FE4641));

                break;
            case 1:
                stateButton.setText(getContext().getString(R.string.place_booking_reviewing));
                stateButton.setRadius(new float[]{SizeUtils.dp2px(3), SizeUtils.dp2px(3),
                        0, 0, SizeUtils.dp2px(10), SizeUtils.dp2px(10), 0, 0});
                stateButton.setStateBackgroundColor(getContext().getResources().getColor(R.color.yellow_FEA232),
                        getContext().getResources().getColor(R.color.yellow_FEA232),
                        getContext().getResources().getColor(R.color.yellow_FEA232));

                break;
            case 2:
                stateButton.setText(getContext().getString(R.string.place_booking_pass));
                stateButton.setRadius(new float[]{SizeUtils.dp2px(3), SizeUtils.dp2px(3),
                        0, 0, SizeUtils.dp2px(10), SizeUtils.dp2px(10), 0, 0});
                stateButton.setStateBackgroundColor(getContext().getResources().getColor(R.color.blue_1866F5),
                        getContext().getResources().getColor(R.color.blue_1866F5),
                        getContext().getResources().getColor(R.color.blue_1866F5));


                break;
        }
    }
}
