package com.talvatia.pay.saas.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.talvatia.pay.saas.constants.ProductConst;
import com.talvatia.pay.saas.utils.FileUtils;

import java.io.File;

/**
 * 打印资源：小票抬头的门店 logo
 */
public class PrintManager {
    private static final PrintManager INSTANCE = new PrintManager();
    private Bitmap ticketLogo;

    public static PrintManager getInstance() {
        return INSTANCE;
    }

    /** 读入下载好的门店 logo（文件名为 logo 的 tag 加原扩展名） */
    public void loadTicketLogo() {
        File[] files = new File(FileUtils.shopPicParent).listFiles(
                (dir, name) -> name.split("\\.")[0].equals(ProductConst.ShopPicType.logo.getTag()));
        if (files != null && files.length > 0) {
            ticketLogo = BitmapFactory.decodeFile(files[0].getAbsolutePath());
        }
    }

    public Bitmap getTicketLogo() {
        return ticketLogo;
    }
}
