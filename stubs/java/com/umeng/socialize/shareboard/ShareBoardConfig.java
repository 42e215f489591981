package com.umeng.socialize.shareboard;

/**
 * Stand-in for the umeng social SDK's share board look. The stand-in shows no board, so the
 * settings are taken and not used.
 */
public class ShareBoardConfig {
    public static final int SHAREBOARD_POSITION_BOTTOM = 3;
    public static final int BG_SHAPE_CIRCULAR = 1;

    public void setShareboardPostion(int position) {
    }

    public void setMenuItemBackgroundColor(int color) {
    }

    public void setIndicatorVisibility(boolean visible) {
    }

    public void setMenuItemBackgroundShape(int shape) {
    }

    public void setShareboardBackgroundColor(int color) {
    }

    public void setTitleText(String text) {
    }

    public void setTitleTextColor(int color) {
    }

    public void setCancelButtonText(String text) {
    }

    public void setCancelButtonTextColor(int color) {
    }
}
