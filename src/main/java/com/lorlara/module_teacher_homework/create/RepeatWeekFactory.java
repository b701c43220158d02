/*
 * Builds the seven repeat-day options, Monday first and Sunday last, all unselected. Each is
 * labelled with a short English name or a Chinese name depending on LanguageUtils.isEnglishMode.
 * Every call returns a new list, so selections made in one list don't show in another.
 */
package com.lorlara.module_teacher_homework.create;

import com.lorlara.library_base.utils.LanguageUtils;
import com.lorlara.module_teacher_homework.bean.RepeatWeekBean;

import java.util.ArrayList;
import java.util.List;

public class RepeatWeekFactory {


    /**
     * The order is fixed whatever the language mode, so index 0 is always Monday and index 6
     * always Sunday; the mode is checked again for each entry.
     */
    public static List<RepeatWeekBean> getRepeatWeeks() {

        List<RepeatWeekBean> weeks = new ArrayList<>();

        RepeatWeekBean week = new RepeatWeekBean();
        week.setSelected(false);
        week.setWeekday(LanguageUtils.isEnglishMode() ? "Mon" : "每周一");
        weeks.add(week);

        RepeatWeekBean week2 = new RepeatWeekBean();
        week2.setSelected(false);
        week2.setWeekday(LanguageUtils.isEnglishMode() ? "Tue" : "每周二");
        weeks.add(week2);

        RepeatWeekBean week3 = new RepeatWeekBean();
        week3.setSelected(false);
        week3.setWeekday(LanguageUtils.isEnglishMode() ? "Wed" : "每周三");
        weeks.add(week3);

        RepeatWeekBean week4 = new RepeatWeekBean();
        week4.setSelected(false);
        week4.setWeekday(LanguageUtils.isEnglishMode() ? "Thu" : "每周四");
        weeks.add(week4);

        RepeatWeekBean week5 = new RepeatWeekBean();
        week5.setSelected(false);
        week5.setWeekday(LanguageUtils.isEnglishMode() ? "Fri" : "每周五");
        weeks.add(week5);

        RepeatWeekBean week6 = new RepeatWeekBean();
        week6.setSelected(false);
        week6.setWeekday(LanguageUtils.isEnglishMode() ? "Sat" : "每周六");
        weeks.add(week6);

        RepeatWeekBean week7 = new RepeatWeekBean();
        week7.setSelected(false);
        week7.setWeekday(LanguageUtils.isEnglishMode() ? "Sun" : "每周日");
        weeks.add(week7);

        return weeks;
    }


}
