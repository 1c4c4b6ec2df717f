package com.talvatia.pay.saas.model;

import com.talvatia.pay.saas.R;

/**
 * 店长功能菜单：取自服务端的菜单列表
 */
public class FuncMenuModel extends BaseModel {
    private long menuId;
    private String menuName;
    private String menuDesc;
    private String menuIcon;
    /** 网页菜单的地址 */
    private String menuUrl;
    /** 本地页面的路由，为空时打开 menuUrl */
    private String routeFlag;
    /** 按钮文字，如“去开通” */
    private String actionName;
    /** 商户已授权 */
    private boolean auth;
    /** 已开通（门店已绑定） */
    private boolean open;
    /** 网络图标加载失败时的本地图标 */
    private transient int cacheIconResID = R.mipmap.pic_new_smalls;

    public long getMenuId() {
        return menuId;
    }

    public String getMenuName() {
        return menuName;
    }

    public String getFuncName() {
        return menuName;
    }

    public String getMenuDesc() {
        return menuDesc;
    }

    public String getMenuIcon() {
        return menuIcon;
    }

    public int getCacheIconResID() {
        return cacheIconResID;
    }

    public String getMenuUrl() {
        return menuUrl;
    }

    public void setMenuUrl(String menuUrl) {
        this.menuUrl = menuUrl;
    }

    public String getRouteFlag() {
        return routeFlag;
    }

    public void setRouteFlag(String routeFlag) {
        this.routeFlag = routeFlag;
    }

    public String getActionName() {
        return actionName;
    }

    public boolean isAuth() {
        return auth;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
