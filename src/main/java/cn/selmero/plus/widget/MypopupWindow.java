package cn.selmero.plus.widget;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * PopupWindow whose MATCH_PARENT height, when shown as a drop-down, fills only the space below
 * the anchor. From Android 7.0 a MATCH_PARENT drop-down would otherwise cover the whole window,
 * anchor included.
 */
public class MypopupWindow extends PopupWindow {
    private final boolean matchParentHeight;

    public MypopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        matchParentHeight = height == ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (matchParentHeight && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            int anchorBottom = location[1] + anchor.getHeight();
            setHeight(anchor.getRootView().getHeight() - anchorBottom);
        }
        super.showAsDropDown(anchor);
    }
}
