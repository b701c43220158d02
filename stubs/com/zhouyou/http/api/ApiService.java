// Stand-in for RxEasyHttp (com.zhouyou.http), written for this app: the Retrofit service behind CustomRequest.
package com.zhouyou.http.api;

import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Only the form POST is declared here; the library's ApiService also has get, upload and other
 * calls.
 */
public interface ApiService {

    @FormUrlEncoded
    @POST
    Observable<ResponseBody> post(@Url String url, @FieldMap Map<String, String> maps);
}
