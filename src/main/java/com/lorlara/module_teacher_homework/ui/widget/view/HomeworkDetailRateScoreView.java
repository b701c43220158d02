/*
 * Shows review statistics for one homework: its title, how many submissions have been reviewed,
 * the counts in three grade rows, and a three-slice pie chart with the average at its centre.
 * `setHomeworkDetail` stores the result and runs `updateViews`. That method recounts reviewed
 * entries, tallies the grade buckets for the evaluate type (1 star, 2 percentage, 3 level), sets
 * the row labels and then draws the chart. `computeScores` fills the count fields and
 * `averageScore`, which `updatePieChart` reads afterwards, so the call order in `updateViews`
 * matters.
 */
package com.lorlara.module_teacher_homework.ui.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlara.library_base.bean.homework.TeacherHomeworkDetailResult;
import com.lorlara.library_base.ui.widget.view.piechat.CirclePieChartView;
import com.lorlara.library_base.ui.widget.view.piechat.PieSlice;
import com.lorlara.library_base.utils.LanguageUtils;
import com.lorlara.module_teacher_homework.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 作业点评完成情况统计视图
 *
 */
public class HomeworkDetailRateScoreView extends FrameLayout {

    private TeacherHomeworkDetailResult homeworkDetail;
    private TextView titleView;
    private TextView fiveScoreView;
    private TextView fourScoreView;
    private TextView threeScoreView;
    private TextView averagePeopleNumView;
    private TextView score1View;
    private TextView score2View;
    private TextView score3View;
    private Context context;

    private CirclePieChartView pieChartView;

    private int submitCount = 0; //已经点评的人数
    /**
     * Grade bucket counters. Percentage and level types only fill five, four and three; star
     * scores can also reach two and one. All are reset at the start of each `computeScores`.
     */
    private int fiveCount = 0;
    private int fourCount = 0;
    private int threeCount = 0;
    private int twoCount = 0;
    private int oneCount = 0;
    /**
     * Sum of percentage scores, used only for type 2.
     */
    private int totalScore; //总分
    /**
     * Text shown in the chart centre. A type outside 1 to 3 leaves it as it was from the previous
     * call, or null on the first call.
     */
    private String averageScore;  //回答问题的平均分 ,

    public HomeworkDetailRateScoreView(@NonNull Context context) {
        super(context);
        initView(context);

    }

    public HomeworkDetailRateScoreView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeworkDetailRateScoreView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        this.context = context;
        // Inflated with no parent, so the root's own layout_ attributes are dropped and `addView`
        // gives it default `FrameLayout` params.
        View view = LayoutInflater.from(context).inflate(R.layout.teacher_homework_include_homework_detail_rate_score, null);
        addView(view);
        titleView = view.findViewById(R.id.tv_homework_title);
        fiveScoreView = view.findViewById(R.id.tv_score_five);
        fourScoreView = view.findViewById(R.id.tv_score_four);
        threeScoreView = view.findViewById(R.id.tv_score_three);
        score1View = view.findViewById(R.id.tv_score1);
        score2View = view.findViewById(R.id.tv_score2);
        score3View = view.findViewById(R.id.tv_score3);
        averagePeopleNumView = view.findViewById(R.id.tv_average_people_num);
        pieChartView = view.findViewById(R.id.pieChartView);
    }

    /**
     * `homeworkDetail` must be non-null here, because `getTitle` runs before the null check in
     * `updateViews`.
     */
    public void setHomeworkDetail(TeacherHomeworkDetailResult homeworkDetail) {
        this.homeworkDetail = homeworkDetail;
        titleView.setText(homeworkDetail.getTitle());
        updateViews();
    }


    private void updateViews() {
        // A null submit list leaves the counts, labels and chart from the previous call on screen.
        if (homeworkDetail == null || homeworkDetail.getSubmitList() == null) return;
        updateSubmitCount();
        computeScores();
        updateLevelLabels();
        updatePieChart();

    }


    private void computeScores() {
        List<TeacherHomeworkDetailResult.SubmitListBean> submitList = homeworkDetail.getSubmitList();
        submitCount = 0; //已经点评的人数
        fiveCount = 0;
        fourCount = 0;
        threeCount = 0;
        twoCount = 0;
        oneCount = 0;
        totalScore = 0;
        //1:星级 2:百分制 3:等级
        int type = homeworkDetail.getEvaluateType();
        for (int i = 0; i < submitList.size(); i++) {
            // Only entries with status 3 are counted. Every other status is skipped in all three
            // scoring branches.
            if (submitList.get(i).getStatus() == 3) {//已点评
                submitCount++;
                if (type == 1) {
                    // Star scores are parsed as floats and compared exactly. A score such as 4.5
                    // adds to `submitCount` but to no bucket. A non-numeric string throws and ends
                    // the update.
                    Float score = Float.parseFloat(submitList.get(i).getEvaluateScoreNew());
                    if (score == 5) {
                        fiveCount++;
                    } else if (score == 4) {
                        fourCount++;
                    } else if (score == 3) {
                        threeCount++;
                    } else if (score == 2) {
                        twoCount++;
                    } else if (score == 1) {
                        oneCount++;
                    }
                } else if (type == 2) {
                    int score = Integer.parseInt(submitList.get(i).getEvaluateScoreNew()); //百分制
                    totalScore += score;
                    // Buckets: 92 goes to five, 80 to four, and 60 to three. Anything outside 0 to
                    // 100 also falls into the third bucket.
                    if (score >= 90 && score <= 100) {
                        fiveCount++;
                    } else if (score >= 75 && score < 90) {
                        fourCount++;
                    } else {
                        threeCount++;
                    }
                } else if (type == 3) {
                    String score = submitList.get(i).getEvaluateScoreNew();
                    if (!TextUtils.isEmpty(score)) {
                        // Matching is case-insensitive and checks "a" first, so "Ab" counts as
                        // first. An empty score counts as reviewed but lands in no bucket.
                        if (score.toLowerCase().contains("a")) {
                            fiveCount++;
                        } else if (score.toLowerCase().contains("b")) {
                            fourCount++;
                        } else {
                            threeCount++;
                        }
                    }
                }
            }
        }

        if (type == 1) {
            // Weighted star average. For example, two fives and one three give 13/3 = 4.333, which
            // formats as "4.3". When `submitCount` is 0 the chart takes the empty path, so this
            // value goes unused.
            int score = fiveCount * 5 + fourCount * 4 + threeCount * 3 + twoCount * 2 + oneCount * 1;
            averageScore = new DecimalFormat("#.0").format(score / (float) submitCount);
        } else if (type == 2) {
            // A total of 254 over 3 gives 84.67, which rounds half-up to "85". The zero check
            // avoids dividing by no reviewed entries.
            averageScore = submitCount == 0 ? "0"
                    : new BigDecimal(totalScore / (float) submitCount).setScale(0, BigDecimal.ROUND_HALF_UP).toString();
        } else if (type == 3) {
            averageScore = "";
        }
        fiveScoreView.setText("" + fiveCount);
        fourScoreView.setText("" + fourCount);
        // The third row merges the three, two and one counts. For example, star counts 1, 1 and 2
        // show as 4.
        threeScoreView.setText("" + (threeCount + twoCount + oneCount));
    }

    private void updateLevelLabels() {
        int type = homeworkDetail.getEvaluateType();
        String thirdLabel = "";
        String firstLabel = "";
        String secondLabel = "";
        // Type 0 (not set) shares the star labels. The first row is the five count, the second the
        // four count.
        if (type == 0 || type == 1) {
            firstLabel = context.getString(R.string.homework_five_score_text);
            secondLabel = context.getString(R.string.homework_four_score_text);
            thirdLabel = context.getString(R.string.homework_three_score_text);
        } else if (type == 2) {
            // Only the wording depends on the language. The score thresholds come from
            // `computeScores`.
            thirdLabel = LanguageUtils.isEnglishMode() ? "<=75" : "75分以下";
            firstLabel = "90-100";
            secondLabel = "75-90";
        } else if (type == 3) {
            thirdLabel = context.getString(R.string.homework_three_level_text);
            firstLabel = "A";
            secondLabel = "B";
        }
        score1View.setText(firstLabel);
        score2View.setText(secondLabel);
        score3View.setText(thirdLabel);

    }


    /**
     * Draws a single grey slice of weight 100 with "0" in the centre, flagged as a score.
     */
    private void showEmptyChart() {
        List<PieSlice> data = new ArrayList<>();
        data.add(new PieSlice(getResources().getColor(R.color.gray_DDDDDD), 100));
        pieChartView.setValue(String.valueOf(0), true);
        pieChartView.setData(data);
        pieChartView.startAnimation();
    }

    /**
     * Counts into a local that shadows the `submitCount` field; the count is used only for the
     * people-count text. An empty list leaves the previous text in place.
     */
    private void updateSubmitCount() {
        List<TeacherHomeworkDetailResult.SubmitListBean> submitList = homeworkDetail.getSubmitList();
        if (submitList != null && submitList.size() > 0) {
            int submitCount = 0;
            for (int i = 0; i < submitList.size(); i++) {
                if (submitList.get(i).getStatus() == 3) { //已点评
                    submitCount++;
                }
            }
            averagePeopleNumView.setText(submitCount + "");
        }
    }


    private void updatePieChart() {
        int type = homeworkDetail.getEvaluateType();
        if (submitCount == 0) {
            showEmptyChart();
        } else {
            // `isScore` is false for the level type, whose `averageScore` is an empty string.
            drawPieChart(fiveCount, fourCount, (threeCount + twoCount + oneCount), submitCount, averageScore, type != 3);
        }
    }


    /**
     * Each slice weight is a fraction of `submitCount`. For example, 3, 1 and 1 out of 5 give 0.6,
     * 0.2 and 0.2. Reviewed entries that fall into no bucket leave the weights summing below 1.
     */
    private void drawPieChart(int fiveScoreCount, int fourScoreCount, int threeScoreCount, int submitCount, String value, boolean isScore) {
        List<PieSlice> data = new ArrayList<>();
        data.add(new PieSlice(getResources().getColor(R.color.blue_FF4787FF), fiveScoreCount / (float) submitCount));
        data.add(new PieSlice(getResources().getColor(R.color.green_FF38CEA4), fourScoreCount / (float) submitCount));
        data.add(new PieSlice(getResources().getColor(R.color.yellow_FFCC00), threeScoreCount / (float) submitCount));
        pieChartView.setData(data);
        pieChartView.setValue(value, isScore);
        pieChartView.startAnimation();
    }
}
