/*
 * Shows a loading dialog built by LoadingDialogUtil and keeps it in a field so loadingDismiss can
 * later close that same dialog.
 */
package cn.selmero.plus.fragment;

import android.app.Dialog;
import android.support.v4.app.Fragment;

import cn.selmero.plus.widget.LoadingDialogUtil;

public class BaseFragment extends Fragment {
    private Dialog mLoadingDialog;


    protected void loadingShow() {
        mLoadingDialog = LoadingDialogUtil.createLoadingDialog(getActivity(), "加载中..");

    }

    protected void loadingDismiss() {

        LoadingDialogUtil.closeDialog(mLoadingDialog);


    }
}
