/*
 * Runs the main cashier screen. It hosts a fragment ViewPager with a bottom tab bar, reacts to
 * EventBus messages, and drives a two-port power bank over a serial link. Startup runs onCreate,
 * then initViews, appInit, showViewInfo and initData, which posts message 2; the handler for that
 * message finishes the user setup. A permission grant starts background work that initializes
 * devices and the power bank listener. The first status frame from the power bank reveals its
 * button and restores a saved charging session. A charge package is ordered in the cloud, queued,
 * and then opened by executePendingPowerBankOrderIfNeed. That method schedules auto-close
 * runnables on a main-looper handler and persists the session in MMKV.
 */
package com.talvatia.pay.saas.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elvishew.xlog.XLog;
import com.talvatia.pay.a8device.DeviceManager;
import com.talvatia.pay.a8device.deviceinfo.DeviceInfoHelper;
import com.talvatia.pay.baselibrary.Messaage.BaseMessage;
import com.talvatia.pay.baselibrary.util.AppGlobals;
import com.talvatia.pay.baselibrary.util.EventBusHelp;
import com.talvatia.pay.baselibrary.util.HiStatusBar;
import com.talvatia.pay.baselibrary.util.ObjectJsonMapper;
import com.talvatia.pay.device.SSDeviceManager;
import com.talvatia.pay.device.bean.TicketPrintBean;
import com.talvatia.pay.device.ble.BleManager;
import com.talvatia.pay.device.listener.OnPrintListener;
import com.talvatia.pay.device.powerbank.PowerBankCommand;
import com.talvatia.pay.device.powerbank.PowerBankManager;
import com.talvatia.pay.device.powerbank.PowerBankStatus;
import com.talvatia.pay.dialog.manager.FloatWindowManager;
import com.talvatia.pay.dialog.models.OrderPayResultModel;
import com.talvatia.pay.dialog.utils.ViewHelps;
import com.talvatia.pay.http.HttpStatus;
import com.talvatia.pay.log.FULog;
import com.talvatia.pay.mxzztq.databinding.ActivityTqMainBinding;
import com.talvatia.pay.saas.ActivityManager;
import com.talvatia.pay.saas.CustomApplicaiton;
import com.talvatia.pay.saas.LMAppConfig;
import com.talvatia.pay.saas.activity.zztq.TQSettingActivity;
import com.talvatia.pay.saas.calc.AppCalcManager;
import com.talvatia.pay.saas.cart.CartHelps;
import com.talvatia.pay.saas.cart.ShopCartManager;
import com.talvatia.pay.saas.constants.ProductConst;
import com.talvatia.pay.saas.data.DataManager;
import com.talvatia.pay.saas.data.OnDataListener;
import com.talvatia.pay.saas.dialog.ChargeServiceDialog;
import com.talvatia.pay.saas.dialog.DialogUtils;
import com.talvatia.pay.saas.dialog.NopaperDialog;
import com.talvatia.pay.saas.dialog.VerifyPasswordDialog;
import com.talvatia.pay.saas.fragment.BaseFragment;
import com.talvatia.pay.saas.fragment.SelectShopFragment;
import com.talvatia.pay.saas.fragment.zztq.TQProductFragment;
import com.talvatia.pay.saas.jarmodel.OrderModel;
import com.talvatia.pay.saas.listener.CustomCallBack;
import com.talvatia.pay.saas.listener.OnDownloadListener;
import com.talvatia.pay.saas.login.LoginCtrl;
import com.talvatia.pay.saas.manager.AppSettingManager;
import com.talvatia.pay.saas.manager.AppUpgradeManager;
import com.talvatia.pay.saas.manager.DeskStateManager;
import com.talvatia.pay.saas.manager.DownloadManager;
import com.talvatia.pay.saas.manager.PrintManager;
import com.talvatia.pay.saas.manager.ProductSyncManager;
import com.talvatia.pay.saas.manager.SqliteProductManager;
import com.talvatia.pay.saas.manager.WebViewPoolManager;
import com.talvatia.pay.saas.message.BooleanMessage;
import com.talvatia.pay.saas.message.ModelMessage;
import com.talvatia.pay.saas.message.NeedSelectShopMessage;
import com.talvatia.pay.saas.message.NoticeMessage;
import com.talvatia.pay.saas.message.NotifyMessage;
import com.talvatia.pay.saas.message.UpdateMainMenuMessage;
import com.talvatia.pay.saas.message.UpdateProductMessage;
import com.talvatia.pay.saas.model.CartProductModel;
import com.talvatia.pay.saas.model.DeskInfoModel;
import com.talvatia.pay.saas.model.ProductModel;
import com.talvatia.pay.saas.model.UserModel;
import com.talvatia.pay.saas.mqtt.MQTTManager;
import com.talvatia.pay.saas.mqtt.MqttMakeupManager;
import com.talvatia.pay.saas.params.OrderAddProductParams;
import com.talvatia.pay.saas.params.OrderParams;
import com.talvatia.pay.saas.route.FyRoute;
import com.talvatia.pay.saas.utils.AppInfoUtils;
import com.talvatia.pay.saas.utils.ChargingMemoUtils;
import com.talvatia.pay.saas.utils.FileUtils;
import com.talvatia.pay.saas.utils.MmkvUtil;
import com.talvatia.pay.saas.views.MainBottomView;
import com.talvatia.pay.saas.voice.VoiceSpeaker;
import com.talvatia.pay.translate.I18nUtils;
import com.talvatia.pay.ui.R;
import com.talvatia.pay.ui.utils.DisplayUtil;
import com.fuioupay.deviceservice.aidl.deviceinfo.TusnData;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Subclasses must implement registerPush. fragments and bottomViewList start empty here, and
 * showViewInfo attaches the click listener only to the bottom views that exist when it runs.
 */
public abstract class TQBaseMainActivity extends BaseActivity {
    /**
     * Inflated in onCreate. Every view access goes through it, so no view code may run before
     * onCreate has set it.
     */
    ActivityTqMainBinding binding;
    protected String TAG = "MainActivity";
    /**
     * getSystemService requests these three permissions. The Huawei branch of requestPermission
     * also passes the whole array to onPermissionsGranted as if it had been granted.
     */
    protected String[] permissions = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Holds the product-update alert while it is showing. alertAllUpate will not open a second
     * alert while this is non-null, and the alert's click handler resets it to null.
     */
    protected Dialog updateProductDialog = null;
    /**
     * A list position here is both the ViewPager page and the tab index that a MainBottomView
     * reports.
     */
    List<BaseFragment> fragments = new ArrayList<BaseFragment>();
    List<MainBottomView> bottomViewList = new ArrayList<MainBottomView>();


    /**
     * Assigned only by changeBottonView. changeTitleMenu casts it to TQProductFragment.
     */
    protected BaseFragment currentFragment;
    /**
     * Uses request code 1, the same code the Huawei branch of requestPermission passes straight to
     * onPermissionsGranted.
     */
    protected synchronized void getSystemService() {
        appRequestPermissions(permissions, getString(R.string.login_auth_rights), 1);
    }

    /**
     * Starts the activity class registered in AppGlobals. It puts the tab index in the "_index"
     * extra, which onCreate and onNewIntent read back.
     */
    public static void toThere(Context context, int index, String action) {
        Intent intent = new Intent();
        intent.setClass(context, AppGlobals.INSTANCE.getMainAct());
        intent.putExtra("_index", index);
        // The cast only tests the context type. A non-Activity context throws ClassCastException,
        // and the catch then adds FLAG_ACTIVITY_NEW_TASK.
        try {
            // 非 Activity 上下文启动时需要新任务标志
            Activity activity = (Activity) context;
        } catch (Exception e) {
            e.printStackTrace();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } finally {
            // Placed in finally, so the activity is started both when the cast succeeds and when
            // it fails.
            context.startActivity(intent);
        }
    }

    public static void toThere(Context context, int index) {
        toThere(context, index, null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // If the new intent has no "_index" extra, the current index is kept.
        fragmentIndex = intent.getIntExtra("_index", fragmentIndex);
        if (fragments != null && fragmentIndex <= fragments.size()) {
            // changeBottonView is called directly as well. setCurrentItem fires no page-selected
            // callback when the page does not change, so without this call the bottom bar and
            // currentFragment could fall out of step.
            binding.viewPager.setCurrentItem(fragmentIndex);
            changeBottonView(fragmentIndex);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        HiStatusBar.INSTANCE.setStatusBar(this, true, 0, true);
        super.onCreate(savedInstanceState);
        // The starting tab comes from the launching intent and defaults to page 0.
        fragmentIndex = getIntent().getIntExtra("_index", 0);
        binding = ActivityTqMainBinding.inflate(getLayoutInflater());
        //禁止左右滑动切换
        binding.viewPager.setNoScroll(true);
        setContentView(binding.getRoot());
        // A logged-out user is sent to the welcome screen. The return prevents the layout listener
        // below from being registered on an activity that is finishing.
        if (!LoginCtrl.getInstance().isLogin()) {
            FyRoute.INSTANCE.startActivity(getActivity(), FyRoute.Destination.WELCOME.getPath(), null, 0);
            finish();
            return;
        }
        // 横屏时隐藏底部栏，竖屏时显示
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Height and width are compared on every layout pass. For a 1920x1080 display,
                // height 1080 is below width 1920, so the bottom bar becomes GONE; in portrait it
                // becomes VISIBLE. Visibility is set only when it differs from the current value.
                int pxHeight = DisplayUtil.getDisplayHeightInPx(getActivity());
                int pxWidth = DisplayUtil.getDisplayWidthInPx(getActivity());
                if (pxHeight < pxWidth) {
                    if (binding.bottomView.getVisibility() != View.GONE) {
                        binding.bottomView.setVisibility(View.GONE);
                    }
                } else {
                    if (binding.bottomView.getVisibility() != View.VISIBLE) {
                        binding.bottomView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Only onCreate and onNewIntent assign this field. The top tab click handlers act only while
     * it equals 0.
     */
    protected int fragmentIndex = 0;

    @Override
    protected void initViews() {
        super.initViews();
        ViewHelps.getScreen(this);
        // The handler is created before appInit, so it exists before permissions, the pager and
        // data loading start.
        handler = new Handler();
        appInit();
    }

    /**
     * Asks the device info helper for the terminal's TUSN, using request type 0 and an 8-byte key
     * filled with the byte 1.
     */
    public static String getTUSN() {
        try {
            // 获取设备信息服务
            DeviceInfoHelper deviceInfoHelper = DeviceManager.getInstance().getDeviceInfoHelper(new Bundle());
            if (deviceInfoHelper != null) {
                // 准备参数（全部填充 0x01）
                byte[] key = new byte[8];
                Arrays.fill(key, (byte) 1);
                // 调用接口获取信息
                TusnData tusnData = deviceInfoHelper.getTUSN(0, key);
                if (tusnData != null) {
                    return tusnData.getTusn();
                }
            }
        } catch (Exception e) {
            XLog.i(" getTUSN 异常  : " + e.getMessage());
            e.printStackTrace();
        }
        // Returns an empty string when the helper is missing, when it returns no data, or when any
        // exception is thrown, so callers never receive null.
        return "";
    }

    public static final String SERVICE_PAK = "com.fuioupay.deviceservice";

    /**
     * Huawei devices in the mobile POS build skip the system permission prompt for a number of
     * launches. The counter starts at 0, and calls 1 to 11 see values 0 to 10, which are not above
     * 10, so they report the permissions as granted directly. From call 12 onward (value 11) the
     * real request is made. The counter is incremented on every call. All other devices always
     * make the real request.
     */
    private void requestPermission() {

        String manufacturer = Build.MANUFACTURER;
        if ("huawei".equalsIgnoreCase(manufacturer.toUpperCase()) && LMAppConfig.isPosProjectForMoblie()) {
            int hw_permission = MmkvUtil.get("hw_permission", 0);
            if (hw_permission > 10) {
                getSystemService();
            } else {
                onPermissionsGranted(1, Arrays.asList(permissions));
            }
            MmkvUtil.put("hw_permission", ++hw_permission);
        } else {
            getSystemService();
        }
    }


    /**
     * The order matters. The permission request comes first, then the pager and tabs are built,
     * then the download listener is installed, and finally initData posts the login-complete
     * message.
     */
    protected void appInit() {
        requestPermission();
        showViewInfo(null);
        DownloadManager.getInstance().init(getApplicationContext());
        // Only downloads with the id "download_app" are forwarded to the upgrade manager. At start
        // it receives progress 0 of 0.
        DownloadManager.getInstance().setOnDownloadListener(new OnDownloadListener() {
            @Override
            public void onDownloadStart(DownloadManager.DownloadBean bean) {
                if (bean == null) return;
                if ("download_app".equals(bean.getDownloadId())) {
                    AppUpgradeManager.INSTANCE.apkDownloadProgress(0, 0);
                }
            }

            @Override
            public void onDownloadProgress(DownloadManager.DownloadBean bean, long finish, long total) {
                if (bean == null) return;
                if ("download_app".equals(bean.getDownloadId())) {
                    AppUpgradeManager.INSTANCE.apkDownloadProgress(finish, total);
                }
            }

            @Override
            public void onDownloadEnd(DownloadManager.DownloadBean bean, boolean success, String filePath) {
                if (bean == null) return;
                // Returns while logged out because the logo check below dereferences the user
                // model.
                if (LoginCtrl.getInstance().getUserModel() == null)
                    return;
                if ("download_app".equals(bean.getDownloadId())) {
                    // Rebuilds the APK location from the bean's directory and file name. For
                    // example, directory "dl" and file "a.apk" give "dl/a.apk". This is passed
                    // along with the path the listener itself reported.
                    String apkPath = bean.getDirPath() + File.separator + bean.getFileName();
                    AppUpgradeManager.INSTANCE.apkDownloadDone(getApplicationContext(), success, filePath, new File(apkPath));
                }
                // The logo tag checked here is the one used when the message 2 handler queues the
                // receipt logo download. A finished logo download therefore reloads the ticket
                // logo, but only when the user has a shop logo.
                if (LoginCtrl.getInstance().getUserModel().hasShopLogo() && bean.getDownloadId().equals(ProductConst.ShopPicType.logo.getTag())) {
                    PrintManager.getInstance().loadTicketLogo();
                }

            }
        });
        initData();
    }

    /**
     * padAppSn is always set from the device UUID. appSn is read only in non-pad builds. Both
     * values later feed the crash report identity in message 2.
     */
    protected void initData() {
        LMAppConfig.padAppSn = AppInfoUtils.getDeviceUUID(this);
        if (!LMAppConfig.isPadProject()) {
            LMAppConfig.appSn = AppInfoUtils.getAppSN();
        }
        if (!LoginCtrl.getInstance().isLogin()) {
            FyRoute.INSTANCE.startActivity(getActivity(), FyRoute.Destination.WELCOME.getPath(), null, 0);
            finish();
            return;
        }
        AppSettingManager.INSTANCE.initData();
        // Non-mobile-POS builds do a full product update when no product is found locally.
        // Otherwise they schedule a delayed sync.
        if (!LMAppConfig.isPosProjectForMoblie()) {
            if (SqliteProductManager.getInstance().getNewProduct() == null) {
                updateAllProduct();
            } else {
                ProductSyncManager.getInstance().delayedUpdateProduct();
            }
        }
        // Message 2 is handled in onEventMainThread. That handler sets the database user info,
        // crash report data, cashier services and shop sync, and hides the splash image.
        EventBus.getDefault().post(new BaseMessage(2));
    }

    @Override
    public void onEventMainThread(BaseMessage busMsg) {
        super.onEventMainThread(busMsg);
        // Each case casts busMsg to the message class its code expects. A message posted with the
        // wrong class for its code would throw ClassCastException here.
        switch (busMsg.what) {
            case 54:
                // Message 54 hands its bundle and action straight to the shop picker dialog.
                NeedSelectShopMessage obj = (NeedSelectShopMessage) busMsg;
                SelectShopFragment.Companion.newInstance(false, obj.bundle, obj.action).show(getSupportFragmentManager(), "selet_shop");
                break;
            case 18:
                // A product-change notice is stored. The alert appears now only if the activity
                // has focus; otherwise onResume calls alertAllUpate later and shows the stored
                // notice.
                updateProductMessage = (UpdateProductMessage) busMsg;
                if (mTheActivityFocus) {
                    alertAllUpate();
                }
                break;
            case 2:
                UserModel user = LoginCtrl.getInstance().getUserModel();
                try {
                    SqliteProductManager.getInstance().setUseModelnfo(user.getCashierId(), user.getBusiModel(), user.getCountry());
                    // Desk builds report "padAppSn--appSn" as the crash user id, for example
                    // "P1--S1". Other builds report appSn alone. The appSn user data uses the same
                    // rule.
                    CrashReport.setUserId(LMAppConfig.isDeskProject() ?
                            LMAppConfig.padAppSn + "--" + LMAppConfig.appSn : LMAppConfig.appSn);
                    CrashReport.putUserData(this, "ShopId", user.getShopId());
                    CrashReport.putUserData(this, "ShopName", user.getShopName());
                    CrashReport.putUserData(this, "mchntName", user.getMchntName());
                    CrashReport.putUserData(this, "mchntCd", user.getMchntCd());
                    CrashReport.putUserData(this, "termId", user.getTermId());
                    CrashReport.putUserData(this, "cashierId", user.getCashierId());
                    CrashReport.putUserData(this, "appSn", LMAppConfig.isDeskProject() ?
                            LMAppConfig.padAppSn + "--" + LMAppConfig.appSn : LMAppConfig.appSn);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                // Only a real cashier role gets the desk statistics refresh (desk business only),
                // MQTT configuration and the receipt logo download.
                if (user.isRealCashierRole()) {
                    if (user.isDeskBusi()) {
                        //桌台统计
                        DeskStateManager.getInstance().waitRefreshAllDesk();
                        DeskStateManager.getInstance().calcDeskList();
                    }
                    DataManager.getInstance().mqttConfig(false, null);

                    DownloadManager.getInstance().addDownloadBean(user.getReceiptLogo(), ProductConst.ShopPicType.logo.getTag(), FileUtils.shopPicParent);
                }
                // When the user has a shop id, today's reservations are loaded. Non-desk builds
                // also sync shop info, post BooleanMessage(5, true) on success, and always post
                // UpdateMainMenuMessage with the result. Without a shop id, only the product unit
                // list is loaded.
                if (!TextUtils.isEmpty(user.getShopId())) {
                    //获取当日预定信息
                    DataManager.getInstance().getTodayReserveList(null);
                    if (!LMAppConfig.isDeskProject()) {
                        //说明该用户有shopId信息,请求店铺信息
                        DataManager.getInstance().syncShopInfo(false, true, new OnDataListener() {
                            @Override
                            public void callBack(HttpStatus status) {
                                if (status.success) {
                                    EventBus.getDefault().post(new BooleanMessage(5, true));
                                }
                                EventBus.getDefault().post(new UpdateMainMenuMessage(status.success, status.msg));
                            }
                        });
                    }
                } else {
                    DataManager.getInstance().loadProductUnitList(false, false, null);
                }
                // Both message 2 and message 1 hide the splash image.
                binding.splashIv.setVisibility(View.GONE);
                break;
            case 1:
                binding.splashIv.setVisibility(View.GONE);
                break;
            case 28:
                // Message 28 only refreshes the database with the cashier, business model and
                // country. Any failure is logged and ignored.
                UserModel userModel = LoginCtrl.getInstance().getUserModel();
                try {
                    SqliteProductManager.getInstance().setUseModelnfo(userModel.getCashierId(), userModel.getBusiModel(), userModel.getCountry());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 34:
                NotifyMessage message = (NotifyMessage) busMsg;
                try {
                    // The notice is shown as a successful payment result in the floating window.
                    // If that throws, the same text is shown as a toast instead.
                    OrderPayResultModel model = new OrderPayResultModel();
                    model.isSuccess = true;
                    model.des = message.message;
                    FloatWindowManager.getInstance().showOrderPayResult(model);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppInfoUtils.toast(message.message);
                }
                break;
            case 50: {
                NoticeMessage noticeMessage = (NoticeMessage) busMsg;
                DialogUtils.showNoticeDialog(getActivity(), noticeMessage.getNoticeMsg());
            }
            break;
            case 1000:
                // Message 1000 is posted by the print listener installed in onResume. The return
                // leaves the whole handler when the activity lacks focus, so nothing is shown or
                // queued.
                if (!mTheActivityFocus) return;
                ModelMessage<TicketPrintBean> modelMessage = (ModelMessage<TicketPrintBean>) busMsg;
                // Confirming the dialog runs the ticket task again with the same TicketPrintBean.
                DialogUtils.showNopaperDialog(this, new NopaperDialog.OnSubitListener() {
                    @Override
                    public void onConfirm() {
                        //重新打印小票
                        SSDeviceManager.getInstance().getTicketTask().execute(modelMessage.model);
                    }
                });
                break;
            case 43:
                // This is ignored when there are four or five fragments. Otherwise, with more than
                // one fragment, for example three, the pager jumps to the bill tab's index and the
                // bottom bar is updated to match.
                if (fragments.size() == 5 || fragments.size() == 4) {
                    return;
                }
                if (fragments != null && fragments.size() > 1) {
                    binding.viewPager.setCurrentItem(binding.billMv.getTabIndex());
                    changeBottonView(binding.billMv.getTabIndex());
                }
                break;
            case 92:
                // 收到停止充电消息，关闭充电口
                // 参数说明：LEFT=关闭左侧，RIGHT=关闭右侧，其他=关闭双口
                String closePort = (String) ((ModelMessage<?>) busMsg).model;
                // Each branch removes any pending copy of its runnable before posting it. The
                // close therefore runs once, on the next main-looper turn, and any later timed run
                // is cancelled. Any value other than "LEFT" or "RIGHT", including null, closes
                // both ports and cancels all three timers.
                if ("LEFT".equals(closePort)) {
                    XLog.i("收到停止充电消息，关闭左侧充电口");
                    chargeAutoCloseHandler.removeCallbacks(leftAutoCloseRunnable);
                    chargeAutoCloseHandler.post(leftAutoCloseRunnable);
                } else if ("RIGHT".equals(closePort)) {
                    XLog.i("收到停止充电消息，关闭右侧充电口");
                    chargeAutoCloseHandler.removeCallbacks(rightAutoCloseRunnable);
                    chargeAutoCloseHandler.post(rightAutoCloseRunnable);
                } else {
                    XLog.i("收到停止充电消息，关闭双口充电");
                    chargeAutoCloseHandler.removeCallbacks(leftAutoCloseRunnable);
                    chargeAutoCloseHandler.removeCallbacks(rightAutoCloseRunnable);
                    chargeAutoCloseHandler.removeCallbacks(bothAutoCloseRunnable);
                    chargeAutoCloseHandler.post(bothAutoCloseRunnable);
                }

                break;

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Shows a product-change alert that arrived while the activity was not focused.
        alertAllUpate();
        BleManager.getInstance().specialDeviceNeedOpenBLE();
        // A fresh print listener is installed on every resume. A non-zero error code is toasted
        // only when the user is logged in and IS_CONNECT_POS_SERVICE is set.
        SSDeviceManager.getInstance().getTicketTask().setOnPrintListener(new OnPrintListener() {
            @Override
            public void onPrintResult(int state, String errorMsg) {
                XLog.i("打印   errorCode  ： " + state + "     message ： " + errorMsg);
                if (state != 0 && LoginCtrl.getInstance().isLogin()) {
                    if (LMAppConfig.IS_CONNECT_POS_SERVICE) {
                        toast(errorMsg);
                    }
                }
            }

            @Override
            public void onPrintResult(boolean state, TicketPrintBean printBean) {
                XLog.i("打印  onPrintResult  success  ： " + state);
                // Every boolean print result is forwarded as message 1000 carrying the printed
                // bean, and the message 1000 handler acts on it.
                EventBus.getDefault().post(new ModelMessage<>(1000, printBean));
            }
        });
    }

    protected void showViewInfo(CustomCallBack cb) {
        // The adapter reads fragments on each call, so entries added to the list later appear
        // after notifyDataSetChanged.
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        });

        // Bottom tab clicks only call setCurrentItem. This callback is what then runs
        // changeBottonView.
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                changeBottonView(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        binding.viewPager.getAdapter().notifyDataSetChanged();
        binding.viewPager.setCurrentItem(fragmentIndex);
        // Called directly because the ViewPager does not report the initial item through
        // onPageSelected.
        changeBottonView(fragmentIndex);
        //初始化充电宝按钮
        initPowerBankButton();
        //顶部设置按钮点击事件
        binding.btnTopSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹出密码框判断该用户是否有权限进入设置页面
                DialogUtils.showVerifyPasswordDialog(TQBaseMainActivity.this, new VerifyPasswordDialog.VritifyPasswordCallBack() {
                    @Override
                    public void success() {
                        startActivity(TQSettingActivity.class);
                    }

                    @Override
                    public void dimiss() {

                    }
                });
            }
        });
        //顶部计时tab点击事件
        binding.tvTabCoach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The top tabs respond only while fragmentIndex is 0, which is also the only page
                // on which changeBottonView makes them visible.
                if (fragmentIndex == 0) {
                    changeTitleMenu("0");
                }
            }
        });
        //顶部商品tab点击事件
        binding.tvTabGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragmentIndex == 0) {
                    changeTitleMenu("1");
                }
            }
        });
        // The listener is attached only to bottom views that already exist when showViewInfo runs.
        for (MainBottomView itemView : bottomViewList) {
            itemView.setOnClickListener(clickBottomViewListener);
        }
    }

    /**
     * 切换顶部标签样式（计时、商品）
     *
     * @param menu "0"=计时，"1"=商品
     */
    private void changeTitleMenu(String menu) {
        // Precondition: currentFragment must be a TQProductFragment, otherwise the cast throws.
        // The selected tab gets 20 and the other 16; any other menu string is passed to the
        // fragment without changing the text sizes.
        TQProductFragment fragment = (TQProductFragment) currentFragment;
        fragment.switchMenu(menu);
        switch (menu) {
            case "0":
                binding.tvTabGoods.setTextSize(16);
                binding.tvTabCoach.setTextSize(20);
                break;
            case "1":
                binding.tvTabGoods.setTextSize(20);
                binding.tvTabCoach.setTextSize(16);
                break;
        }
    }

    /**
     * Only moves the pager. The page-change listener then performs the tab switch, so clicks and
     * programmatic changes take the same path.
     */
    View.OnClickListener clickBottomViewListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view instanceof MainBottomView) {
                MainBottomView itemView = (MainBottomView) view;
                binding.viewPager.setCurrentItem(itemView.getTabIndex());
            }
        }
    };

    /**
     * For an index within range, the fragment becomes current and is told it is shown and resumed.
     * Every other bottom view is reset and its fragment marked hidden. For example, with four
     * fragments and index 2, tabs 0, 1 and 3 are hidden. Views with a negative or out-of-range tab
     * index are only restyled. Message 88 is posted after every switch.
     */
    private void changeBottonView(int index) {
        if (fragments.size() > index) {
            currentFragment = fragments.get(index);
            currentFragment.onHiddenChanged(false);
            currentFragment.onResumeCommon();
        }
        if (index == 0) {
            binding.llTopTabs.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the top tab row's space in the layout.
            binding.llTopTabs.setVisibility(View.INVISIBLE);
        }
        for (MainBottomView itemView : bottomViewList) {
            if (itemView.getTabIndex() == index) {
                itemView.setSelectStatus();
            } else {
                itemView.setNormalStatus();
                int tabIndex = itemView.getTabIndex();
                if (tabIndex >= 0 && fragments.size() > tabIndex) {
                    fragments.get(tabIndex).onHiddenChanged(true);
                }
            }
        }
        EventBusHelp.post(new BaseMessage(88));
    }

    /**
     * A non-null value means a product change is waiting. It is cleared in the updateAllProduct
     * callback.
     */
    private UpdateProductMessage updateProductMessage;

    protected void alertAllUpate() {
        // Shows the alert only when a change is pending, no alert is already open, and no sync is
        // running.
        if (updateProductMessage != null && updateProductDialog == null && !ProductSyncManager.getInstance().isSync()) {
            updateProductDialog = DialogUtils.showAlert(this, I18nUtils.getString(R.string.dang_qian_men_dian_you_shang_pin_shu_ju_fa_sheng_bian_hua_xin_zeng_ashan_chu_axiu_gai_deng_dqing_li_ji_geng_xin_entong_bu_ke_neng_xu_yao_yisanfen_zhong_dqing_nai_xin_deng_dai), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface di, int which) {
                    try {
                        di.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Reset before the update starts, so a later notice can raise a new alert.
                    updateProductDialog = null;

                    updateAllProduct();
                }
            });
        }

    }

    private Handler handler;

    /**
     * The callback clears the pending notice and empties the cart whatever result the update
     * reports.
     */
    protected void updateAllProduct() {
        DialogUtils.updateProduct(this, true, new com.talvatia.pay.saas.listener.Callback() {
            @Override
            public void onCallback(boolean result, String des, Object obj) {
                updateProductMessage = null;
                ShopCartManager.getInstance().clearProducts();
            }
        });
    }

    /**
     * A hook for subclasses after an order succeeds. It runs a queued package, or failing that the
     * cart's charging items.
     */
    protected void notifyPowerBankOrderSuccess() {
        executePendingPowerBankOrderIfNeed();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        CustomApplicaiton.applicaiton.startNotification();
        // Push registration, device manager setup and the power bank serial listener run on a
        // background thread, not the main thread.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                //订阅消息推送
                registerPush();
                SSDeviceManager.getInstance().init(getApplicationContext());
                //初始化充电宝串口并开始监听
                initPowerBankListener();
            }
        });

        // File logging is enabled only when the write-storage permission is among the granted
        // ones.
        if (perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            FULog.addFilePrinter();
        }
        // The version check is posted to the root view and runs one second after permissions are
        // handled.
        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                //版本更新
                AppUpgradeManager.INSTANCE.checkAppVersion(getActivity(), true);
            }
        }, 1000);
    }

    /**
     * Called on the AsyncTask thread started in onPermissionsGranted, not on the main thread.
     */
    abstract void registerPush();

    @Override
    protected void onDestroy() {
        // All four power bank runnables are cancelled so none fire after destruction. Everything
        // sits in one try block so super.onDestroy still runs if a shutdown call throws.
        try {
            chargeAutoCloseHandler.removeCallbacks(leftAutoCloseRunnable);
            chargeAutoCloseHandler.removeCallbacks(rightAutoCloseRunnable);
            chargeAutoCloseHandler.removeCallbacks(bothAutoCloseRunnable);
            chargeAutoCloseHandler.removeCallbacks(powerBankProbeTimeoutRunnable);
            PowerBankManager.getInstance().setListener(null);
            SSDeviceManager.getInstance().exit();
            MQTTManager.getInstance().disconnect();
            MqttMakeupManager.getInstance().exit();
            WebViewPoolManager.INSTANCE.exit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        XLog.i("程序退出");
        super.onDestroy();
    }

    @Override
    protected boolean onBackAction() {
        onExitPrompt();
        return false;
    }

    // ------- 充电宝相关 -------

    // 最近一次收到的充电宝状态（用于 UI 刷新）
    private PowerBankStatus latestPowerBankStatus = new PowerBankStatus();
    // 是否有任一充电口正在充电
    private boolean isPowerBankOpen = false;
    // 待充电服务（点击套餐后等待云端下单成功才开启充电）
    private static class PendingChargeOrder {
        /**
         * Describes one charge package: which ports to open, for how long, and the label shown for
         * it.
         */
        final ChargeServiceDialog.ChargePortMode mode;
        final long durationMs;
        final String durationLabel;

        PendingChargeOrder(ChargeServiceDialog.ChargePortMode mode, long durationMs, String durationLabel) {
            this.mode = mode;
            this.durationMs = durationMs;
            this.durationLabel = durationLabel;
        }
    }

    /**
     * Added to on a successful direct order, drained by executePendingPowerBankOrderIfNeed and
     * cleared by stopAllPowerBankCharging. resolveChargeDurationMs also reads it as a fallback.
     */
    private final List<PendingChargeOrder> pendingChargeOrders = new ArrayList<>();
    // 左右两侧充电口各自的倒计时信息（为 null 表示该侧未开启充电）
    private ChargeServiceDialog.PortChargingInfo leftChargingInfo  = null;
    /**
     * In BOTH mode this and leftChargingInfo refer to the same object.
     */
    private ChargeServiceDialog.PortChargingInfo rightChargingInfo = null;
    // 缓存当前已打开的充电弹窗（用于串口收到状态后实时刷新）
    private ChargeServiceDialog openChargeDialog = null;
    // 最近一次打印的电源状态（用于状态去重日志）
    private String lastLoggedPowerBankDesc = null;

    // ---- PowerBank 按钮可用性控制 ----
    // 是否已收到有效串口信号
    private boolean isPowerBankPortAvailable = false;
    // 若 POWER_BANK_PROBE_TIMEOUT_MS 内未收到信号，仅记录日志，按钮保持隐藏
    private static final long POWER_BANK_PROBE_TIMEOUT_MS = 8_000;
    /**
     * Only logs. The button stays hidden because initPowerBankButton hid it and nothing here shows
     * it.
     */
    private final Runnable powerBankProbeTimeoutRunnable = () -> {
        if (!isPowerBankPortAvailable) {
            XLog.i("PowerBank 探测超时，未收到有效信号，充电宝按钮保持隐藏");
        }
    };

    // ---- 按套餐时长自动关闭充电口（Handler 延迟）----
    // mode=LEFT/RIGHT 时各自独立计时；mode=BOTH 时一次性计时后同时关闭
    private final Handler chargeAutoCloseHandler = new Handler(Looper.getMainLooper());
    /**
     * Clears the left session in memory and storage first. The right port's state goes into
     * closeLeft, and keep-alive stops only if the right side is off. For example, with
     * rightCharging true, closeLeft(true) is sent and the heartbeat continues.
     */
    private final Runnable leftAutoCloseRunnable = () -> {
        XLog.i("左侧充电口计时到期，自动发送关闭命令");
        leftChargingInfo = null;
        clearLeftChargingSession();
        // 先读状态，再关口，再按状态停心跳
        boolean rightStillOpen = latestPowerBankStatus.rightCharging;
        PowerBankManager.getInstance().sendCommand(PowerBankCommand.closeLeft(rightStillOpen));
        if (!rightStillOpen) PowerBankManager.getInstance().stopKeepAlive();
        updatePowerBankButtonState();
        toast("左侧充电时间已到，充电口已关闭");
        speakPowerBankCharging(PB_VOICE_LEFT_SIDE, false);
    };
    /**
     * Mirrors the left runnable. The left port's charging flag decides both the closeRight
     * argument and whether keep-alive stops.
     */
    private final Runnable rightAutoCloseRunnable = () -> {
        XLog.i("右侧充电口计时到期，自动发送关闭命令");
        rightChargingInfo = null;
        clearRightChargingSession();
        boolean leftStillOpen = latestPowerBankStatus.leftCharging;
        PowerBankManager.getInstance().sendCommand(PowerBankCommand.closeRight(leftStillOpen));
        if (!leftStillOpen) PowerBankManager.getInstance().stopKeepAlive();
        updatePowerBankButtonState();
        toast("右侧充电时间已到，充电口已关闭");
        speakPowerBankCharging(PB_VOICE_RIGHT_SIDE, false);
    };
    /**
     * Clears both sides and all stored keys, then sends a single closeBoth and always stops
     * keep-alive.
     */
    private final Runnable bothAutoCloseRunnable = () -> {
        XLog.i("双口充电计时到期，自动发送关闭命令");
        leftChargingInfo  = null;
        rightChargingInfo = null;
        clearAllChargingSession();
        PowerBankManager.getInstance().sendCommand(PowerBankCommand.closeBoth());
        PowerBankManager.getInstance().stopKeepAlive();
        updatePowerBankButtonState();
        toast("充电时间已到，双口充电已关闭");
        speakPowerBankCharging(PB_VOICE_BOTH_SIDES, false);
    };

    // 充电宝状态语音前缀
    private static final String PB_VOICE_PREFIX      = "powerbank";
    private static final String PB_VOICE_LEFT_SIDE   = "left_side";
    private static final String PB_VOICE_RIGHT_SIDE  = "right_side";
    private static final String PB_VOICE_BOTH_SIDES  = "both_sides";
    private static final String PB_VOICE_CHARGING_PORT = "charging_port";
    private static final String PB_VOICE_START_CHARGING = "start_charging";
    private static final String PB_VOICE_STOP_CHARGING  = "stop_charging";
    // ------- MMKV Key 常量 -------
    private static final String PB_KEY_LEFT_START  = "pb_left_start_ms";
    private static final String PB_KEY_LEFT_DUR    = "pb_left_dur_ms";
    private static final String PB_KEY_LEFT_LABEL  = "pb_left_label";
    private static final String PB_KEY_RIGHT_START = "pb_right_start_ms";
    private static final String PB_KEY_RIGHT_DUR   = "pb_right_dur_ms";
    private static final String PB_KEY_RIGHT_LABEL = "pb_right_label";
    private static final String PB_KEY_BOTH_MODE   = "pb_both_mode";

    // ---- 初始化串口监听，并发送探测指令 ----
    private void initPowerBankListener() {
        // Runs on the AsyncTask thread from onPermissionsGranted. The listener therefore posts all
        // view work through runOnUiThread.
        PowerBankManager manager = PowerBankManager.getInstance();
        manager.setListener(new PowerBankManager.PowerBankListener() {
            @Override
            public void onStatusReceived(PowerBankStatus status) {
                // ── 首次收到串口数据：端口可用，显示充电宝按钮 ──
                if (!isPowerBankPortAvailable) {
                    // Setting the flag and removing the probe timeout happen only on the first
                    // frame. Showing the button and restoring the saved session also happen only
                    // then.
                    isPowerBankPortAvailable = true;
                    chargeAutoCloseHandler.removeCallbacks(powerBankProbeTimeoutRunnable);
                    runOnUiThread(() -> {
                        if (binding.btnPowerBank != null) {
                            binding.btnPowerBank.setVisibility(View.VISIBLE);
                            XLog.i("PowerBank 首次收到有效信号，充电宝按钮已显示");
                        }
                    });
                    // 应用重启后从缓存恢复充电会话（会弹提示、改界面，放到主线程）
                    runOnUiThread(TQBaseMainActivity.this::restoreChargingSessionIfNeed);
                }

                // Stored before the UI work is posted, so the runnables and the button refresh
                // read this frame.
                latestPowerBankStatus = status;
                String desc = "左侧手机连接:" + status.leftConnected
                        + " 右侧手机连接:" + status.rightConnected
                        + " 左侧充电开启:" + status.leftCharging
                        + " 右侧充电开启:" + status.rightCharging
                        + " 左侧心跳关闭:" + status.leftHeartbeatClosed
                        + " 右侧心跳关闭:" + status.rightHeartbeatClosed;
                // Only a change in any of the six flags produces a log line.
                if (!desc.equals(lastLoggedPowerBankDesc)) {
                    lastLoggedPowerBankDesc = desc;
                    XLog.i("PowerBank 状态更新 => " + desc);
                }
                // ── 电源状态与关口状态严格同步 ──
                boolean anyCharging = status.leftCharging || status.rightCharging;
                // Acts only on a change. For example, after open ports, a frame with both flags
                // false sets isPowerBankOpen to false and stops keep-alive; the next identical
                // frame does nothing.
                if (anyCharging != isPowerBankOpen) {
                    isPowerBankOpen = anyCharging;
                    if (!anyCharging) {
                        PowerBankManager.getInstance().stopKeepAlive();
                        XLog.i("PowerBank 所有充电口已关闭，停止软件保活心跳");
                    }
                }
                // Every frame refreshes the button text, and also the open dialog's status panel
                // while that dialog is showing.
                runOnUiThread(() -> {
                    updatePowerBankButtonState();
                    // 弹窗打开时实时刷新底部状态面板
                    if (openChargeDialog != null && openChargeDialog.isShowing()) {
                        openChargeDialog.refreshStatus(status);
                    }
                });
            }
        });

        boolean opened = manager.openPort();
        // If the port fails to open, the method returns before the probe. The listener stays
        // installed but never fires, so the button stays hidden.
        if (!opened) {
            XLog.i("PowerBank 串口打开失败，充电宝按钮保持隐藏");
            return;
        }
        // ── 串口打开成功后立即发一条查询指令，诱导设备回传状态 ──
        // 同时启动超时倒计时：若 POWER_BANK_PROBE_TIMEOUT_MS 内未收到信号，则按钮保持隐藏
        manager.sendCommand(PowerBankCommand.keepAlive());
        XLog.i("PowerBank 串口已打开，已发送探测指令，等待设备响应（超时 " + (POWER_BANK_PROBE_TIMEOUT_MS / 1000) + "s）...");
        // Posted on the main-looper handler. The first status frame removes it before it can run.
        chargeAutoCloseHandler.postDelayed(powerBankProbeTimeoutRunnable, POWER_BANK_PROBE_TIMEOUT_MS);
    }

    // 初始化充电宝按钮：默认隐藏，点击时需已开台才弹出充电套餐
    private void initPowerBankButton() {
        // Returns if the layout has no power bank button.
        if (binding.btnPowerBank == null) {
            return;
        }
        // Hidden until a status frame proves the serial link works.
        binding.btnPowerBank.setVisibility(View.GONE);
        binding.btnPowerBank.setOnClickListener(v -> {
            // The base isTableOpenedForPowerBank always returns true, so this check blocks clicks
            // only when a subclass overrides it.
            if (!isTableOpenedForPowerBank()) {
                toast(I18nUtils.getString(R.string.qing_xian_kai_tai));
                return;
            }
            showChargePortDialog();
        });
        updatePowerBankButtonState();
    }

    // 点击充电套餐
    private void showChargePortDialog() {
        // The dialog receives the latest status and both ports' timers. Confirming a package calls
        // directOrderChargeService with the chosen mode and package.
        openChargeDialog = new ChargeServiceDialog(
                this,
                latestPowerBankStatus,
                leftChargingInfo,
                rightChargingInfo,
                this::directOrderChargeService
        );
        openChargeDialog.setOnDismissListener(d -> openChargeDialog = null);
        openChargeDialog.show();
    }

    /**
     * 确认套餐后直接下单到云端：
     * 1. 读取当前绑定的桌台信息和当前订单
     * 2. 构造临时充电商品，调 orderAddProducts 提交云端
     * 3. 成功 → toast 提示并开启充电；失败 → toast status.msg
     */
    private void directOrderChargeService(ChargeServiceDialog.ChargePortMode mode,
                                          ChargeServiceDialog.ChargePackage pkg) {
        // 读取当前绑定的桌台
        String json = MmkvUtil.get("TQ_BIND_TABLE", "");
        if (TextUtils.isEmpty(json)) {
            toast("未绑定桌台，无法下单充电服务");
            return;
        }
        DeskInfoModel desk = ObjectJsonMapper.parseJsonObject(json, DeskInfoModel.class);
        if (desk == null) {
            toast("桌台信息异常，无法下单充电服务");
            return;
        }

        // 获取本桌当前订单
        OrderModel order = SqliteProductManager.getInstance().findOrder(desk.getActionId());
        if (order == null) {
            toast("未找到有效订单，无法下单充电服务");
            return;
        }

        // 构造临时充电商品
        ProductModel tempProduct = SqliteProductManager.getInstance().findTempProduct();
        if (tempProduct == null) {
            toast("未找到临时商品模板，无法下单充电服务");
            return;
        }
        // BOTH and any other value not LEFT or RIGHT get the "双口" label.
        String modeLabel = mode == ChargeServiceDialog.ChargePortMode.LEFT ? "左侧"
                : mode == ChargeServiceDialog.ChargePortMode.RIGHT ? "右侧" : "双口";
        // A non-empty rule name is used as is. Otherwise the name is built from the mode, the
        // duration label and the part of pkg.label before the first " /". For example, "60分钟 / 3元"
        // gives "60分钟".
        String goodsName = pkg.ruleName != null && !pkg.ruleName.isEmpty()
                ? pkg.ruleName
                : "充电服务-" + modeLabel + "（" + pkg.durationLabel + " / " + pkg.label.split(" /")[0] + "）";
        tempProduct.setGoodsName(goodsName);
        // The current time in ms serves as a new goods number for each charge item.
        tempProduct.setGoodsSn(System.currentTimeMillis());
        // Every price field is set to the package price, and the cashier discount is fixed at
        // 100.0.
        tempProduct.setPrice(pkg.priceFen);
        tempProduct.setDiscountPrice(pkg.priceFen);
        tempProduct.setGoodsSpecsAmt(pkg.priceFen);
        tempProduct.setCashierDisAmt(pkg.priceFen);
        tempProduct.setCashierDiscount(100.0);
        tempProduct.setPriceDuration(pkg.durationMs);
        tempProduct.setTempGoods("1");
        tempProduct.setSellState("01");
        tempProduct.setTakeOut("00");
        tempProduct.setDetailType("CUS_CHARGING_FEE");
        tempProduct.setGoodsPluCode(mode.name()); // 存储套餐模式供回调识别
        // A non-zero isOrderDiscount makes the item a non-fixed-price good ("0"); zero makes it
        // fixed-price ("1").
        tempProduct.setFixedPriceGoods(pkg.isOrderDiscount != 0 ? "0" : "1");
        tempProduct.setDishCashierMemo(modeLabel + "充电服务" + pkg.durationLabel);
        // Each temp product template is given a fresh UUID before it is sent.
        tempProduct.refreshUUID(0);

        // 构造参数
        OrderAddProductParams params = new OrderAddProductParams();
        // The new line is added to the desk's existing order, copying its order, table, parent and
        // third-party numbers, with a quantity of 1.0.
        params.setPreOrder(false);
        params.setOrderNo(order.getOrderNo());
        params.setTableTalvatiaId(order.getTableTalvatiaId());
        params.setTableTermName(order.getDeskName());
        params.setParentOrderNo(order.getParentOrderNo());
        params.setThirdOrderNo(order.getThirdOrderNo());
        OrderParams.ProductParam pp = CartHelps.cartProductToParam(tempProduct, 1.0);
        pp.setThirdDetailNo(CartHelps.newThirdDetailNo("充电服务加菜"));
        // The charging memo records the mode name, the duration and the order time.
        pp.setChargingMemo(ChargingMemoUtils.build(mode.name(), pkg.durationMs, System.currentTimeMillis()));
        params.detailList.add(pp);

        // 显示遮罩，调接口
        ActivityManager.getInstance().showDialog();
        DataManager.getInstance().orderAddProducts(desk, order, params, new OnDataListener<OrderModel>() {
            @Override
            public void callBack(HttpStatus<OrderModel> status) {
                ActivityManager.getInstance().dismissDialog();
                if (status.success) {
                    toast("充电服务下单成功，即将开启充电");
                    // 下单成功后：把套餐加入待充队列，并立即执行开口
                    pendingChargeOrders.add(new PendingChargeOrder(mode, pkg.durationMs, pkg.durationLabel));
                    // On success the package is queued and executed at once, without the cart's
                    // charging items, which are not ordered yet.
                    executePendingPowerBankOrderIfNeed();
                } else {
                    AppInfoUtils.toast(status.msg);
                }
            }
        });
    }

    /**
     * Adds a charging package to the cart instead of ordering it. A BOTH item already in the cart
     * blocks everything. A same-side item blocks LEFT or RIGHT, and any side item blocks BOTH. For
     * example, a cart with a RIGHT item accepts a LEFT package but rejects a BOTH package with the
     * right-side message.
     */
    private void addChargeServiceToCart(ChargeServiceDialog.ChargePortMode mode,
                                        ChargeServiceDialog.ChargePackage pkg) {
        ProductModel tempProduct = SqliteProductManager.getInstance().findTempProduct();
        if (tempProduct == null) {
            toast("未找到临时商品模板，无法添加充电服务");
            return;
        }
        boolean hasLeftCharge = hasChargingPortInCart(ChargeServiceDialog.ChargePortMode.LEFT);
        boolean hasRightCharge = hasChargingPortInCart(ChargeServiceDialog.ChargePortMode.RIGHT);
        boolean hasBothCharge = hasChargingPortInCart(ChargeServiceDialog.ChargePortMode.BOTH);
        String blockMessage = null;
        if (hasBothCharge) {
            blockMessage = "购物车已有双口充电商品，请先结算或移除后再添加";
        } else if (mode == ChargeServiceDialog.ChargePortMode.LEFT && hasLeftCharge) {
            blockMessage = "购物车已有左侧充电商品，请先结算或移除后再添加";
        } else if (mode == ChargeServiceDialog.ChargePortMode.RIGHT && hasRightCharge) {
            blockMessage = "购物车已有右侧充电商品，请先结算或移除后再添加";
        } else if (mode == ChargeServiceDialog.ChargePortMode.BOTH && (hasLeftCharge || hasRightCharge)) {
            // This reads "左侧" whenever a left item exists, even if a right item is present too.
            blockMessage = "购物车已有" + (hasLeftCharge ? "左侧" : "右侧") + "充电商品，请先结算或移除后再添加";
        }
        if (blockMessage != null) {
            toast(blockMessage);
            return;
        }
        String modeLabel = mode == ChargeServiceDialog.ChargePortMode.LEFT ? "左侧"
                : mode == ChargeServiceDialog.ChargePortMode.RIGHT ? "右侧" : "双口";
        String goodsName = pkg.ruleName != null && !pkg.ruleName.isEmpty()
                ? pkg.ruleName
                : "充电服务-" + modeLabel + "（" + pkg.durationLabel + " / " + pkg.label.split(" /")[0] + "）";
        tempProduct.setGoodsName(goodsName);
        tempProduct.setGoodsSn(System.currentTimeMillis());
        tempProduct.setPrice(pkg.priceFen);
        tempProduct.setDiscountPrice(pkg.priceFen);
        tempProduct.setGoodsSpecsAmt(pkg.priceFen);
        tempProduct.setCashierDisAmt(pkg.priceFen);
        tempProduct.setCashierDiscount(100.0);
        tempProduct.setPriceDuration(pkg.durationMs);
        tempProduct.setTempGoods("1");
        tempProduct.setSellState("01");
        tempProduct.setTakeOut("00");
        tempProduct.setDetailType("CUS_CHARGING_FEE");
        tempProduct.setGoodsPluCode(mode.name());
        tempProduct.setFixedPriceGoods(pkg.isOrderDiscount != 0 ? "0" : "1");
        tempProduct.setDishCashierMemo(modeLabel + "充电服务" + pkg.durationLabel);
        tempProduct.refreshUUID(0);
        // The added item carries goodsPluCode set to the mode name, which is what
        // hasChargingPortInCart and collectActiveChargeOrdersFromCart match on.
        ShopCartManager.getInstance().addProduct(new CartProductModel(1.0, tempProduct), true);
        toast("套餐已加入购物车，下单成功后自动开启充电");
    }

    /**
     * Only temp goods marked as charge products count, and only if their PLU code equals the mode
     * name. An empty or null cart gives false.
     */
    private boolean hasChargingPortInCart(ChargeServiceDialog.ChargePortMode mode) {
        List<CartProductModel> carts = ShopCartManager.getInstance().getNewProductList();
        if (carts != null && !carts.isEmpty()) {
            for (CartProductModel cart : carts) {
                ProductModel product = cart.getProductModel();
                if (product == null || !product.isTempGood() || !product.isChargeProduct()) {
                    continue;
                }
                if (mode.name().equals(product.getGoodsPluCode())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Within each mode the last matching cart item wins. Items with an unknown mode or no positive
     * duration are skipped. A BOTH item suppresses LEFT and RIGHT items. For example, LEFT plus
     * RIGHT gives two orders, but LEFT plus BOTH gives only BOTH.
     */
    private List<PendingChargeOrder> collectActiveChargeOrdersFromCart() {
        List<PendingChargeOrder> result = new ArrayList<>();
        List<CartProductModel> carts = ShopCartManager.getInstance().getNewProductList();
        if (carts == null || carts.isEmpty()) {
            return result;
        }
        PendingChargeOrder activeLeftOrder = null;
        PendingChargeOrder activeRightOrder = null;
        PendingChargeOrder activeBothOrder = null;
        for (CartProductModel cart : carts) {
            ProductModel product = cart.getProductModel();
            if (product == null || !product.isTempGood() || !product.isChargeProduct()) {
                continue;
            }
            ChargeServiceDialog.ChargePortMode mode = parseChargePortMode(product.getGoodsPluCode());
            if (mode == null) {
                continue;
            }
            long durationMs = resolveChargeDurationMs(product, mode);
            if (durationMs <= 0) {
                continue;
            }
            PendingChargeOrder chargeOrder = new PendingChargeOrder(mode, durationMs, formatChargeDurationLabel(durationMs));
            if (mode == ChargeServiceDialog.ChargePortMode.BOTH) {
                activeBothOrder = chargeOrder;
            } else if (mode == ChargeServiceDialog.ChargePortMode.LEFT) {
                activeLeftOrder = chargeOrder;
            } else if (mode == ChargeServiceDialog.ChargePortMode.RIGHT) {
                activeRightOrder = chargeOrder;
            }
        }
        if (activeBothOrder!=null) {
            result.add(activeBothOrder);
        } else {
            if (activeLeftOrder!=null) {
                result.add(activeLeftOrder);
            }
            if (activeRightOrder!=null) {
                result.add(activeRightOrder);
            }
        }
        return result;
    }

    /**
     * Returns null for an empty or unknown name. valueOf is case-sensitive, so "left" does not
     * match LEFT.
     */
    private ChargeServiceDialog.ChargePortMode parseChargePortMode(String portMode) {
        if (TextUtils.isEmpty(portMode)) {
            return null;
        }
        try {
            return ChargeServiceDialog.ChargePortMode.valueOf(portMode);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Uses the product's own duration first, then the first queued order of the same mode with a
     * positive duration. Otherwise it returns 0, and collectActiveChargeOrdersFromCart then drops
     * the item.
     */
    private long resolveChargeDurationMs(ProductModel product, ChargeServiceDialog.ChargePortMode mode) {
        long durationMs = product.getPriceDuration();
        if (durationMs > 0) {
            return durationMs;
        }
        for (PendingChargeOrder pending : pendingChargeOrders) {
            if (pending.mode == mode && pending.durationMs > 0) {
                return pending.durationMs;
            }
        }
        return 0;
    }

    /**
     * Whole minutes are truncated. 30,000 ms gives "0分钟", 90,000 ms gives "1分钟", 5,400,000 ms
     * gives "1小时30分钟" and 7,200,000 ms gives "2小时".
     */
    private String formatChargeDurationLabel(long durationMs) {
        long totalMinutes = durationMs / (60 * 1000);
        if (totalMinutes <= 0) return "0分钟";
        if (totalMinutes < 60) return totalMinutes + "分钟";
        long hours = totalMinutes / 60;
        long minutes = totalMinutes % 60;
        return minutes == 0 ? (hours + "小时") : (hours + "小时" + minutes + "分钟");
    }

    private void executePendingPowerBankOrderIfNeed() {
        // 直接从购物车收集有效充电订单，菜品被删除时购物车里找不到即自动拦截
        List<PendingChargeOrder> activeOrders = pendingChargeOrders.isEmpty() ? collectActiveChargeOrdersFromCart() : new ArrayList<>();
        // A queued package was ordered directly and is already on the order, so it runs alone and
        // the cart's not yet ordered charging items wait for their own order. The cart is read only
        // when nothing is queued, and with neither the method returns before any serial command
        // is sent.
        if (activeOrders.isEmpty()) {
            // 兜底：有待充套餐（未读购物车）或购物车无有效充电商品时，以待充队列为准
            if (pendingChargeOrders.isEmpty()) {
                pendingChargeOrders.clear();
                return;
            }
            activeOrders = new ArrayList<>(pendingChargeOrders);
        }
        // Heartbeat protection is switched off and keep-alive started before any open command is
        // sent.
        PowerBankManager manager = PowerBankManager.getInstance();
        // ── 开启充电前先关闭底层心跳保护，防止底层超时关闭充电口 ──
        manager.sendCommand(PowerBankCommand.closeHeartbeatProtection());
        manager.startKeepAlive();

        // One timestamp serves all ports opened in this call, so their start times match.
        long currentTime = System.currentTimeMillis();
        // 找出 LEFT、RIGHT、BOTH 各一份（同 mode 多份取最后一份）
        PendingChargeOrder left = null, right = null, both = null;
        // Any mode other than LEFT or RIGHT is treated as BOTH.
        for (PendingChargeOrder order : activeOrders) {
            if (order.mode == ChargeServiceDialog.ChargePortMode.LEFT)       left  = order;
            else if (order.mode == ChargeServiceDialog.ChargePortMode.RIGHT)  right = order;
            else                                                                both  = order;
        }
        // The queue is emptied before any port opens, so a later call cannot run the same package
        // again.
        pendingChargeOrders.clear();

        // Precedence is BOTH first, then LEFT with RIGHT, then LEFT alone, then RIGHT alone. BOTH
        // shares one info object across both sides, saves one session with the BOTH flag and arms
        // only the both timer.
        if (both != null) {
            // ── 情况1：有 BOTH 套餐 ──
            long durationMs = both.durationMs;
            ChargeServiceDialog.PortChargingInfo info =
                    new ChargeServiceDialog.PortChargingInfo(both.durationLabel, currentTime, durationMs);
            leftChargingInfo = info; rightChargingInfo = info;
            saveChargingSession(ChargeServiceDialog.ChargePortMode.BOTH, info);
            chargeAutoCloseHandler.removeCallbacks(leftAutoCloseRunnable);
            chargeAutoCloseHandler.removeCallbacks(rightAutoCloseRunnable);
            chargeAutoCloseHandler.removeCallbacks(bothAutoCloseRunnable);
            chargeAutoCloseHandler.postDelayed(bothAutoCloseRunnable, durationMs);
            XLog.i("双口充电倒计时已启动，将在 " + durationMs / 60_000 + " 分钟后自动关闭");
            manager.sendCommand(PowerBankCommand.openBoth());
            toast("双口充电已开启");
            speakPowerBankCharging(PB_VOICE_BOTH_SIDES, true);

        } else if (left != null && right != null) {
            // ── 情况2：LEFT + RIGHT 同时下单 → 发双口开，分别按各自时长倒计时 ──
            long leftDuration  = left.durationMs;
            long rightDuration = right.durationMs;
            leftChargingInfo  = new ChargeServiceDialog.PortChargingInfo(left.durationLabel,  currentTime, leftDuration);
            rightChargingInfo = new ChargeServiceDialog.PortChargingInfo(right.durationLabel, currentTime, rightDuration);
            saveChargingSession(ChargeServiceDialog.ChargePortMode.LEFT,  leftChargingInfo);
            saveChargingSession(ChargeServiceDialog.ChargePortMode.RIGHT, rightChargingInfo);
            chargeAutoCloseHandler.removeCallbacks(leftAutoCloseRunnable);
            chargeAutoCloseHandler.postDelayed(leftAutoCloseRunnable, leftDuration);
            chargeAutoCloseHandler.removeCallbacks(rightAutoCloseRunnable);
            chargeAutoCloseHandler.postDelayed(rightAutoCloseRunnable, rightDuration);
            XLog.i("左右两侧同时下单，发送双口开启命令；左 " + leftDuration / 60_000 + " 分钟，右 " + rightDuration / 60_000 + " 分钟");
            manager.sendCommand(PowerBankCommand.openBoth());
            toast("双口充电已开启");
            speakPowerBankCharging(PB_VOICE_BOTH_SIDES, true);

        } else if (left != null) {
            // ── 情况3：只有 LEFT ──
            long durationMs = left.durationMs;
            leftChargingInfo = new ChargeServiceDialog.PortChargingInfo(left.durationLabel, currentTime, durationMs);
            saveChargingSession(ChargeServiceDialog.ChargePortMode.LEFT, leftChargingInfo);
            chargeAutoCloseHandler.removeCallbacks(leftAutoCloseRunnable);
            chargeAutoCloseHandler.postDelayed(leftAutoCloseRunnable, durationMs);
            XLog.i("左侧充电倒计时已启动，将在 " + durationMs / 60_000 + " 分钟后自动关闭");
            // If the hardware reports the right port already charging, openBoth is sent so the
            // right port stays on. The right port's existing timer is left as it is.
            boolean rightAlreadyOn = latestPowerBankStatus.rightCharging;
            if (rightAlreadyOn) {
                manager.sendCommand(PowerBankCommand.openBoth());
                toast("双口充电已开启");
                speakPowerBankCharging(PB_VOICE_BOTH_SIDES, true);
            } else {
                manager.sendCommand(PowerBankCommand.openLeft());
                toast("左侧充电口已开启");
                speakPowerBankCharging(PB_VOICE_LEFT_SIDE, true);
            }

        } else if (right != null) {
            // ── 情况4：只有 RIGHT ──
            long durationMs = right.durationMs;
            rightChargingInfo = new ChargeServiceDialog.PortChargingInfo(right.durationLabel, currentTime, durationMs);
            saveChargingSession(ChargeServiceDialog.ChargePortMode.RIGHT, rightChargingInfo);
            chargeAutoCloseHandler.removeCallbacks(rightAutoCloseRunnable);
            chargeAutoCloseHandler.postDelayed(rightAutoCloseRunnable, durationMs);
            XLog.i("右侧充电倒计时已启动，将在 " + durationMs / 60_000 + " 分钟后自动关闭");
            // Mirror of the LEFT case: an already charging left port leads to openBoth, and its
            // timer is kept.
            boolean leftAlreadyOn = latestPowerBankStatus.leftCharging;
            if (leftAlreadyOn) {
                manager.sendCommand(PowerBankCommand.openBoth());
                toast("双口充电已开启");
                speakPowerBankCharging(PB_VOICE_BOTH_SIDES, true);
            } else {
                manager.sendCommand(PowerBankCommand.openRight());
                toast("右侧充电口已开启");
                speakPowerBankCharging(PB_VOICE_RIGHT_SIDE, true);
            }
        }

        // Refreshes the button text in the same call, but it still reads the previous hardware
        // status until the next frame arrives.
        updatePowerBankButtonState();
    }

    // 播报充电宝充电状态
    private void speakPowerBankCharging(String side, boolean charging) {
        // Passes the three keys with a 1 and true to the speaker as they are.
        List<String> keys = Arrays.asList(
                side,
                PB_VOICE_CHARGING_PORT,
                charging ? PB_VOICE_START_CHARGING : PB_VOICE_STOP_CHARGING
        );
        VoiceSpeaker.getInstance().speak(PB_VOICE_PREFIX, keys, 1, true);
    }

    // 播报桌台关闭（stop_charging）
    private void speakCloseTable() {
        // Says only the stop_charging key under the power bank prefix.
        VoiceSpeaker.getInstance().speak(PB_VOICE_PREFIX, Arrays.asList(PB_VOICE_STOP_CHARGING), 1, true);
    }

    // ---- 充电会话持久化（应用重启恢复）----

    private void saveChargingSession(ChargeServiceDialog.ChargePortMode mode, ChargeServiceDialog.PortChargingInfo info) {
        // BOTH writes the same values for both sides. The BOTH flag is true only for a BOTH save,
        // so saving LEFT or RIGHT afterwards resets it to false.
        if (mode == ChargeServiceDialog.ChargePortMode.LEFT || mode == ChargeServiceDialog.ChargePortMode.BOTH) {
            MmkvUtil.put(PB_KEY_LEFT_START,  info.startTimeMs);
            MmkvUtil.put(PB_KEY_LEFT_DUR,    info.durationMs);
            MmkvUtil.put(PB_KEY_LEFT_LABEL,  info.packageLabel);
        }
        if (mode == ChargeServiceDialog.ChargePortMode.RIGHT || mode == ChargeServiceDialog.ChargePortMode.BOTH) {
            MmkvUtil.put(PB_KEY_RIGHT_START, info.startTimeMs);
            MmkvUtil.put(PB_KEY_RIGHT_DUR,   info.durationMs);
            MmkvUtil.put(PB_KEY_RIGHT_LABEL, info.packageLabel);
        }
        MmkvUtil.put(PB_KEY_BOTH_MODE, mode == ChargeServiceDialog.ChargePortMode.BOTH);
        XLog.i("充电会话已保存：mode=" + mode + "，时长=" + info.durationMs / 60_000 + " 分钟");
    }

    /**
     * Zeroing the start marks the left side empty for restoreChargingSessionIfNeed. The BOTH flag
     * is reset as well.
     */
    private void clearLeftChargingSession() {
        MmkvUtil.put(PB_KEY_LEFT_START,  0L);
        MmkvUtil.put(PB_KEY_LEFT_DUR,    0L);
        MmkvUtil.put(PB_KEY_LEFT_LABEL,  "");
        MmkvUtil.put(PB_KEY_BOTH_MODE,   false);
    }

    /**
     * Same as the left clear, for the right keys, and it also resets the BOTH flag.
     */
    private void clearRightChargingSession() {
        MmkvUtil.put(PB_KEY_RIGHT_START, 0L);
        MmkvUtil.put(PB_KEY_RIGHT_DUR,   0L);
        MmkvUtil.put(PB_KEY_RIGHT_LABEL, "");
        MmkvUtil.put(PB_KEY_BOTH_MODE,   false);
    }

    private void clearAllChargingSession() {
        MmkvUtil.put(PB_KEY_LEFT_START,  0L);
        MmkvUtil.put(PB_KEY_LEFT_DUR,    0L);
        MmkvUtil.put(PB_KEY_LEFT_LABEL,  "");
        MmkvUtil.put(PB_KEY_RIGHT_START, 0L);
        MmkvUtil.put(PB_KEY_RIGHT_DUR,   0L);
        MmkvUtil.put(PB_KEY_RIGHT_LABEL, "");
        MmkvUtil.put(PB_KEY_BOTH_MODE,   false);
    }

    /**
     * 应用启动后首次收到有效串口信号时调用：
     * 若 MMKV 中有未过期的充电会话，则恢复 chargingInfo 并重启 Runnable，保证自动关闭逻辑不丢失
     */
    private void restoreChargingSessionIfNeed() {
        // Runs on the UI thread after the first status frame. Missing keys read as 0, "" and
        // false.
        long leftStart  = MmkvUtil.get(PB_KEY_LEFT_START,  0L);
        long leftDur    = MmkvUtil.get(PB_KEY_LEFT_DUR,    0L);
        String leftLabel  = MmkvUtil.get(PB_KEY_LEFT_LABEL,  "");
        long rightStart = MmkvUtil.get(PB_KEY_RIGHT_START, 0L);
        long rightDur   = MmkvUtil.get(PB_KEY_RIGHT_DUR,   0L);
        String rightLabel = MmkvUtil.get(PB_KEY_RIGHT_LABEL, "");
        boolean bothMode = MmkvUtil.get(PB_KEY_BOTH_MODE,   false);

        if (leftStart <= 0 && rightStart <= 0) return;  // 无缓存会话

        ChargeServiceDialog.PortChargingInfo leftInfo  = null;
        ChargeServiceDialog.PortChargingInfo rightInfo = null;
        long leftRemain = 0, rightRemain = 0;

        // A side is rebuilt only when both its start and its duration are positive. Its remaining
        // time comes from PortChargingInfo.remainingMs.
        if (leftStart > 0 && leftDur > 0) {
            leftInfo  = new ChargeServiceDialog.PortChargingInfo(leftLabel,  leftStart,  leftDur);
            leftRemain = leftInfo.remainingMs();
        }
        if (rightStart > 0 && rightDur > 0) {
            rightInfo  = new ChargeServiceDialog.PortChargingInfo(rightLabel, rightStart, rightDur);
            rightRemain = rightInfo.remainingMs();
        }

        PowerBankManager manager = PowerBankManager.getInstance();

        if (bothMode) {
            // 双口模式：优先使用左侧剩余时间，左侧无剩余时使用右侧
            long remain = leftRemain > 0 ? leftRemain : rightRemain;
            if (remain > 0) {
                leftChargingInfo  = leftInfo  != null ? leftInfo  : rightInfo;
                rightChargingInfo = rightInfo != null ? rightInfo : leftInfo;
                chargeAutoCloseHandler.removeCallbacks(bothAutoCloseRunnable);
                chargeAutoCloseHandler.postDelayed(bothAutoCloseRunnable, remain);
                manager.sendCommand(PowerBankCommand.closeHeartbeatProtection());
                manager.startKeepAlive();
                manager.sendCommand(PowerBankCommand.openBoth());
                updatePowerBankButtonState();
                XLog.i("充电会话已恢复（BOTH），剩余约 " + remain / 60_000 + " 分钟");
                toast("已恢复双口充电，剩余约 " + leftChargingInfo.remainingLabel());
            } else {
                // 会话已过期，清除缓存
                clearAllChargingSession();
                XLog.i("缓存的 BOTH 充电会话已到期，清除缓存");
            }
        } else {
            // 单口模式：分别恢复左/右
            boolean leftValid  = leftInfo  != null && leftRemain  > 0;
            boolean rightValid = rightInfo != null && rightRemain > 0;

            // An expired side is cleared on its own, so a still valid other side can be restored.
            if (leftInfo != null && !leftValid)  clearLeftChargingSession();
            if (rightInfo != null && !rightValid) clearRightChargingSession();

            if (!leftValid && !rightValid) {
                XLog.i("缓存的充电会话均已到期，清除缓存");
                return;
            }

            // As in executePendingPowerBankOrderIfNeed, heartbeat protection is switched off and
            // keep-alive started before any open command.
            manager.sendCommand(PowerBankCommand.closeHeartbeatProtection());
            manager.startKeepAlive();

            // The open command follows which sides are still valid: both sides give openBoth with
            // two timers, and a single side gives openLeft or openRight.
            if (leftValid && rightValid) {
                leftChargingInfo  = leftInfo;
                rightChargingInfo = rightInfo;
                chargeAutoCloseHandler.removeCallbacks(leftAutoCloseRunnable);
                chargeAutoCloseHandler.postDelayed(leftAutoCloseRunnable,  leftRemain);
                chargeAutoCloseHandler.removeCallbacks(rightAutoCloseRunnable);
                chargeAutoCloseHandler.postDelayed(rightAutoCloseRunnable, rightRemain);
                manager.sendCommand(PowerBankCommand.openBoth());
                XLog.i("充电会话已恢复（LEFT+RIGHT），左余 " + leftRemain / 60_000
                        + " 分钟，右余 " + rightRemain / 60_000 + " 分钟");
                toast("已恢复双口充电");
            } else if (leftValid) {
                leftChargingInfo = leftInfo;
                chargeAutoCloseHandler.removeCallbacks(leftAutoCloseRunnable);
                chargeAutoCloseHandler.postDelayed(leftAutoCloseRunnable, leftRemain);
                manager.sendCommand(PowerBankCommand.openLeft());
                XLog.i("充电会话已恢复（LEFT），剩余约 " + leftRemain / 60_000 + " 分钟");
                toast("已恢复左侧充电，剩余约 " + leftChargingInfo.remainingLabel());
            } else {
                rightChargingInfo = rightInfo;
                chargeAutoCloseHandler.removeCallbacks(rightAutoCloseRunnable);
                chargeAutoCloseHandler.postDelayed(rightAutoCloseRunnable, rightRemain);
                manager.sendCommand(PowerBankCommand.openRight());
                XLog.i("充电会话已恢复（RIGHT），剩余约 " + rightRemain / 60_000 + " 分钟");
                toast("已恢复右侧充电，剩余约 " + rightChargingInfo.remainingLabel());
            }
            updatePowerBankButtonState();
        }
    }

    // 关台时调用：关闭所有正在充电的充电口，清空内存和缓存倒计时，并发送关闭命令
    protected void stopAllPowerBankCharging() {
        // Does nothing until a status frame has proven the port works.
        if (!isPowerBankPortAvailable) {
            return;
        }
        // 取消所有倒计时 Runnable，防止延迟任务在关台后执行
        chargeAutoCloseHandler.removeCallbacks(leftAutoCloseRunnable);
        chargeAutoCloseHandler.removeCallbacks(rightAutoCloseRunnable);
        chargeAutoCloseHandler.removeCallbacks(bothAutoCloseRunnable);

        // Read before the fields are cleared. Only an in-memory session leads to the close
        // command, stopping keep-alive and the voice announcement.
        boolean wasCharging = (leftChargingInfo != null || rightChargingInfo != null);

        // 清空内存
        leftChargingInfo  = null;
        rightChargingInfo = null;
        pendingChargeOrders.clear();
        clearAllChargingSession();

        if (wasCharging) {
            PowerBankManager.getInstance().sendCommand(PowerBankCommand.closeBoth());
            PowerBankManager.getInstance().stopKeepAlive();
            speakCloseTable();
            XLog.i("收到关台消息，已停止充电宝充电并发送关闭命令");
        }

        // The button refresh goes through runOnUiThread.
        runOnUiThread(() -> updatePowerBankButtonState());
    }

    @Override
    protected boolean isMainActivity() {
        // Always true for this activity.
        return true;
    }

    /**
     * 是否已开台，允许使用充电宝；子类可重写
     */
    protected boolean isTableOpenedForPowerBank() {
        return true;
    }

    /**
     * 退出会员
     */
    protected void exitMember() {
        // Clears the member info only when one is set.
        if (AppCalcManager.getInstance().getMemberInfoModel() != null) {
            AppCalcManager.getInstance().setMemberInfoModel(null);
        }
    }

    /**
     * The text follows the latest hardware status, not the stored timers. With no port charging,
     * the cart is checked for charging items. For example, an unordered LEFT item shows "待下单" in
     * orange, and an empty cart shows "空闲" in grey.
     */
    private void updatePowerBankButtonState() {
        if (binding.tvPowerBankStatus == null) {
            return;
        }
        boolean leftInUse = latestPowerBankStatus.leftCharging;
        boolean rightInUse = latestPowerBankStatus.rightCharging;

        if (leftInUse && rightInUse) {
            binding.tvPowerBankStatus.setText("两侧使用中");
            binding.tvPowerBankStatus.setTextColor(Color.parseColor("#2E7D32"));
        } else if (leftInUse) {
            binding.tvPowerBankStatus.setText("左侧使用中");
            binding.tvPowerBankStatus.setTextColor(Color.parseColor("#2E7D32"));
        } else if (rightInUse) {
            binding.tvPowerBankStatus.setText("右侧使用中");
            binding.tvPowerBankStatus.setTextColor(Color.parseColor("#2E7D32"));
        } else {
            List<PendingChargeOrder> pendingOrders = collectActiveChargeOrdersFromCart();
            if (!pendingOrders.isEmpty()) {
                binding.tvPowerBankStatus.setText("待下单");
                binding.tvPowerBankStatus.setTextColor(Color.parseColor("#F57C00"));
            } else {
                binding.tvPowerBankStatus.setText("空闲");
                binding.tvPowerBankStatus.setTextColor(Color.parseColor("#666666"));
            }
        }
    }

}
