// Stand-in for RxEasyHttp (com.zhouyou.http), written for this app: a request (URL, params, files, retries) sent over OkHttp, its code/msg/data reply unwrapped.
package com.zhouyou.http.request;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.body.ProgressResponseCallBack;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.cache.model.CacheResult;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest<R>> {
    protected String url;
    protected String baseUrl;
    protected final HttpParams params = new HttpParams();
    protected CacheMode cacheMode = CacheMode.NO_CACHE;
    protected String cacheKey;
    private static final Gson GSON = new Gson();

    public BaseRequest(String url) {
        this.url = url;
        EasyHttp config = EasyHttp.getInstance();
        params.put(config.getCommonParams());
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R baseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return (R) this;
    }

    /** Accepted; no response cache is kept, so every mode asks the server. */
    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    /** Accepted with cacheMode; no response cache is kept. */
    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    public HttpParams getParams() {
        return params;
    }

    /** The base URL in force for this request, ending in '/'. */
    protected String effectiveBaseUrl() {
        String base = baseUrl != null ? baseUrl : EasyHttp.getInstance().getBaseUrl();
        if (base != null && !base.endsWith("/")) {
            base = base + "/";
        }
        return base;
    }

    /** base URL + url, as Retrofit resolves a relative @Url; an absolute url stands alone. */
    protected HttpUrl fullUrl() {
        HttpUrl absolute = url == null ? null : HttpUrl.parse(url);
        if (absolute != null) {
            return absolute;
        }
        String base = effectiveBaseUrl();
        if (base == null) {
            throw new IllegalStateException("no base URL for " + url);
        }
        HttpUrl resolved = HttpUrl.get(base).resolve(url == null ? "" : url);
        if (resolved == null) {
            throw new IllegalArgumentException("bad url " + base + url);
        }
        return resolved;
    }

    /** Retries on I/O failures as EasyHttp's retry count and delays say; other failures pass through. */
    protected <T> Observable<T> withRetry(Observable<T> source) {
        final EasyHttp config = EasyHttp.getInstance();
        final int count = config.getRetryCount();
        return source.retryWhen(errors -> errors
                .zipWith(Observable.range(1, count + 1), (e, n) -> new Object[]{e, n})
                .flatMap(pair -> {
                    Throwable e = (Throwable) pair[0];
                    int n = (Integer) pair[1];
                    if (n > count || !(e instanceof IOException)) {
                        return Observable.error(e);
                    }
                    long delay = config.getRetryDelay() + (long) (n - 1) * config.getRetryIncreaseDelay();
                    return Observable.timer(delay, TimeUnit.MILLISECONDS);
                }));
    }

    protected static <T> Observable<T> toApiError(Throwable e) {
        EasyHttp.getInstance().logError(e);
        return Observable.error(ApiException.handleException(e));
    }

    /** Adds a file part; the callback hears the upload progress of this part. */
    public R params(String key, File file, String fileName, ProgressResponseCallBack responseCallBack) {
        params.put(key, file, fileName, responseCallBack);
        return (R) this;
    }

    protected RequestBody generateBody() {
        if (params.fileParamsMap.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
            multipart.addFormDataPart(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, HttpParams.FileWrapper> e : params.fileParamsMap.entrySet()) {
            HttpParams.FileWrapper fw = e.getValue();
            String type = URLConnection.guessContentTypeFromName(fw.fileName);
            RequestBody fileBody = RequestBody.create(fw.file, MediaType.parse(type != null ? type : "application/octet-stream"));
            multipart.addFormDataPart(e.getKey(), fw.fileName, withProgress(fileBody, fw.responseCallBack));
        }
        return multipart.build();
    }

    /** Sends the request (again on each subscription) and emits the reply body as text. */
    protected Observable<String> callForString() {
        return Observable.create(emitter -> {
            // Every request here is a POST with a form or multipart body, whereas in the library
            // each request type picks its own HTTP method.
            Request request = new Request.Builder()
                    .url(fullUrl())
                    .post(generateBody())
                    .build();
            Call call = EasyHttp.getInstance().getOkHttpClient().newCall(request);
            emitter.setCancellable(call::cancel);
            try (Response response = call.execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful()) {
                    throw new ApiException(response.code(), "HTTP " + response.code() + " " + response.message());
                }
                emitter.onNext(body == null ? "" : body.string());
                emitter.onComplete();
            } catch (Throwable t) {
                emitter.tryOnError(t);
            }
        });
    }

    private static RequestBody withProgress(final RequestBody delegate, final ProgressResponseCallBack callBack) {
        if (callBack == null) {
            return delegate;
        }
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return delegate.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return delegate.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                final long total = contentLength();
                BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                    private long written;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        written += byteCount;
                        callBack.onResponseProgress(written, total, written == total);
                    }
                });
                delegate.writeTo(counting);
                counting.flush();
            }
        };
    }

    /** Sends the request; the callback hears onStart, then onSuccess + onCompleted or onError, on the main thread. */
    @SuppressWarnings("unchecked")
    public <T> Disposable execute(final CallBack<T> callBack) {
        final Type type = callBack.getType();
        return withRetry(callForString())
                .map(body -> new Object[]{parse(body, type)})
                .onErrorResumeNext(BaseRequest::toApiError)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Object[]>() {
                    @Override
                    protected void onStart() {
                        callBack.onStart();
                    }

                    @Override
                    public void onNext(Object[] holder) {
                        callBack.onSuccess((T) holder[0]);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onError(ApiException.handleException(e));
                    }

                    @Override
                    public void onComplete() {
                        callBack.onCompleted();
                    }
                });
    }

    /** Sends the request when subscribed; emits the reply's data as clazz (on the main thread), errors as ApiException. */
    @SuppressWarnings("unchecked")
    public <T> Observable<T> execute(final Class<T> clazz) {
        return withRetry(callForString())
                .map(body -> {
                    Object value = parse(body, clazz);
                    // RxJava carries no null: a reply without data gives an empty instance.
                    return (T) (value != null ? value : GSON.fromJson(new JsonObject(), clazz));
                })
                .onErrorResumeNext(BaseRequest::toApiError)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** String: the raw reply; CacheResult<X>: data as X, not from cache; else data as the type. */
    static Object parse(String body, Type type) throws ApiException {
        if (type == String.class) {
            return body;
        }
        if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == CacheResult.class) {
            return new CacheResult<>(false, parse(body, ((ParameterizedType) type).getActualTypeArguments()[0]));
        }
        JsonElement root = JsonParser.parseString(body);
        if (!root.isJsonObject()) {
            throw new ApiException(ApiException.PARSE_ERROR, "reply is not a JSON object");
        }
        JsonObject object = root.getAsJsonObject();
        JsonElement code = object.get("code");
        int codeValue = code == null || code.isJsonNull() ? 0 : code.getAsInt();
        if (codeValue != 0) {
            JsonElement msg = object.get("msg");
            throw new ApiException(codeValue, msg == null || msg.isJsonNull() ? "" : msg.getAsString());
        }
        JsonElement data = object.get("data");
        if (data == null || data.isJsonNull()) {
            return null;
        }
        return GSON.fromJson(data, type);
    }
}
