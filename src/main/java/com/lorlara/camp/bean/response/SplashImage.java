package com.lorlara.camp.bean.response;

// AUTO
public class SplashImage implements java.io.Serializable {
}

