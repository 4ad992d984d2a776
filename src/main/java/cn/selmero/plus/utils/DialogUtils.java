/*
 * Builds and shows a two-button dialog from the dialog_red layout, sized 260 by 150 dp, with the
 * title and content filled in. The optional string arguments choose the button labels and whether
 * back-press cancelling works. The ok button runs the caller's OkClick callback and then
 * dismisses, while cancel only dismisses.
 */
package cn.selmero.plus.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.selmero.plus.R;

public class DialogUtils {
	/**
	 * 创建对话框
	 *
	 * @param context 上下文
	 *                title 标题
	 *                content 内容
	 *                click 接口监听
	 * @return alertDialog 对话框
	 */

	public static Dialog CreateDialog(Context context,String title,String content,
                                        final OkClick click ,String... args){


		boolean cancelb = true;//取消键是否可用
		String cancel_="取消";//取消键名称
		String ok_="确定";//确定键名称

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
			}
		});

		// Worked cases: one argument only turns off cancelling and its value is ignored; two set
		// the cancel and ok labels; three set both labels and turn off cancelling, with the third
		// value ignored; none, or four or more, keep the defaults.
		if (args.length > 0) {
			switch (args.length) {
				case 1:
					cancelb = false;
					break;
				case 2:
					cancel_ = args[0];
					ok_ = args[1];
					break;
				case 3:
					cancel_ = args[0];
					ok_ = args[1];
					cancelb = false;
					break;
				default:
					break;
			}
		}

		builder.setCancelable(cancelb);
		final Dialog alertDialog = builder.create();
		// Setting the content view after show() swaps in the custom layout in place of the
		// builder's own views, so every id below is looked up in dialog_red.
		alertDialog.show();
		Window win = alertDialog.getWindow();
		win.setContentView(R.layout.dialog_red);
		// A BitmapDrawable with no bitmap draws nothing, so only the layout's own background
		// shows.
		win.setBackgroundDrawable(new BitmapDrawable());

		WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
		params.width =  DisplayUtil.dip2px(context, 260);
		params.height =  DisplayUtil.dip2px(context, 150);
		win.setAttributes(params);

		TextView textView=(TextView)win.findViewById(R.id.textView);
		textView.setText(title);
		TextView textView1=(TextView)win.findViewById(R.id.textView1);
		textView1.setText(content);


		Button cancel = (Button) win.findViewById(R.id.cancel);
		cancel.setText(cancel_);
		Button ok = (Button) win.findViewById(R.id.ok);
		ok.setText(ok_);

		win.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
		win.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// click must be non-null by the time ok is tapped; the callback runs before the
				// dialog closes.
				click.ok();
				alertDialog.dismiss();
			}
		});
		return alertDialog;
	}


	private OkClick click;

	/**
	 * Callback run only by the ok button.
	 */
	public interface OkClick{
		public void ok();
	}


}
