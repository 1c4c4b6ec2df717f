/*
 * Singleton gateway for the store's server calls: each method sends one request through HttpUtils
 * and reports back through an OnDataListener that carries the HttpStatus. Before the listener
 * runs, many responses are rewritten in place, turning status.obj from raw JSON into typed models
 * such as OrderModel, DeskInfoModel or UserModel. Side data is written to SqliteProductManager,
 * MmkvUtil, LoginCtrl or CustomApplicaiton along the way. Order responses all pass through
 * parseOrderInfo, which saves the order locally and can mark a desk as occupied. simpleCallback
 * forwards results unchanged and can drive the global progress dialog, while listCallback turns a
 * JSON array into a list of models.
 */
package com.talvatia.pay.saas.data;

import com.elvishew.xlog.XLog;
import com.talvatia.pay.baselibrary.util.ObjectJsonMapper;
import com.talvatia.pay.http.HttpCallback;
import com.talvatia.pay.http.HttpStatus;
import com.talvatia.pay.saas.ActivityManager;
import com.talvatia.pay.saas.CustomApplicaiton;
import com.talvatia.pay.saas.http.HttpUri;
import com.talvatia.pay.saas.http.HttpUtils;
import com.talvatia.pay.saas.utils.MmkvUtil;
import com.talvatia.pay.saas.model.UserModel;
import com.talvatia.pay.saas.login.LoginCtrl;
import com.talvatia.pay.saas.manager.SqliteProductManager;
import com.talvatia.pay.saas.params.OrderAddProductParams;
import com.talvatia.pay.saas.jarmodel.OrderModel;
import com.talvatia.pay.saas.manager.DeskStateManager;
import com.talvatia.pay.saas.params.OrderParams;
import com.talvatia.pay.saas.jarmodel.PayTypeModel;
import com.talvatia.pay.saas.model.DeskInfoModel;
import com.talvatia.pay.saas.model.ProductModel;
import com.talvatia.pay.saas.model.ShouldCompleteInfoModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 与 SaaS 服务端交互的数据入口
 */
public class DataManager {
    private static final DataManager INSTANCE = new DataManager();

    public static DataManager getInstance() {
        return INSTANCE;
    }

    /** 门店支付方式，同步门店信息时更新 */
    private List<PayTypeModel> payTypeList = new ArrayList<>();

    public List<PayTypeModel> getPayTypeList() {
        return payTypeList;
    }

    /** 桌台带券下单（开台桌台绑定订单并核销券），obj 为订单，同时存入本地 */
    public void quickConsumeOrderBind(OrderParams orderParams, OnDataListener<OrderModel> listener) {
        // Order params are sent as a JSON body; on success parseOrderInfo turns obj into a saved
        // OrderModel, but no desk is passed, so no desk state changes here.
        HttpUtils.asyncWithUri(HttpUri.QUICK_CONSUME_ORDER_BIND, HttpUtils.getHttpParamJSON(orderParams), new HttpCallback() {
            @Override
            public void onResponse(HttpStatus httpStatus) {
                parseOrderInfo(null, httpStatus, false, true, 0);
                // The listener is called on failure too, with obj left as the server returned it.
                listener.callBack(httpStatus);
            }
        });
    }

    /**
     * 成功时把 obj（订单 JSON）转为 OrderModel；saveOrder 时存入本地，updateDesk 时桌台记为有单（02）
     *
     * @param from 调用来源，记入日志
     */
    public void parseOrderInfo(DeskInfoModel deskInfoModel, HttpStatus state, boolean updateDesk, boolean saveOrder, int from) {
        // Failed statuses are left untouched, so callers see the raw obj whenever success is
        // false.
        if (!state.success) {
            return;
        }
        // String.valueOf handles obj whether it is a JSONObject or a String, and the raw text is
        // kept on the model through setJson.
        String json = String.valueOf(state.obj);
        OrderModel orderModel = ObjectJsonMapper.parseJsonObject(json, OrderModel.class);
        orderModel.setJson(json);
        // The from values used in this class are 0 for quick consume, 2 for desk state and 3 for
        // adding products.
        XLog.d("parseOrderInfo from=" + from + " orderNo=" + orderModel.getOrderNo());
        if (saveOrder) {
            SqliteProductManager.getInstance().saveOrUpdateOrder(orderModel);
        }
        // Both conditions are needed: updateDesk with a null desk changes nothing.
        if (updateDesk && deskInfoModel != null) {
            deskInfoModel.setTableState("02");
            deskInfoModel.setOrderNo(orderModel.getOrderNo());
            DeskStateManager.getInstance().updateDeskModel(deskInfoModel);
        }
        // obj is replaced last, so the listener receives the OrderModel instead of the JSON text.
        state.obj = orderModel;
    }

    /** 同商户可切换的门店，obj 为 JSONArray（shopId、shopName） */
    public void loadShopList(OnDataListener<Object> listener) {
        HttpUtils.asyncWithUri(HttpUri.SHOP_LIST, HttpUtils.getHttpParams(), simpleCallback(false, listener));
    }

    /** 切换到门店并以该门店登录，obj 为新的 UserModel */
    public void switchShop(String shopId, OnDataListener<Object> listener) {
        // The target store id is added to the common request parameters.
        HttpUtils.asyncWithUri(HttpUri.SHOP_SWITCH, HttpUtils.getHttpParams().put("targetShopId", shopId), new HttpCallback() {
            @Override
            public void onResponse(HttpStatus httpStatus) {
                if (httpStatus.success) {
                    UserModel user = ObjectJsonMapper.parseJsonObject(httpStatus.obj.toString(), UserModel.class);
                    // The new user is saved in LoginCtrl before the listener runs, so the listener
                    // already sees the switched store's login.
                    LoginCtrl.getInstance().saveUser(user);
                    httpStatus.obj = user;
                }
                listener.callBack(httpStatus);
            }
        });
    }

    /** 最新应用版本，obj 为 JSONObject（versionCode、versionName、downloadUrl、updateDesc） */
    public void checkAppVersion(OnDataListener<Object> listener) {
        HttpUtils.asyncWithUri(HttpUri.APP_VERSION, HttpUtils.getHttpParams(), simpleCallback(false, listener));
    }

    /** MQTT 配置；本版本 MQTT 关闭，只取配置不连接 */
    public void mqttConfig(boolean showDialog, OnDataListener<Object> listener) {
        HttpUtils.asyncWithUri(HttpUri.MQTT_CONFIG, HttpUtils.getHttpParams(), simpleCallback(showDialog, listener));
    }

    /** 本店当日预订，obj 为 JSONArray */
    public void getTodayReserveList(OnDataListener<Object> listener) {
        HttpUtils.asyncWithUri(HttpUri.TODAY_RESERVE_LIST, HttpUtils.getHttpParams(), simpleCallback(false, listener));
    }

    /** 商品单位，存入 MmkvUtil("product_unit_list")；useCache 且已存过时不再请求 */
    public void loadProductUnitList(boolean showDialog, boolean useCache, OnDataListener<Object> listener) {
        // Example: with useCache true and a stored value, the listener is called synchronously
        // with that cached string and no request is made; with useCache false the server is always
        // asked, and a success overwrites the stored value.
        String cache = MmkvUtil.get("product_unit_list", "");
        if (useCache && !cache.isEmpty()) {
            HttpStatus<Object> status = new HttpStatus<>();
            status.success = true;
            status.obj = cache;
            if (listener != null) {
                listener.callBack(status);
            }
            return;
        }
        HttpUtils.asyncWithUri(HttpUri.PRODUCT_UNIT_LIST, HttpUtils.getHttpParams(), simpleCallback(showDialog, new OnDataListener<Object>() {
            @Override
            public void callBack(HttpStatus<Object> status) {
                if (status.success) {
                    // Stored as the string form of obj, which is the form the cached path hands
                    // back later.
                    MmkvUtil.put("product_unit_list", String.valueOf(status.obj));
                }
                if (listener != null) {
                    listener.callBack(status);
                }
            }
        }));
    }

    /** 原样交回结果（listener 可为空），showDialog 时请求期间显示进度框 */
    private static HttpCallback simpleCallback(boolean showDialog, OnDataListener<Object> listener) {
        // The dialog is shown while the callback is being built, and that happens as the request
        // call's arguments are evaluated, so it appears before the request is sent.
        if (showDialog) {
            ActivityManager.getInstance().showDialog();
        }
        return new HttpCallback() {
            @Override
            public void onResponse(HttpStatus httpStatus) {
                // Dismissed on every response, success or failure, so each showDialog is paired
                // with one dismissDialog.
                if (showDialog) {
                    ActivityManager.getInstance().dismissDialog();
                }
                if (listener != null) {
                    listener.callBack(httpStatus);
                }
            }
        };
    }

    /** 取消第三方授权（httpUri 为对应菜单的取消接口） */
    public void cancelAuth(HttpUri httpUri, OnDataListener<Object> listener) {
        // The same common parameters go to whichever cancel endpoint the caller picks.
        HttpUtils.asyncWithUri(httpUri, HttpUtils.getHttpParams(), simpleCallback(false, listener));
    }

    /** 修改推荐码，obj 为更新后的资料补充状态 */
    public void changeRecommendCode(String recommendCode, OnDataListener<ShouldCompleteInfoModel> listener) {
        HttpUtils.asyncWithUri(HttpUri.SP_CHANGE_RECOMMEND_CODE, HttpUtils.getHttpParams().put("recommendCode", recommendCode), new HttpCallback() {
            @Override
            public void onResponse(HttpStatus httpStatus) {
                if (httpStatus.success) {
                    // On success obj becomes a ShouldCompleteInfoModel; on failure it stays raw.
                    httpStatus.obj = ObjectJsonMapper.parseJsonObject(String.valueOf(httpStatus.obj), ShouldCompleteInfoModel.class);
                }
                listener.callBack(httpStatus);
            }
        });
    }

    /** 门店商品；since 非空时只取其后更新的 */
    public void loadProductList(String since, OnDataListener<List<ProductModel>> listener) {
        // since is sent as updateTm, and listCallback turns the returned array into ProductModel
        // objects.
        HttpUtils.asyncWithUri(HttpUri.PRODUCT_LIST, HttpUtils.getHttpParams().put("updateTm", since), listCallback(ProductModel.class, listener));
    }

    /** 门店桌台 */
    public void loadDeskList(OnDataListener<List<DeskInfoModel>> listener) {
        HttpUtils.asyncWithUri(HttpUri.DESK_LIST, HttpUtils.getHttpParams(), listCallback(DeskInfoModel.class, listener));
    }

    /** 桌台实时状态，obj 为 DeskInfoModel，同时存入本地桌台表 */
    public void saasDeskState(String termId, OnDataListener<DeskInfoModel> listener) {
        // The table is identified by the termId passed in, which is sent as tableTalvatiaId.
        HttpUtils.asyncWithUri(HttpUri.DESK_STATE, HttpUtils.getHttpParams().put("tableTalvatiaId", termId), new HttpCallback() {
            @Override
            public void onResponse(HttpStatus httpStatus) {
                if (httpStatus.success) {
                    // obj is read once as text to build the desk and again as a JSONObject for the
                    // nested order, so here it must still be the raw JSON object.
                    DeskInfoModel desk = ObjectJsonMapper.parseJsonObject(String.valueOf(httpStatus.obj), DeskInfoModel.class);
                    SqliteProductManager.getInstance().saveOrUpdateDesk(desk);
                    // 桌台当前订单存入本地，加菜（充电服务等）按 actionId 查找
                    Object order = ((JSONObject) httpStatus.obj).opt("orderInfo");
                    if (order != null) {
                        // The nested order gets a made-up successful status so that parseOrderInfo
                        // saves it locally, with updateDesk false so the desk record is not
                        // changed.
                        HttpStatus orderStatus = new HttpStatus();
                        orderStatus.success = true;
                        orderStatus.obj = order;
                        parseOrderInfo(desk, orderStatus, false, true, 2);
                    }
                    // obj is replaced only after the nested order has been read out of it.
                    httpStatus.obj = desk;
                }
                listener.callBack(httpStatus);
            }
        });
    }

    /** 桌台呼叫服务员 */
    public void callAssit(DeskInfoModel desk, OnDataListener<Object> listener) {
        // Sends the desk's termId under the same key that saasDeskState uses.
        HttpUtils.asyncWithUri(HttpUri.DESK_CALL_ASSIST, HttpUtils.getHttpParams().put("tableTalvatiaId", desk.getTermId()), simpleCallback(false, listener));
    }

    /** 更新桌台配置：服务端桌台列表替换本地桌台表 */
    public void updateTqTableConfig(OnDataListener<List<DeskInfoModel>> listener) {
        loadDeskList(status -> {
            if (status.success) {
                // status.obj is already the DeskInfoModel list here, because listCallback
                // converted it.
                SqliteProductManager.getInstance().saveDesks(status.obj);
            }
            // The listener runs on failure too, so the caller sees the error and the local table
            // is left unchanged.
            listener.callBack(status);
        });
    }

    /** 服务端核对当前登录账号的密码 */
    public void verifyPassword(String password, OnDataListener<Object> listener) {
        HttpUtils.asyncWithUri(HttpUri.VERIFY_PASSWORD, HttpUtils.getHttpParams().put("password", password), simpleCallback(false, listener));
    }

    /** data 为 JSON 数组时转为对象列表 */
    private static <T> HttpCallback listCallback(Class<T> cls, OnDataListener<List<T>> listener) {
        return new HttpCallback() {
            @Override
            public void onParseRspData(HttpStatus httpStatus) {
                // Each array element is turned back into text and parsed into cls; on failure obj
                // stays as the server returned it.
                if (httpStatus.success) {
                    List<T> list = new ArrayList<>();
                    JSONArray array = (JSONArray) httpStatus.obj;
                    for (int i = 0; i < array.length(); i++) {
                        list.add(ObjectJsonMapper.parseJsonObject(array.optString(i), cls));
                    }
                    httpStatus.obj = list;
                }
            }

            // Only forwards the status; whatever obj holds at this point, list or raw, is what the
            // listener receives.
            @Override
            public void onResponse(HttpStatus httpStatus) {
                listener.callBack(httpStatus);
            }
        };
    }

    /**
     * 同步门店信息：商户资料补充状态存入 CustomApplicaiton.shouldCompleteInfo（saveInfo 为 true 时）
     */
    public void syncShopInfo(boolean showDialog, boolean saveInfo, OnDataListener<Object> listener) {
        HttpUtils.asyncWithUri(HttpUri.SHOP_INFO, HttpUtils.getHttpParams(), simpleCallback(showDialog, new OnDataListener<Object>() {
            @Override
            public void callBack(HttpStatus<Object> httpStatus) {
                // Nothing is stored unless the request succeeded and saveInfo is set; a response
                // without completeInfo keeps the previous value.
                if (httpStatus.success && saveInfo) {
                    JSONObject info = ((JSONObject) httpStatus.obj).optJSONObject("completeInfo");
                    if (info != null) {
                        CustomApplicaiton.shouldCompleteInfo = ObjectJsonMapper.parseJsonObject(info.toString(), ShouldCompleteInfoModel.class);
                    }
                    PayTypeModel[] payTypes = ObjectJsonMapper.parseJsonObject(String.valueOf(((JSONObject) httpStatus.obj).optJSONArray("payTypes")), PayTypeModel[].class);
                    if (payTypes != null) {
                        // Replaced only when parsing yields a non-null array, so a response
                        // without usable payTypes keeps the old list.
                        payTypeList = Arrays.asList(payTypes);
                    }
                }
                if (listener != null) {
                    listener.callBack(httpStatus);
                }
            }
        }));
    }

    /** 已有订单加菜；obj 为加菜后的订单，同时存入本地 */
    public void orderAddProducts(DeskInfoModel desk, OrderModel order,
                                 OrderAddProductParams params,
                                 OnDataListener<OrderModel> listener) {
        // Uses the same show-before-send, dismiss-on-response pairing as simpleCallback, but
        // controlled by the params flag.
        if (params.showProgress) {
            ActivityManager.getInstance().showDialog();
        }
        // actionId 让服务端确认桌台仍是本次开台
        HttpUtils.asyncWithUri(HttpUri.ORDER_ADD_PRODUCTS, HttpUtils.getHttpParamJSON(params).put("actionId", desk.getActionId()), new HttpCallback() {
            @Override
            public void onResponse(HttpStatus httpStatus) {
                if (params.showProgress) {
                    ActivityManager.getInstance().dismissDialog();
                }
                // The desk is passed but updateDesk is false, so only the order is saved and the
                // desk record is not changed here.
                parseOrderInfo(desk, httpStatus, false, true, 3);
                listener.callBack(httpStatus);
            }
        });
    }
}
