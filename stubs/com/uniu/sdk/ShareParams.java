// Stand-in for the channel SDK's (com.uniu) share request that the game hands in.
package com.uniu.sdk;

public class ShareParams {
    private final String imgUrl, title;
    private final boolean dialogMode;

    public ShareParams(String imgUrl, String title, boolean dialogMode) {
        this.imgUrl = imgUrl;
        this.title = title;
        this.dialogMode = dialogMode;
    }

    public String getImgUrl() { return imgUrl; }

    public String getTitle() { return title; }

    public boolean isDialogMode() { return dialogMode; }
}
