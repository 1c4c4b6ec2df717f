/*
 * Wraps the server calls that look up, redeem and refund group-buy coupons, and turns their JSON
 * replies into order, payment and discount models. A typical flow first queries a code with
 * payCouponProductQuery and then takes one of two paths. The light path, payCouponProductLight,
 * orders and pays in a single request. The heavy path, payCouponProductHeavy, checks the table
 * state, binds a quick-consume order, updates the local desk model and then adds dishes with
 * coupon ids bound to each product. payCouponParams redeems coupons against an existing order, and
 * parsePayCoupnStatus merges the reply rows into GroupPayModel entries. Shared state is the eager
 * singleton plus the debugCouponData flag; where a method shows the progress dialog, its reply
 * handling also dismisses it.
 */
package com.talvatia.pay.saas.manager;

import android.text.TextUtils;

import com.elvishew.xlog.XLog;
import com.talvatia.pay.baselibrary.util.AppGlobals;
import com.talvatia.pay.baselibrary.util.ObjectJsonMapper;
import com.talvatia.pay.http.HttpCallback;
import com.talvatia.pay.http.HttpParams;
import com.talvatia.pay.http.HttpStatus;
import com.talvatia.pay.saas.ActivityManager;
import com.talvatia.pay.saas.LMAppConfig;
import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.calc.AppCalcUtils;
import com.talvatia.pay.saas.calc.CopyBeanUtils;
import com.talvatia.pay.saas.cart.ShopCartManager;
import com.talvatia.pay.saas.data.ConstHelps;
import com.talvatia.pay.saas.data.DataManager;
import com.talvatia.pay.saas.data.OnDataListener;
import com.talvatia.pay.saas.dialog.DialogUtils;
import com.talvatia.pay.saas.http.HttpUri;
import com.talvatia.pay.saas.http.HttpUtils;
import com.talvatia.pay.saas.jarmodel.DiscountItemModel;
import com.talvatia.pay.saas.jarmodel.GroupPayModel;
import com.talvatia.pay.saas.jarmodel.OneCouponPayModel;
import com.talvatia.pay.saas.jarmodel.OrderModel;
import com.talvatia.pay.saas.jarmodel.PayCouponListModel;
import com.talvatia.pay.saas.jarmodel.PayTypeModel;
import com.talvatia.pay.saas.model.DeskInfoModel;
import com.talvatia.pay.saas.model.ProductModel;
import com.talvatia.pay.saas.params.GroupCouponCodeReqData;
import com.talvatia.pay.saas.params.GroupCouponParams;
import com.talvatia.pay.saas.params.OrderAddProductParams;
import com.talvatia.pay.saas.params.OrderParams;
import com.talvatia.pay.saas.utils.AppInfoUtils;
import com.talvatia.pay.translate.I18nUtils;
import com.talvatia.saas.order.client.data.GroupPayDetail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 团购代金券管理
 */
public class AppCouponManager {

    private static final String TAG = "AppCouponManager";

    public static AppCouponManager getInstance() {
        return instance;
    }

    /**
     * Created eagerly when the class is initialised, so getInstance never returns null and needs
     * no locking.
     */
    private static AppCouponManager instance = new AppCouponManager();

    private AppCouponManager() {
    }

    /**
     * 同步团购券信息
     */
    public void groupCouponSync(GroupCouponParams groupCouponParams, OnDataListener onDataListener) {
        // The blocking dialog is dismissed inside the callback, whatever the outcome, before the
        // state is passed on unchanged. A null listener simply drops the result.
        ActivityManager.getInstance().showDialog();
        OrderCouponDisWork orderCouponWork = new OrderCouponDisWork(groupCouponParams);
        orderCouponWork.onWork(new OnDataListener<OrderModel>() {
            @Override
            public void callBack(HttpStatus<OrderModel> state) {
                ActivityManager.getInstance().dismissDialog();
                if (onDataListener != null) {
                    onDataListener.callBack(state);
                }
            }
        });
    }


    public HttpStatus groupCouponSync(GroupCouponParams data) {
        // Serialises the params as a JSON body and returns the status from HttpUtils.syncWithUri
        // as is, without parsing obj.
        HttpParams params = HttpUtils.getHttpParamJSON(data);
        return HttpUtils.syncWithUri(HttpUri.GROUP_COUPON_SYNC, params);
    }

    /**
     * pad-用券，成功后保存订单
     */
    public HttpStatus<OrderModel> padGroupCouponSync(GroupCouponParams data) {
        HttpParams params = HttpUtils.getHttpParamJSON(data);
        HttpStatus httpStatus = HttpUtils.syncWithUri(HttpUri.PAD_GROUP_COUPON_SYNC, params);
        // On success, obj holds the order JSON. It is parsed into an OrderModel that also keeps
        // the raw JSON, persisted through SqliteProductManager, and then put back into obj. On
        // failure the status is returned with obj untouched.
        if (httpStatus.success) {
            String json = httpStatus.obj.toString();
            OrderModel orderModel = ObjectJsonMapper.parseJsonObject(json, OrderModel.class);
            orderModel.setJson(json);
            SqliteProductManager.getInstance().saveOrUpdateOrder(orderModel);
            httpStatus.obj = orderModel;
        }
        return httpStatus;
    }

    /**
     * When set, the reply handlers of payCouponProductQuery and parsePayCoupnStatus replace the
     * server reply with a fixed sample and mark it successful. When false, real replies pass
     * through untouched.
     */
    private static boolean debugCouponData = false;

    /**
     * 查询套餐团购券信息，如果验证的话，预先生成订单返回
     */
    public void payCouponProductQuery(boolean isProgress, boolean verityCoupon, boolean cashier, String payType, String couponCode, OnDataListener onDataListener) {
        HttpParams httpParams = HttpUtils.getHttpParams();
        // Outside verification mode the query is for paying, so the pay type is sent under two
        // keys along with the aggregation flag. couponCode is sent in both modes.
        if (!verityCoupon) {
            httpParams.put("payType", payType);
            httpParams.put("couponPayType", payType);
            httpParams.put("aggregationCoupon", "1");
        }
        httpParams.put("couponCode", couponCode);
        // One-click purchase is requested only for a cashier payment query, never while verifying.
        if (!verityCoupon && cashier) {
            httpParams.put("supportOneClickPurchase", "1");
        }

        HttpUtils.asyncWithUri(HttpUri.PAY_COUPON_PRODUCT_PREPAR, httpParams, new HttpCallback() {

            @Override
            public void onHttpStart() {
                super.onHttpStart();
                // The dialog is shown only when isProgress is true, and dismissed under the same
                // condition, so the two calls always pair up.
                if (isProgress) {
                    ActivityManager.getInstance().showDialog();
                }
            }

            @Override
            public void onResponse(HttpStatus httpStatus) {
                if (isProgress) {
                    ActivityManager.getInstance().dismissDialog();
                }
                if (debugCouponData) {
                    try {
                        String str = "{\\\\\"data\\\\\":{\\\\\"payType\\\\\":\\\\\"3\\\\\",\\\\\"coupons\\\\\":[{\\\\\"count\\\\\":1,\\\\\"couponBuyPrice\\\\\":\\\\\"10\\\\\",\\\\\"couponCode\\\\\":\\\\\"020715797742\\\\\",\\\\\"isVoucher\\\\\":false,\\\\\"couponEndTime\\\\\":\\\\\"2025-05-25\\\\\",\\\\\"dealBeginTime\\\\\":\\\\\"2025-03-10\\\\\",\\\\\"dealId\\\\\":1295674297,\\\\\"dealMenu\\\\\":\\\\\"[[{\\\\\\\"choiceType\\\\\\\\\":\\\\\\\\\"0\\\\\\\\\",\\\\\\\\\"choiceNum\\\\\\\\\":\\\\\\\\\"0\\\\\\\\\",\\\\\\\\\"choiceTotal\\\\\\\\\":\\\\\\\\\"1\\\\\\\\\",\\\\\\\\\"mainDish\\\\\\\\\":\\\\\\\\\"false\\\\\\\\\",\\\\\\\\\"type\\\\\\\\\":\\\\\\\\\"0\\\\\\\\\",\\\\\\\\\"content\\\\\\\\\":\\\\\\\\\"Hot dishes\\\\\\\\\",\\\\\\\\\"notDishes\\\\\\\\\":\\\\\\\\\"false\\\\\\\\\"},{\\\\\\\\\"total\\\\\\\\\":\\\\\\\\\"100\\\\\\\\\",\\\\\\\\\"images\\\\\\\\\":\\\\\\\\\"[]\\\\\\\\\",\\\\\\\\\"amount\\\\\\\\\":\\\\\\\\\"1\\\\\\\\\",\\\\\\\\\"unit\\\\\\\\\":\\\\\\\\\"share\\\\\\\\\",\\\\\\\\\"price\\\\\\\\\":\\\\\\\\\"100\\\\\\\\\",\\\\\\\\\"Specification\\\\\\\\\":\\\\\\\\\"1 share\\\\\\\\\",\\\\\\\\\"type\\\\\\\\\":\\\\\\\\\"128\\\\\\\\\",\\\\\\\\\"fdcDishSkuId\\\\\\\\\":\\\\\\\"1899038683559145489\\\\\\\\\",\\\\\\\\\"content\\\\\\\\\":\\\\\\\\\"Pot and meat\\\\\\\\\",\\\\\\\\\"desc\\\\\\\\\":\\\\\\\\\"\\\\\\\\\"}]]\\\\\",\\\\\"dealPrice\\\\\":\\\\\"10\\\\\",\\\\\"dealTitle\\\\\":\\\\\"\u3010Significant Must Order\u3011Bun Meat Two-person Meal\\\\\",\\\\\"dealValue\\\\\":\\\\\"10000\\\\\",\\\\\"minConsume\\\\\":1,\\\\\"couponOperType\\\\\":\\\\\"1\\\\\",\\\\\"platformTitle\\\\\":\\\\\"\u3010Significant Must Order\u3011Bun Meat Two-person Meal\\\\\",\\\\\"thirdProductId\\\\\":\\\\\"1295674297\\\\\",\\\\\"metuanCouponId\\\\\":0,\\\\\"goodsId\\\\\":0,\\\\\"message\\\\\":\\\\\"\\\\\",\\\\\"result\\\\\":0}],\\\\\"receiptChannel\\\\\":0},\\\\\"resultCode\\\\\":\\\\\"000000\\\\\",\\\\\"resultMsg\\\\\":\\\\\"success\\\\\",\\\\\"showCouponList\\\\\":false,\\\\\"revertOrderWipeZeroAmt\\\\\":\\\\\"0\\\\\",\\\\\"logId\\\\\":\\\\\"fb2799333c5b4c3bb3d9\\\\\"}";

                        httpStatus.obj = new JSONObject(str).opt("data");
                        httpStatus.success = true;

                    } catch (Exception e) {
                    }


                }
                // On success obj is cast to JSONObject, so the reply's data must be an object. The
                // local pay type matching its payType is applied through
                // AppCalcUtils.updatePayType; getPayTypeWithSrcType yields null when nothing
                // matches.
                if (httpStatus.success) {
                    PayCouponListModel payCouponListModel = new PayCouponListModel();
                    payCouponListModel.parseWithJSON((JSONObject) httpStatus.obj);

                    AppCalcUtils.updatePayType(getPayTypeWithSrcType(payCouponListModel.getPayType()), payCouponListModel);

                    String msg = null;
                    // In verification mode an empty coupon list becomes a failure. For example,
                    // with verityCoupon true and getCount() of 0, success turns false, msg is the
                    // localized text, and obj still carries the empty model.
                    if (verityCoupon && payCouponListModel.getCount() < 1) {
                        msg = I18nUtils.getString(R.string.cha_xun_de_quan_lie_biao_wei_kong_i);
                    }
                    if (!TextUtils.isEmpty(msg)) {
                        httpStatus.success = false;
                        httpStatus.msg = msg;
                    }
                    httpStatus.obj = payCouponListModel;
                }

                if (onDataListener != null) {
                    onDataListener.callBack(httpStatus);
                }
            }
        });
    }

    /**
     * 代金券交易--点餐+支付合并
     */
    public void payCouponProductLight(PayCouponListModel payCouponListModel, OrderParams orderParams, OnDataListener onDataListener) {
        // Runs before serialisation so that a multi-count code of payType M is already repeated in
        // the JSON body.
        formatCouponData(orderParams.groupCouponCodeReq);
        HttpParams httpParams = HttpUtils.getHttpParamJSON(orderParams);
        HttpUtils.asyncWithUri(HttpUri.PAY_COUPON_PAY_LIGHT, httpParams, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
                ActivityManager.getInstance().showDialog();
            }

            @Override
            public void onResponse(HttpStatus state) {
                ActivityManager.getInstance().dismissDialog();
                // On success an accountId marker is added to the reply object, which is then
                // turned back into a string for DataManager.parseOrderInfo. JSONObject.put
                // declares JSONException, hence the try. The listener then receives the same state
                // object.
                if (state.success) {
                    JSONObject jsonObject = (JSONObject) state.obj;
                    try {
                        jsonObject.put("accountId", "verityCP");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    state.obj = jsonObject.toString();
                    DataManager.getInstance().parseOrderInfo(null, state, false, true, 1);

                }
                if (onDataListener != null) {
                    onDataListener.callBack(state);
                }
            }
        });
    }

    /**
     * 代金券交易 重交易-点餐+支付串行
     *
     * @param hasCartNewProduct  是否有新增加菜
     */
    public void payCouponProductHeavy(OrderParams groupCouponReqData, boolean hasCartNewProduct, OnDataListener onDataListener) {
        // This dialog stays up across the desk query, the bind and the add-products call. Each
        // early exit below dismisses it, and the final dismiss happens in doOrderAddProducts.
        ActivityManager.getInstance().showDialog();
        groupCouponReqData.setHeavy(true);

        // The table state is fetched first because buildQuickConsumeParams needs it to decide
        // whether to reuse the table's existing order number.
        DataManager.getInstance().saasDeskState(groupCouponReqData.getTableTalvatiaId(), new OnDataListener() {
            @Override
            public void callBack(HttpStatus state) {
                if (!state.success) {
                    ActivityManager.getInstance().dismissDialog();
                    if (onDataListener != null) {
                        onDataListener.callBack(state);
                    }
                    return;
                }

                // A successful reply whose obj is not a DeskInfoModel is treated as a failure: a
                // toast is shown and an error state carries the same text.
                if (!(state.obj instanceof DeskInfoModel)) {
                    ActivityManager.getInstance().dismissDialog();
                    AppInfoUtils.toast(I18nUtils.getString(R.string.huo_qu_zhuo_tai_xin_xi_shi_bai));
                    if (onDataListener != null) {
                        onDataListener.callBack(HttpStatus.newErrorState(I18nUtils.getString(R.string.huo_qu_zhuo_tai_xin_xi_shi_bai)));
                    }
                    return;
                }

                DeskInfoModel deskInfoModel = (DeskInfoModel) state.obj;
                String tableState = deskInfoModel.getTableState();
                // Only table states "01" and "02" continue. Any other value, including null, stops
                // here with a toast and an error state.
                if (!"01".equals(tableState)
                        && !"02".equals(tableState)) {
                    ActivityManager.getInstance().dismissDialog();
                    String msg = I18nUtils.getString(R.string.zhuo_tai_zhuang_tai_yi_chang);
                    AppInfoUtils.toast(msg);
                    if (onDataListener != null) {
                        onDataListener.callBack(HttpStatus.newErrorState(msg));
                    }
                    return;
                }


                // Fills in the group pay list and order number on the same OrderParams object
                // before it is bound.
                buildQuickConsumeParams(groupCouponReqData, deskInfoModel);

                DataManager.getInstance().quickConsumeOrderBind(groupCouponReqData, new OnDataListener<OrderModel>() {
                    @Override
                    public void callBack(HttpStatus<OrderModel> httpStatus) {
                        // On bind failure the server message is shown as a toast, and the failed
                        // status is forwarded with the dialog already closed.
                        if (!httpStatus.success) {
                            ActivityManager.getInstance().dismissDialog();
                            AppInfoUtils.toast(httpStatus.msg);
                            if (onDataListener != null) {
                                onDataListener.callBack(httpStatus);
                            }
                            return;
                        }
                        // The desk model is marked "02" with the new order number and pushed to
                        // DeskStateManager before dishes are added. Local desk state therefore
                        // reflects the bound order even if adding products fails later.
                        deskInfoModel.setTableState("02");
                        deskInfoModel.setOrderNo(httpStatus.obj.getOrderNo());
                        DeskStateManager.getInstance().updateDeskModel(deskInfoModel);
                        //加菜
                        doOrderAddProducts(deskInfoModel, httpStatus.obj, groupCouponReqData, hasCartNewProduct, onDataListener);
                    }
                });
            }
        });
    }


    /**
     * 构建券快速点餐
     */
    private void buildQuickConsumeParams(OrderParams orderParams, DeskInfoModel deskInfoModel) {
        orderParams.setTableTalvatiaId(orderParams.getTableTalvatiaId());
        // When the table is already in state "02", its current order number is placed in the
        // params so the coupon order binds to that order.
        if ("02".equals(deskInfoModel.getTableState())) {
            orderParams.setOrderNo(deskInfoModel.getOrderNo());
        }

        GroupCouponCodeReqData.GroupCouponInfoReq thirdCouponReq = orderParams.groupCouponCodeReq;
        orderParams.setGroupCouponCodeReq(thirdCouponReq);

        // May be null when no configured pay type has this srcThirdPay; in that case each entry
        // below is left without a group pay type.
        PayTypeModel payTypeModel = getPayTypeWithSrcType(thirdCouponReq.payType);
        //默认使用原价
        long discountPrice = thirdCouponReq.dealValue;
        // detailList must be non-null. When it has products, the face value becomes the local
        // discount price of the first product; if that product is not in the local database,
        // dealValue is kept.
        boolean productWithDish = !orderParams.detailList.isEmpty();
        //使用商品售价
        if (productWithDish) {
            ProductModel productModel = SqliteProductManager.getInstance().findProductSimple(orderParams.detailList.get(0).goodsId);
            if (productModel != null) {
                discountPrice = productModel.getDiscountPrice();
            }
        }

        // Adds one GroupCouponInfo per coupon count, each worth one use with the same coupon code.
        // For example, counts 3 appends three entries, and 0 or a negative count appends none.
        // Entries are appended to the existing group pay list rather than replacing it.
        for (int i = 0; i < thirdCouponReq.counts; i++) {
            GroupCouponParams.GroupCouponInfo gci = new GroupCouponParams.GroupCouponInfo();
            gci.setGroupPayChannel(ConstHelps.getGroupPayChannel(thirdCouponReq.payType));
            if (payTypeModel != null) {
                gci.setGroupPayType(payTypeModel.getPayId());
            }
            gci.setCashierDiscountName(thirdCouponReq.dealTitle);
            gci.setFaceValue(discountPrice);
            gci.setCashierCouponId(thirdCouponReq.couponCode);
            gci.setCashierDiscountNum(1);
            gci.setCashierDiscountType(1);
            gci.setDishGroupType("2");
            gci.setGoodsId(thirdCouponReq.goodsId);
            gci.setCouponDiscountId(thirdCouponReq.couponDiscountId);

            orderParams.getGroupPayList().add(gci);
        }
        //按张数拼接券码
        formatCouponData(orderParams.groupCouponCodeReq);
    }

    /**
     * 带券加菜
     */
    private void doOrderAddProducts(DeskInfoModel deskInfoModel,
                                    OrderModel orderModel,
                                    OrderParams groupCouponReqData,
                                    boolean hasCartNewProduct,
                                    OnDataListener onDataListener) {
        OrderAddProductParams addProductParams = new OrderAddProductParams();

        // The table id is taken from the desk's termId and the name from its table name, not from
        // the original request.
        addProductParams.setTableTalvatiaId(deskInfoModel.getTermId());
        addProductParams.setTableTermName(deskInfoModel.getTableNm());
        addProductParams.setPreOrder(true);
        addProductParams.setOrderNo(orderModel.getOrderNo());
        addProductParams.setThirdOrderNo(orderModel.getThirdOrderNo());
        addProductParams.setParentOrderNo(orderModel.getParentOrderNo());
        // The request's product list is shared by reference, so bindGroupCouponToProducts writes
        // coupon ids straight into the request's products. A retry recomputes the assignment from
        // zero on the same list.
        addProductParams.detailList = groupCouponReqData.detailList;
        bindGroupCouponToProducts(orderModel, addProductParams.detailList);

        addProductParams.setUserMemo(groupCouponReqData.getUserMemo());
        // The outer flow already owns the progress dialog, so this call must not show its own.
        addProductParams.showProgress = false;

        DataManager.getInstance().orderAddProducts(deskInfoModel, orderModel, addProductParams, new OnDataListener<OrderModel>() {
            @Override
            public void callBack(HttpStatus<OrderModel> httpStatus) {
                // Dismissed on both outcomes. On failure, a retry shows it again before calling
                // back in here.
                ActivityManager.getInstance().dismissDialog();
                if (!httpStatus.success) {
                    // On failure the listener is not called here; it is called later from a button
                    // of the retry dialog.
                    showAddProductsRetryAlert(deskInfoModel, orderModel, groupCouponReqData, hasCartNewProduct, httpStatus.msg, onDataListener);
                    return;
                }

                // The desk's cart and the shop cart are cleared only after a successful add, and
                // only when the order carried newly added dishes.
                if (hasCartNewProduct) {
                    DeskActionWorkManager.getInstance().clearCartProductList(deskInfoModel);
                    ShopCartManager.getInstance().clearProducts(false);
                }

                if (onDataListener != null) {
                    onDataListener.callBack(httpStatus);
                }
            }
        });
    }

    /**
     * 通过订单确定每个商品绑定了哪些团购券
     * <p>
     * 团购一单一品时，将券绑定到商品上，强制按下单数量和券进行匹配
     */
    private void bindGroupCouponToProducts(OrderModel orderModel, List<OrderParams.ProductParam> detailList) {
        // A null order or product list leaves the products unchanged.
        if (orderModel == null || detailList == null) {
            return;
        }

        //计算是否存在团购一单一品商品
        Map<Long, List<Long>> groupSingleProductMap = new HashMap<>();
        // Builds a map from goodsId to coupon ids using the order's group pay entries. Entries
        // without a positive goodsId and a positive metuanCouponId are skipped. Ids are collected
        // in the iteration order of the order's map.
        Map<String, GroupPayModel> groupUuidPayMap = orderModel.getGroupUuidPayMap();
        Collection<GroupPayModel> groupPayModelList = groupUuidPayMap.values();
        for (GroupPayModel payModel : groupPayModelList) {
            Long goodsId = payModel.getGoodsId();
            Long metuanCouponId = payModel.getMetuanCouponId();
            if (goodsId <= 0L || metuanCouponId <= 0L) {
                continue;
            }
            List<Long> idList = groupSingleProductMap.get(goodsId);
            if (idList == null) {
                idList = new ArrayList<>();
                groupSingleProductMap.put(goodsId, idList);
            }
            idList.add(metuanCouponId);
        }

        // No single-product coupons on the order means nothing to bind.
        if (groupSingleProductMap.isEmpty()) {
            return;
        }

        // 记录每个商品已经使用的优惠券数量
        Map<Long, Integer> usedCouponCount = new HashMap<>();
        // 遍历 detailList，包括重复的商品
        for (OrderParams.ProductParam product : detailList) {
            // Lines that repeat the same goodsId share one counter, so coupons are handed out in
            // order across those lines.
            List<Long> couponIds = groupSingleProductMap.get(product.goodsId);
            if (couponIds == null || couponIds.isEmpty()) {
                continue;
            }
            Integer usedCountValue = usedCouponCount.get(product.goodsId);
            int usedCount = usedCountValue == null ? 0 : usedCountValue;
            if (usedCount >= couponIds.size()) {
                continue; // 优惠券已经全部使用完毕
            }

            // 计算可以匹配的优惠券数量
            int remainingCouponCount = couponIds.size() - usedCount;
            // The cast drops any fractional part of the quantity. Example: goods 5 has coupons
            // [a,b,c] and two lines with quantity 2 each. The first line gets [a,b] and the
            // counter becomes 2; the second gets min(1,2) = 1 coupon, [c]; a third line would be
            // skipped.
            int quantityToUse = (int) product.goodsNumber;
            // A zero or negative quantity gives couponsToUse of zero or less, so the loop assigns
            // nothing and the counter does not change.
            int couponsToUse = Math.min(remainingCouponCount, quantityToUse);

            // 分配优惠券
            List<Long> assignedCoupons = new ArrayList<>();
            for (int i = usedCount; i < usedCount + couponsToUse && i < couponIds.size(); i++) {
                assignedCoupons.add(couponIds.get(i));
            }
            // 记录已经使用的优惠券数量
            usedCouponCount.put(product.goodsId, usedCount + assignedCoupons.size());

            // Lines that receive no coupons keep whatever coupon list they already had.
            if (!assignedCoupons.isEmpty()) {
                product.setMetuanCouponIdList(assignedCoupons);
            }
        }
    }


    /**
     * 加菜失败提示
     */
    private void showAddProductsRetryAlert(DeskInfoModel deskInfoModel,
                                           OrderModel orderModel,
                                           OrderParams groupCouponReqData,
                                           boolean hasCartNewProduct,
                                           String msg,
                                           OnDataListener onDataListener) {
        // The raw server message is shown as a toast first, then repeated in parentheses inside
        // the longer dialog text, which asks whether to retry.
        AppInfoUtils.toast(msg);

        StringBuilder errMsg = new StringBuilder();
        errMsg.append(I18nUtils.getString(R.string.jia_cai_shi_bai)).append("（").append(msg).append("）").append(I18nUtils.getString(R.string.dtuan_gou_quan_yi_bei_he_xiao_dshi_fou_zhong_shi)).append("？");
        XLog.d(errMsg);
        // Of the two button listeners, the first reports failure to the caller with the server
        // message. The second shows the progress dialog again and repeats doOrderAddProducts with
        // the same bound order, so no new order is created on retry.
        DialogUtils.showWarnDialog(ActivityManager.getInstance().getCurrentActivity(),
                        I18nUtils.getString(R.string.yi_chang_ti_shi), errMsg, I18nUtils.getString(R.string.zhong_shi),
                        (dialog, which) -> {
                            dialog.dismiss();
                            if (onDataListener != null) {
                                onDataListener.callBack(HttpStatus.newErrorState(msg));
                            }
                        },
                        (dialog, which) -> {
                            dialog.dismiss();
                            ActivityManager.getInstance().showDialog();
                            doOrderAddProducts(deskInfoModel, orderModel, groupCouponReqData, hasCartNewProduct, onDataListener);
                        })
                .setCancelable(false);
    }

    /**
     * 延时跳转
     */
    private void backMainActivity() {
        // Runs 500 ms later on the current activity's decor view. The current activity is looked
        // up again when the task runs, the main activity is started from it, and the shop cart is
        // then cleared.
        ActivityManager.getInstance().getCurrentActivity().getWindow().getDecorView().postDelayed(() -> {
            ActivityManager.getInstance().getCurrentActivity().startActivity(AppGlobals.INSTANCE.getMainAct());
            ShopCartManager.getInstance().clearProducts(false);
        }, 500);
    }

    /**
     * 支付并核销代金券
     */
    public void payCouponParams(OrderModel orderModel, GroupCouponCodeReqData.GroupCouponInfoReq groupCouponCodeReq, OnDataListener<List<GroupPayModel>> onDataListener) {
        // Same as the full overload, with the progress dialog shown.
        payCouponParams(orderModel, groupCouponCodeReq, true, onDataListener);
    }

    /**
     * 支付并核销代金券
     */
    public void payCouponParams(OrderModel orderModel, GroupCouponCodeReqData.GroupCouponInfoReq couponCodeReq, boolean showProgress, OnDataListener<List<GroupPayModel>> onDataListener) {
        // The coupon code is expanded for payType M before it is wrapped. Order numbers are sent
        // only when an order is given; without one, only the coupon data goes out.
        formatCouponData(couponCodeReq);
        GroupCouponCodeReqData req = new GroupCouponCodeReqData(couponCodeReq);
        if (orderModel != null) {
            req.orderNo = orderModel.getOrderNo();
            req.thirdOrderNo = orderModel.getThirdOrderNo();
        }

        HttpParams params = HttpUtils.getHttpParamJSON(req);
        HttpUtils.asyncWithUri(HttpUri.PAY_COUPON_PAY, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
                if (showProgress) {
                    ActivityManager.getInstance().showDialog();
                }
            }

            @Override
            public void onParseRspData(HttpStatus httpStatus) {
                // The reply is converted into a list of GroupPayModel in this parse hook, by
                // parsePayCoupnStatus.
                super.onParseRspData(httpStatus);
                parsePayCoupnStatus(couponCodeReq, httpStatus);
            }

            @Override
            public void onResponse(HttpStatus state) {
                if (showProgress) {
                    ActivityManager.getInstance().dismissDialog();
                }
                // No null check here, so callers must always pass a listener.
                onDataListener.callBack(state);
            }
        });
    }


    /**
     * On success, replaces obj with a list of GroupPayModel built from the reply array. An empty
     * result is turned into a failure. groupCouponCodeReq.payType must be non-null, because it is
     * used in a string switch and in equals calls.
     */
    private void parsePayCoupnStatus(GroupCouponCodeReqData.GroupCouponInfoReq groupCouponCodeReq, HttpStatus httpStatus) {
        if (debugCouponData) {
            try {
                String str = "{\\\\\"data\\\\\":[{\\\\\"orderId\\\\\":\\\\\"020715797742\\\\\",\\\\\"couponCodes\\\\\":\\\\\"[\\\\\\\\\"020715797742\\\\\\\\\"]\\\\\",\\\\\"dealTitle\\\\\":\\\\\"\u3010Significant Must Order\u3011Bun Meat Two-person Meal\\\\\",\\\\\"dealid\\\\\":1295674297,\\\\\"poiid\\\\\":\\\\\"\\\\\",\\\\\"couponBuyPrice\\\\\":\\\\\"10\\\\\",\\\\\"dealValue\\\\\":\\\\\"10000\\\\\",\\\\\"payType\\\\\":\\\\\"3\\\\\",\\\\\"transId\\\\\":\\\\\"020715797742\\\\\",\\\\\"createTime\\\\\":\\\\\"2025-05-09 15:29:10\\\\\",\\\\\"originCode\\\\\":\\\\\"020715797742\\\\\",\\\\\"verifyId\\\\\":\\\\\"\\\\\",\\\\\"certificateId\\\\\":\\\\\"\\\\\",\\\\\"shopId\\\\\":\\\\\"378219\\\\\",\\\\\"couponType\\\\\":\\\\\"\\\\\",\\\\\"couponOperType\\\\\":\\\\\"1\\\\\",\\\\\"consumeChannel\\\\\":\\\\\"SAAS\\\\\",\\\\\"checkAccountState\\\\\":\\\\\"1\\\\\",\\\\\"mchntCd\\\\\":\\\\\"0002900F8037193\\\\\",\\\\\"thirdProductId\\\\\":\\\\\"1295674297\\\\\",\\\\\"metuanCouponId\\\\\":10749,\\\\\"uniqueCode\\\\\":\\\\\"325772138a2e4efba026936052536db0\\\\\",\\\\\"realReturnCoupon\\\\\":\\\\\"1\\\\\",\\\\\"receiptChannel\\\\\":0,\\\\\"oneClickPayBalance\\\\\":\\\\\"\\\\\",\\\\\"message\\\\\":\\\\\"\\\\\",\\\\\"result\\\\\":0}],\\\\\"resultCode\\\\\":\\\\\"000000\\\\\",\\\\\"resultMsg\\\\\":\\\\\"success\\\\\",\\\\\"showCouponList\\\\\":false,\\\\\"revertOrderWipeZeroAmt\\\\\":\\\\\"0\\\\\",\\\\\"logId\\\\\":\\\\\"c151f2bb15aa42f7b1af\\\\\"}"
                        ;
                httpStatus.obj = new JSONObject(str).opt("data");
                httpStatus.success = true;
            } catch (Exception e) {
            }
        }

        // A failed reply is left exactly as received.
        if (!httpStatus.success) {
            return;
        }
        List<GroupPayModel> groupPayModelList = new ArrayList<>();
        Map<String, GroupPayModel> groupPayModelMap = new HashMap<>();
        // A successful reply must carry a JSONArray, or null, in obj; anything else makes the cast
        // throw.
        JSONArray jsonArray = (JSONArray) httpStatus.obj;

        String payType = groupCouponCodeReq.payType;
        PayTypeModel payTypeModel = getPayTypeWithSrcType(payType);

        // Each row of the array is converted; an empty or missing array yields no model and fails
        // below.
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);

                // optLong returns 0 when the row has no metuanCouponId.
                long metuanCouponId = jsonObject.optLong("metuanCouponId");
                // Rows from receipt channel "1004" each become one model filled from the row
                // itself and keyed by its cashier coupon id. A later row with the same id replaces
                // the earlier one.
                if ("1004".equals(groupCouponCodeReq.receiptChannel)) {
                    GroupPayModel payModel = CopyBeanUtils.copyGroupBean(groupCouponCodeReq, payTypeModel);
                    payModel.parseWithConsumeJSON(jsonObject);
                    payModel.setMetuanCouponId(metuanCouponId);
                    payModel.setDishGroupType("3");

                    groupPayModelMap.put(payModel.getCashierCouponId(), payModel);
                    continue;
                }

                // For the listed pay types, rows are merged by a uuid built from code plus
                // metuanCouponId, and their use counts are summed. Example: two rows with the same
                // originCode and coupon id and useNum values of 0 and 2 give one model with 1 + 2
                // = 3 uses.
                switch (payType) {
                    case "7":
                    case "B":
                    case "G":
                    case "L":
                    case "M":
                    case "N":
                    case "MC": {
                        //使用次数至少为1
                        String cashierCouponId = jsonObject.optString("originCode");
                        int useNum = jsonObject.optInt("useNum");
                        if (useNum <= 0) {
                            useNum = 1;
                        }
                        //同券码不同团券id，分割
                        GroupPayDetail groupPayDetail = new GroupPayDetail();
                        groupPayDetail.setCashierCouponId(cashierCouponId);
                        groupPayDetail.setMetuanCouponId(metuanCouponId);
                        String uuid = AppCalcUtils.getGroupDetailUuid(groupPayDetail);

                        //记录可使用次数
                        GroupPayModel payModel = groupPayModelMap.get(uuid);
                        if (payModel != null) {
                            payModel.setCashierDiscountNum(payModel.getCashierDiscountNum() + useNum);
                        } else {
                            payModel = CopyBeanUtils.copyGroupBean(groupCouponCodeReq, payTypeModel);
                            payModel.setCashierCouponId(cashierCouponId);
                            payModel.setMetuanCouponId(metuanCouponId);
                            payModel.setCashierDiscountNum(useNum);
                            groupPayModelMap.put(uuid, payModel);
                        }

                        break;
                    }
                    // For other pay types, couponCodes is a JSON array held in a string, and each
                    // code becomes its own model keyed by code. A repeated code keeps only the
                    // last model. A row that fails to parse is logged, and any codes already added
                    // from it stay.
                    default:
                        try {
                            String couponCodes = jsonObject.optString("couponCodes");
                            JSONArray couponCodeArray = new JSONArray(couponCodes);
                            for (int j = 0; j < couponCodeArray.length(); j++) {
                                GroupPayModel payModel = CopyBeanUtils.copyGroupBean(groupCouponCodeReq, payTypeModel);
                                payModel.setCashierCouponId(couponCodeArray.optString(j));
                                payModel.setMetuanCouponId(metuanCouponId);
                                groupPayModelMap.put(payModel.getCashierCouponId(), payModel);
                            }
                        } catch (Exception e) {
                            XLog.e("解析券信息失败", e);
                        }
                        break;
                }
            }
        }


        // Built from map values, so the list order does not follow the reply order.
        groupPayModelList = new ArrayList<>(groupPayModelMap.values());
        httpStatus.obj = groupPayModelList;
        // When no model was produced, for example from an empty or missing array, the status fails
        // with code "-3" and a localized message. obj is still the empty list.
        if (groupPayModelList.isEmpty()) {
            httpStatus.success = false;
            httpStatus.code = "-3";
            httpStatus.msg = I18nUtils.getString(R.string.yan_quan_fan_hui_shu_ju_wei_kong_i);

        }
    }


    public PayTypeModel getPayTypeWithSrcType(String srcThirdPay) {
        // Iterates a copy of the configured pay type list and returns the first entry whose
        // srcThirdPay equals the argument, or null. The argument must be non-null.
        List<PayTypeModel> payTypeModelList = new ArrayList<>(DataManager.getInstance().getPayTypeList());
        for (PayTypeModel payTypeModel : payTypeModelList) {
            if (srcThirdPay.equals(payTypeModel.getSrcThirdPay())) {
                return payTypeModel;
            }
        }
        return null;
    }


    /**
     * 代金券交易-退款
     */
    public void couponRefund(OrderModel orderModel, GroupPayDetail groupPayDetail, OnDataListener onDataListener) {
        // Refunds a single code with its coupon id, without the "1004" receipt channel.
        List<String> codeList = Arrays.asList(groupPayDetail.getCashierCouponId());
        couponRefund(orderModel, groupPayDetail.getMetuanCouponId(), codeList, false, onDataListener);
    }

    /**
     * 代金券交易-退款
     */
    public void couponRefund(OrderModel orderModel, long metuanCouponId, List<String> codeList, boolean withChannel, OnDataListener onDataListener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.put("metuanCouponId", Long.valueOf(metuanCouponId));
        params.put("coupons", codeList);

        // Light refund is the default. An order marked heavy switches to the order refund
        // endpoint, which also needs groupCouponVer 1 and the order number as a signed param.
        HttpUri httpUri = HttpUri.REFUND_THIRD_COUPON_LIGHT;
        if (orderModel != null && orderModel.isHeavyOrder()) {
            httpUri = HttpUri.REFUND_THIRD_COUPON_ORDER;
            params.put("groupCouponVer", 1);
            params.putSignParam("orderNo", orderModel.getOrderNoStr());
        }
        // Adds receipt channel "1004" only when the caller asks for it.
        if (withChannel) {
            params.put("receiptChannel", "1004");
        }

        // No progress dialog here; the raw status goes straight to the listener.
        HttpUtils.asyncWithUri(httpUri, params, new HttpCallback() {
            @Override
            public void onResponse(HttpStatus httpStatus) {
                if (onDataListener != null) {
                    onDataListener.callBack(httpStatus);
                }
            }
        });
    }

    /**
     * 获取订单品团购信息
     */
    @Deprecated
    public void payTypesCouponListByOrder(String orderNo, String couponCode, OnDataListener<List<DiscountItemModel>> onDataListener) {
        // Uses the scan-app base params and URL instead of the default ones, and sends "0" when
        // there is no order number.
        HttpParams httpParams = HttpUtils.getScanAppBaseParams();
        httpParams.put("orderNo", TextUtils.isEmpty(orderNo) ? "0" : orderNo);
        httpParams.put("couponCode", couponCode);
        HttpUtils.asyncWithUri(LMAppConfig.getScanAppUrl(), HttpUri.PAY_COUPONS_QUERY_BY_ORDER, httpParams, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
                ActivityManager.getInstance().showDialog();
            }

            @Override
            public void onResponse(HttpStatus httpStatus) {
                ActivityManager.getInstance().dismissDialog();
                if (httpStatus.success) {
                    Map<String, DiscountItemModel> groupMap = new HashMap<>();
                    List<DiscountItemModel> discountItemModelList = new ArrayList<>(10);
                    // A successful reply must carry a JSONArray in obj.
                    JSONArray payCouponList = (JSONArray) httpStatus.obj;
                    for (int i = 0; i < payCouponList.length(); i++) {
                        JSONObject jsonObject = payCouponList.optJSONObject(i);

                        JSONArray coupons = null;
                        try {
                            // Every backslash is stripped before couponCodes is parsed as an
                            // array. If parsing fails, coupons stays null and the row adds
                            // nothing.
                            coupons = new JSONArray(jsonObject.optString("couponCodes").replace("\\", ""));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String orderId = jsonObject.optString("orderId");
                        if (coupons != null && coupons.length() > 0) {
                            for (int j = 0; j < coupons.length(); j++) {
                                String code = coupons.optString(j);

                                // A code seen again raises the selectCount of its first model.
                                // Time-card models are never put in the map, so each repeat of
                                // such a code adds a separate list entry. Example: a normal code
                                // seen three times gives one entry with selectCount raised twice,
                                // while a time-card code seen three times gives three entries.
                                DiscountItemModel itemModel = groupMap.get(code);
                                if (itemModel != null) {
                                    int selectCount = itemModel.getSelectCount() + 1;
                                    itemModel.setSelectCount(selectCount);
                                } else {
                                    itemModel = CopyBeanUtils.newDiscountItemModel(jsonObject);
                                    itemModel.couponCode = code;
                                    itemModel.groupId = orderId;

                                    discountItemModelList.add(itemModel);
                                    //限时次卡不能重复使用
                                    if (!itemModel.isTimeCard) {
                                        groupMap.put(itemModel.couponCode, itemModel);
                                    }
                                }
                            }
                        }
                    }
                    httpStatus.obj = discountItemModelList;
                }

                if (onDataListener != null) {
                    onDataListener.callBack(httpStatus);
                }

            }
        });
    }

    /**
     * 抖音券验证解析
     */
    public void douyinUrlParse(boolean showProgress, String couponCode, OnDataListener onDataListener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.put("couponCode", couponCode);

        HttpUtils.asyncWithUri(HttpUri.PAY_COUPON_DOUYIN_URL_PARSE, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
                if (showProgress) {
                    ActivityManager.getInstance().showDialog();
                }
            }

            @Override
            public void onResponse(HttpStatus httpStatus) {
                if (httpStatus.success) {
                    String objId = null;
                    try {
                        // On success obj must be a URL. okhttp's HttpUrl.get throws on malformed
                        // input, which is caught and leaves objId null.
                        okhttp3.HttpUrl httpUrl = okhttp3.HttpUrl.get(httpStatus.obj.toString());
                        objId = httpUrl.queryParameter("object_id");
                    } catch (Exception e) {
                    }
                    XLog.d("抖音的objectId=" + objId);
                    // The listener gets the object_id query value in obj on success. A missing or
                    // empty value turns the status into a failure with a localized message.
                    if (!TextUtils.isEmpty(objId)) {
                        httpStatus.obj = objId;
                    } else {
                        httpStatus.success = false;
                        httpStatus.msg = I18nUtils.getString(R.string.dou_yin_quan_ma_wu_xiao_i);
                    }
                }

                if (showProgress) {
                    ActivityManager.getInstance().dismissDialog();
                }
                if (onDataListener != null) {
                    onDataListener.callBack(httpStatus);
                }
            }
        });
    }


    /**
     * 校验团购凭证
     *
     * @param groupCouponTxt 扫描结果
     */
    public void queryGroupVoucher(OrderModel orderModel, String groupCouponTxt, OnDataListener onDataListener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.put("couponCode", groupCouponTxt);
        if (orderModel != null) {
            // The order number is sent as a signed param, converted to a string by concatenation.
            params.putSignParam("orderNo", orderModel.getOrderNo() + "");
        }

        HttpUtils.asyncWithUri(HttpUri.QUERY_GROUP_VOUCHER, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
                ActivityManager.getInstance().showDialog();
            }

            @Override
            public void onResponse(HttpStatus httpStatus) {
                if (httpStatus.success) {
                    // On success the reply object is mapped to a OneCouponPayModel, which replaces
                    // the raw obj before the dialog closes.
                    OneCouponPayModel oneCouponPayModel = ObjectJsonMapper.parseJsonObject(httpStatus.obj.toString(), OneCouponPayModel.class);
                    httpStatus.obj = oneCouponPayModel;
                }
                ActivityManager.getInstance().dismissDialog();
                if (onDataListener != null) {
                    onDataListener.callBack(httpStatus);
                }
            }
        });
    }


    /**
     * payType为M且多张时，将单个券码按张数用逗号拼接
     */
    private void formatCouponData(GroupCouponCodeReqData.GroupCouponInfoReq quan) {
        // Only payType M is rewritten; a null request or any other pay type is left as is.
        if (quan == null || !"M".equals(quan.payType)) {
            return;
        }

        // A single code with counts above 1 is repeated once per count and joined with commas. For
        // example, "ABC" with counts 3 becomes "ABC,ABC,ABC". A code that already contains commas
        // is left alone, so a second call changes nothing.
        if (quan.counts > 1 && !TextUtils.isEmpty(quan.couponCode)) {
            String[] couponArr = quan.couponCode.split(",");
            if (couponArr.length != 1) {
                return;
            }
            StringBuilder couponCodeBuilder = new StringBuilder();
            for (int i = 0; i < quan.counts; i++) {
                if (i > 0) {
                    couponCodeBuilder.append(",");
                }
                couponCodeBuilder.append(quan.couponCode);
            }
            quan.couponCode = couponCodeBuilder.toString();
        }

    }

}
