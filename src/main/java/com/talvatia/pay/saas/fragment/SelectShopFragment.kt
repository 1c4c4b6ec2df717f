/*
 * Lists the shops returned by loadShopList and switches to the one tapped. Settings come from the
 * arguments set in newInstance. The list fills asynchronously after the dialog is built, with
 * names in the adapter and ids in shopIds at the same index. On a successful switch it opens the
 * stored route, if any, then posts BaseMessage(2) and an UpdateProductMessage on the event bus.
 */
package com.talvatia.pay.saas.fragment

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.ArrayAdapter
import androidx.fragment.app.DialogFragment
import com.talvatia.pay.baselibrary.Messaage.BaseMessage
import com.talvatia.pay.baselibrary.util.EventBusHelp
import com.talvatia.pay.saas.R
import com.talvatia.pay.saas.data.DataManager
import com.talvatia.pay.saas.message.UpdateProductMessage
import com.talvatia.pay.saas.route.FyRoute
import com.talvatia.pay.saas.utils.AppInfoUtils
import com.talvatia.pay.translate.I18nUtils
import org.json.JSONArray

/**
 * 选择门店：列出同商户的门店，选中后以该门店登录；
 * 之后有 action（路由路径）时带 bundle 跳转，并让主界面按新门店重新加载（消息 2、18）
 */
class SelectShopFragment : DialogFragment() {
    /**
     * Entry i is the id of the name at adapter position i, so both must be filled together in the
     * same order.
     */
    private val shopIds = ArrayList<String>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = requireArguments().getBoolean(KEY_CANCELABLE)
        val adapter = ArrayAdapter<String>(requireContext(), android.R.layout.simple_list_item_1)
        // The answer can arrive after create() below, so rows appear as the adapter fills. On
        // failure the list stays empty and only a toast is shown.
        DataManager.getInstance().loadShopList { status ->
            if (!status.success) {
                AppInfoUtils.toast(status.msg)
                return@loadShopList
            }
            // The success payload must be a JSONArray for this cast. Missing shopId or shopName
            // become empty strings through optString.
            val shops = status.obj as JSONArray
            for (i in 0 until shops.length()) {
                shopIds.add(shops.getJSONObject(i).optString("shopId"))
                adapter.add(shops.getJSONObject(i).optString("shopName"))
            }
        }
        return AlertDialog.Builder(requireContext())
            .setTitle(I18nUtils.getString(R.string.xuan_ze_men_dian))
            .setAdapter(adapter) { _, which -> switchShop(shopIds[which]) }
            .create()
    }

    private fun switchShop(shopId: String) {
        val activity = requireActivity()
        // Arguments are read at tap time; they exist only when the fragment came from newInstance.
        val bundle = requireArguments().getBundle(KEY_BUNDLE)
        val action = requireArguments().getString(KEY_ACTION)
        DataManager.getInstance().switchShop(shopId) { status ->
            if (!status.success) {
                AppInfoUtils.toast(status.msg)
                return@switchShop
            }
            // A null or empty action skips navigation, but the two messages below are still
            // posted.
            if (!action.isNullOrEmpty()) {
                FyRoute.startActivity(activity, action, bundle, 0)
            }
            // Posted after the route is started, so both messages follow any navigation.
            EventBusHelp.post(BaseMessage(2))
            EventBusHelp.post(UpdateProductMessage())
        }
    }

    companion object {
        private const val KEY_CANCELABLE = "cancelable"
        private const val KEY_BUNDLE = "bundle"
        private const val KEY_ACTION = "action"

        /** cancelable 为 false 时必须选一个门店 */
        fun newInstance(cancelable: Boolean, bundle: Bundle?, action: String?): DialogFragment {
            val fragment = SelectShopFragment()
            fragment.arguments = Bundle().apply {
                putBoolean(KEY_CANCELABLE, cancelable)
                putBundle(KEY_BUNDLE, bundle)
                putString(KEY_ACTION, action)
            }
            return fragment
        }
    }
}
