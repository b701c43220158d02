// Stand-in for RxEasyHttp (com.zhouyou.http), written for this app: request callback typed by its type argument.
package com.zhouyou.http.callback;

import com.zhouyou.http.exception.ApiException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

public abstract class CallBack<T> {

    public abstract void onStart();

    public abstract void onCompleted();

    public abstract void onError(ApiException e);

    public abstract void onSuccess(T t);

    /** The type argument given to CallBack by the concrete (often anonymous) subclass; Object if none. */
    public Type getType() {
        Map<TypeVariable<?>, Type> bound = new HashMap<>();
        Type t = getClass();
        while (t != null) {
            Class<?> raw = t instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) t).getRawType() : (Class<?>) t;
            if (t instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) t).getActualTypeArguments();
                TypeVariable<?>[] vars = raw.getTypeParameters();
                for (int i = 0; i < vars.length && i < args.length; i++) {
                    bound.put(vars[i], args[i] instanceof TypeVariable && bound.containsKey(args[i]) ? bound.get(args[i]) : args[i]);
                }
            }
            if (raw == CallBack.class) {
                Type r = bound.get(CallBack.class.getTypeParameters()[0]);
                return r == null || r instanceof TypeVariable ? Object.class : r;
            }
            t = raw.getGenericSuperclass();
        }
        return Object.class;
    }
}
