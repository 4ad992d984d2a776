package cn.selmero.plus;

import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;

import cn.selmero.plus.widget.LoadingDialogUtil;

/**
 * Base of the screens that show a loading dialog while a request runs.
 */
public class BaseActivity extends AppCompatActivity {

    private Dialog mLoadingDialog;

    /**
     * Shows the loading dialog with the default text.
     */
    protected void loadingShow() {
        loadingShow("加载中..");
    }

    /**
     * Shows the loading dialog with the given text. A dialog still open from an earlier call is
     * closed first, so one loadingDismiss always closes what is on screen.
     */
    protected void loadingShow(String msg) {
        LoadingDialogUtil.closeDialog(mLoadingDialog);
        mLoadingDialog = LoadingDialogUtil.createLoadingDialog(this, msg);
    }

    /**
     * Closes the loading dialog. Does nothing when none is shown.
     */
    protected void loadingDismiss() {
        LoadingDialogUtil.closeDialog(mLoadingDialog);
        mLoadingDialog = null;
    }

    @Override
    protected void onDestroy() {
        // A request that finishes after the screen is gone must not leave its dialog's window
        // behind.
        loadingDismiss();
        super.onDestroy();
    }
}
