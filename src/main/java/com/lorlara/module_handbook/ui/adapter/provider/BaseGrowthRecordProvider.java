/*
 * Shared base for the growth-record row providers of GrowthRecordAdapter. convert binds each row
 * in a fixed order. It first records the holder, then ensures the subclass's content layout sits
 * inside ln_container and lets the subclass look up its views. Next it fills the fields every
 * record shares: tag, title, text, publisher, time, homework score, wait-finish badge and
 * selection. Finally it calls bindContent for the type-specific part. The adapter's
 * isShowContainer flag picks the row layout and decides whether selection state is drawn.
 */
package com.lorlara.module_handbook.ui.adapter.provider;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.AdaptScreenUtils;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.api.result.GrowthRecordListResult;
import com.lorlara.library_base.ui.widget.view.StarRatingBar;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_common.widget.layout.RoundRelativeLayout;
import com.lorlara.module_handbook.R;
import com.lorlara.module_handbook.ui.adapter.GrowthRecordAdapter;

public abstract class BaseGrowthRecordProvider extends BaseItemProvider<GrowthRecordListResult.ListBean> {
    protected GrowthRecordAdapter adapter;
    private LinearLayout containerLayout;
    private BaseViewHolder currentHolder;

    public BaseGrowthRecordProvider(GrowthRecordAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void convert(BaseViewHolder helper, GrowthRecordListResult.ListBean item) {
        // This must be set before bindContainer, because subclasses call findView from initViews
        // and findView reads this holder.
        currentHolder = helper;
        bindContainer(helper);// 固定要添加的布局
        bindCommonContent(helper,item);
        bindContent(helper,item);//各种类型的内容填充
    }

    // 从当前绑定的 holder 中查找控件，未绑定时返回 null
    protected <T extends View> T findView(int id){
        if (currentHolder == null) {
            return null;
        }
        return currentHolder.getView(id);
    }

    /**
     * 绑定容器
     * @param helper
     */
    protected final void bindContainer(BaseViewHolder helper){
        containerLayout = helper.getView(R.id.ln_container);
        // Holders are reused, so the content layout is inflated only into an empty container. A
        // content layout id of 0 inflates nothing and leaves only the base row.
        if (containerLayout.getChildCount() == 0
                && getContentLayoutId() != 0) {
            View.inflate(getContext(), getContentLayoutId(), containerLayout);
        }

        // Runs on every bind, after any inflation, so subclasses can fetch their views and clear
        // per-row state.
        initViews();
    }

    protected abstract int getContentLayoutId();
    protected abstract void initViews();

    /**
     * 绑定content
     * @param helper
     * @param item
     */
    protected abstract void bindContent(BaseViewHolder helper,GrowthRecordListResult.ListBean item);

    @Override
    public int getLayoutId() {
        // Container mode uses the alternate base layout, and bindCommonContent reads
        // roundrelativeLayout_container from it only in that mode.
        if (adapter.isShowContainer()) {
            return R.layout.handbook_main_item_growth_record_provider_base2;
        }
        return R.layout.handbook_main_item_growth_record_provider_base;
    }

    @SuppressWarnings("rawtypes")
    private void bindCommonContent(BaseViewHolder helper, GrowthRecordListResult.ListBean item){
        // Without content nothing below runs, so the common views, the wait-finish badge and the
        // selection state keep whatever the holder last showed.
        if(item.getContent() == null) return;

        String type = item.getObjectType();
        GrowthRecordListResult.ListBean.ContentBean content = item.getContent();

        String tag = content.getTag();
        helper.setGone(R.id.tv_tag, TextUtils.isEmpty(tag));
        helper.setText(R.id.tv_tag, tag);

        helper.setGone(R.id.tv_title, TextUtils.isEmpty(content.getItemTitle()));
        helper.setText(R.id.tv_title, content.getItemTitle());

        helper.setGone(R.id.tv_content, TextUtils.isEmpty(content.getItemContent()));
        helper.setText(R.id.tv_content, content.getItemContent());

        // setVisible hides the view but keeps its space when relationName is empty. The text is
        // built either way: publisher A and relation B give "  |  A（B）".
        helper.setVisible(R.id.tv_teacher_name, !TextUtils.isEmpty(content.getRelationName()));
        helper.setText(R.id.tv_teacher_name, "  |  " + content.getPublisherName() + "（" + content.getRelationName() + "）");

        //时间
        helper.setText(R.id.tv_date, TimeUtils.formatCommentTime(getContext(),item.getTime()));

        //作业点评
        if ("homework".equals(type) && content.getSubmitStatus() == 3) {
            // The score block appears only for homework with submitStatus 3; every other record
            // hides it in the else branch below.
            helper.setGone(R.id.ln_homework_score, false);

            helper.setGone(R.id.tv_homework_evaluate, TextUtils.isEmpty(content.getEvaluateContent()));
            helper.setText(R.id.tv_homework_evaluate, "“ " + content.getEvaluateContent() + " “");

            // evaluateType picks the display. Type 1 shows the non-clickable star bar with
            // evaluateScore. Type 3 shows evaluateScoreNew as plain text. Type 2 with a non-empty
            // score shows it at 24pt with a 14pt " 分" suffix, both in the same yellow.
            if (content.getEvaluateType() == 1) { //评分类型
                helper.setGone(R.id.tv_homework_star, false);
                helper.setGone(R.id.tv_homework_sore, true);
                StarRatingBar starRatingBar = helper.getView(R.id.tv_homework_star);
                starRatingBar.setStarMark(content.getEvaluateScore());
                starRatingBar.setClickable(false);

            } else {
                helper.setGone(R.id.tv_homework_star, true);
                helper.setGone(R.id.tv_homework_sore, false);

                if (content.getEvaluateType() == 3) {
                    helper.setText(R.id.tv_homework_sore, content.getEvaluateScoreNew());
                } else{
                    // For any other type, or for type 2 with an empty score, the score text view
                    // is made visible but no new text is set.
                    if (!TextUtils.isEmpty(content.getEvaluateScoreNew()) && content.getEvaluateType() == 2) {
                        SpanUtils spanUtils = new SpanUtils();
                        spanUtils.append(content.getEvaluateScoreNew());
                        spanUtils.setFontSize(AdaptScreenUtils.pt2Px(24));
                        spanUtils.setForegroundColor(getContext().getResources().getColor(R.color.yellow_ffffa819));
                        spanUtils.append(" 分");
                        spanUtils.setFontSize(AdaptScreenUtils.pt2Px(14));
                        spanUtils.setForegroundColor(getContext().getResources().getColor(R.color.yellow_ffffa819));
                        helper.setText(R.id.tv_homework_sore, spanUtils.create());

                    }
                }
            }
        } else {
            helper.setGone(R.id.ln_homework_score, true);
        }

        //待完成
        boolean gone = content.getSubmitStatus() != 1 || content.getHomeworkType() != 2;
        // The badge shows only when submitStatus is 1 and homeworkType is 2; for example, status 1
        // with homeworkType 3 hides it.
        helper.setGone(R.id.tv_homework_wait_finish, gone);

        //选择框
        if (adapter.isShowContainer()) {
            // In container mode the row's selected state mirrors item.isSelect().
            RoundRelativeLayout relativeLayout_container = helper.getView(R.id.roundrelativeLayout_container);
            if (item.isSelect()) {
                relativeLayout_container.setSelected(true);
            } else {
                relativeLayout_container.setSelected(false);
            }
        }
    }
}
