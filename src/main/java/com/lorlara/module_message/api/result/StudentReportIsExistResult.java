/*
 * Holds two int report values, evaluateReport and examReport, and a noticeTye int, each through
 * plain getters and setters; all read 0 until set.
 */
package com.lorlara.module_message.api.result;

public class StudentReportIsExistResult {

    /**
     * Both report values are plain ints, and this class fixes no set of allowed values for them.
     */
    private int evaluateReport;
    private int examReport;
    private int noticeTye;

    public int getEvaluateReport() {
        return evaluateReport;
    }

    public int getExamReport() {
        return examReport;
    }

    public int getNoticeTye() {
        return noticeTye;
    }

    public void setEvaluateReport(int evaluateReport) {
        this.evaluateReport = evaluateReport;
    }

    public void setExamReport(int examReport) {
        this.examReport = examReport;
    }

    public void setNoticeTye(int noticeTye) {
        this.noticeTye = noticeTye;
    }
}
