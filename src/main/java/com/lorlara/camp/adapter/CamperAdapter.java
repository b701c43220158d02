/*
 * Lists the user's campers inside a MyCamperActivity and switches every row between a normal mode
 * and a selection mode held in the selectMode flag. The activity flips the flag through
 * setSelectMode, and bindCamper reads it on each bind, so rows change only once they are rebound.
 * In normal mode a row offers edit and report actions. In selection mode those actions are hidden
 * and a tick icon toggles the selected flag stored on each Camper.
 */
package com.lorlara.camp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlara.camp.R;
import com.lorlara.camp.activity.CamperReportActivity;
import com.lorlara.camp.activity.EditCamperActivity;
import com.lorlara.camp.activity.MyCamperActivity;
import com.lorlara.camp.api.Api;
import com.lorlara.camp.bean.Camper;
import com.lorlara.camp.bean.HttpResult;
import com.lorlara.camp.util.DensityUtil;
import com.lorlara.camp.util.DialogUtil;
import com.lorlara.camp.util.ImageViewUtil;
import com.lorlara.camp.util.LogUtil;
import com.lorlara.camp.util.NetUtil;
import com.lorlara.camp.util.UmengEventUtil;

import java.util.List;

import rx.Subscriber;

public class CamperAdapter extends BaseQuickAdapter<Camper, BaseViewHolder> {
    private MyCamperActivity activity;
    /**
     * Holds the subscriber of the latest report request; each report click replaces it with a new
     * one.
     */
    private Subscriber<HttpResult> reportSubscriber;
    private boolean selectMode = false;
    public CamperAdapter(MyCamperActivity activity, List<Camper> camperList) {
        super(R.layout.item_my_camper_list, camperList);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, Camper item) {
        bindCamper(helper, item);
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    protected void bindCamper(BaseViewHolder helper,
                              final Camper item) {
        ImageView imageView = helper.getView(R.id.iv_camper_icon);
        TextView dotView = helper.getView(R.id.tv_my_camper_dot);
        // The avatar URL gets a query asking for a centered 150 by 150 crop, and the default head
        // portrait drawable is passed alongside it to loadCircleImage.
        ImageViewUtil.loadCircleImage(mContext, imageView,
                item.getAvatar() + "?x-oss-process=image/resize,m_mfit,h_150,w_150/crop,w_150,h_150,g_center",
                R.drawable.image_head_portrait_default);
        // Names longer than six characters are cut to their first six plus an ellipsis, so
        // "Alexander" becomes "Alexan...".
        helper.setText(R.id.tv_my_camper_name, item.getName().length() > 6 ?
                item.getName().substring(0, 6) + "..." : item.getName());
        View tvReport = helper.getView(R.id.tv_grow_record);
        View tvEdit = helper.getView(R.id.tv_grow_edit);
        View lineView = helper.getView(R.id.line);
        final ImageView ivSelected = helper.getView(R.id.iv_my_camper_selected);
        // Both branches set every toggled view and the avatar margin explicitly, because a
        // recycled row may arrive still showing the other mode's state.
        if (selectMode) {
            tvReport.setVisibility(View.INVISIBLE);
            tvEdit.setVisibility(View.INVISIBLE);
            lineView.setVisibility(View.INVISIBLE);
            dotView.setVisibility(View.INVISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            // In selection mode the avatar is moved 45dp from its left edge; the else branch sets
            // the margin back to zero.
            layoutParams.setMargins(DensityUtil.dp2px(mContext, 45), 0, 0, 0);
            imageView.setLayoutParams(layoutParams);
            // The tick icon is visible in both cases; only its drawable tells a selected camper
            // from an unselected one.
            if (item.isSelected()) {
                ivSelected.setVisibility(View.VISIBLE);
                helper.setImageResource(R.id.iv_my_camper_selected, R.drawable.campers_icon_select_selected);
            } else {
                ivSelected.setVisibility(View.VISIBLE);
                helper.setImageResource(R.id.iv_my_camper_selected, R.drawable.campers_icon_select_normal);
            }
        } else {
            // The dot is visible only when the camper's event status is above zero.
            helper.getView(R.id.tv_my_camper_dot).setVisibility(item.getEventStatus() > 0  ? View.VISIBLE : View.INVISIBLE);
            tvReport.setVisibility(View.VISIBLE);
            tvEdit.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            ivSelected.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            imageView.setLayoutParams(layoutParams);
        }



        // Listeners are set anew on each bind so that they capture the item currently bound to
        // this recycled row.
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selectMode) {
                    String camperID = item.getId();
                    // Opens the editor with only the camper ID; the other arguments are passed as
                    // empty strings or null.
                    mContext.startActivity(EditCamperActivity.newIntent(mContext, "", camperID, "", null));
                }
            }
        });

        tvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengEventUtil.onEvent(mContext, "camperReportClick");
                // Every callback dismisses the progress dialog, so it closes whether the request
                // succeeds or fails. On error a toast appears only when the device has no network;
                // other errors are just logged.
                reportSubscriber = new Subscriber<HttpResult>() {
                    @Override
                    public void onCompleted() {

                        DialogUtil.dismissProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        DialogUtil.dismissProgress();
                        if (!NetUtil.isNetworkConnected()) {
                            activity.showErrorToast(mContext.getString(R.string.networkError));
                        } else {
                            LogUtil.logDebug("阅读报告出错: " + e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(HttpResult result) {
                        DialogUtil.dismissProgress();
                    }
                };
                activity.showLoading();
                Api.getInstance().addCamper(reportSubscriber, item.getId());

                // Starts the report screen right after the addCamper request is sent, without
                // waiting for the subscriber's result.
                mContext.startActivity(CamperReportActivity.newIntent(mContext, "", item.getReportUrl(), true));

            }
        });

        helper.getView(R.id.iv_my_camper_selected).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling changes only the Camper object, and notifyDataSetChanged then rebinds
                // every row so the tick drawable follows the new flag. Outside selection mode a
                // tap does nothing.
                if (isSelectMode()) {
                    boolean checked = !item.isSelected();
                    item.setSelected(checked);
                    notifyDataSetChanged();
                }
            }
        });
    }

}
