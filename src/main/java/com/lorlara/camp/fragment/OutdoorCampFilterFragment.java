/*
 * Shows a right-aligned dialog where the user picks camp filters (time type, guard type, city,
 * child age and year/month) from an OutdoorCampFilter passed in the arguments, and posts the
 * result as a CampSortCondition on EventBus. onCreateView binds the views and then runs initViews.
 * initViews reads the arguments, builds the tag lists, and then configures the widgets, and it
 * must run in that order. The selections live in static fields, so they outlast the dialog and are
 * shown again on the next open when showOldCondition is true. Submit and reset each build a
 * condition, post a status event saying whether it is the default, post the filter event and
 * cancel the dialog.
 */
package com.lorlara.camp.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;

import com.github.florent37.viewanimator.ViewAnimator;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.lorlara.camp.R;
import com.lorlara.camp.bean.request.CampSortCondition;
import com.lorlara.camp.bean.response.OutdoorCampFilter;
import com.lorlara.camp.custom.CustomCampFilterDatePicker;
import com.lorlara.camp.event.OutdoorCampFilterEvent;
import com.lorlara.camp.event.OutdoorCampFilterStatuEvent;
import com.lorlara.camp.util.DateUtil;
import com.lorlara.camp.util.DensityUtil;
import com.lorlara.camp.util.InputMethodUtil;
import com.lorlara.camp.util.LogUtil;
import com.lorlara.camp.util.ToastUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 户外露营筛选Fragment
 */
public class OutdoorCampFilterFragment extends DialogFragment {

    ///静态保存上次筛选选中的项
    private static int selectedTimeTypeIndex = 0;//露营时间
    /**
     * Static, so every instance shares these values and they survive the dialog closing. The three
     * indices point into the filter's time type, guard type and city lists.
     */
    private static int selectedGuardTypeIndex = 0;//是否有守护
    private static int selectedCityIndex = 0;//筛选城市
    /**
     * Initialised to the current date, but the reset paths set both to 0, and 0 means no date is
     * chosen.
     */
    private static int campYear = DateUtil.getCurrentYear();//露营年份
    private static int campMonth = DateUtil.getCurrentMonth();//露营月份
    private static int childAge = 0;//孩子年龄
    /**
     * campYear and campMonth are sent only while this is true. Picking a date sets it; choosing
     * the begin-time option or resetting clears it.
     */
    private static boolean yearMonthPicked = false;//是否选择了年月
    @BindView(R.id.tag_camp_time_type)
    TagFlowLayout tagCampTimeType;//露营时间类型
    @BindView(R.id.tag_camp_guard_type)
    TagFlowLayout tagCampGuradType;//守护筛选
    @BindView(R.id.tag_camp_city)
    TagFlowLayout tagCampCity;//城市筛选
    @BindView(R.id.iv_city_switch)
    ImageView ivCitySwitch;
    @BindView(R.id.sv_camp_filter)
    ScrollView svFilter;
    @BindView(R.id.et_camp_filter_age)
    EditText etAge;
    @BindView(R.id.tv_camp_filter_year_month)
    TextView tvYearMonth;
    @BindView(R.id.btn_outdoor_filter_begin_time)
    Button btnBeginTime;//选择开始时间
    @BindView(R.id.btn_camp_filter_age_nolimit)
    Button btnAgeNoLimit;//孩子年龄不限
    @BindView(R.id.tv_city_switch)
    TextView tvSwitch;//所有城市和收起切换键
    private View rootView;
    private OutdoorCampFilter filter;//露营筛选组合
    private TagAdapter<String> timeTypeAdapter;
    private TagAdapter<String> guardTypeAdapter;
    private TagAdapter<String> cityAdapter;
    private List<String> timeTypes;
    private List<String> guardTypes;
    private List<String> cities;
    /**
     * This list object belongs to cityAdapter. toggleCityList edits it in place instead of
     * replacing it, so the adapter sees the change.
     */
    private List<String> shownCities;//展示的城市列表，可以是全部城市或者部分城市
    private List<String> topCities;//前9个城市
    /**
     * False means only the first 9 cities are shown. The value is not static, so each new dialog
     * starts collapsed.
     */
    private boolean cityListExpanded = false;//展示城市切换状态，默认表示隐藏所有城市
    private String sortMode;
    private boolean showOldCondition;//是否显示筛选条件的历史选择记录


    @OnClick({R.id.btn_outdoor_filter_reset, R.id.btn_outdoor_filter_submit,
            R.id.btn_outdoorcamp_filter_close, R.id.btn_outdoor_filter_begin_time, R.id.rl_camp_filter_year_month,
            R.id.btn_camp_filter_age_nolimit,R.id.et_camp_filter_age,R.id.ll_city_switch})
    public void clickProcess(View view) {
        // Every branch except submit, reset, close and the age field itself hides the age cursor,
        // so the field does not look active while another control is used.
        switch (view.getId()) {
            case R.id.btn_camp_filter_age_nolimit://孩子年龄不限
                etAge.setCursorVisible(false);
                // Clearing the text also fires the age text listener, which selects the no-limit
                // option again on empty input.
                childAge = 0;
                setAgeNoLimitSelected(true);
                etAge.setText("");
                break;
            case R.id.btn_outdoor_filter_submit://提交筛选
                submitFilter();
                break;
            case R.id.et_camp_filter_age://点击编辑孩子年龄
                etAge.setCursorVisible(true);
                break;
            case R.id.btn_outdoorcamp_filter_close://关闭
                // Closes the dialog without posting any event, so the static selections made so
                // far are kept but not sent.
                getDialog().cancel();
                break;
            case R.id.btn_outdoor_filter_reset://重置
                resetFilter();
                break;
            case R.id.btn_outdoor_filter_begin_time://选择开始时间（年月）
                etAge.setCursorVisible(false);
                // This choice means no specific month, so a later submit sends year 0 and month 0.
                yearMonthPicked = false;
                setBeginTimeSelected(true);
                tvYearMonth.setText("选择年月");
                break;
            case R.id.rl_camp_filter_year_month://选择年月
                etAge.setCursorVisible(false);
                showYearMonthPicker();
                break;
            case R.id.ll_city_switch://切换是否展示所有城市
                etAge.setCursorVisible(false);
                toggleCityList();
                break;
        }
    }

    /**
     * 恢复筛选默认值
     */
    private void resetFilter() {
        // Puts the statics back to their defaults. The date becomes 0/0, not the current date;
        // showYearMonthPicker replaces those zeros when it opens.
        yearMonthPicked = false;
        selectedTimeTypeIndex = 0;
        selectedGuardTypeIndex = 0;
        selectedCityIndex = 0;
        childAge = 0;
        campYear = 0;
        campMonth = 0;
        //封装筛选信息
        CampSortCondition campSortCondition = new CampSortCondition();
        campSortCondition.setSortMethod(sortMode);
        campSortCondition.setCampGuardType(selectedGuardTypeIndex);
        campSortCondition.setCampTimeType(selectedTimeTypeIndex);
        campSortCondition.setChildAge(childAge);
        campSortCondition.setCampYear(campYear);
        campSortCondition.setCampMonth(campMonth);
        // An empty city is sent here instead of the filter's first city value, which is what
        // submit would send for index 0.
        campSortCondition.setCity("");
        // The status event is posted before the filter event, and both are posted before the
        // dialog closes.
        updateFilterStatus(campSortCondition);
        //发送筛选信息数据
        EventBus.getDefault().post(new OutdoorCampFilterEvent(campSortCondition));
        getDialog().cancel();
    }

    /**
     * 使孩子年龄不限选项处于 选中/非选中 状态
     */
    private void setAgeNoLimitSelected(boolean selected) {
        // The selected state drives the button's background; the text colour is switched by hand
        // to match (white when selected, dark grey otherwise).
        if (selected) {
            btnAgeNoLimit.setSelected(true);
            btnAgeNoLimit.setTextColor(Color.WHITE);
        } else {
            btnAgeNoLimit.setSelected(false);
            btnAgeNoLimit.setTextColor(Color.parseColor("#32353a"));
        }
    }

    /**
     * 城市标签切换
     */
    private void toggleCityList() {
        LogUtil.logDebug("点击切换显示全部城市");
        // With 12 cities, collapsing shows cities 0 to 8 and expanding shows all 12. Because
        // topCities is a prefix of cities, a selected index stays the same in both views.
        if (cityListExpanded) {//当前展示全部城市->展示部分城市
            tvSwitch.setText("展开");
            ViewAnimator.animate(ivCitySwitch)
                    .rotation(180, 0).duration(1300).start();
            cityListExpanded = false;
            shownCities.clear();
            // topCities is null when there are 9 or fewer cities, and then both states show the
            // full list.
            shownCities.addAll(topCities != null ? topCities : cities);
        } else {//当前只展示部分城市-》展示全部城市
            tvSwitch.setText("收起");
            ViewAnimator.animate(ivCitySwitch)
                    .rotation(0, 180).duration(1300).start();
            cityListExpanded = true;
            shownCities.clear();
            shownCities.addAll(cities);
        }
        //刷新
        cityAdapter.notifyDataChanged();
        // The 300 ms delay lets the tag layout relayout before scrolling, so the scroll reaches
        // the real bottom and the end of the list is visible.
        svFilter.postDelayed(new Runnable() {
            @Override
            public void run() {
                svFilter.fullScroll(ScrollView.FOCUS_DOWN);
            }
        },300);
    }

    /**
     * 使年月选择项处于 选中/非选中 状态
     */
    private void setBeginTimeSelected(boolean selected) {
        if (selected) {
            btnBeginTime.setSelected(true);
            btnBeginTime.setTextColor(Color.WHITE);
        } else {
            btnBeginTime.setSelected(false);
            btnBeginTime.setTextColor(Color.parseColor("#32353a"));
        }
    }

    /**
     * 选择年月
     */
    private void showYearMonthPicker() {
        CustomCampFilterDatePicker picker = new CustomCampFilterDatePicker(getActivity(), 1, "取消");
        // Only the current year and the next year can be chosen.
        picker.setRange(DateUtil.getCurrentYear(), DateUtil.getCurrentYear() + 1);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
            @Override
            public void onDatePicked(String year, String month) {
                // Called only when the user confirms. The strings are parsed into the static
                // fields, so a month "03" is stored as 3. The begin-time option is then
                // deselected, because a specific month is now chosen.
                yearMonthPicked = true;
                campYear = Integer.parseInt(year);
                campMonth = Integer.valueOf(month);
                tvYearMonth.setText(year + "年" + month + "月");
                setBeginTimeSelected(false);

            }
        });
        picker.setTopLineColor(getActivity().getResources().getColor(R.color.colorPrimary));
        picker.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));

        // After a reset the date is 0/0, which is not a valid picker item, so the picker opens on
        // the current year and month. This writes the statics even if the user cancels, but
        // yearMonthPicked stays false, so submit still sends 0/0.
        if (campYear == 0) {
            campYear = DateUtil.getCurrentYear();
        }
        if (campMonth == 0) {
            campMonth = DateUtil.getCurrentMonth();
        }
        picker.setSelectedItem(campYear, campMonth);
        picker.setAnimationStyle(R.style.Animation_Design_BottomSheetDialog);
        picker.show();

    }

    /**
     * 提交筛选条件
     */
    private void submitFilter() {
        //露营时间
        int campTimeType = Integer.parseInt(filter.getCampTimeTypes().get(selectedTimeTypeIndex).getValue());
        //守护
        int guardTimeType = Integer.parseInt(filter.getCampGuardTypes().get(selectedGuardTypeIndex).getValue());
        //所选地区
        String city = filter.getCities().get(selectedCityIndex).getValue();
        //孩子年龄
        int age = 0;
        // The age is read from the text field, not from childAge. An empty field gives 0, which
        // means no limit. The text listener clears input below 1 or longer than 2 digits, so a
        // value that passes is 1 to 99.
        if (!TextUtils.isEmpty(etAge.getText().toString().trim())) {
            age = Integer.parseInt(etAge.getText().toString().trim());
        }

        int year = 0;
        int month = 0;

        // Year and month are sent only when a date was picked and the label is not blank;
        // otherwise both stay 0.
        if (yearMonthPicked && !TextUtils.isEmpty(tvYearMonth.getText().toString().trim())) {//如果选择的年月有效，就用年月请求数据
            year = campYear;
            month = campMonth;
        }

        //封装筛选信息
        CampSortCondition campSortCondition = new CampSortCondition();
        // The time and guard types are sent as the parsed value fields of the selected items, not
        // as their indices.
        campSortCondition.setSortMethod(sortMode);
        campSortCondition.setCampGuardType(guardTimeType);
        campSortCondition.setCampTimeType(campTimeType);
        campSortCondition.setChildAge(age);
        campSortCondition.setCampYear(year);
        campSortCondition.setCampMonth(month);
        campSortCondition.setCity(city);
        LogUtil.logDebug("城市：" + city);
        // Posting the status first lets the filter button's highlight update before the list
        // reloads from the filter event.
        updateFilterStatus(campSortCondition);
        //发送筛选信息数据
        EventBus.getDefault().post(new OutdoorCampFilterEvent(campSortCondition));
        getDialog().cancel();
    }

    /**
     *  更新参数使用状态
     */
    private void updateFilterStatus(CampSortCondition campSortCondition) {
        // true means highlight: anything other than the default condition marks the filter button
        // as active.
        if (isDefaultCondition(campSortCondition)){
            //发送默认筛选条件的事件，使筛选按钮不高亮显示
            LogUtil.logDebug("默认条件，不用高亮");
            EventBus.getDefault().post(new OutdoorCampFilterStatuEvent(false));
        }else{
            //发送非默认筛选条件的事件，使筛选按钮高亮显示
            LogUtil.logDebug("不是默认条件，需要高亮");
            EventBus.getDefault().post(new OutdoorCampFilterStatuEvent(true));
        }
    }

    /**
     * 判断是否默认筛选条件
     */
    private boolean isDefaultCondition(CampSortCondition campSortCondition) {
        // Default means the same sort mode and zeros in age, year, month, time type and guard
        // type. The city is not compared, so picking only a city counts as default.
        return campSortCondition.getSortMethod().equals(sortMode)  && campSortCondition.getChildAge() == 0 &&
                campSortCondition.getCampYear() == 0 && campSortCondition.getCampMonth() == 0 && campSortCondition.getCampTimeType()  == 0 &&
                campSortCondition.getCampGuardType() == 0;
    }

    @Override
    public void onStart() {
        super.onStart();
        //设置dialog的布局
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Dialog dialog = getDialog();
        // Tapping outside the dialog cancels it, which, like the close button, posts nothing.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The dialog is pinned to the right edge, 310 dp wide and 25 dp shorter than the screen.
        // This runs in onStart because the dialog's window exists by then.
        params.gravity = Gravity.RIGHT;

        params.height = DensityUtil.getScreenHeight(getActivity()) - DensityUtil.dp2px(getActivity(), 25);
        params.width = DensityUtil.dp2px(getActivity(), 310);
        params.windowAnimations = R.style.style_outdoorcampfilter_anim; //设置dialog的动画
        window.setAttributes(params);
    }

    private void readArguments() {
        // These keys must match the ones written in newInstance.
        this.filter =(OutdoorCampFilter) getArguments().getSerializable("filter");
        this.sortMode = getArguments().getString("sortMode");
        this.showOldCondition = getArguments().getBoolean("showOldCondition");
    }

    /**
     * Values go into the arguments Bundle, so the fragment can read them again after the system
     * recreates it; filter must be Serializable to fit.
     */
    public static OutdoorCampFilterFragment newInstance(OutdoorCampFilter filter, String sortMode, boolean showOldCondition) {
        OutdoorCampFilterFragment fragment = new OutdoorCampFilterFragment();
        Bundle args = new Bundle();
        args.putSerializable("filter", filter);
        args.putString("sortMode", sortMode);
        args.putBoolean("showOldCondition", showOldCondition);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置无标题样式
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_outdoorcamp_filter, container, false);
        // Binding must happen before initViews, because every step it runs uses the bound views.
        ButterKnife.bind(this, rootView);
        initViews();
        return rootView;
    }

    private void initViews() {
        // readArguments supplies filter, prepareLists needs it to build the lists, and
        // setupWidgets hands those lists to the adapters.
        readArguments();

        prepareLists();

        setupWidgets();

        // Moves the cursor to the end of any restored age text, such as "7" written back by
        // setupWidgets.
        etAge.setSelection(etAge.getText().toString().trim().length());
    }

    /**
     * 准备数据源
     */
    private void prepareLists() {
        // The lists are created lazily, so an empty list from filter leaves the field null. The
        // cities field is created after its loop if it is still null.
        for (OutdoorCampFilter.CampTimeType campTimeType : filter.getCampTimeTypes()) {
            if (timeTypes == null) {
                timeTypes = new ArrayList<>();
            }
            timeTypes.add(campTimeType.getName());
        }
        for (OutdoorCampFilter.CampGuardType campGuardType : filter.getCampGuardTypes()) {
            if (guardTypes == null) {
                guardTypes = new ArrayList<>();
            }
            guardTypes.add(campGuardType.getName());
        }

        for (OutdoorCampFilter.City city : filter.getCities()) {
            if (cities == null) {
                cities = new ArrayList<>();
            }
            cities.add(city.getName());
        }
        if (cities == null) {
            cities = new ArrayList<>();
        }
        // Example: 12 cities give a topCities list of indices 0 to 8, which is shown first; with 9
        // or fewer, topCities stays null and all cities are shown.
        if(cities != null && cities.size() > 9){//部分城市标签只取前9个城市
            topCities = new ArrayList<>();
            for (int i = 0; i < 9; i++) {

                topCities.add(cities.get(i));
            }
        }
        // shownCities is always created here, even when cities is empty, because cityAdapter and
        // toggleCityList both rely on it.
        shownCities = new ArrayList<>();
        if(topCities != null){
            shownCities.addAll(topCities);
        }else{
            shownCities.addAll(cities);
        }
    }

    /**
     * 配置界面控件
     */
    private void setupWidgets() {
        // When the previous choices should not be shown, the shared statics go back to their
        // defaults before any widget reads them.
        if(!showOldCondition){//如果不需要显示上次筛选条件，选择项全部恢复默认值
            yearMonthPicked = false;
            selectedTimeTypeIndex = 0;
            selectedGuardTypeIndex = 0;
            selectedCityIndex = 0;
            childAge = 0;
            campYear = 0;
            campMonth = 0;
        }

        //默认隐藏编辑光标
        etAge.setCursorVisible(false);
        // Returning false lets the normal handling of the editor action run after the keyboard is
        // toggled.
        etAge.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_DONE){//点击确定按钮时，隐藏软键盘
                    InputMethodUtil.toggleSoftKeyboard();
                }

                return false;
            }
        });

        //是否禁用选择开始时间
        if (yearMonthPicked) {
            // Restores the label from the saved date, for example year 2 and month 5 would read as
            // 2年5月 (the label's year/month wording).
            setBeginTimeSelected(false);
            tvYearMonth.setText(campYear + "年" + campMonth + "月");
        } else {
            setBeginTimeSelected(true);
        }

        // A saved age above 0 is written back into the field, and the no-limit option is turned
        // off.
        if (childAge > 0) {//是否禁用年龄不限
            setAgeNoLimitSelected(false);
            etAge.setText(childAge + "");
        } else {
            setAgeNoLimitSelected(true);
        }
        //监听孩子年龄输入框内容发生变化时
        RxTextView.textChanges(etAge)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CharSequence>() {
                    // RxTextView sends the current text as soon as it subscribes, so this check
                    // also runs once with the restored age.
                    @Override
                    public void call(CharSequence charSequence) {
                        validateAge(charSequence);
                    }

                    // Cases in order: "" selects no limit; "0" shows a toast and is cleared; "123"
                    // passes the first check but is over 2 digits, so it is cleared; "05" becomes
                    // age 5. Each clear fires this listener again with empty text, which selects
                    // no limit.
                    public void validateAge(CharSequence charSequence) {
                        if (charSequence.toString().trim().length() < 1) {
                            setAgeNoLimitSelected(true);
                        } else if (Integer.parseInt(charSequence.toString().trim()) < 1) {
                            ToastUtil.showToast("请输入大于0的数字");
                            etAge.setText("");
                        } else if (charSequence.toString().trim().length() > 2) {
                            ToastUtil.showToast("年龄不能越过2位数哦");
                            etAge.setText("");
                        } else {
                            if (charSequence.length() > 0) {
                                setAgeNoLimitSelected(false);
                            } else {
                                setAgeNoLimitSelected(true);
                            }
                            // childAge is only updated for valid input. Submit reads the field's
                            // text instead, so the two can differ after the field is cleared.
                            childAge = Integer.parseInt(charSequence.toString().trim());
                        }
                    }
                });
        //隐藏收起城市选择按钮
        if (cities != null && cities.size() <= 9) {
            // With 9 or fewer cities there is nothing to expand, so the arrow is hidden.
            ivCitySwitch.setVisibility(View.GONE);
        } else {
            ivCitySwitch.setVisibility(View.VISIBLE);
        }
        // Every tag is built from the same layout with a fixed width. The tag at the stored index
        // gets white text, to match its selected background.
        timeTypeAdapter = new TagAdapter<String>(timeTypes) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) View.inflate(getActivity(), R.layout.tv_tag_filter, null);
                tv.setText(s);
                tv.setWidth(DensityUtil.getTagWidth(getActivity()));
                if (selectedTimeTypeIndex == position) {
                    tv.setTextColor(Color.WHITE);
                } else {
                    tv.setTextColor(Color.parseColor("#32353a"));
                }
                return tv;
            }
        };
        guardTypeAdapter = new TagAdapter<String>(guardTypes) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) View.inflate(getActivity(), R.layout.tv_tag_filter, null);
                tv.setText(s);

                // Labels longer than 3 characters get the wider tag width, so they are not cut
                // off.
                if (s.length() > 3) {//文字较长时使用较宽的标签
                    tv.setWidth(DensityUtil.getLongTagWidth(getActivity()));
                } else {
                    tv.setWidth(DensityUtil.getTagWidth(getActivity()));
                }
                if (selectedGuardTypeIndex == position) {
                    tv.setTextColor(Color.WHITE);
                } else {
                    tv.setTextColor(Color.parseColor("#32353a"));
                }
                return tv;
            }
        };
        // This adapter reads shownCities, so it shows either the first 9 cities or all of them,
        // depending on cityListExpanded.
        cityAdapter = new TagAdapter<String>(shownCities) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) View.inflate(getActivity(), R.layout.tv_tag_filter, null);
                tv.setText(s);

                tv.setWidth(DensityUtil.getTagWidth(getActivity()));
                if (selectedCityIndex == position) {
                    tv.setTextColor(Color.WHITE);
                } else {
                    tv.setTextColor(Color.parseColor("#32353a"));
                }
                return tv;
            }
        };
        tagCampTimeType.setAdapter(timeTypeAdapter);//设置露营时间类型标签
        // The selection is set after the adapter is attached, so the stored index is highlighted
        // when the dialog opens.
        timeTypeAdapter.setSelectedList(new int[]{selectedTimeTypeIndex});//初始选中
        tagCampGuradType.setAdapter(guardTypeAdapter);//设置守护类型标签
        guardTypeAdapter.setSelectedList(new int[]{selectedGuardTypeIndex});//初始选中
        tagCampCity.setAdapter(cityAdapter);//设置城市类型标签
        cityAdapter.setSelectedList(new int[]{selectedCityIndex});//初始选中
        // Each tag listener stores the tapped position in the shared static and re-selects only
        // that tag, which makes each group single-choice. Returning false does not stop the
        // layout's own tag handling.
        tagCampTimeType.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                etAge.setCursorVisible(false);
                selectedTimeTypeIndex = position;
                timeTypeAdapter.setSelectedList(new int[]{selectedTimeTypeIndex});
                return false;
            }
        });
        tagCampGuradType.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                etAge.setCursorVisible(false);
                selectedGuardTypeIndex = position;
                guardTypeAdapter.setSelectedList(new int[]{selectedGuardTypeIndex});
                return false;
            }
        });
        tagCampCity.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                etAge.setCursorVisible(false);
                selectedCityIndex = position;
                cityAdapter.setSelectedList(new int[]{selectedCityIndex});
                return false;
            }
        });
    }

    /**
     * 设置fragment背景为透明色
     */
    @Override
    public void onResume() {
        super.onResume();
        // ColorDrawable(0) is fully transparent, so the layout's own background defines how the
        // dialog looks.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }
}
