/*
 * Holds a recording's total score, its path and a details value typed only as Object.
 */
package com.lorlara.library_base.bean.webview;

public class WebViewPictureBookAudioScoreBean {
    //合计分数
    private int score;
    //录音本地或网络路径
    private String url;
    //评测详情
    private Object details;

    public Object getDetails() {
        return details;
    }

    public int getScore() {
        return score;
    }

    public String getUrl() {
        return url;
    }

    public void setDetails(Object details) {
        this.details = details;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Joins the three fields into one line. String concatenation prints null as the text null,
        // so score 85 with no url or details gives AudioScoreBean{score=85, url='null',
        // details=null}.
        return "AudioScoreBean{" +
                "score=" + score +
                ", url='" + url + '\'' +
                ", details=" + details +
                '}';
    }

}
