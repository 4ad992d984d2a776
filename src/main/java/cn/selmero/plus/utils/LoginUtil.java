/*
 * Handles lost or missing logins. LoginTopOff and toLogin look for "ok":false together with
 * "status_code":401 in a raw response body. On a match both clear the stored token, uid and name
 * and blank the X-Auth-Cookies common header on OkGo. LoginTopOff then asks the user in a dialog,
 * while toLogin shows a toast and opens LoginActivity at once. isLogin takes a stored uid as proof
 * of login and otherwise sends the user to log in.
 */
package cn.selmero.plus.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import cn.selmero.plus.App;
import cn.selmero.plus.activity.LoginActivity;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;

public class LoginUtil {

    //    false,status_code':401
    public static void LoginTopOff(final Context ctx, String body) {
        // Plain substring match, so spacing must be exact: {"ok":false,"status_code":401} matches,
        // but "ok": false with a space does not. body must be non-null.
        if (body.contains("\"ok\":false") && body.contains("\"status_code\":401")) {

            // Writes through App.ctx, so the stored values are cleared whatever kind of context
            // the caller passed.
            PrefUtils.putString(App.ctx, "token", null);
            PrefUtils.putString(App.ctx, "uid", null);
            PrefUtils.putString(App.ctx, "name", null);

            HttpHeaders headers = new HttpHeaders();
            // An empty value overwrites the auth header in OkGo's common headers, so later
            // requests no longer send the old cookie.
            headers.put("X-Auth-Cookies", "");
            OkGo.getInstance().addCommonHeaders(headers);

            // AlertDialog needs a context that can show windows, so ctx should be an Activity.
            new AlertDialog.Builder(ctx).setTitle("登录失效").setMessage("是否跳转到登录")
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // No FLAG_ACTIVITY_NEW_TASK is set, so starting from ctx needs an
                            // Activity context.
                            Intent intent = new Intent(ctx, LoginActivity.class);
                            ctx.startActivity(intent);

                        }
                    }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            })
                    .show();
        }

    }
    //    false,status_code':401
    public static void toLogin(Context ctx, String body) {
        if (body.contains("\"ok\":false") && body.contains("\"status_code\":401")) {

            PrefUtils.putString(App.ctx, "token", null);
            PrefUtils.putString(App.ctx, "uid", null);
            PrefUtils.putString(App.ctx, "name", null);

            HttpHeaders headers = new HttpHeaders();
            headers.put("X-Auth-Cookies", "");
            OkGo.getInstance().addCommonHeaders(headers);

            //跳转登录页面
            ToastUtils.showToast("登录信息失效，请重新登录");
            Intent intent = new Intent(ctx, LoginActivity.class);
            ctx.startActivity(intent);
        }

    }

    public static boolean isLogin(Context ctx) {
        // Only uid is checked. After a 401 has cleared it, this returns false and also shows a
        // toast and opens LoginActivity.
        String uid = PrefUtils.getString(ctx, "uid", null);
        if (uid != null) {
            return true;
        } else {
            //跳转登录页面
            ToastUtils.showToast("未检测到登录信息，请登录");
            Intent intent = new Intent(ctx, LoginActivity.class);
            ctx.startActivity(intent);

            return false;
        }
    }
}
