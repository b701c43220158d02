package com.lorlara.camp.bean.response;

// AUTO
public class CampCommentMoreTerms implements java.io.Serializable {
}

