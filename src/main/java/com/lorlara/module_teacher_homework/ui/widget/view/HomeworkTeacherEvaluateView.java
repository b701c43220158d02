/*
 * Lets a teacher choose how to grade one submission (star, percentage or level) and enter the
 * grade. `bindSubmit` records the submission. For status 1 or 2 it runs `setHomeworkDetail`, which
 * clears the select flags on the type list and level options. It then preselects either the
 * homework's fixed type or the entry flagged as default. Status 3 hides every input. Tapping the
 * type row opens a popup only while the homework has no fixed type and the submission is
 * unreviewed; a choice posts a `HomeworkEvaluateTypeChangeEvent`. Callers read the result through
 * `getSelectEvaluateType` and `getSelectEvaluateScore`, which depend on the select flags on the
 * type list beans.
 */
package com.lorlara.module_teacher_homework.ui.widget.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.bean.homework.TeacherHomeworkDetailResult;
import com.lorlara.library_base.ui.widget.view.StarRatingBar;
import com.lorlara.library_common.widget.recycleview.decorator.GridSpacesItemDecoration;
import com.lorlara.module_teacher_homework.R;
import com.lorlara.module_teacher_homework.bean.event.HomeworkEvaluateTypeChangeEvent;
import com.lorlara.module_teacher_homework.ui.widget.popup.HomeworkEvaluateTypeSelectPopup;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * 作业点评视图
 *
 */
public class HomeworkTeacherEvaluateView extends FrameLayout {
    private TextView evaluateTypeText;
    private ImageView evaluateTypeIcon;
    private LinearLayout starContainer;
    private LinearLayout percentContainer;
    private LinearLayout levelContainer;
    private RecyclerView levelRecyclerView;
    private StarRatingBar starRatingBar;
    private EditText percentEdit;

    private TeacherHomeworkDetailResult homeworkDetail;
    private LinearLayout evaluateTypeLayout;
    /**
     * Replaced by the homework's list in `setHomeworkDetail`. The select flag on its beans records
     * the chosen type.
     */
    private List<TeacherHomeworkDetailResult.EvaluateTypeListBean> evaluateTypeList = new ArrayList<>();
    /**
     * Starts as an empty bean, so an event posted before `bindSubmit` still carries a non-null
     * item.
     */
    private TeacherHomeworkDetailResult.SubmitListBean submitItem = new TeacherHomeworkDetailResult.SubmitListBean();
    private int submitPosition;
    private int submitStatus;
    /**
     * -1 means no level is chosen, and `getSelectEvaluateScore` then returns an empty string for
     * the level type.
     */
    private int selectedLevelIndex = -1;
    /**
     * The adapter holds this same list instance, so it is cleared and refilled, never reassigned.
     */
    private List<TeacherHomeworkDetailResult.EvaluateTypeListBean.EvaluateDetailBean> levelDetails = new ArrayList<>();
    private Context context;
    private LevelAdapter levelAdapter;


    public HomeworkTeacherEvaluateView(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }

    public HomeworkTeacherEvaluateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public HomeworkTeacherEvaluateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void bindViews(View view) {
        evaluateTypeLayout = view.findViewById(R.id.ln_evaluateType);
        evaluateTypeText = view.findViewById(R.id.tv_evaluateType);
        evaluateTypeIcon = view.findViewById(R.id.iv_evaluateType);
        starContainer = view.findViewById(R.id.ln_star_container);
        percentContainer = view.findViewById(R.id.ln_percent_container);
        levelContainer = view.findViewById(R.id.ln_level_container);
        levelRecyclerView = view.findViewById(R.id.rv_level);
        starRatingBar = view.findViewById(R.id.startRatingBar);
        percentEdit = view.findViewById(R.id.et_evaluate_percent);
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.teacher_homework_include_homework_evaluate, null);
        this.addView(view);
        bindViews(view);
        setupPercentInput();
        setupLevelList();
        evaluateTypeLayout.setOnClickListener(v -> showEvaluateTypePopup());
    }

    /**
     * Keeps the percentage field to whole numbers from 0 to 100.
     */
    private void setupPercentInput() {
        percentEdit.addTextChangedListener(new TextWatcher() {
            private String lastValidText = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                String inputText = s.toString();
                // Saves the text as the fallback only when it is two digits from 10 to 99. For
                // example, "85" is remembered just before a third digit is typed.
                if (inputText.length() != 2 || Integer.parseInt(inputText) < 10) {
                    return;
                }
                lastValidText = inputText;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String inputText = s.toString();
                // The pattern accepts 100, 10 to 99, or a single digit.
                Pattern pattern = Pattern.compile("^(100|[1-9]\\d|\\d)$");
                if (TextUtils.isEmpty(inputText)) {
                    return;
                }
                boolean matches = pattern.matcher(inputText).find();
                // Text of up to two characters passes unchecked. A longer text that fails the
                // pattern, such as "856" or "101", is replaced by the saved "85" with the cursor
                // at its end.
                if (matches || "".equals(inputText) || inputText.length() <= 2) {
                    return;
                }
                percentEdit.setText(lastValidText);
                percentEdit.setSelection(lastValidText.length());
            }

            @Override
            public void afterTextChanged(Editable s) {
                String inputText = s.toString();
                // Strips one leading zero, for example "07" becomes "7". Because `replace` runs
                // the watcher again, "007" becomes "07" and then "7".
                if (s.toString().length() <= 1 || !inputText.startsWith("0")) {
                    return;
                }
                s.replace(0, 1, "");
            }
        });
    }


    private void setupLevelList() {
        // A five-column grid with 15dp spacing. A click marks only the tapped level selected and
        // stores its index.
        levelRecyclerView.setLayoutManager(new GridLayoutManager(context, 5));
        levelAdapter = new LevelAdapter(levelDetails);
        levelRecyclerView.addItemDecoration(new GridSpacesItemDecoration(SizeUtils.dp2px(15)));
        levelRecyclerView.setAdapter(levelAdapter);
        levelAdapter.setOnItemClickListener((adapter, view, position) -> {
            selectedLevelIndex = position;
            for (int i = 0; i < levelDetails.size(); i++) {
                levelDetails.get(i).setSelect(i == position);
            }
            levelAdapter.notifyDataSetChanged();
        });
    }

    private void showEvaluateTypePopup() {
        //0:未设置点评方式 状态3:已点评
        if (homeworkDetail == null || homeworkDetail.getEvaluateType() != 0 || submitStatus == 3) {
            return;
        }
        // One type or none leaves nothing to choose from.
        if (evaluateTypeList != null && evaluateTypeList.size() <= 1) {
            return;
        }
        HomeworkEvaluateTypeSelectPopup popup = new HomeworkEvaluateTypeSelectPopup(context);
        popup.showWithTypes(evaluateTypeLayout, evaluateTypeList);
        popup.setOnEvaluateTypeSelectListener(position -> {

            // The flags are updated before the UI and the event, so `getSelectEvaluateType`
            // already returns the new type when listeners react.
            for (int i = 0; i < evaluateTypeList.size(); i++) {
                TeacherHomeworkDetailResult.EvaluateTypeListBean typeBean = evaluateTypeList.get(i);
                typeBean.setSelect(i == position);
            }
            updateEvaluateTypeUi(position);
            int evaluateType = evaluateTypeList.get(position).getEvaluateType();
            EventBus.getDefault().post(new HomeworkEvaluateTypeChangeEvent(submitItem, submitPosition, true, evaluateType));
        });
    }

    /**
     * Shows only the input container that matches the type. An unknown type code still updates the
     * label but leaves visibility as it was.
     */
    private void updateEvaluateTypeUi(int position) {
        int type = evaluateTypeList.get(position).getEvaluateType();
        String typeName = evaluateTypeList.get(position).getEvaluateTypeName();
        evaluateTypeText.setText(typeName);
        if (type == 1) {
            starContainer.setVisibility(VISIBLE);
            percentContainer.setVisibility(GONE);
            levelContainer.setVisibility(GONE);
        } else if (type == 2) {
            starContainer.setVisibility(GONE);
            percentContainer.setVisibility(VISIBLE);
            levelContainer.setVisibility(GONE);
        } else if (type == 3) {
            starContainer.setVisibility(GONE);
            percentContainer.setVisibility(GONE);
            levelContainer.setVisibility(VISIBLE);
        }
    }

    public String getSelectEvaluateScore() {
        String score = "";
        int type = getSelectEvaluateType();
        if (type == 1) {
            if (starRatingBar.getStarMark() > 0) {
                // The star mark is truncated toward zero, so 3.5 gives "3". Zero stars give an
                // empty string.
                score = String.valueOf((int) starRatingBar.getStarMark());
            }
        } else if (type == 2) {
            // Returns the raw text, which can be empty.
            score = String.valueOf(percentEdit.getText());
        } else if (type == 3) {
            if (selectedLevelIndex >= 0) {
                score = levelDetails.get(selectedLevelIndex).getLevel();
            }
        }
        return score;
    }

    public int getSelectEvaluateType() {
        // Defaults to 1 (star) when no bean is selected or the list is null. The first selected
        // bean wins.
        int type = 1;
        if (evaluateTypeList != null) {
            for (int i = 0; i < evaluateTypeList.size(); i++) {
                TeacherHomeworkDetailResult.EvaluateTypeListBean bean = evaluateTypeList.get(i);
                if (bean.isSelect()) {
                    type = bean.getEvaluateType();
                    break;
                }
            }
        }
        return type;
    }

    public void setHomeworkDetail(TeacherHomeworkDetailResult homeworkDetail) {
        this.homeworkDetail = homeworkDetail;
        evaluateTypeList = homeworkDetail.getEvaluateTypeList();
        if (evaluateTypeList == null) {
            // A null list returns early, leaving the previous level options and level selection in
            // place. `getSelectEvaluateType` then reports 1.
            return;
        }
        int typeIndex = 0;
        for (TeacherHomeworkDetailResult.EvaluateTypeListBean typeBean : evaluateTypeList) {
            typeBean.setSelect(false);
        }
        for (int i = 0; i < evaluateTypeList.size(); i++) {
            TeacherHomeworkDetailResult.EvaluateTypeListBean bean = evaluateTypeList.get(i);
            // Level options come from the first type-3 entry. With no such entry, `levelDetails`
            // keeps its previous contents.
            if (bean.getEvaluateType() == 3) {
                levelDetails.clear();
                levelDetails.addAll(bean.getDetail());
                break;
            }
        }
        selectedLevelIndex = -1;
        for (TeacherHomeworkDetailResult.EvaluateTypeListBean.EvaluateDetailBean detail : levelDetails) {
            detail.setSelect(false);
        }
        // The arrow icon's visibility follows the number of level options here. It is hidden again
        // below when the homework has a fixed type.
        evaluateTypeIcon.setVisibility(levelDetails.size() > 1 ? VISIBLE : GONE);
        levelAdapter.notifyDataSetChanged();
        // With a fixed type, the matching bean is selected. If none matches, index 0 is shown but
        // no bean is selected, so `getSelectEvaluateType` returns 1.
        if (homeworkDetail.getEvaluateType() != 0) {
            for (int i = 0; i < evaluateTypeList.size(); i++) {
                TeacherHomeworkDetailResult.EvaluateTypeListBean bean = evaluateTypeList.get(i);
                if (bean.getEvaluateType() == homeworkDetail.getEvaluateType()) {
                    typeIndex = i;
                    bean.setSelect(true);
                    break;
                }
            }
            evaluateTypeIcon.setVisibility(GONE);
            updateEvaluateTypeUi(typeIndex);
        } else {
            // Without a fixed type, the first bean with `defaultType` 1 is preselected. If there
            // is none, nothing is selected and the containers keep their earlier visibility.
            if (evaluateTypeList.size() > 0) {
                for (int i = 0; i < evaluateTypeList.size(); i++) {
                    TeacherHomeworkDetailResult.EvaluateTypeListBean bean = evaluateTypeList.get(i);
                    if (bean.getDefaultType() == 1) {
                        typeIndex = i;
                        bean.setSelect(true);
                        updateEvaluateTypeUi(typeIndex);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 绑定作业信息
     */
    public void bindSubmit(TeacherHomeworkDetailResult homeworkDetail,
                           TeacherHomeworkDetailResult.SubmitListBean item, int position) {
        submitItem = item;
        submitPosition = position;
        submitStatus = item.getStatus();
        // Statuses other than 1, 2 and 3 change only the stored fields.
        if (submitStatus == 1 || submitStatus == 2) {
            setHomeworkDetail(homeworkDetail);
        } else if (submitStatus == 3) {
            starContainer.setVisibility(GONE);
            levelContainer.setVisibility(GONE);
            percentContainer.setVisibility(GONE);
            evaluateTypeIcon.setVisibility(GONE);
            evaluateTypeText.setVisibility(GONE);
        }
    }

    /**
     * 选择作业检查模式
     */
    public void selectEvaluateType(int type) {
        // Changes only the label and the visible container, not the select flags, so
        // `getSelectEvaluateType` still reports the earlier selection.
        if (evaluateTypeList != null) {

            for (int i = 0; i < evaluateTypeList.size(); i++) {
                TeacherHomeworkDetailResult.EvaluateTypeListBean bean = evaluateTypeList.get(i);
                if (bean.getEvaluateType() == type) {
                    updateEvaluateTypeUi(i);
                    break;
                }
            }
        }
    }


    /**
     * Binds each level's text and sets the selected state from the bean, so the item layout's
     * selected appearance shows the choice.
     */
    public static class LevelAdapter extends BaseQuickAdapter<TeacherHomeworkDetailResult.EvaluateTypeListBean.EvaluateDetailBean, BaseViewHolder> {
        public LevelAdapter(@Nullable List<TeacherHomeworkDetailResult.EvaluateTypeListBean.EvaluateDetailBean> data) {
            super(R.layout.teacher_homework_item_homework_evaluate_level, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TeacherHomeworkDetailResult.EvaluateTypeListBean.EvaluateDetailBean item) {
            TextView textView = helper.getView(R.id.tv_level);
            textView.setText(item.getLevel());
            textView.setSelected(item.isSelect());
        }
    }

}
