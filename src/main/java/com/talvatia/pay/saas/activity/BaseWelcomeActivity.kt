/*
 * Implements the entry screen that other entry activities extend. onCreate first finishes at once
 * if this is a launcher start on top of an existing task. Otherwise it inflates the layout, hides
 * the status bar and runs handlePosDevice, which may start the device connection through
 * initDevice or show a blocking dialog, and sets the content view only if that check passes. A
 * successful connect sets isConnectTopWise and locks the device. loadInitData chains a product
 * update, a shop-info sync, an event-bus post and the jump to the main activity. onDestroy
 * releases the device services, the timer and the callback.
 */
package com.talvatia.pay.saas.activity

import android.content.Intent
import android.os.Bundle
import com.elvishew.xlog.XLog
import com.talvatia.pay.a8device.ConnectCallback
import com.talvatia.pay.a8device.DeviceManager
import com.talvatia.pay.baselibrary.util.AppGlobals
import com.talvatia.pay.baselibrary.util.HiStatusBar
import com.talvatia.pay.device.utils.SunmiDeviceUtils
import com.talvatia.pay.dialog.CommomDialog
import com.talvatia.pay.saas.ActivityManager
import com.talvatia.pay.saas.CustomApplicaiton
import com.talvatia.pay.saas.LMAppConfig
import com.talvatia.pay.saas.R
import com.talvatia.pay.saas.data.DataManager
import com.talvatia.pay.saas.databinding.ActivityWelcomeBinding
import com.talvatia.pay.saas.dialog.DialogUtils
import com.talvatia.pay.saas.manager.SqliteProductManager
import com.talvatia.pay.saas.manager.UserLoginManager
import com.talvatia.pay.saas.message.UpdateMainMenuMessage
import com.talvatia.pay.saas.utils.AppUtils
import com.talvatia.pay.saas.utils.MmkvUtil
import com.talvatia.pay.translate.I18nUtils
import java.util.Timer
import org.greenrobot.eventbus.EventBus

abstract class BaseWelcomeActivity : BaseActivity() {
    /**
     * Inflated before super.onCreate so it already exists when the base class's creation steps
     * run; the early-finish path never inflates it, so it must not be read there.
     */
    lateinit var mBinding: ActivityWelcomeBinding

    /**
     * Only cancelled and cleared in onDestroy; nothing in this class schedules it.
     */
    @JvmField
    var timer: Timer? = null

    open var SPLASH_DISPLAY_TIME: Int = 1000

    /**
     * Reset to false in onCreate and set to true only by connectCallback.
     */
    @JvmField
    var isConnectTopWise: Boolean = false

    /**
     * 设备连接成功回调
     */
    var connectCallback: ConnectCallback? =
        ConnectCallback { helper ->
            isConnectTopWise = true
            // Runs on a successful connect: the flag is set first, then the device is locked; the
            // helper argument is not used.
            DeviceManager.getInstance().lockDevice()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // 非启动类入口
        if (!isTaskRoot) {
            val intent: Intent? = intent
            if (intent != null) {
                val action: String? = intent.action
                // A MAIN/LAUNCHER intent on an activity that is not the task root means the task
                // already exists underneath. super.onCreate still has to run, because an Activity
                // must call through to it, and the screen then closes without inflating anything.
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == action) {
                    super.onCreate(savedInstanceState)
                    finish()
                    return
                }
            }
        }
        mBinding = ActivityWelcomeBinding.inflate(
            layoutInflater
        )
        super.onCreate(savedInstanceState)
        // Cleared on every creation, so a recreated screen waits for a new connect callback.
        isConnectTopWise = false
        HiStatusBar.setStatusBarVisible(this, false)
        // When the check fails, no layout is set and only the dialog or toast from handlePosDevice
        // is shown.
        if (handlePosDevice()) {
            setContentView(mBinding.getRoot())
        }
    }


    /**
     * 检测 POS 设备服务，缺少必需服务时提示并返回 false
     */
    protected fun handlePosDevice(): Boolean {
        // Devices that are not POS skip every check and return true.
        if (CustomApplicaiton.isPosDevice) {
            // Both install checks are stored in global config so that other code can read them.
            LMAppConfig.IS_CONNECT_POS_SERVICE =
                AppUtils.isAppInstalled(this, "com.fuioupay.deviceservice")
            LMAppConfig.IS_INSTALLFZG = AppUtils.isAppInstalled(this, "com.talvatia.pay.fzgpos")
            XLog.i("  IS_CONNECT_POS_SERVICE :  " + LMAppConfig.IS_CONNECT_POS_SERVICE + " IS_INSTALLFZG : " + LMAppConfig.IS_INSTALLFZG)
            // 对接富友服务
            if (LMAppConfig.IS_CONNECT_POS_SERVICE) {
                initDevice()
            } else if (CustomApplicaiton.isPosDevice) if (AppGlobals.isMustHasFYService) {
                // If the dialog can't be built or shown, a toast replaces it; both paths return
                // false. The dialog's only button exits the whole app.
                try {
                    val dialog: CommomDialog = CommomDialog(
                        getActivity(),
                        I18nUtils.getString(R.string.wei_jian_ce_dao_fu_you_fu_wu_dqing_zhi_ying_yong_shi_chang_xia_zai_an_zhuang_hou_zhong_xin_jin_ru)
                    )
                    dialog.setPositiveButton(null)
                    dialog.setNegativeButton(I18nUtils.getString(R.string.que_ding))
                        .setListener(
                            { dialog, which -> ActivityManager.getInstance().exitApp() },
                        )
                    dialog.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                    toast(I18nUtils.getString(R.string.wei_jian_ce_dao_fu_you_fu_wu))
                }
                return false
            }
        }
        return true
    }

    fun initDevice() {
        // Exceptions are swallowed, so a failed init leaves isConnectTopWise false.
        try {
            DeviceManager.getInstance()
                .init(CustomApplicaiton.applicaiton, connectCallback)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    abstract fun checkPermission()

    override fun initViews() {
        // Overwrites the stored push device id with an empty string every time the views are
        // initialised.
        MmkvUtil.put(UserLoginManager.SAVE_PUSH_DEVICE_ID, "")
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }


    /**
     * 跳转到主页
     */
    open fun loadInitData() {
        // The update is forced when no new product is cached. The shop sync runs only when the
        // update reports isOk. The menu event and the navigation happen only if the sync also
        // succeeds.
        DialogUtils.updateProduct(
            this,
            SqliteProductManager.getInstance().newProduct == null
        ) { isOk: Boolean, errorCode: String?, errorMsg: String? ->
            if (isOk) {
                DataManager.getInstance().syncShopInfo(false, true,
                    { baseModel ->
                        if (baseModel.success) {
                            EventBus.getDefault()
                                .post(
                                    UpdateMainMenuMessage(
                                        baseModel.success,
                                        baseModel.msg
                                    )
                                )
                            // Reuses this activity's own intent, so its extras and action go to
                            // the main activity. The !! throws if no main activity class is
                            // registered.
                            intent.setClass(
                                this@BaseWelcomeActivity,
                                AppGlobals.getMainAct()!!
                            )
                            startActivity(intent)
                            finish()
                        }
                    }
                )
            }
        }
    }

    override fun onBackAction(): Boolean {
        return false
    }

    abstract fun goToMainPage()

    override fun onDestroy() {
        super.onDestroy()
        // Both calls share one try, so if the first throws, the unbind is skipped.
        try {
            SunmiDeviceUtils.disconnectTmsService()
            DeviceManager.getInstance().unBindService(CustomApplicaiton.applicaiton)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }

        // Drops this screen's reference to the callback lambda, which captures the activity.
        connectCallback = null
    }
}
