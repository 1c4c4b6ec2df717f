/*
 * OkHttp wrapper for the server API. Every call POSTs params as JSON to the base URL plus the
 * HttpUri path, and every outcome comes back as an HttpStatus. Parameters start from getHttpParams
 * and may be extended with an object's fields. syncWithUri blocks its thread. asyncWithUri calls
 * onHttpStart, then runs onParseRspData on the OkHttp thread and posts onResponse to the main
 * thread.
 */
package com.talvatia.pay.saas.http;

import android.os.Handler;
import android.os.Looper;

import com.talvatia.pay.baselibrary.util.ObjectJsonMapper;
import com.talvatia.pay.http.HttpCallback;
import com.talvatia.pay.http.HttpParams;
import com.talvatia.pay.http.HttpStatus;
import com.talvatia.pay.saas.LMAppConfig;
import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.login.LoginCtrl;
import com.talvatia.pay.saas.model.UserModel;
import com.talvatia.pay.translate.I18nUtils;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 与服务端的 HTTP 交互：POST JSON，网络错误或非 JSON 的回答都变成失败的 HttpStatus，不抛给调用方
 */
public class HttpUtils {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    /**
     * One shared client: connecting waits up to 15 s and each read up to 30 s.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    /** 已登录用户与设备的公共参数 */
    public static HttpParams getHttpParams() {
        HttpParams params = new HttpParams();
        UserModel user = LoginCtrl.getInstance().getUserModel();
        // Before login only language is sent.
        if (user != null) {
            params.put("appSn", user.getAppSn());
            params.put("shopId", user.getShopId());
            params.put("mchntCd", user.getMchntCd());
            params.put("termId", user.getTermId());
            params.put("cashierId", user.getCashierId());
        }
        params.put("language", I18nUtils.getLanguageStr());
        return params;
    }

    /** 公共参数加上对象的各字段 */
    @SuppressWarnings("unchecked")
    public static HttpParams getHttpParamJSON(Object obj) {
        HttpParams params = getHttpParams();
        // The object goes through JSON into a Map, and its fields are added after the common
        // parameters. A null parse result adds nothing.
        Map<String, Object> fields = ObjectJsonMapper.parseJsonObject(ObjectJsonMapper.toJson(obj), Map.class);
        if (fields != null) {
            params.putAll(fields);
        }
        return params;
    }

    /** 扫码点餐服务的参数：与公共参数相同 */
    public static HttpParams getScanAppBaseParams() {
        return getHttpParams();
    }

    public static HttpStatus syncWithUri(HttpUri uri, HttpParams params) {
        // execute() blocks until the answer arrives; the try closes the response, and an
        // IOException becomes the network error status.
        try (Response rsp = client.newCall(newRequest(LMAppConfig.getBaseUrl(), uri, params)).execute()) {
            return parse(rsp);
        } catch (IOException e) {
            return HttpStatus.newErrorState(I18nUtils.getString(R.string.wang_luo_yi_chang_qing_shao_hou_zhong_shi));
        }
    }

    public static void asyncWithUri(HttpUri uri, HttpParams params, HttpCallback callback) {
        asyncWithUri(LMAppConfig.getBaseUrl(), uri, params, callback);
    }

    public static void asyncWithUri(String baseUrl, HttpUri uri, HttpParams params, HttpCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        // Runs onHttpStart at once on the main thread, or posts it there before the call is
        // queued, so it always precedes onResponse.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onHttpStart();
        } else {
            main.post(callback::onHttpStart);
        }
        client.newCall(newRequest(baseUrl, uri, params)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                done(HttpStatus.newErrorState(I18nUtils.getString(R.string.wang_luo_yi_chang_qing_shao_hou_zhong_shi)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response rsp = response) {
                    done(parse(rsp));
                } catch (IOException e) {
                    // A body read failure is reported through onFailure, giving the same network
                    // error status.
                    onFailure(call, e);
                }
            }

            private void done(HttpStatus status) {
                // Runs on the OkHttp callback thread; only onResponse is posted to the main
                // thread, after this returns.
                callback.onParseRspData(status);
                main.post(() -> callback.onResponse(status));
            }
        });
    }

    private static Request newRequest(String baseUrl, HttpUri uri, HttpParams params) {
        return new Request.Builder()
                .url(baseUrl + uri.getPath())
                .post(RequestBody.create(params.toJson(), JSON))
                .build();
    }

    /** 回答 {"resultCode","resultMsg","data"}：resultCode 为 000000 即成功，obj 为 data */
    private static HttpStatus parse(Response rsp) throws IOException {
        HttpStatus<Object> status = new HttpStatus<>();
        try {
            // A body that is not a JSON object becomes an error status with the HTTP code
            // appended, e.g. a 502 page gives the message plus "(502)".
            JSONObject json = new JSONObject(rsp.body().string());
            status.code = json.optString("resultCode");
            status.msg = json.optString("resultMsg");
            // Success depends only on resultCode; the HTTP status code is not checked.
            status.success = HttpStatus.SUCCESS_CODE.equals(status.code);
            status.obj = json.opt("data");
            return status;
        } catch (org.json.JSONException e) {
            return HttpStatus.newErrorState(I18nUtils.getString(R.string.fu_wu_qi_fan_hui_shu_ju_yi_chang) + "(" + rsp.code() + ")");
        }
    }
}
