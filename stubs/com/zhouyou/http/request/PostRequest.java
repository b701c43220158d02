// Stand-in for RxEasyHttp (com.zhouyou.http), written for this app: a POST request.
package com.zhouyou.http.request;

public class PostRequest extends BaseBodyRequest<PostRequest> {

    public PostRequest(String url) {
        super(url);
    }
}
