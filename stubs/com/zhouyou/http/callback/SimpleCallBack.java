// Stand-in for RxEasyHttp (com.zhouyou.http), written for this app: a callback that only needs onSuccess/onError.
package com.zhouyou.http.callback;

public abstract class SimpleCallBack<T> extends CallBack<T> {

    @Override
    public void onStart() {
    }

    @Override
    public void onCompleted() {
    }
}
