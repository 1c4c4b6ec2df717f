/*
 * Shows the main screen for one bound table, with three pages: product ordering, scoreboard and
 * orders. The binding is a DeskInfoModel stored as JSON under "TQ_BIND_TABLE" in MMKV and kept in
 * bindTableInfo, which queryBindTable and refreshOrderNo both overwrite. A main-looper handler
 * redraws the top bar every 10 seconds from the table record in the local SQLite cache. Event-bus
 * messages re-read the binding, ask the server for the latest desk state, which is written back to
 * MMKV, and refresh the header and the order page. The activity also registers push with retries,
 * posts keyboard visibility events and reports whether the table is open for the power bank
 * feature.
 */
package com.talvatia.pay.saas.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.animation.LinearInterpolator
import com.elvishew.xlog.XLog
import com.talvatia.pay.ability.FyAbility
import com.talvatia.pay.ability.push.FyCommonCallback
import com.talvatia.pay.baselibrary.Messaage.BaseMessage
import com.talvatia.pay.baselibrary.util.EventBusHelp
import com.talvatia.pay.baselibrary.util.ObjectJsonMapper
import com.talvatia.pay.saas.LMAppConfig
import com.talvatia.pay.saas.R
import com.talvatia.pay.saas.cart.ShopCartManager
import com.talvatia.pay.saas.data.DataManager
import com.talvatia.pay.saas.fragment.BaseFragment
import com.talvatia.pay.saas.fragment.heavyMeal.HeavyDeskListFragment
import com.talvatia.pay.saas.fragment.zztq.TQOrderFragment
import com.talvatia.pay.saas.fragment.zztq.TQProductFragment
import com.talvatia.pay.saas.fragment.zztq.TQScoreBoardFragment
import com.talvatia.pay.saas.listener.CustomCallBack
import com.talvatia.pay.saas.login.LoginCtrl
import com.talvatia.pay.saas.manager.ProductSyncManager
import com.talvatia.pay.saas.manager.SqliteProductManager
import com.talvatia.pay.saas.message.BooleanMessage
import com.talvatia.pay.saas.model.DeskInfoModel
import com.talvatia.pay.saas.utils.KeyboardVisibilityHelper
import com.talvatia.pay.saas.utils.MmkvUtil
import com.talvatia.pay.saas.utils.StringHelp
import com.talvatia.pay.translate.I18nUtils

class MainActivity : TQBaseMainActivity(), KeyboardVisibilityHelper.KeyboardVisibilityListener {

    /**
     * Message id used only within this activity's handler.
     */
    private val MSG_TOP_REFRESH = 9999
    /**
     * Bound to the main looper so updateTopInfo runs on the UI thread. updateTopInfo schedules the
     * next message itself, which keeps the 10-second loop going.
     */
    private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == MSG_TOP_REFRESH) {
                updateTopInfo()
            }
        }
    }
    /**
     * Null means no table is bound; it is replaced whenever non-empty JSON is found under
     * "TQ_BIND_TABLE".
     */
    private var bindTableInfo: DeskInfoModel? = null
    private var deskListFragment: HeavyDeskListFragment? =
        null
    /**
     * Guards the self-restarting rotation in rotateAllRefreshOnce.
     */
    private var isAllRefreshAnimating = false
    private var keyboardHelper: KeyboardVisibilityHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity is passed both as the context and as the visibility listener.
        keyboardHelper = KeyboardVisibilityHelper(this, this)
        keyboardHelper!!.register()
    }

    override fun onResume() {
        super.onResume()
        ProductSyncManager.getInstance().nowUpdateProduct()
        // The !! throws if no user model is loaded; the app serial is copied again on every
        // resume.
        LMAppConfig.appSn = LoginCtrl.getInstance().userModel!!.appSn
        // Restarts the 10-second cycle, since updateTopInfo first removes any pending refresh.
        updateTopInfo()
    }

    override fun showViewInfo(callBack: CustomCallBack?) {
        /**
         * 加载三个界面
         */
        queryBindTable()
        // 点餐
        fragments.add(TQProductFragment.newInstance(bindTableInfo))
        // 记分牌
        fragments.add(TQScoreBoardFragment())
        //订单
        bindTableInfo?.let {
            fragments.add(TQOrderFragment(bindTableInfo!!))
        } ?: run {
            fragments.add(TQOrderFragment())
        }
        binding.zzbOrOilAppGroup.setVisibility(View.VISIBLE)
        // A limit of 4 is more than the three pages, so none of them is destroyed while swiping.
        binding.viewPager.setOffscreenPageLimit(4)
        bottomViewList.add(binding.productMv)
        bottomViewList.add(binding.scoreboardMv)
        bottomViewList.add(binding.billMv)
        updateTopInfo()
        super.showViewInfo(callBack)
    }


    private fun queryBindTable() {
        // The key ends with the shop id; with no user model, Kotlin turns the null into the text
        // "null".
        LMAppConfig.saveTableKey =
            "save_show_table_" + LoginCtrl.getInstance().userModel?.shopId
        val str = MmkvUtil.get("TQ_BIND_TABLE", "")
        // An empty entry leaves bindTableInfo unchanged rather than clearing it.
        if (str.length > 0) {
            bindTableInfo =
                ObjectJsonMapper.parseJsonObject<DeskInfoModel?>(
                    str,
                    DeskInfoModel::class.java
                )
        }
    }

    private fun updateTopInfo() {
        // With no binding, placeholder texts are shown and the call button is hidden.
        if (this.bindTableInfo == null) {
            binding.tvTableStatus.setText(
                I18nUtils.getString(
                    R.string.wei_kai_tai
                )
            )

            binding.tvTableName.setText(
                I18nUtils.getString(
                    R.string.zhuo_tai_bwei_bang_ding
                )
            )
            binding.btnCallService.setVisibility(View.GONE)
        } else {
            // Looks up the cached record by termId. If none is found, the status text keeps its
            // old value, but the table name and the call button are still updated.
            val deskInfoModel: DeskInfoModel? =
                SqliteProductManager.getInstance()
                    .findDeskInfo(bindTableInfo!!.termId)
            if (deskInfoModel != null) {
                // "00" counts as not opened, the same rule isTableOpenedForPowerBank uses. In that
                // state the product page at index 0 also refreshes its desk.
                if (deskInfoModel.tableState == "00") {
                    binding.tvTableStatus.setText(
                        I18nUtils.getString(
                            R.string.wei_kai_tai
                        )
                    )
                    // 刷新点餐页桌台
                    val fragment: BaseFragment =
                        this.fragments.get(0)
                    if (fragment is TQProductFragment) {
                        fragment.refreshDesk()
                    }
                } else {
                    var tableStatu = StringHelp.formatDate(
                        deskInfoModel.openTm
                    )
                    // An empty formatted open time falls back to the generic opened label.
                    if (tableStatu.length == 0) {
                        tableStatu = I18nUtils.getString(R.string.kai_tai)
                    }
                    binding.tvTableStatus.setText(tableStatu)
                }
            }
            binding.tvTableName.setText(
                I18nUtils.getString(
                    R.string.zhuo_tai_b
                ) + bindTableInfo!!.tableNm
            )
            binding.btnCallService.setVisibility(View.VISIBLE)
            // The listener is replaced on each refresh. It reads the bindTableInfo field at click
            // time, so it calls for whatever table is bound then.
            binding.btnCallService
                .setOnClickListener(View.OnClickListener { v ->
                    showProgress(
                        I18nUtils.getString(
                            R.string.hu_jiao_fu_wu_yuan_zhong
                        )
                    )
                    DataManager.getInstance().callAssit(
                        bindTableInfo
                    ) { baseModel ->
                        if (baseModel.success) {
                            toast(
                                I18nUtils.getString(
                                    R.string.hu_jiao_cheng_gong
                                )
                            )
                        } else {
                            toast(baseModel.msg)
                        }
                        // Runs on both success and failure, so the progress dialog always closes.
                        dismissProgress()
                    }
                })
        }
        // 顶部刷新按钮不显示，保留顶部 10 秒轮询
        binding.ivAllRefresh.setVisibility(View.GONE)
        // Removing before sending keeps at most one refresh pending. For example, an event-driven
        // call at 4 s moves the next poll from 10 s to 14 s.
        mHandler.removeMessages(MSG_TOP_REFRESH)
        mHandler.sendEmptyMessageDelayed(MSG_TOP_REFRESH, 10000)
    }

    private fun onAllRefreshClick(view: View?) {
        if (isAllRefreshAnimating) {
            return
        }
        startAllRefreshAnim()
        val pendingTasks = intArrayOf(2)
        val checkDone: () -> Unit = {
            binding.ivAllRefresh.post(Runnable {
                pendingTasks[0]--
                if (pendingTasks[0] <= 0) {
                    stopAllRefreshAnim()
                }
            })
        }
        queryBindTable()
        refreshTableInfo(checkDone)
        updateTopInfo()
        updateConfigs(checkDone)
    }

    /**
     * 注册推送
     */
    override fun registerPush() {
        // The account is set before registering, so that onSuccess binds the current serial.
        LMAppConfig.PUSH_ACCONT = LMAppConfig.padAppSn
        FyAbility.registerAliPush(object : FyCommonCallback {
            override fun onSuccess(msg: String?, data: String?) {
                FyAbility.bindAccount(LMAppConfig.PUSH_ACCONT)
            }

            override fun onFailed(errorCode: String?, errorMsg: String?) {
                // Every failure except error code "PUSH_20110" schedules another attempt 1000 ms
                // later, with no retry limit.
                if ("PUSH_20110" != errorCode) {
                    binding.productMv.postDelayed(
                        { registerPush() },
                        1000
                    )
                }
            }
        })
    }

    private fun refreshOrderNo() {
        var fragment: BaseFragment? = null
        // Searches backwards from the end and keeps the last order page found.
        val iterator: MutableListIterator<BaseFragment> =
            fragments.listIterator(fragments.size)
        while (iterator.hasPrevious()) {
            val frag = iterator.previous()
            if (frag is TQOrderFragment) {
                fragment = frag
                break
            }
        }
        val bindTableJson = MmkvUtil.get("TQ_BIND_TABLE", "")
        // Only a non-empty stored entry replaces bindTableInfo and is passed to the order page.
        if (bindTableJson.length > 0) {
            bindTableInfo =
                ObjectJsonMapper.parseJsonObject<DeskInfoModel>(
                    bindTableJson,
                    DeskInfoModel::class.java
                )
            (fragment as TQOrderFragment).updateDeskInfo(bindTableInfo)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // 停止动画，防止内存泄漏
        stopAllRefreshAnim()
        // Stops the polling loop, so the handler no longer calls updateTopInfo after destruction.
        mHandler.removeMessages(MSG_TOP_REFRESH)
    }

    /**
     * 实时查询桌台状态更新顶部信息
     */
    private fun refreshTableInfo(onComplete: (() -> Unit?)? = null) {
        // The server's desk state is only written to MMKV; bindTableInfo keeps its value until
        // queryBindTable or refreshOrderNo reads it back. Without a binding, the completion runs
        // at once.
        if (bindTableInfo != null) {
            DataManager.getInstance()
                .saasDeskState(bindTableInfo!!.termId) { baseModel ->
                    if (baseModel.success && baseModel.obj is DeskInfoModel) {
                        // 持久化保存
                        MmkvUtil.put(
                            "TQ_BIND_TABLE",
                            ObjectJsonMapper.toJson(baseModel.obj)
                        )
                    }
                    // Called on both success and failure, so a caller waiting on completion is
                    // never left waiting.
                    onComplete?.invoke()
                }
        } else {
            onComplete?.invoke()
        }
    }

    /**
     * 更新桌台配置信息
     */
    private fun updateConfigs(onComplete: (() -> Unit?)? = null) {
        DataManager.getInstance()
            .updateTqTableConfig { baseModel -> onComplete?.invoke() }
    }

    /**
     * 全局刷新按钮动画：开始 - 连续旋转直到手动停止
     */
    private fun startAllRefreshAnim() {
        if (isAllRefreshAnimating) {
            return
        }
        isAllRefreshAnimating = true
        binding.ivAllRefresh.animate().cancel()
        rotateAllRefreshOnce()
    }

    /**
     * Each pass rotates by a further 360 degrees over 700 ms at linear speed, then calls itself
     * from the end action. Clearing the flag ends the chain at the next pass.
     */
    private fun rotateAllRefreshOnce() {
        if (!isAllRefreshAnimating) {
            return
        }
        binding.ivAllRefresh.animate().rotationBy(360f)
            .setDuration(700).setInterpolator(LinearInterpolator())
            .withEndAction(Runnable { this.rotateAllRefreshOnce() }).start()
    }

    /**
     * 全局刷新按钮动画：停止并复位
     */
    private fun stopAllRefreshAnim() {
        // The flag is cleared first so that a pending end action returns. Rotation is reset to 0
        // because rotationBy adds to the current angle.
        isAllRefreshAnimating = false
        binding.ivAllRefresh.animate().cancel()
        binding.ivAllRefresh.setRotation(0f)
    }

    public override fun onEventMainThread(message: BaseMessage?) {
        super.onEventMainThread(message)
        if (message != null) {
            when (message.what) {
                85 -> {
                    // The binding is read from storage and the server request starts, but the
                    // header is redrawn at once from the binding just read. The server's newer
                    // state reaches the screen only on a later read of storage.
                    queryBindTable()
                    refreshTableInfo()
                    updateTopInfo()
                }

                86 -> {
                    // Pushes the stored binding to the order page, then notifies the power bank
                    // logic.
                    refreshOrderNo()
                    notifyPowerBankOrderSuccess()
                }

                89 ->                 //台球台关闭
                {
                    XLog.d("收到台球桌台关闭消息，刷新桌台信息")
                    // 通知计时中的充电宝：桌台已关闭
                    stopAllPowerBankCharging()
                    queryBindTable()
                    refreshTableInfo()
                    updateTopInfo()
                    refreshOrderNo()
                    // 清除购物车
                    ShopCartManager.getInstance().clearProducts()
                    // 查找记分牌
                    var fragment: BaseFragment? = null
                    val iterator: MutableListIterator<BaseFragment> =
                        fragments.listIterator(fragments.size)
                    while (iterator.hasPrevious()) {
                        val frag = iterator.previous()
                        if (frag is TQScoreBoardFragment) {
                            fragment = frag
                            break
                        }
                    }
                }
            }
        }
    }

    /**
     * 桌台是否已开台（充电宝功能使用）
     */
    override fun isTableOpenedForPowerBank(): Boolean {
        // With no binding, or no cached record for its termId, the result is false; any state
        // other than "00" counts as open.
        if (bindTableInfo == null) {
            return false
        }
        val deskInfo: DeskInfoModel? =
            SqliteProductManager.getInstance()
                .findDeskInfo(bindTableInfo!!.termId)
        return deskInfo != null && deskInfo.tableState != "00"
    }

    /**
     * 键盘弹出时发送通知
     */
    override fun onKeyboardShow(keyboardHeight: Int) {
        // Both keyboard callbacks post message 87 with a visibility flag; the keyboard height is
        // not used.
        EventBusHelp.post(
            BooleanMessage(
                87, true
            )
        )
    }

    /**
     * 键盘收起时发送通知
     */
    override fun onKeyboardHide() {
        EventBusHelp.post(
            BooleanMessage(
                87, false
            )
        )
    }
}
