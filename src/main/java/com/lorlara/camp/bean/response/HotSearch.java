/*
 * Holds a word list; getWords returns the field itself, possibly null.
 */
package com.lorlara.camp.bean.response;

// AUTO
public class HotSearch implements java.io.Serializable {
    private java.util.List<String> words;
    public java.util.List<String> getWords() { return words; }
}

