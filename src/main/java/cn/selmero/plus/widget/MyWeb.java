/*
 * A WebView that calls a DisplayFinish listener whenever it draws. setDf stores the listener, and
 * onDraw calls its After method right after the WebView's own drawing, so After runs on every
 * redraw rather than once.
 */
package cn.selmero.plus.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.webkit.WebView;

public class MyWeb extends WebView {
    public MyWeb(Context context) {
        super(context);
    }

    public MyWeb(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyWeb(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface DisplayFinish{ //定义接口
        void After();
    }
    DisplayFinish df;
    public void setDf(DisplayFinish df) {   //对外提供接口的监听方法
        this.df=df;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
         df.After();
    }
}
