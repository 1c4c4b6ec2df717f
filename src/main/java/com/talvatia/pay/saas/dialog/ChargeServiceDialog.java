/*
 * Runs a centered dialog with two pages: first choosing the left port, the right port or both,
 * then choosing a timed charge package built from the logged-in user's price rules. onCreate sizes
 * the window, wires both pages and opens on the port page. There, taps toggle selection only on
 * ports that are not charging, and the select-package button turns the flags into a ChargePortMode
 * and opens the package page. Confirming passes the mode and chosen package to the listener and
 * dismisses. While the dialog is started, a main-thread timer redraws each charging port's
 * remaining time every second, and refreshStatus lets callers push a newer PowerBankStatus.
 */
package com.talvatia.pay.saas.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvatia.pay.device.powerbank.PowerBankStatus;
import com.talvatia.pay.mxzztq.R;
import com.talvatia.pay.saas.login.LoginCtrl;
import com.talvatia.pay.saas.model.ChargePriceRuleModel;
import com.talvatia.pay.saas.model.UserModel;
import com.talvatia.pay.saas.utils.AppUtils;
import com.talvatia.pay.saas.views.MaxHeightRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 充电服务弹窗
 * <p>
 * 页面1：选择左/右充电口（可多选），带充电状态显示
 * 页面2：选择充电时长套餐
 */
public class ChargeServiceDialog extends Dialog {

    // ==================== 充电模式 ====================

    public enum ChargePortMode {
        /**
         * Mode is decided in the select-package click handler: BOTH when both flags are set, LEFT
         * when only the left one is, and RIGHT otherwise.
         */
        LEFT,   // 左充电口
        RIGHT,  // 右充电口
        BOTH    // 双口同用
    }

    // ==================== 回调接口 ====================

    public interface OnPackageSelectedListener {
        /**
         * Invoked only from the confirm button, and only when a package is selected and the
         * listener is non-null; the dialog is dismissed right after.
         */
        void onSelected(ChargePortMode mode, ChargePackage pkg);
    }

    // ==================== 充电套餐数据 ====================

    public static class ChargePackage {
        /**
         * Built as the formatted price, " / ", then the duration label; for 150 fen and 90 minutes
         * it is "1.5元 / 1小时30分钟".
         */
        public final String label;
        public final String ruleName;
        /**
         * Price in fen (hundredths of a yuan), turned into display text by formatPriceFen.
         */
        public final long priceFen;
        public final String durationLabel;
        /**
         * Rule minutes times 60,000; buildPackagesFromRules multiplies with long literals so large
         * minute counts cannot overflow int.
         */
        public final long durationMs;
        // 是否参与订单折扣
        public final int isOrderDiscount;

        /**
         * Stores the values as given with no checks; buildPackagesFromRules has already dropped
         * rules with a non-positive duration and replaced a null rule name with "".
         */
        public ChargePackage(String label, String ruleName, long priceFen, String durationLabel,
                             long durationMs, int isOrderDiscount) {
            this.label = label;
            this.ruleName = ruleName;
            this.priceFen = priceFen;
            this.durationLabel = durationLabel;
            this.durationMs = durationMs;
            this.isOrderDiscount = isOrderDiscount;
        }
    }

    // ==================== 充电口状态信息 ====================

    public static class PortChargingInfo {
        public final String packageLabel;
        /**
         * Compared against System.currentTimeMillis, so it must be a wall-clock epoch time in
         * milliseconds.
         */
        public final long startTimeMs;
        public final long durationMs;

        public PortChargingInfo(String packageLabel, long startTimeMs, long durationMs) {
            this.packageLabel = packageLabel;
            this.startTimeMs = startTimeMs;
            this.durationMs = durationMs;
        }

        /**
         * Remaining time is the duration minus the wall-clock time elapsed since start, clamped at
         * zero; started 10 s ago with a 60,000 ms duration it returns 50,000.
         */
        public long remainingMs() {
            long elapsed = System.currentTimeMillis() - startTimeMs;
            return Math.max(0, durationMs - elapsed);
        }

        /**
         * Splits the remaining milliseconds into hours, minutes and seconds; 3,725,000 ms gives
         * h=1, m=2, s=5 and "1时02分05秒", while 125,000 ms has no hours and gives "2分05秒".
         */
        public String remainingLabel() {
            long ms = remainingMs();
            if (ms <= 0) return "已到期";
            long h = ms / 3600000L;
            long m = (ms % 3600000L) / 60000L;
            long s = (ms % 60000L) / 1000L;
            if (h > 0) {
                return String.format("%d时%02d分%02d秒", h, m, s);
            }
            return String.format("%d分%02d秒", m, s);
        }
    }

    // ==================== 套餐适配器 ====================

    private class PackageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * With an empty list the adapter reports one item of this type, so a single placeholder
         * row appears instead of a blank list.
         */
        private static final int TYPE_EMPTY = 0;
        private static final int TYPE_PACKAGE = 1;

        /**
         * The adapter's own copy of the packages; setPackages copies the caller's entries in, so
         * later changes to the caller's list do not reach it.
         */
        private final List<ChargePackage> packages = new ArrayList<>();
        /**
         * Index of the highlighted row, or -1 for none; selectPackage keeps it in step with the
         * dialog's selectedPackage field.
         */
        private int selectedPosition = -1;

        /**
         * Replaces the list, clears the row highlight and rebinds every row. It does not touch the
         * dialog's selectedPackage, which showPackagePage clears before calling this.
         */
        void setPackages(List<ChargePackage> list) {
            packages.clear();
            packages.addAll(list);
            selectedPosition = -1;
            notifyDataSetChanged();
        }

        /**
         * Tapping the highlighted row clears the selection; tapping another row moves it. With
         * old=2 and pos=2 the selection becomes -1 and only row 2 is rebound; with old=0 and pos=3
         * rows 0 and 3 are both rebound. The confirm button is then shown only while a package is
         * selected.
         */
        void selectPackage(int pos) {
            int old = selectedPosition;
            if (old == pos) {
                // toggle off the selected package
                selectedPosition = -1;
                selectedPackage = null;
            } else {
                selectedPosition = pos;
                selectedPackage = packages.get(pos);
            }
            // Skipped when nothing was selected before, so no notification is sent for position
            // -1.
            if (old != -1) {
                notifyItemChanged(old);
            }
            if (selectedPosition != -1) {
                notifyItemChanged(selectedPosition);
            }
            // update confirm button visibility based on selection
            btnConfirmOrder.setVisibility(selectedPackage == null ? View.GONE : View.VISIBLE);
        }

        @Override
        public int getItemViewType(int position) {
            // The view type depends only on whether the list is empty, never on the position.
            return packages.isEmpty() ? TYPE_EMPTY : TYPE_PACKAGE;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The placeholder row is built in code rather than inflated; an anonymous subclass is
            // needed because RecyclerView.ViewHolder is abstract.
            if (viewType == TYPE_EMPTY) {
                TextView emptyView = new TextView(parent.getContext());
                emptyView.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                emptyView.setText("暂无可用套餐");
                emptyView.setGravity(Gravity.CENTER);
                emptyView.setPadding(0, dp(20), 0, dp(20));
                emptyView.setTextColor(0xFF999999);
                emptyView.setTextSize(14f);
                return new RecyclerView.ViewHolder(emptyView) {
                };
            }
            // Inflated against the parent with attachToRoot false so the row gets the parent's
            // layout params while RecyclerView does the attaching.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_charge_service_package, parent, false);
            return new PackageViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The placeholder holder needs no binding, and this check also keeps packages.get(0)
            // from running on an empty list.
            if (holder instanceof PackageViewHolder) {
                ((PackageViewHolder) holder).bind(packages.get(position), position == selectedPosition);
            }
        }

        @Override
        public int getItemCount() {
            // One placeholder row when empty, otherwise one row per package.
            return packages.isEmpty() ? 1 : packages.size();
        }
    }

    // ==================== 套餐 ViewHolder ====================

    private class PackageViewHolder extends RecyclerView.ViewHolder {
        private final View contentView;
        private final TextView tvRuleName;
        private final TextView tvDuration;
        private final TextView tvPrice;
        private final TextView tvCheck;

        PackageViewHolder(@NonNull View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.lv_package_content);
            tvRuleName = itemView.findViewById(R.id.tv_package_rule_name);
            tvDuration = itemView.findViewById(R.id.tv_package_duration);
            tvPrice = itemView.findViewById(R.id.tv_package_price);
            tvCheck = itemView.findViewById(R.id.tv_package_check);
            // The position is read at click time because holders are recycled; NO_POSITION,
            // returned while the row is removed or awaiting layout, is ignored.
            itemView.setOnClickListener(v -> {
                int pos = getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    packageAdapter.selectPackage(pos);
                }
            });
        }

        /**
         * The rule-name line is hidden for empty names, which includes rules that had a null name.
         * A selected row gets the selected card background and a visible red check circle.
         */
        void bind(ChargePackage cp, boolean selected) {
            if (cp.ruleName != null && !cp.ruleName.isEmpty()) {
                tvRuleName.setText(cp.ruleName);
                tvRuleName.setVisibility(View.VISIBLE);
            } else {
                tvRuleName.setVisibility(View.GONE);
            }
            tvDuration.setText(cp.durationLabel);
            tvPrice.setText(formatPriceFen(cp.priceFen));
            contentView.setBackground(getContext().getDrawable(
                    selected ? R.drawable.bg_charge_port_card_selected : R.drawable.bg_charge_port_card));
            if (selected) {
                applyCheckCircle(tvCheck);
                tvCheck.setVisibility(View.VISIBLE);
            } else {
                tvCheck.setVisibility(View.GONE);
            }
        }
    }

    // ==================== 外部数据 ====================

    private PowerBankStatus currentStatus;
    /**
     * Shown only while currentStatus reports this port as charging; when null, the package and
     * remaining-time lines stay hidden even for a charging port.
     */
    private PortChargingInfo leftChargingInfo;
    private PortChargingInfo rightChargingInfo;
    /**
     * May be null; the confirm handler checks before calling it.
     */
    private final OnPackageSelectedListener listener;


    // ==================== 私有状态 ====================

    private boolean leftSelected = false;
    /**
     * Selection flags are flipped only for ports that are not charging. They are cleared by
     * showPortPage and by refreshPortViews whenever that port is charging.
     */
    private boolean rightSelected = false;
    /**
     * Set and cleared by PackageAdapter.selectPackage, cleared by showPackagePage, and read by the
     * confirm handler.
     */
    private ChargePackage selectedPackage = null;
    /**
     * Null until the select-package button is first tapped; it is always set before
     * showPackagePage runs.
     */
    private ChargePortMode selectedMode;

    /**
     * Created with the dialog but attached to the list only in setupPackagePage.
     */
    private final PackageAdapter packageAdapter = new PackageAdapter();

    // ==================== View 引用 ====================

    private TextView tvTitle;
    private View ivBack;
    private View lvPortSelect;
    private View lvPackageSelect;

    private View lvLeftPort, lvRightPort;
    private View lvLeftPortInner, lvRightPortInner;
    private View btnSelectPackage;
    private TextView ivLeftCheck, ivRightCheck;

    private MaxHeightRecyclerView lvPackages;
    private View btnConfirmOrder;

    // 实时时钟
    private final Handler timerHandler = new Handler(Looper.getMainLooper());
    /**
     * Each run redraws the remaining times and then schedules itself 1000 ms later, so ticks land
     * slightly more than a second apart. The labels are computed from the wall clock, so the shown
     * time does not drift.
     */
    private final Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            refreshRemainingTime();
            timerHandler.postDelayed(this, 1000);
        }
    };

    // ==================== 构造 ====================

    public ChargeServiceDialog(@NonNull Context context, PowerBankStatus status,
                               PortChargingInfo leftInfo, PortChargingInfo rightInfo,
                               OnPackageSelectedListener listener) {
        // The transparent_dialog style is applied here; the window's size and gravity are set
        // later in onCreate.
        super(context, R.style.transparent_dialog);
        // A null status is replaced with a default PowerBankStatus so the many currentStatus field
        // reads during setup have an object to read.
        this.currentStatus = status != null ? status : new PowerBankStatus();
        this.leftChargingInfo = leftInfo;
        this.rightChargingInfo = rightInfo;
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches go to the dialog's own window, so the host Activity's onUserInteraction would
        // not otherwise see them. Forwarding them lets anything driven by that callback treat
        // dialog taps as user activity.
        // The dialog's context is a theme wrapper around the Activity, so it is unwrapped first.
        Activity host = AppUtils.unwrap(getContext());
        if (host != null) {
            host.onUserInteraction();
        }
        // The event still goes through normal dispatch, so the dialog's own views receive it after
        // the host is notified.
        return super.dispatchTouchEvent(ev);
    }

    // ==================== onCreate ====================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null root, so the layout root's own size params are ignored; the window
        // size set below decides the width.
        View outerView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_charge_service, null);
        setContentView(outerView);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            // Width is 80% of the screen width in pixels, e.g. 864 px on a 1080 px wide display,
            // and the height wraps the content.
            lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8f);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }

        // These lookups must run before the setup calls: setupPackagePage uses lvPackageSelect,
        // lvPackages and ivBack, and showPortPage uses tvTitle.
        tvTitle = outerView.findViewById(R.id.tv_dialog_title);
        ivBack = outerView.findViewById(R.id.iv_back);
        lvPortSelect = outerView.findViewById(R.id.lv_port_select);
        lvPackageSelect = outerView.findViewById(R.id.lv_package_select);
        lvPackages = outerView.findViewById(R.id.lv_packages);

        // setupPortPage binds the port views and paints them; setupPackagePage must run before any
        // selectPackage call because that method writes btnConfirmOrder; showPortPage comes last
        // so the dialog opens on page 1.
        setupPortPage(outerView);
        setupPackagePage();
        showPortPage();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The first tick runs without delay, so remaining times are filled in as soon as the
        // dialog starts.
        timerHandler.post(timerRunnable);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removing the callback stops the self-rescheduling loop while the dialog is stopped;
        // onStart starts it again.
        timerHandler.removeCallbacks(timerRunnable);
    }

    // ==================== 公开方法：外部数据更新 ====================

    /**
     * 外部获取最新状态后调用此方法刷新弹窗UI。
     */
    public void refreshStatus(PowerBankStatus status) {
        // When the dialog is not showing, only the field changes. The views pick it up in
        // refreshPortViews, which runs during onCreate or on a later call here while showing; the
        // timer also reads this field on every tick.
        this.currentStatus = status;
        if (isShowing() && lvLeftPort != null) {
            refreshPortViews();
        }
    }

    // ==================== 页面1：充电口选择 ====================

    private void setupPortPage(View root) {
        lvLeftPort = root.findViewById(R.id.lv_left_port);
        lvRightPort = root.findViewById(R.id.lv_right_port);
        btnSelectPackage = root.findViewById(R.id.btn_select_package);
        View btnCancelPort = root.findViewById(R.id.btn_cancel_port);

        // The port layouts must keep the card as child 0 and the check TextView as child 1; any
        // other order makes these casts fail or recolors the wrong view.
        lvLeftPortInner = ((ViewGroup) lvLeftPort).getChildAt(0);
        lvRightPortInner = ((ViewGroup) lvRightPort).getChildAt(0);

        ivLeftCheck = (TextView) ((ViewGroup) lvLeftPort).getChildAt(1);
        ivRightCheck = (TextView) ((ViewGroup) lvRightPort).getChildAt(1);

        // 取各 View 引用，用于动态更新 UI
        ivLeftBattery = root.findViewById(R.id.iv_left_battery);
        ivRightBattery = root.findViewById(R.id.iv_right_battery);
        tvLeftCharging = root.findViewById(R.id.tv_left_charging_status);
        tvLeftConnect = root.findViewById(R.id.tv_left_connect_status);
        tvLeftDuration = root.findViewById(R.id.tv_left_duration);
        tvLeftRemaining = root.findViewById(R.id.tv_left_remaining);
        tvRightCharging = root.findViewById(R.id.tv_right_charging_status);
        tvRightConnect = root.findViewById(R.id.tv_right_connect_status);
        tvRightDuration = root.findViewById(R.id.tv_right_duration);
        tvRightRemaining = root.findViewById(R.id.tv_right_remaining);

        // A charging port ignores taps, on top of refreshPortViews disabling it.
        lvLeftPort.setOnClickListener(v -> {
            if (!currentStatus.leftCharging) {
                leftSelected = !leftSelected;
                refreshPortCheckState();
            }
        });

        lvRightPort.setOnClickListener(v -> {
            if (!currentStatus.rightCharging) {
                rightSelected = !rightSelected;
                refreshPortCheckState();
            }
        });

        // The button is visible only while at least one port is selected, so reaching the last
        // branch means only the right port is selected.
        btnSelectPackage.setOnClickListener(v -> {
            if (leftSelected && rightSelected) {
                selectedMode = ChargePortMode.BOTH;
            } else if (leftSelected) {
                selectedMode = ChargePortMode.LEFT;
            } else {
                selectedMode = ChargePortMode.RIGHT;
            }
            showPackagePage();
        });

        btnCancelPort.setOnClickListener(v -> dismiss());

        // The first paint of both ports from the status passed to the constructor.
        refreshPortViews();
    }

    // 充电口图标 ImageView
    private ImageView ivLeftBattery, ivRightBattery;
    // 使用/空闲 TextView
    private TextView tvLeftCharging, tvRightCharging;
    // 设备连接状态 TextView
    private TextView tvLeftConnect, tvRightConnect;
    //套餐信息 TextView
    private TextView tvLeftDuration,tvRightDuration;
    // 剩余时长 TextView
    private TextView tvLeftRemaining,tvRightRemaining;

    /**
     * 刷新左右充电口视图。
     * <p>
     * 第一行 (使用状态):   "使用中" → 橙红色，"空闲" → 绿色
     * 第二行 (连接状态，仅使用中显示):   "已连接设备" → 绿色，"未连接设备" → 灰色
     * 第三行 (充电时长，仅使用中且有充电信息时显示):   套餐标签
     * 第四行 (剩余时长，同上):   "剩..."（每秒更新）
     * <p>
     * 使用中的充电口不可点击，并取消其选中状态。
     */
    private void refreshPortViews() {
        // Each port is painted independently: battery icon, usage text and color, then the
        // connection line and the package and remaining lines only while charging. A charging port
        // is disabled and loses its selection, and the closing refreshPortCheckState redraws the
        // cards and the select-package button; for example, if only the left port was selected and
        // it starts charging, the button is hidden.
        boolean leftCharging = currentStatus.leftCharging;
        boolean rightCharging = currentStatus.rightCharging;

        // ===== 左充电口 =====
        ivLeftBattery.setImageResource(leftCharging
                ? R.mipmap.ic_battery_charging
                : R.mipmap.ic_battery_normal);

        tvLeftCharging.setText(leftCharging ? "使用中" : "空闲");
        tvLeftCharging.setTextColor(leftCharging ? 0xFFFF7043 : 0xFF4CAF50);


        if (leftCharging) {
            tvLeftConnect.setText(currentStatus.leftConnected ? "已连接设备" : "未连接设备");
            tvLeftConnect.setTextColor(currentStatus.leftConnected ? 0xFF4CAF50 : 0xFF999999);
            tvLeftConnect.setVisibility(View.VISIBLE);
        } else {
            tvLeftConnect.setVisibility(View.GONE);
        }

        // A disabled view delivers no clicks, so a charging port cannot be toggled from the card.
        lvLeftPort.setEnabled(!leftCharging);
        if (leftCharging) leftSelected = false;

        // The remaining-time text is written only by refreshRemainingTime, so after this line
        // makes it visible it shows until the next tick whatever text it last held.
        if (leftCharging && leftChargingInfo != null) {
            tvLeftDuration.setText(leftChargingInfo.packageLabel);
            tvLeftDuration.setVisibility(View.VISIBLE);
            tvLeftRemaining.setVisibility(View.VISIBLE);
        } else {
            tvLeftDuration.setVisibility(View.GONE);
            tvLeftRemaining.setVisibility(View.GONE);
        }

        // ===== 右充电口 =====
        ivRightBattery.setImageResource(rightCharging
                ? R.mipmap.ic_battery_charging
                : R.mipmap.ic_battery_normal);

        tvRightCharging.setText(rightCharging ? "使用中" : "空闲");
        tvRightCharging.setTextColor(rightCharging ? 0xFFFF7043 : 0xFF4CAF50);

        if (rightCharging) {
            tvRightConnect.setText(currentStatus.rightConnected ? "已连接设备" : "未连接设备");
            tvRightConnect.setTextColor(currentStatus.rightConnected ? 0xFF4CAF50 : 0xFF999999);
            tvRightConnect.setVisibility(View.VISIBLE);
        } else {
            tvRightConnect.setVisibility(View.GONE);
        }

        lvRightPort.setEnabled(!rightCharging);
        if (rightCharging) rightSelected = false;

        if (rightCharging && rightChargingInfo != null) {
            tvRightDuration.setText(rightChargingInfo.packageLabel);
            tvRightDuration.setVisibility(View.VISIBLE);
            tvRightRemaining.setVisibility(View.VISIBLE);
        } else {
            tvRightDuration.setVisibility(View.GONE);
            tvRightRemaining.setVisibility(View.GONE);
        }

        refreshPortCheckState();
    }

    /**
     * Charging takes precedence over selection: a charging port gets the disabled card and no
     * check mark whatever its flag says. The select-package button tracks whether either flag is
     * set.
     */
    private void refreshPortCheckState() {
        boolean leftBusy = currentStatus.leftCharging;
        boolean rightBusy = currentStatus.rightCharging;

        // ===== 左充电口：充电中/选中/空闲（充电中隐藏选中标识）=====
        if (leftBusy) {
            lvLeftPortInner.setBackground(getContext().getDrawable(R.drawable.bg_charge_port_card_disabled));
            ivLeftCheck.setVisibility(View.GONE);
        } else if (leftSelected) {
            lvLeftPortInner.setBackground(getContext().getDrawable(R.drawable.bg_charge_port_card_selected));
            applyCheckCircle(ivLeftCheck);
            ivLeftCheck.setVisibility(View.VISIBLE);
        } else {
            lvLeftPortInner.setBackground(getContext().getDrawable(R.drawable.bg_charge_port_card));
            ivLeftCheck.setVisibility(View.GONE);
        }

        // ===== 右充电口 =====
        if (rightBusy) {
            lvRightPortInner.setBackground(getContext().getDrawable(R.drawable.bg_charge_port_card_disabled));
            ivRightCheck.setVisibility(View.GONE);
        } else if (rightSelected) {
            lvRightPortInner.setBackground(getContext().getDrawable(R.drawable.bg_charge_port_card_selected));
            applyCheckCircle(ivRightCheck);
            ivRightCheck.setVisibility(View.VISIBLE);
        } else {
            lvRightPortInner.setBackground(getContext().getDrawable(R.drawable.bg_charge_port_card));
            ivRightCheck.setVisibility(View.GONE);
        }

        boolean anySelected = leftSelected || rightSelected;
        btnSelectPackage.setVisibility(anySelected ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds a new red oval drawable each time rather than sharing one across views.
     */
    private void applyCheckCircle(TextView view) {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.OVAL);
        gd.setColor(0xFFE74936);
        view.setBackground(gd);
    }

    /**
     * 每秒刷新充电中充电口的剩余时长显示（只更新正在充电的口）。
     */
    private void refreshRemainingTime() {
        // Updates only ports that are charging and have info; a port that stops charging keeps its
        // last text, but refreshPortViews hides that line.
        if (currentStatus.leftCharging && leftChargingInfo != null && tvLeftRemaining != null) {
            tvLeftRemaining.setText("剩" + leftChargingInfo.remainingLabel());
        }
        if (currentStatus.rightCharging && rightChargingInfo != null && tvRightRemaining != null) {
            tvRightRemaining.setText("剩" + rightChargingInfo.remainingLabel());
        }
    }

    // ==================== 页面2：套餐选择 ====================

    private void setupPackagePage() {
        // Both buttons are looked up inside the package page container rather than in the whole
        // dialog layout.
        btnConfirmOrder = lvPackageSelect.findViewById(R.id.btn_confirm_order);
        View btnCancelPackage = lvPackageSelect.findViewById(R.id.btn_cancel_package);

        // The package list grows with its content up to 300 dp and scrolls beyond that.
        lvPackages.setMaxHeight(dp(300));
        lvPackages.setLayoutManager(new LinearLayoutManager(getContext()));
        lvPackages.setAdapter(packageAdapter);

        // The dialog is dismissed even when no package is selected or no listener was given, in
        // which case nothing is reported.
        btnConfirmOrder.setOnClickListener(v -> {
            if (selectedPackage != null && listener != null) {
                listener.onSelected(selectedMode, selectedPackage);
            }
            dismiss();
        });

        // Cancel and the title-bar back arrow both return to the port page, which clears both port
        // selections.
        btnCancelPackage.setOnClickListener(v -> showPortPage());
        ivBack.setOnClickListener(v -> showPortPage());
    }

    // ==================== 页面切换 ====================

    private void showPortPage() {
        tvTitle.setText("充电服务");
        ivBack.setVisibility(View.GONE);
        lvPortSelect.setVisibility(View.VISIBLE);
        lvPackageSelect.setVisibility(View.GONE);
        // Both flags are reset, so going back from page 2 means choosing the ports again.
        leftSelected = false;
        rightSelected = false;
        // The check-state redraw runs only once setupPortPage has bound the card views it touches.
        if (lvLeftPortInner != null) {
            refreshPortCheckState();
        }
    }

    private void showPackagePage() {
        String modeStr = selectedMode == ChargePortMode.LEFT ? "左充电口"
                : selectedMode == ChargePortMode.RIGHT ? "右充电口" : "双口同用";
        tvTitle.setText("选择充电时长（" + modeStr + "）");
        ivBack.setVisibility(View.VISIBLE);
        lvPortSelect.setVisibility(View.GONE);
        lvPackageSelect.setVisibility(View.VISIBLE);
        // The previous package and confirm button are cleared before the list is rebuilt for the
        // current mode.
        selectedPackage = null;
        btnConfirmOrder.setVisibility(View.GONE);
        // 从 LoginCtrl 计费规则重新构建套餐列表
        List<ChargePackage> rulePackages = buildPackagesFromRules(selectedMode);
        packageAdapter.setPackages(rulePackages);
        if (!rulePackages.isEmpty()) {
            // setPackages has just reset the highlight to -1, so this call selects row 0 rather
            // than toggling it off, and shows the confirm button.
            packageAdapter.selectPackage(0);
        }
    }

    /**
     * 根据充电模式从 LoginCtrl 的充电计费规则构建套餐列表
     */
    private List<ChargePackage> buildPackagesFromRules(ChargePortMode mode) {
        // Returns an empty list when no user is logged in or the user has no rules, which makes
        // the adapter show its placeholder row. Dual-port fields are used for BOTH, single-port
        // fields otherwise, and rule order is kept; a single-port rule of 120 minutes at 300 fen
        // gives "2小时", "3元 / 2小时" and 7,200,000 ms.
        List<ChargePackage> result = new ArrayList<>();
        UserModel userModel = LoginCtrl.getInstance().getUserModel();
        if (userModel == null) return result;

        List<ChargePriceRuleModel> rules = userModel.getChargePriceRuleList();
        if (rules == null || rules.isEmpty()) return result;

        boolean isBoth = (mode == ChargePortMode.BOTH);
        for (ChargePriceRuleModel rule : rules) {
            int minutes;
            long priceFen;
            if (isBoth) {
                minutes = rule.getDoublePerMinutes();
                priceFen = rule.getDoublePortPrice();
            } else {
                minutes = rule.getSinglePerMinutes();
                priceFen = rule.getSinglePortPrice();
            }
            // Rules with no usable duration for this mode are dropped entirely rather than shown.
            if (minutes <= 0) continue;

            String durationLabel = formatMinutes(minutes);
            String label = formatPriceFen(priceFen) + " / " + durationLabel;
            long durationMs = minutes * 60L * 1000L;
            String ruleName = rule.getRuleName() != null ? rule.getRuleName() : "";
            result.add(new ChargePackage(label, ruleName, priceFen, durationLabel, durationMs, rule.getIsOrderDiscount()));
        }
        return result;
    }

    /** 将分钟数格式化为时长标签，如 "6小时"、"3小时30分钟"、"45分钟" */
    private String formatMinutes(int minutes) {
        // Below one hour only minutes are shown; otherwise whole hours, plus the leftover minutes
        // when there are any, e.g. 61 gives "1小时1分钟".
        if (minutes < 60) return minutes + "分钟";
        int h = minutes / 60;
        int m = minutes % 60;
        if (m == 0) return h + "小时";
        return h + "小时" + m + "分钟";
    }

    /** 格式化分为元标签 */
    private String formatPriceFen(long fen) {
        // Whole yuan drop the decimals (300 fen gives "3元"), whole jiao keep one digit (250 fen
        // gives "2.5元"), and anything else uses two decimals (1205 fen gives "12.05元").
        long yuan = fen / 100;
        long remainder = fen % 100;
        if (remainder == 0) return yuan + "元";
        // 零头为整角时只保留一位小数
        if (remainder % 10 == 0) {
            return yuan + "." + (remainder / 10) + "元";  // 0.5元 / 0.3元
        }
        return String.format("%.2f元", fen / 100.0);
    }
    /**
     * Converts dp to pixels using the display density and rounds by adding 0.5 before truncating;
     * at density 1.5, 300 dp becomes 450 px.
     */
    private int dp(int v) {
        return (int) (v * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
