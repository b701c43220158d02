/*
 * Opens the exam report list from the growth tab's function grid using GrowthTest's helpers, waits
 * for the list to load, and checks the seeded report's exam type, title, student name and class
 * line. Each test begins with Phone.backend, so the store holds only the seed data.
 */
package com.lorlara.module_report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lorlara.module_handbook.GrowthTest;
import com.lorlara.module_report.ui.activity.StudentHistoryReportListActivity;
import com.lorlara.phone.Phone;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The child's exam reports, opened from the growth tab's function grid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class ReportTest {

    @Before
    public void freshPhone() throws Exception {
        Phone.backend();
    }

    @Test
    public void reportListShowsTheChildsLatestReport() throws Exception {
        // Taps the grid row labelled with the exam report entry on the growth tab.
        GrowthTest.tapRow(GrowthTest.growthTab(), R.id.rv_common_function, "考试报告");
        Activity reports = Phone.next();
        assertEquals(StudentHistoryReportListActivity.class, reports.getClass());
        Phone.wait(1000);
        List<String> texts = Phone.texts(reports);
        // All four seeded values must be on screen; on failure, the message lists every text
        // shown.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("期中考试", "2024学年期中考试成绩报告", "王小明", "班级: 三年级2班")));
    }
}
