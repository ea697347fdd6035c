/*
 * Turns HttpTools text answers into the subclass's bean type by reflection and routes them by
 * status. Subclasses supply onDoSuccess and may override onFailure, which by default shows the
 * reason as a toast.
 */
package com.veltarex.service.util;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;

import g.api.tools.ghttp.HttpTools;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Parses a server answer into T (the type argument of the subclass): status "1" goes to
 * onDoSuccess, anything else and network failures to onFailure.
 */
public abstract class GsonCallBack<T extends BaseBean> implements HttpTools.Callback {
    protected Context context;

    public GsonCallBack(Context context) {
        this.context = context;
    }

    protected abstract void onDoSuccess(T result);

    public void onFailure(String reason) {
        Toast.makeText(context, reason, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String text) {
        T bean;
        try {
            // beanType also runs inside the try, so a subclass without a concrete type argument
            // also ends as a parse failure.
            bean = new Gson().fromJson(text, beanType());
        } catch (RuntimeException e) {
            bean = null;
        }
        if (bean == null) {
            onFailure("数据解析错误");
        } else if ("1".equals(bean.status)) {
            onDoSuccess(bean);
        } else {
            onFailure(bean.reason);
        }
    }

    private Type beanType() {
        Class<?> c = getClass();
        // Walks up to the direct subclass of GsonCallBack; for AutoLoginGsonCallBack that is the
        // class itself, so JsonElementBean is returned.
        while (c.getSuperclass() != GsonCallBack.class) {
            c = c.getSuperclass();
        }
        return ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
