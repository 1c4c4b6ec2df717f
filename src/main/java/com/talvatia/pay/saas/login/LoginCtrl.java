package com.talvatia.pay.saas.login;

import com.talvatia.pay.baselibrary.util.ObjectJsonMapper;
import com.talvatia.pay.http.HttpCallback;
import com.talvatia.pay.http.HttpParams;
import com.talvatia.pay.http.HttpStatus;
import com.talvatia.pay.saas.data.OnDataListener;
import com.talvatia.pay.saas.http.HttpUri;
import com.talvatia.pay.saas.http.HttpUtils;
import com.talvatia.pay.saas.model.UserModel;
import com.talvatia.pay.saas.utils.MmkvUtil;

/**
 * 登录状态：登录用户存于 MmkvUtil，应用重启后仍保持登录
 */
public class LoginCtrl {
    private static final String SAVE_LOGIN_USER = "save_login_user";
    private static final LoginCtrl INSTANCE = new LoginCtrl();

    private String userJson = "";
    private UserModel userModel;

    public static LoginCtrl getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return getUserModel() != null;
    }

    public UserModel getUserModel() {
        String json = MmkvUtil.get(SAVE_LOGIN_USER, "");
        // 存储变了（换了用户或已清除）才重新解析
        if (!json.equals(userJson)) {
            userJson = json;
            userModel = ObjectJsonMapper.parseJsonObject(json, UserModel.class);
        }
        return userModel;
    }

    public void saveUser(UserModel user) {
        MmkvUtil.put(SAVE_LOGIN_USER, ObjectJsonMapper.toJson(user));
    }

    /** 账号密码登录，成功后保存用户，obj 为 UserModel */
    public void login(String account, String password, OnDataListener<UserModel> listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.put("account", account);
        params.put("password", password);
        HttpUtils.asyncWithUri(HttpUri.LOGIN, params, new HttpCallback() {
            @Override
            public void onResponse(HttpStatus status) {
                if (status.success) {
                    UserModel user = ObjectJsonMapper.parseJsonObject(status.obj.toString(), UserModel.class);
                    saveUser(user);
                    status.obj = user;
                }
                listener.callBack(status);
            }
        });
    }
}
