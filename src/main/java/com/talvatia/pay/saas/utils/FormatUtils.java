/*
 * Turns amounts in fen into yuan strings.
 */
package com.talvatia.pay.saas.utils;

import java.math.BigDecimal;

/**
 * 金额格式化
 */
public class FormatUtils {
    private static final String MONEY_SYMBOL = "¥";

    /**
     * 分转元，带货币符号、两位小数，如 1234 -> "¥12.34"
     */
    public static String formatSymbolMoneyFen(long fen) {
        // valueOf(fen, 2) moves the decimal point two places left without rounding; for example,
        // -5 gives "¥-0.05".
        return MONEY_SYMBOL + BigDecimal.valueOf(fen, 2).toPlainString();
    }
}
