/*
 * Describes one recording action for a picture-book page, using int codes for the action and the
 * reference-text mode. No field is checked, so a type or evalMode outside the listed codes is
 * stored and returned unchanged. An unset bean reads type 0 and evalMode 0, and evalType is a
 * String while evalMode is an int.
 */
package com.lorlara.library_base.bean.webview;

public class WebViewPictureBookAudioRecordInfo {
    private int evalMode; //用于评测的参考文本类型【评测类型为词汇和句子时有效】0:words为参考文本 1:screenNo资源OCR结果为参考文本
    private String evalType;  //评测模式
    private int questionNo;//该页评测题的题号
    private String refText;//词语或句子内容，如评测类型为word或sentence时有效
    private int type; //操作类型 0：开始录音;1：结束录音； 2：放弃录音； 3：播放

    public int getEvalMode() {
        return evalMode;
    }

    public String getEvalType() {
        return evalType;
    }

    public int getQuestionNo() {
        return questionNo;
    }

    public String getRefText() {
        return refText;
    }

    public int getType() {
        return type;
    }

    public void setEvalMode(int evalMode) {
        this.evalMode = evalMode;
    }

    public void setEvalType(String evalType) {
        this.evalType = evalType;
    }

    public void setQuestionNo(int questionNo) {
        this.questionNo = questionNo;
    }

    public void setRefText(String refText) {
        this.refText = refText;
    }

    public void setType(int type) {
        this.type = type;
    }
}
