/*
 * Runs AppCouponManager's group-buy coupon calls end to end against the server double started by
 * TestServer. Each test first signs in, syncs shop info and stores the product list, then queries,
 * redeems, orders with or refunds its own seeded coupon codes. Every asynchronous call goes
 * through call(), which captures the one HttpStatus given to the OnDataListener and blocks in
 * TestServer.await until it arrives. A test that points saas.url at another server calls
 * TestServer.start() in a finally block to go back to the usual one. The manager is a singleton,
 * so cart and stored-product state carries from one call to the next within a test.
 */
package com.talvatia.pay.saas.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.talvatia.pay.TestServer;
import com.talvatia.pay.baselibrary.util.ObjectJsonMapper;
import com.talvatia.pay.http.HttpStatus;
import com.talvatia.pay.saas.activity.LoginActivity;
import com.talvatia.pay.saas.calc.AppCalcUtils;
import com.talvatia.pay.saas.cart.ShopCartManager;
import com.talvatia.pay.saas.data.DataManager;
import com.talvatia.pay.saas.data.OnDataListener;
import com.talvatia.pay.saas.jarmodel.DiscountItemModel;
import com.talvatia.pay.saas.jarmodel.GroupPayModel;
import com.talvatia.pay.saas.jarmodel.OneCouponPayModel;
import com.talvatia.pay.saas.jarmodel.OrderModel;
import com.talvatia.pay.saas.jarmodel.PayCouponListModel;
import com.talvatia.pay.saas.login.LoginCtrl;
import com.talvatia.pay.saas.model.CartProductModel;
import com.talvatia.pay.saas.model.ProductModel;
import com.talvatia.pay.saas.params.GroupCouponCodeReqData;
import com.talvatia.pay.saas.params.GroupCouponParams;
import com.talvatia.pay.saas.params.OrderParams;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import saasserver.SaasServer;

/** 团购券：每个公开调用对服务端替身跑一遍（每个测试用自己的种子券码，互不依赖） */
@RunWith(RobolectricTestRunner.class)
public class AppCouponManagerTest {
    /**
     * This is the same singleton the app uses, and nothing in this class resets it between tests.
     */
    private final AppCouponManager m = AppCouponManager.getInstance();

    /**
     * Raw types are used because OnDataListener is taken without a type argument. The lambda
     * stores whatever status arrives, and the caller's type parameter only casts the result.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static <T> HttpStatus<T> call(Consumer<OnDataListener> c) {
        HttpStatus[] got = new HttpStatus[1];
        c.accept(s -> got[0] = s);
        TestServer.await(() -> got[0] != null);
        return got[0];
    }

    @Before
    public void signIn() {
        // The steps are ordered on a freshly started server double. The product list is saved into
        // SqliteProductManager because later steps read products back from it, as
        // findProductSimple(30003) does.
        TestServer.start();
        // setup() takes LoginActivity through create, start and resume before the login call.
        Robolectric.buildActivity(LoginActivity.class).setup();
        assertTrue(call(l -> LoginCtrl.getInstance().login("13800000001", "123456", l)).success);
        assertTrue(call(l -> DataManager.getInstance().syncShopInfo(false, true, l)).success);
        HttpStatus<List<ProductModel>> products = call(l -> DataManager.getInstance().loadProductList(null, l));
        SqliteProductManager.getInstance().saveProducts(products.obj, true);
    }

    /**
     * The code and pay type go straight to payCouponProductQuery, with the first and third flags
     * fixed at false and true. The assertion puts the server's message in the failure text, so a
     * failed query names its cause.
     */
    private PayCouponListModel query(boolean verify, String payType, String code) {
        HttpStatus<PayCouponListModel> s = call(l -> m.payCouponProductQuery(false, verify, true, payType, code, l));
        assertTrue(s.msg, s.success);
        return s.obj;
    }

    /**
     * The first argument is always null here; only the coupon request taken from a query result is
     * passed.
     */
    private HttpStatus<List<GroupPayModel>> pay(GroupCouponCodeReqData.GroupCouponInfoReq req) {
        return call(l -> m.payCouponParams(null, req, l));
    }

    @Test
    public void queryCoupons() {
        PayCouponListModel mt = query(false, "3", "0207157977401");
        assertEquals(1, mt.getCount());
        // A pay-type "3" coupon resolves to pay id "31", while source type "M" resolves to "32"
        // below. An unknown type such as "X" gives null.
        assertEquals("31", mt.getPayTypeModel().getPayId());
        PayCouponListModel dy = query(true, null, "DY8800000001");
        assertEquals("M", dy.getPayType());
        // The M coupon comes back as one entry with counts 3 for goods 30003. payGroupsPerPayType
        // relies on this kind of entry expanding into three payments.
        assertEquals(3, dy.getCoupons().get(0).counts);
        assertEquals(30003, dy.getCoupons().get(0).goodsId);
        assertEquals("32", m.getPayTypeWithSrcType("M").getPayId());
        assertNull(m.getPayTypeWithSrcType("X"));
        // 类型不符：查询成功但列表为空；不认识的券码：服务端的消息
        assertEquals(0, query(false, "M", "0207157977401").getCount());
        assertEquals("券码不存在", call(l -> m.payCouponProductQuery(false, true, false, "3", "NO_SUCH", l)).msg);
    }

    /** 核销结果按券类型归并：M 类按张数展开、每次一个团券id；普通券按券码；1004 渠道 dishGroupType 为 3 */
    @Test
    public void payGroupsPerPayType() {
        GroupCouponCodeReqData.GroupCouponInfoReq dy = query(false, "M", "DY8800000002").getCoupons().get(0);
        HttpStatus<List<GroupPayModel>> s = pay(dy);
        // For a count of 3, paying rewrites couponCode as the code joined three times with commas.
        // It yields three payments, each for one unit of the same cashier coupon id. The distinct
        // count shows each payment also gets its own metuanCouponId.
        assertEquals("DY8800000002,DY8800000002,DY8800000002", dy.couponCode);
        assertEquals(3, s.obj.size());
        for (GroupPayModel g : s.obj) {
            assertEquals("DY8800000002", g.getCashierCouponId());
            assertEquals(1, g.getCashierDiscountNum());
        }
        assertEquals(3, s.obj.stream().mapToLong(GroupPayModel::getMetuanCouponId).distinct().count());

        GroupCouponCodeReqData.GroupCouponInfoReq mt = query(false, "3", "0207157977405").getCoupons().get(0);
        s = pay(mt);
        assertEquals(1, s.obj.size());
        assertEquals("0207157977405", s.obj.get(0).getCashierCouponId());
        // The pay id "31" found by the type-"3" query is carried into the payment's JSON as
        // groupPayType.
        assertTrue(ObjectJsonMapper.toJson(s.obj.get(0)).contains("\"groupPayType\":\"31\""));

        GroupCouponCodeReqData.GroupCouponInfoReq ch = query(false, "3", "0207157977404").getCoupons().get(0);
        // Coupon 0207157977404 is seeded with receipt channel 1004, which is the case that adds
        // dishGroupType "3".
        assertEquals("1004", ch.receiptChannel);
        s = pay(ch);
        assertTrue(ObjectJsonMapper.toJson(s.obj.get(0)).contains("\"dishGroupType\":\"3\""));

        // 已用的券：再核销被拒，验券时列表为空；不认识的券码被拒
        s = pay(mt);
        assertFalse(s.success);
        assertEquals("券码已使用", s.msg);
        // Verifying an already used code fails with the empty-list message, not the used-coupon
        // message.
        assertEquals("查询的券列表为空", call(l -> m.payCouponProductQuery(false, true, false, null, "0207157977405", l)).msg);
        // The same request object is reused with only the code changed, so only the unknown-code
        // path differs.
        mt.couponCode = "NO_SUCH";
        assertEquals("券码不存在", pay(mt).msg);
        // 券类型不符（美团券按 M 核销）：服务端拒绝，不核销
        GroupCouponCodeReqData.GroupCouponInfoReq other = query(false, "3", "0207157977401").getCoupons().get(0);
        other.payType = "M";
        s = pay(other);
        assertFalse(s.success);
        assertEquals("券类型不符", s.msg);
        // The count is still 1 after the rejection, which shows the refused payment did not
        // consume the coupon.
        assertEquals(1, query(false, "3", "0207157977401").getCount());

        // 服务端答成功却没有一行：按验券数据为空失败，不把原始数组当结果
        SaasServer empty = SaasServer.start(0);
        // This replacement server answers coupon/payCouponPay with an empty JSON array.
        empty.on("coupon/payCouponPay", b -> SaasServer.JSON.createArrayNode());
        System.setProperty("saas.url", "http://127.0.0.1:" + empty.port() + "/");
        try {
            s = pay(query(false, "3", "0207157977401").getCoupons().get(0));
            assertFalse(s.success);
            // "-3" is the code the manager reports when a successful answer carries no payment
            // rows.
            assertEquals("-3", s.code);
        } finally {
            empty.stop();
            TestServer.start();
        }
    }

    @Test
    public void lightOrderRefundAndVoucher() {
        PayCouponListModel list = query(false, "3", "0207157977402");
        OrderParams params = new OrderParams();
        params.groupCouponCodeReq = list.getCoupons().get(0);
        // The coupon is paid through the light path: the result is a non-heavy order whose JSON
        // includes verityCP, and the coupon then reads as used to queryGroupVoucher.
        HttpStatus<OrderModel> s = call(l -> m.payCouponProductLight(list, params, l));
        assertTrue(s.msg, s.success);
        OrderModel order = s.obj;
        assertFalse(order.isHeavyOrder());
        assertTrue(order.getJson().contains("verityCP"));
        assertEquals("券码已使用", call(l -> m.queryGroupVoucher(order, "0207157977402", l)).msg);

        // The first group payment on the order is the one refunded. Afterwards the voucher query
        // finds the coupon again with count 1, and refunding the same payment a second time is
        // refused.
        GroupPayModel paid = order.getGroupUuidPayMap().values().iterator().next();
        assertTrue(call(l -> m.couponRefund(order, paid, l)).success);
        HttpStatus<OneCouponPayModel> v = call(l -> m.queryGroupVoucher(null, "0207157977402", l));
        assertEquals(1, v.obj.getCount());
        assertEquals("团券不存在或已退款", call(l -> m.couponRefund(order, paid, l)).msg);
    }

    /** 桌台带券下单：02 桌台沿用订单，M 券 3 张生成 3 条团购支付，团券id按数量分到同商品各行；同桌再下单只绑新券 */
    @Test
    public void heavyOrderBindsCouponsToLines() {
        GroupCouponCodeReqData.GroupCouponInfoReq dy = query(false, "M", "DY8800000003").getCoupons().get(0);
        OrderParams params = new OrderParams();
        params.setTableTalvatiaId("D1001001");
        params.groupCouponCodeReq = dy;
        // The server refuses table D1001001 with a table-state error. The same params are then
        // pointed at D1001002.
        assertEquals("桌台状态异常", call(l -> m.payCouponProductHeavy(params, false, l)).msg);

        params.setTableTalvatiaId("D1001002");
        // Two lines of goods 30003 with 2 units each give four units for the three coupons. The
        // ids are therefore split 2 and then 1, in line order, as the subList checks expect.
        for (int i = 0; i < 2; i++) {
            OrderParams.ProductParam line = new OrderParams.ProductParam();
            line.goodsId = 30003;
            line.goodsNumber = 2;
            line.discountPrice = 3000;
            params.detailList.add(line);
        }
        // A cart entry is added so the check below can show that a successful heavy order empties
        // the new-product list.
        ShopCartManager.getInstance().addProduct(new CartProductModel(1, SqliteProductManager.getInstance().findProductSimple(30003)), true);
        HttpStatus<OrderModel> s = call(l -> m.payCouponProductHeavy(params, true, l));
        assertTrue(s.msg, s.success);
        OrderModel order = s.obj;
        // The order number and the "02" table state show that table D1001002 keeps its existing
        // order instead of starting a new one.
        assertEquals(880000000002L, order.getOrderNo());
        assertTrue(order.isHeavyOrder());
        assertEquals(3, params.getGroupPayList().size());
        List<GroupPayModel> bound = new ArrayList<>();
        List<Long> ids = new ArrayList<>();
        // Only payments for goods 30003 are collected. The subList checks compare them in the
        // map's iteration order.
        for (GroupPayModel g : order.getGroupUuidPayMap().values()) {
            if (g.getGoodsId() == 30003) {
                bound.add(g);
                ids.add(g.getMetuanCouponId());
            }
        }
        assertEquals(ids.subList(0, 2), params.detailList.get(0).metuanCouponIdList);
        assertEquals(ids.subList(2, 3), params.detailList.get(1).metuanCouponIdList);
        // The third id must also appear alone in the order JSON, matching the second line's list.
        assertTrue(order.getJson().contains("\"metuanCouponIdList\":[" + ids.get(2) + "]"));
        assertEquals("02", SqliteProductManager.getInstance().findDeskInfo("D1001002").getTableState());
        assertTrue(ShopCartManager.getInstance().getNewProductList().isEmpty());

        // 订单上的券：同一券码三次计为一项
        HttpStatus<List<DiscountItemModel>> items = call(l -> m.payTypesCouponListByOrder(order.getOrderNoStr(), "DY8800000003", l));
        assertEquals(1, items.obj.size());
        assertEquals(3, items.obj.get(0).getSelectCount());

        // 桌台订单退款走订单接口，订单上去掉这条团购支付
        HttpStatus<Object> r = call(l -> m.couponRefund(order, bound.get(0), l));
        assertTrue(r.msg, r.success);
        // r.obj holds the refreshed order as JSON text. It is parsed to check that the refunded
        // payment's group-detail uuid has left the map.
        OrderModel refunded = ObjectJsonMapper.parseJsonObject(r.obj.toString(), OrderModel.class);
        assertFalse(refunded.getGroupUuidPayMap().containsKey(AppCalcUtils.getGroupDetailUuid(bound.get(0))));

        // 同桌第二笔带券下单：新行只绑本次核销的团券id
        OrderParams second = new OrderParams();
        second.setTableTalvatiaId("D1001002");
        second.groupCouponCodeReq = query(false, "M", "DY8800000004").getCoupons().get(0);
        OrderParams.ProductParam line = new OrderParams.ProductParam();
        line.goodsId = 30003;
        line.goodsNumber = 1;
        line.discountPrice = 3000;
        second.detailList.add(line);
        HttpStatus<OrderModel> s2 = call(l -> m.payCouponProductHeavy(second, false, l));
        assertTrue(s2.msg, s2.success);
        List<Long> added = new ArrayList<>();
        for (GroupPayModel g : s2.obj.getGroupUuidPayMap().values()) {
            // Ids already bound on the first order are skipped, which leaves only the payment made
            // by this call. Exactly one must remain, and it must be bound to the new one-unit
            // line.
            if (g.getGoodsId() == 30003 && !ids.contains(g.getMetuanCouponId())) {
                added.add(g.getMetuanCouponId());
            }
        }
        assertEquals(1, added.size());
        assertEquals(added, line.metuanCouponIdList);
    }

    /** 加菜失败：重试框，选取消时回调带服务端消息 */
    @Test
    public void heavyAddFailureAsksRetry() {
        OrderParams params = new OrderParams();
        params.setTableTalvatiaId("D1001002");
        // No detailList lines are added, so adding dishes fails after the coupon has already been
        // redeemed, and the retry dialog appears.
        params.groupCouponCodeReq = query(false, "3", "0207157977403").getCoupons().get(0);
        HttpStatus[] got = new HttpStatus[1];
        m.payCouponProductHeavy(params, false, s -> got[0] = s);
        // The wait skips ProgressDialog, which is also an AlertDialog, so it stops at the retry
        // prompt and not at a loading dialog.
        TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("加菜失败（没有要添加的商品），团购券已被核销，是否重试？", shadowOf(dialog).getMessage().toString());
        // Pressing the negative button ends the flow without retrying. The callback then receives
        // the server's bare message, without the dialog's wording.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestServer.await(() -> got[0] != null);
        assertEquals("没有要添加的商品", got[0].msg);
    }

    @Test
    public void groupCouponSyncSavesOrder() throws Exception {
        GroupCouponParams params = new GroupCouponParams();
        params.orderNo = 880000000002L;
        GroupCouponParams.GroupCouponInfo info = new GroupCouponParams.GroupCouponInfo();
        info.setCashierCouponId("0207157977401");
        params.groupPayList.add(info);
        HttpStatus<OrderModel> s = call(l -> m.groupCouponSync(params, l));
        assertTrue(s.msg, s.success);
        assertEquals(1, s.obj.getGroupUuidPayMap().size());
        // After the sync, the returned order must also be stored locally under A1001002.
        assertNotNull(SqliteProductManager.getInstance().findOrder("A1001002"));

        // The overload without a listener returns the status directly, with obj holding the raw
        // JSONObject. With order number 1, the pad variant returns the server's order-not-found
        // message.
        HttpStatus sync = m.groupCouponSync(params);
        assertEquals(880000000002L, ((JSONObject) sync.obj).getLong("orderNo"));
        params.orderNo = 1;
        assertEquals("订单不存在", m.padGroupCouponSync(params).msg);
    }

    @Test
    public void douyinUrlParse() {
        // A known short link resolves to its coupon code, and an unknown one fails with the
        // invalid-code message.
        assertEquals("DY8800000001", call(l -> m.douyinUrlParse(false, "https://v.douyin.com/zztqM01/", l)).obj);
        HttpStatus<Object> bad = call(l -> m.douyinUrlParse(true, "https://v.douyin.com/unknown/", l));
        assertFalse(bad.success);
        assertEquals("抖音券码无效", bad.msg);
    }
}
