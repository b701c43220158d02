/*
 * Paging parameters (page size and page number) plus a token; the no-argument constructor leaves
 * both counts at 0 and auth null.
 */
package com.lorlara.camp.base;

public class BaseRequestBean {
    public int perPage;// 每页显示数
    public int currentPage;// 当前页码

    //手机令牌
    public String auth;


    public BaseRequestBean() {
    }

    public BaseRequestBean(int perPage, int currentPage) {
        this.perPage = perPage;
        this.currentPage = currentPage;
    }
}
