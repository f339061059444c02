/*
 * Plain data holder for one entry of the share panel; the constructor copies its five arguments
 * into public, mutable fields without checking them, so any reference field may hold null.
 */
package com.dorretor.mycoins.Utils.Share;

import android.graphics.Bitmap;

/**
 * One row of the share panel: a title in titleColor on bgColor, with an icon and the target app.
 */
public class ShareItem {
    public String title;
    public int titleColor;
    public int bgColor;
    public Bitmap bitmap;
    public String packagename;

    public ShareItem(String title, int titleColor, int bgColor, Bitmap bitmap, String packagename) {
        this.title = title;
        this.titleColor = titleColor;
        this.bgColor = bgColor;
        this.bitmap = bitmap;
        this.packagename = packagename;
    }
}
