/*
 * Pairs question text with a camp id; the fields are package-private and have no getters.
 */
package com.lorlara.camp.bean.request;

public class SubmitQuestion {

    String content;
    String campId;

    public SubmitQuestion(String content, String campId) {
        this.content = content;
        this.campId = campId;
    }
}
