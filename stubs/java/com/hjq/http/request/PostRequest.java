package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyConfig;
import com.hjq.http.EasyLog;
import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.listener.OnUpdateListener;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Stand-in for the EasyHttp library: a POST to the configured server plus the api's path. The
 * body is the one given to body(...); without one, the api object's fields (except HttpIgnore
 * ones) are sent as a form, as multipart when a field holds a File (part named after the field).
 * The request runs on OkHttp's dispatcher; the response goes through EasyConfig's handler and the
 * result, or the failure, to the listener on the main thread.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class PostRequest {

    private final LifecycleOwner mLifecycle;
    private IRequestApi mApi;
    private RequestBody mBody;

    public PostRequest(LifecycleOwner lifecycle) {
        mLifecycle = lifecycle;
    }

    public PostRequest api(IRequestApi api) {
        mApi = api;
        return this;
    }

    public PostRequest body(RequestBody body) {
        mBody = body;
        return this;
    }

    public void request(OnHttpListener listener) {
        EasyConfig config = EasyConfig.getInstance();
        IRequestHandler handler = config.getHandler();
        Type type = resultType(listener.getClass());
        RequestBody body;
        try {
            // The body is always a form or multipart body built from the fields. EasyHttp can also
            // send the fields as JSON when the api declares that body type, and this stub has no
            // such case.
            body = mBody != null ? mBody : fieldsBody();
        } catch (IllegalAccessException e) {
            MainThread.run(mLifecycle, () -> listener.onFail(handler.requestFail(mLifecycle, mApi, e)));
            return;
        }
        if (listener instanceof OnUpdateListener) {
            body = new ProgressBody(body, (OnUpdateListener) listener);
        }
        Request.Builder builder = new Request.Builder().url(config.getServer() + mApi.getApi()).post(body);
        for (Map.Entry<String, String> header : config.getHeaders().entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        Call call = config.getClient().newCall(builder.build());
        EasyLog.print("POST " + call.request().url());
        MainThread.run(mLifecycle, () -> listener.onStart(call));
        // When the lifecycle owner is destroyed, the call keeps running here; MainThread only
        // skips the callbacks. EasyHttp instead cancels the requests bound to a lifecycle when it
        // is destroyed.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                Object result;
                try {
                    result = handler.requestSucceed(mLifecycle, mApi, response, type);
                } catch (Exception e) {
                    fail(call, e);
                    return;
                } finally {
                    response.close();
                }
                MainThread.run(mLifecycle, () -> {
                    listener.onSucceed(result);
                    listener.onEnd(call);
                });
            }

            private void fail(Call call, Exception e) {
                EasyLog.print("failed: " + call.request().url() + " " + e);
                Exception failure = handler.requestFail(mLifecycle, mApi, e);
                MainThread.run(mLifecycle, () -> {
                    listener.onFail(failure);
                    listener.onEnd(call);
                });
            }
        });
    }

    private RequestBody fieldsBody() throws IllegalAccessException {
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        FormBody.Builder form = new FormBody.Builder();
        boolean hasFile = false;
        for (Class<?> c = mApi.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()
                        || field.isAnnotationPresent(HttpIgnore.class)) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(mApi);
                if (value instanceof File) {
                    File file = (File) value;
                    multipart.addFormDataPart(field.getName(), file.getName(),
                            RequestBody.create(MediaType.parse("application/octet-stream"), file));
                    hasFile = true;
                } else if (value != null && !(value instanceof RequestBody)) {
                    multipart.addFormDataPart(field.getName(), String.valueOf(value));
                    form.add(field.getName(), String.valueOf(value));
                }
            }
        }
        return hasFile ? multipart.build() : form.build();
    }

    /**
     * The type argument the listener's class gives to HttpCallback, OnHttpListener or
     * OnUpdateListener, e.g. HttpData&lt;UserInfoBean&gt;; Object when none is given.
     */
    private static Type resultType(Class<?> listenerClass) {
        for (Class<?> c = listenerClass; c != null && c != Object.class; c = c.getSuperclass()) {
            Type[] interfaces = c.getGenericInterfaces();
            Type[] candidates = new Type[interfaces.length + 1];
            candidates[0] = c.getGenericSuperclass();
            System.arraycopy(interfaces, 0, candidates, 1, interfaces.length);
            for (Type candidate : candidates) {
                if (candidate instanceof ParameterizedType) {
                    ParameterizedType p = (ParameterizedType) candidate;
                    if (OnHttpListener.class.isAssignableFrom((Class<?>) p.getRawType())
                            && !(p.getActualTypeArguments()[0] instanceof java.lang.reflect.TypeVariable)) {
                        return p.getActualTypeArguments()[0];
                    }
                }
            }
        }
        return Object.class;
    }

    /** Reports the share of the body written so far to the upload listener. */
    private final class ProgressBody extends RequestBody {

        private final RequestBody mDelegate;
        private final OnUpdateListener mListener;

        ProgressBody(RequestBody delegate, OnUpdateListener listener) {
            mDelegate = delegate;
            mListener = listener;
        }

        @Override
        public MediaType contentType() {
            return mDelegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return mDelegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long mWritten;
                int mLast = -1;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    mWritten += byteCount;
                    int progress = total > 0 ? (int) (mWritten * 100 / total) : 0;
                    if (progress != mLast) {
                        mLast = progress;
                        MainThread.run(mLifecycle, () -> mListener.onProgress(progress));
                    }
                }
            });
            mDelegate.writeTo(counting);
            counting.flush();
        }
    }
}
