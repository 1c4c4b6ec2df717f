package com.talvatia.pay.saas.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.talvatia.pay.saas.LMAppConfig;
import com.talvatia.pay.saas.model.FuncMenuModel;
import com.talvatia.pay.saas.route.FyRoute;

/**
 * 功能菜单的点击：有路由的打开本地页面，否则在网页中打开菜单地址（相对地址接在服务端地址后）
 */
public class FuncMenuManager {
    public static void funcAction(FuncMenuModel menu, Context context) {
        if (!TextUtils.isEmpty(menu.getRouteFlag())) {
            FyRoute.INSTANCE.startActivity(context, menu.getRouteFlag(), null, 0);
        } else if (!TextUtils.isEmpty(menu.getMenuUrl())) {
            String url = menu.getMenuUrl().startsWith("http") ? menu.getMenuUrl() : LMAppConfig.getBaseUrl() + menu.getMenuUrl();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
