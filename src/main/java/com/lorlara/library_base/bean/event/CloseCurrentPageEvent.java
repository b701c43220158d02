package com.lorlara.library_base.bean.event;

public class CloseCurrentPageEvent {

    private String fromPage = "";
    private String id = "";
    public static final String PAGE_PAYSLIP_EXAM = "PAGE_PAYSLIP_EXAM";
    public static final String PAGE_HOMEWORK_EXAM = "PAGE_HOMEWORK_EXAM";

    public CloseCurrentPageEvent() {
    }

    public String getFromPage() {
        return fromPage;
    }

    public String getId() {
        return id;
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }

    public void setId(String id) {
        this.id = id;
    }

    public CloseCurrentPageEvent(String fromPage, String id) {
        this.fromPage = fromPage;
        this.id = id;
    }

    public CloseCurrentPageEvent(String fromPage) {
        this.fromPage = fromPage;
    }
}
