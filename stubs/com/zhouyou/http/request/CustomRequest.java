// Stand-in for RxEasyHttp (com.zhouyou.http), written for this app: a request whose call the caller makes through a Retrofit service.
package com.zhouyou.http.request;

import com.zhouyou.http.EasyHttp;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CustomRequest extends BaseRequest<CustomRequest> {
    private Retrofit retrofit;

    public CustomRequest() {
        super(null);
    }

    /** Makes the Retrofit instance for this request's base URL. */
    public CustomRequest build() {
        retrofit = new Retrofit.Builder()
                .baseUrl(effectiveBaseUrl())
                .client(EasyHttp.getInstance().getOkHttpClient())
                .addCallAdapterFactory(new ObservableCallAdapterFactory())
                .build();
        return this;
    }

    public <T> T create(Class<T> service) {
        // This builds the Retrofit instance on first use, while RxEasyHttp's CustomRequest throws
        // when create() is called before build().
        if (retrofit == null) {
            build();
        }
        return retrofit.create(service);
    }

    /** Runs the call off the main thread with retries; results and ApiException errors arrive on the main thread. */
    public <T> Observable<T> call(Observable<T> observable) {
        return withRetry(observable.subscribeOn(Schedulers.io()))
                .onErrorResumeNext(BaseRequest::toApiError)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** Lets service methods return RxJava 3 Observables (one item: the body, or an HttpException). */
    private static final class ObservableCallAdapterFactory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            if (getRawType(returnType) != Observable.class || !(returnType instanceof ParameterizedType)) {
                return null;
            }
            final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
            return new CallAdapter<Object, Observable<Object>>() {
                @Override
                public Type responseType() {
                    return responseType;
                }

                @Override
                public Observable<Object> adapt(Call<Object> call) {
                    return Observable.create(emitter -> {
                        Call<Object> c = call.clone();
                        emitter.setCancellable(c::cancel);
                        try {
                            Response<Object> response = c.execute();
                            if (response.isSuccessful() && response.body() != null) {
                                emitter.onNext(response.body());
                                emitter.onComplete();
                            } else {
                                emitter.tryOnError(new HttpException(response));
                            }
                        } catch (Throwable t) {
                            emitter.tryOnError(t);
                        }
                    });
                }
            };
        }
    }
}
