/*
 * Shared base addresses: plain and TLS hosts without a trailing slash, and an image root that ends
 * with one.
 */
package com.lorlara.camp.constant;

/**
 * 统一管理所有的服务器地址
 */
public class IPAdress {
    public static final String BASE_HOST = "http://camp-app.example";
    public static final String BASE_HOST_SSL = "https://camp-app.example";
    public static final String BASE_IMG_URL = "http://camp-img.example/";//图片服务器地址处理有关的地址

}
