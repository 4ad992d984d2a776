package cn.selmero.plus;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

import cn.selmero.plus.activity.MainActivity;

/**
 * The start command (see README): the replacement backend and the program under Robolectric, its
 * host. App is the Application and MainActivity is created as the system would create the
 * launcher; then it prints what the first screen shows: its visible texts and controls.
 * Not a test: surefire runs it only when asked for with -Dtest=Start.
 */
public class Start extends JobTest {
    @Test
    public void run() {
        MainActivity main = start();
        await("the first answers", () -> true);
        shadowLooperIdleFor(3000);
        System.out.println("== " + main.getClass().getSimpleName() + " (backend at " + backend().baseUrl() + ")");
        print(main.getWindow().getDecorView(), "");
    }

    private void shadowLooperIdleFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            await("idle", () -> true);
        }
    }

    private static void print(View v, String indent) {
        if (!v.isShown()) {
            return;
        }
        String id = v.getId() > 0 && v.getId() >>> 24 == 0x7f ? v.getResources().getResourceEntryName(v.getId()) : "";
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + v.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + ": " + ((TextView) v).getText());
        } else if (v.isClickable() && !id.isEmpty()) {
            System.out.println(indent + v.getClass().getSimpleName() + " #" + id + " (control)");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                print(g.getChildAt(i), indent);
            }
        }
    }
}
