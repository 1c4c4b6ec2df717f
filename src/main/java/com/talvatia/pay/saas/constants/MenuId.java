package com.talvatia.pay.saas.constants;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * 功能菜单 id
 */
public class MenuId {
    /** 需要向第三方授权的菜单（抖音团购、美团团购、抖音外卖）：已开通时可取消授权 */
    public static final Set<Long> shopThridAuthGroupSet = new HashSet<>(Arrays.asList(700303010000L, 700303020000L, 700302040000L));
}
