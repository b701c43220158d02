/*
 * Declares two POST calls, each addressed by a full URL given per call and taking a coroutine
 * continuation that receives the raw response.
 */
package com.lorlara.library_base.http.post;

import java.util.Map;

import kotlin.coroutines.Continuation;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiService {

    @POST
    Object postBody(@Url String url, @Body RequestBody body, Continuation<? super Response<ResponseBody>> continuation);

    /**
     * Sends the map as form-encoded fields in the request body, not as URL query parameters.
     */
    @FormUrlEncoded
    @POST
    Object getQueries(@Url String url, @FieldMap Map<String, Object> queries, Continuation<? super Response<ResponseBody>> continuation);


}
