/*
 * Renders each function-menu row of a recycler list and wires its action button. bindItemView
 * first fills the name, description and icon and attaches a click handler. It then picks the
 * button label, status text, hint and visibility from the item's menuId, isOpen and isAuth flags,
 * the logged-in user model and the shared CustomApplicaiton.shouldCompleteInfo. The click handler
 * reads the button's text at click time, so the labels chosen during binding decide which branch
 * runs. Clicks either open a dialog, whose result can call DataManager.cancelAuth and refresh the
 * list, or go to FuncMenuManager.funcAction.
 */
package com.talvatia.pay.saas.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.talvatia.pay.baselibrary.util.FyRes
import com.talvatia.pay.saas.CustomApplicaiton
import com.talvatia.pay.saas.LMAppConfig
import com.talvatia.pay.saas.R
import com.talvatia.pay.saas.activity.SupportFuncMenuModel
import com.talvatia.pay.saas.constants.MenuId
import com.talvatia.pay.saas.data.DataManager
import com.talvatia.pay.saas.dialog.ChangeRecommendCodeDialog
import com.talvatia.pay.saas.dialog.DialogUtil
import com.talvatia.pay.saas.http.HttpUri
import com.talvatia.pay.saas.login.LoginCtrl
import com.talvatia.pay.saas.manager.FuncMenuManager
import com.talvatia.pay.saas.model.FuncMenuModel
import com.talvatia.pay.saas.utils.AppInfoUtils
import com.talvatia.pay.saas.utils.AppUtils
import com.talvatia.pay.saas.utils.ClickUtils
import com.talvatia.pay.saas.utils.GlideHelp
import com.talvatia.pay.saas.views.recyclerview.BaseAdapter
import com.talvatia.pay.saas.views.recyclerview.BaseHolder
import com.talvatia.pay.translate.I18nUtils

class ShopKeeperAdapter : BaseAdapter<FuncMenuModel> {

    constructor(list: MutableList<FuncMenuModel>, layoutId: Int) : super(list, layoutId)

    /**
     * The holder is nullable, so every view lookup and write goes through ?.; a row layout without
     * one of these ids skips that view without failing.
     */
    override fun bindItemView(position: Int, holder: BaseHolder<FuncMenuModel>?, data: FuncMenuModel) {
        var funcNameTv = holder?.getView<TextView>(R.id.funcNameTv)
        var menuDescTv = holder?.getView<TextView>(R.id.menuDescTv)
        var actionBtn = holder?.getView<TextView>(R.id.actionBtn)
        var iconIv = holder?.getView<ImageView>(R.id.iconIv)
        var hintTv = holder?.getView<TextView>(R.id.hintTv)
        var openStateTv = holder?.getView<TextView>(R.id.openStateTv)

        funcNameTv?.text = data.getFuncName()
        menuDescTv?.text = data.menuDesc
        iconIv?.run {
            // Loads menuIcon with a 4-pixel rounded-corner transform, shows pic_new_smalls while
            // loading and falls back to the item's cacheIconResID if the load fails.
            GlideHelp.requestManager().load(data.menuIcon)
                .error(data.cacheIconResID)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(4)).placeholder(R.mipmap.pic_new_smalls)).into(this)
        }


        actionBtn?.setOnClickListener {
            // Repeated taps inside the ClickUtils debounce window are dropped before any dialog or
            // action runs.
            if (ClickUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            // The title is the button's current label, as set by the labelling code later in
            // bindItemView. Changing any of those labels changes which click branch matches.
            var title = actionBtn?.text.toString()
            var context: Context? = null
            // For the SMS supplement item, when the shared info reports that the inviter must
            // change, a dialog is shown instead of the normal action. Its onChange callback
            // rebinds only this row, using the position captured when the row was bound.
            if (data.menuId == SupportFuncMenuModel.FUNC_SMS_SUPPLEMENT.funcId && CustomApplicaiton.shouldCompleteInfo?.needChangeInviter() == true) {
                    DialogUtil.showChangeRecommondCodeDialog(actionBtn.context, object : ChangeRecommendCodeDialog.ChangeListener {
                        override fun onChange() {
                            notifyItemChanged(position)
                        }
                    })
            } else {
                // Only the 700302060000L item whose label is exactly shop_keeper_go_un_bind_shop
                // reaches this confirm dialog. Any other label on that item goes to funcAction.
                if (data.menuId == 700302060000L && FyRes.getString(R.string.shop_keeper_go_un_bind_shop) == title) {
                    //已开通，数据判断一下
                    DialogUtil.showHintDialog(
                        AppUtils.unwrap(actionBtn.context),
                        FyRes.getString(R.string.hint), I18nUtils.getString(R.string.jing_dong_wai_mai_men_dian_bang_ding_nque_ding_jie_bang_dang_qian_men_dian_ma_j),
                        FyRes.getString(R.string.que_ding), FyRes.getString(R.string.cancel)
                    ) { dialog, isRight ->
                        if (isRight) {
                            // The endpoint is picked from the menuId. When no id matches, the
                            // dialog is closed, a toast is shown and the lambda returns without
                            // sending a request.
                            val httpUri = if (700302060000L == data.menuId) HttpUri.SP_UNBIND_JD_TAKE_OUT_SHOP
                            else if (700302040000L == data.menuId) HttpUri.SP_CANCEL_DOUYIN_TAKE_OUT_AUTH
                            else {
                                // This dismiss is needed because the early return skips the shared
                                // dismiss further down.
                                dialog.dismiss()
                                AppInfoUtils.toast(I18nUtils.getString(R.string.dang_qian_wu_fa_qu_xiao_shou_quan_i))
                                return@showHintDialog
                            }
                            // The reply message is always toasted. Only on success is the item
                            // marked closed and the whole list rebound, so every row's labels are
                            // recomputed.
                            DataManager.getInstance().cancelAuth(httpUri) {
                                AppInfoUtils.toast(it.msg)
                                if (it.success) {
                                    data.setOpen(false)
                                    notifyDataSetChanged()
                                }
                            }
                        }
                        // Runs for both confirm and cancel. On confirm, the dialog closes right
                        // away instead of waiting for the cancelAuth reply.
                        dialog.dismiss()
                    }
                    // Returning here keeps the click from also falling through to funcAction.
                    return@setOnClickListener
                } else if (arrayOf(700303010000L, 700302040000L).contains(data.menuId)
                    && (FyRes.getString(R.string.shop_keeper_go_un_bind_shop) == title || I18nUtils.getString(
                        R.string.qu_xiao_shou_quan
                    ) == title)
                ) {

                    //已开通，数据判断一下
                    DialogUtil.showHintDialog(
                        AppUtils.unwrap(actionBtn.context),
                        FyRes.getString(R.string.hint), "${data.menuName},${I18nUtils.getString(R.string.shi_fou_qu_xiao_shou_quan_j)}",
                        FyRes.getString(R.string.que_ding), FyRes.getString(R.string.cancel)
                    ) { dialog, isRight ->
                        if (isRight) {
                            // Same endpoint choice as the branch above, but 700303010000L maps to
                            // the coupon-cancel endpoint. The prompt is prefixed with the item's
                            // menuName.
                            val httpUri = if (700303010000L == data.menuId) HttpUri.SP_CANCEL_DOUYIN_COUPON_AUTH
                            else if (700302040000L == data.menuId) HttpUri.SP_CANCEL_DOUYIN_TAKE_OUT_AUTH
                            else {
                                dialog.dismiss()
                                AppInfoUtils.toast(I18nUtils.getString(R.string.dang_qian_wu_fa_qu_xiao_shou_quan_i))
                                return@showHintDialog
                            }
                            DataManager.getInstance().cancelAuth(httpUri) {
                                AppInfoUtils.toast(it.msg)
                                if (it.success) {
                                    data.setOpen(false)
                                    notifyDataSetChanged()
                                }
                            }
                        }
                        dialog.dismiss()
                    }
                    // As above, this stops the cancel flow from also running the generic action.
                    return@setOnClickListener
                }
            }
            // Any click not handled by a dialog ends here: the item is passed to funcAction with
            // the row's context, and only when that context is non-null.
            context = holder?.itemView?.context
            context?.run {
                FuncMenuManager.funcAction(data, holder?.itemView!!.context)
            }
        }

        // The first keyword found in actionName picks the status label. If none matches, the
        // label stays empty.
        openStateTv?.text = ""
        // The checks run in order, so an actionName containing both the kai_tong and shou_quan
        // strings shows yi_kai_tong. An empty actionName gives the button the default qu_kai_tong
        // label.
        if (!TextUtils.isEmpty(data.actionName)) {
            actionBtn?.setText(data.actionName)
            if (data.actionName.contains(I18nUtils.getString(R.string.kai_tong))) {
                openStateTv?.setText(I18nUtils.getString(R.string.yi_kai_tong))
            } else if (data.actionName.contains(I18nUtils.getString(R.string.shou_quan))) {
                openStateTv?.setText(I18nUtils.getString(R.string.yi_shou_quan))
            } else if (data.actionName.contains(I18nUtils.getString(R.string.shen_qing))) {
                openStateTv?.setText(I18nUtils.getString(R.string.yi_shen_qing))
            }
        } else {
            actionBtn?.setText(I18nUtils.getString(R.string.qu_kai_tong))
        }
        // The hint starts hidden on every bind. Only the menu-specific branches below make it
        // visible again.
        hintTv?.visibility = View.GONE

        // This is the default visibility by isOpen. The menu-specific branches below run
        // afterwards and may override it, so this step must come first.
        if (data.isOpen) {
            actionBtn?.visibility = View.GONE
            openStateTv?.visibility = View.VISIBLE
        } else {
            openStateTv?.visibility = View.GONE
            actionBtn?.visibility = View.VISIBLE
        }
        // The background is reset to green on every bind because holders are recycled. Without the
        // reset, a gray button set for an earlier row would carry over.
        actionBtn?.setBackgroundDrawable(FyRes.getDrawble(R.drawable.bg_green_round_btn))
        // The user model may be null. Only the 700302060000L branch checks it.
        val userModel = LoginCtrl.getInstance().userModel
        if (data.menuId == SupportFuncMenuModel.FUNC_SMS_SUPPLEMENT.funcId) {
            // routeFlag and menuUrl are written onto the model during binding. funcAction later
            // receives this same object, so it sees these values.
            data.routeFlag = SupportFuncMenuModel.FUNC_SMS_SUPPLEMENT.routeFlag

            if (CustomApplicaiton.shouldCompleteInfo != null) {
                // A blank merchant code from the shared info falls back to LMAppConfig.mchntCd. If
                // the shared info is null, this whole block is skipped and the row keeps its
                // earlier labels.
                var mchntCd = CustomApplicaiton.shouldCompleteInfo.mchntCd.trim()
                if (TextUtils.isEmpty(mchntCd)) {
                    mchntCd = LMAppConfig.mchntCd
                }
                data.menuUrl = LMAppConfig.getIncomePartURL(mchntCd, CustomApplicaiton.shouldCompleteInfo.mobile.trim(), userModel)

                // Status "0" and "3" keep the button and show a hint. "1" and "2" swap the button
                // for status text. Any other value only hides the button, leaving openStateTv as
                // the isOpen step set it.
                when (CustomApplicaiton.shouldCompleteInfo.status) {
                    "0" -> {
                        actionBtn?.text = I18nUtils.getString(R.string.bu_chong_zi_liao)
                        hintTv?.setText(I18nUtils.getString(R.string.zi_liao_bu_qi_quan_wu_fa_shi_yong_sao_ma_shou_kuan_dqing_bu_quan_zi_liao_e))
                        hintTv?.visibility = View.VISIBLE
                    }
                    "1" -> {
                        actionBtn?.visibility = View.GONE
                        openStateTv?.visibility = View.VISIBLE
                        openStateTv?.text = I18nUtils.getString(R.string.shen_he_zhong)
                    }
                    "2" -> {
                        actionBtn?.visibility = View.GONE
                        openStateTv?.visibility = View.VISIBLE
                        openStateTv?.setText(I18nUtils.getString(R.string.day_order_receive_finish))
                    }
                    "3" -> {
                        actionBtn?.text = I18nUtils.getString(R.string.qu_xiu_gai)
                        hintTv?.text = I18nUtils.getString(R.string.zi_liao_shen_he_shi_bai_dqing_xiu_gai_zi_liao_hou_zai_ti_jiao_e)
                        hintTv?.visibility = View.VISIBLE
                    }
                    else -> {
                        actionBtn?.visibility = View.GONE
                    }
                }

            }

        } else if (data.menuId == 700302060000L) {
            //判断是否是绑定/解绑操作
            openStateTv?.visibility = View.GONE
            // For this item the button is shown whatever isOpen says. Only the store-staff case
            // further down hides it again.
            actionBtn?.visibility = View.VISIBLE
            // With no user model, the hint stays hidden and the button keeps its actionName-based
            // label.
            if (userModel != null) {
                hintTv?.visibility = View.VISIBLE
                // A single-shop user sees one of three states: not authorised, authorised but not
                // bound, or bound.
                if (userModel.isSingleShop) {
                    if (data.isAuth) {
                        hintTv?.text = I18nUtils.getString(R.string.shang_hu_yi_shou_quan_jing_dong_wai_mai)
                        if (data.isOpen) {
                            hintTv?.text = I18nUtils.getString(R.string.men_dian_bang_ding_jing_dong_wai_mai)
                            actionBtn?.text = FyRes.getString(R.string.shop_keeper_go_un_bind_shop)
                            actionBtn?.setBackgroundDrawable(FyRes.getDrawble(R.drawable.bg_gray_round_btn))
                            // This second assignment replaces the unbind label, so the bound
                            // single-shop row ends up showing shop_keeper_edit on a gray
                            // background. Because of that label, its click goes to funcAction
                            // rather than the unbind dialog.
                            actionBtn?.text = FyRes.getString(R.string.shop_keeper_edit)
                        } else {
                            actionBtn?.text = FyRes.getString(R.string.shop_keeper_go_bind_shop)
                            hintTv?.text = I18nUtils.getString(R.string.men_dian_wei_bang_ding_jing_dong_wai_mai)
                        }
                    } else {
                        actionBtn?.text = FyRes.getString(R.string.shop_keeper_go_open)
                        hintTv?.text = I18nUtils.getString(R.string.shang_hu_wei_shou_quan_jing_dong_wai_mai)
                    }
                } else {
                    // For a multi-shop user with no shopId, only isOpen decides between the open
                    // button and the bind-operation button.
                    if (userModel.shopId.isNullOrEmpty()) {
                        if (!data.isOpen) {
                            actionBtn?.text = FyRes.getString(R.string.shop_keeper_go_open)
                            hintTv?.text = I18nUtils.getString(R.string.shang_hu_wei_shou_quan_jing_dong_wai_mai)
                        } else {
                            hintTv?.text = I18nUtils.getString(R.string.shang_hu_yi_shou_quan_jing_dong_wai_mai)
                            actionBtn?.text = FyRes.getString(R.string.shop_keeper_operate_shop_bind)
                        }
                    } else {
                        if (data.isAuth) {
                            if (data.isOpen) {
                                // 钱包绑定的店铺门店绑定京东外卖   已经绑定了是解绑按钮， 未绑定是绑定按钮
                                hintTv?.text = I18nUtils.getString(R.string.men_dian_yi_bang_ding_jing_dong_wai_mai)
                                // This label matches the click handler's unbind check exactly, so
                                // tapping it opens the unbind confirmation.
                                actionBtn?.text = FyRes.getString(R.string.shop_keeper_go_un_bind_shop)
                                actionBtn?.setBackgroundDrawable(FyRes.getDrawble(R.drawable.bg_gray_round_btn))
                            } else {
                                // 钱包绑定的店铺门店绑定京东外卖   已经绑定了是解绑按钮， 未绑定是绑定按钮
                                actionBtn?.text = FyRes.getString(R.string.shop_keeper_go_bind_shop)
                                hintTv?.text = I18nUtils.getString(R.string.men_dian_wei_bang_ding_jing_dong_wai_mai)
                            }
                        } else {
                            // Without authorisation, only merchant-level roles get a button. Other
                            // roles see the not-authorised text in openStateTv, and the hint is
                            // hidden.
                            if (userModel.isMchntLevelRole) {
                                actionBtn?.text = FyRes.getString(R.string.shop_keeper_go_open)
                                hintTv?.text = I18nUtils.getString(R.string.shang_hu_wei_shou_quan_jing_dong_wai_mai)
                            } else {
                                //门店人员，未开通，不显示按钮，并文字提示
                                actionBtn?.visibility = View.GONE
                                openStateTv?.visibility = View.VISIBLE
                                hintTv?.visibility = View.GONE
                                openStateTv?.text = I18nUtils.getString(R.string.shang_hu_wei_shou_quan_jing_dong_wai_mai)
                            }
                        }
                    }
                }
            }

        } else if (data.menuId == 700303010000L) {
            //团购券要特殊处理
            if (data.isAuth) {
                // For the coupon item, authorisation shows status text. When the item is also
                // open, the gray qu_xiao_shou_quan label makes the click handler open the
                // cancel-authorisation dialog.
                openStateTv?.visibility = View.VISIBLE
                if (data.isOpen) {
                    openStateTv?.setText(I18nUtils.getString(R.string.tuan_gou_yi_kai_tong_mai_dan_yi_kai_tong))
                    actionBtn?.setText(I18nUtils.getString(R.string.qu_xiao_shou_quan))
                    actionBtn?.setBackgroundDrawable(FyRes.getDrawble(R.drawable.bg_gray_round_btn))
                } else {
                    openStateTv?.setText(I18nUtils.getString(R.string.tuan_gou_yi_kai_tong))
                    actionBtn?.setText(I18nUtils.getString(R.string.mai_dan_shou_quan))
                }
                actionBtn?.visibility = View.VISIBLE
            } else {
                openStateTv?.visibility = View.GONE
                actionBtn?.visibility = View.VISIBLE
                // The qu_shou_quan label matches no dialog branch, so tapping it runs funcAction.
                actionBtn?.setText(I18nUtils.getString(R.string.qu_shou_quan))
            }
        } else if (MenuId.shopThridAuthGroupSet.contains(data.menuId)) {
            // When open, the button is forced visible again after the isOpen step hid it. Only
            // 700303010000L and 700302040000L are matched by the click handler's cancel dialog;
            // for any other id in this set, tapping this label goes to funcAction.
            if (data.isOpen) {
                actionBtn?.visibility = View.VISIBLE
                actionBtn?.setText(I18nUtils.getString(R.string.qu_xiao_shou_quan))
                actionBtn?.setBackgroundDrawable(FyRes.getDrawble(R.drawable.bg_gray_round_btn))
            }
        }
    }

}
