// Stand-in for RxEasyHttp (com.zhouyou.http), written for this app: the request kind that carries a body.
package com.zhouyou.http.request;

public abstract class BaseBodyRequest<R extends BaseBodyRequest<R>> extends BaseRequest<R> {

    public BaseBodyRequest(String url) {
        super(url);
    }
}
