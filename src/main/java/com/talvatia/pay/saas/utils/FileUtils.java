package com.talvatia.pay.saas.utils;

import com.talvatia.pay.saas.CustomApplicaiton;

import java.io.File;

/**
 * 本地文件目录
 */
public class FileUtils {
    /** 门店图片（logo 等）目录 */
    public static String shopPicParent = new File(CustomApplicaiton.applicaiton.getFilesDir(), "shopPic").getAbsolutePath();
}
