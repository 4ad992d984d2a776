/*
 * Drives the insurance screens from their entry points in the app. home() goes from the main
 * screen to the insurance home, household(i) opens the member list of a family row, and
 * insureDetail() signs in and opens member row 1 of household 0 for insuring. Each helper waits
 * for its list or premium before returning, so tests assert on loaded data. row() forces a layout
 * so view holders exist for a position, and bridge() calls the JavaScript interface a cashier
 * WebView registered as "$app" the way its page would. Tests cover listing, member states,
 * insuring and payment answers, plans, policy details, and refusals for a pending payment or a
 * missing login.
 */
package cn.selmero.plus.jobs;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;

import java.lang.reflect.Method;

import cn.selmero.plus.JobTest;
import cn.selmero.plus.R;
import cn.selmero.plus.activity.MainActivity;
import cn.selmero.plus.activity.baoxianUi.BaoDanXQActivity;
import cn.selmero.plus.activity.baoxianUi.BaoXianHomeActivity;
import cn.selmero.plus.activity.baoxianUi.BaoXianPayActivity;
import cn.selmero.plus.activity.baoxianUi.BaoXianPayResultActivity;
import cn.selmero.plus.activity.baoxianUi.BaoXianXQActivity;
import cn.selmero.plus.activity.baoxianUi.BaoZhangXQActivity;
import cn.selmero.plus.activity.baoxianUi.HelpActivity;
import cn.selmero.plus.activity.baoxianUi.JiaTingXQActivity;
import cn.selmero.plus.activity.baoxianUi.LiPeiLiuChengActivity;
import cn.selmero.plus.activity.baoxianUi.MyActivity;
import cn.selmero.plus.activity.baoxianUi.ShouYiRenActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InsuranceTest extends JobTest {

    /** Signed in, the friends tab's tent icon opens the insurance home once its list has loaded. */
    private BaoXianHomeActivity home() {
        // The friends tab must be selected before its tent icon can be clicked, hence two clicks
        // in this order.
        MainActivity main = start();
        click(main, R.id.main_gongyingshang);
        click(main, R.id.zhangpeng);
        BaoXianHomeActivity home = next(main, BaoXianHomeActivity.class);
        RecyclerView rv = home.findViewById(R.id.recyler);
        // The list fills after loading; returning earlier would leave callers tapping rows that do
        // not exist yet.
        await("households", () -> rv.getAdapter().getItemCount() > 0);
        return home;
    }

    /** A household's detail from the insurance home (row i: the help tile sits at 2). */
    private JiaTingXQActivity household(int i) {
        // Does not sign in itself, so callers must sign in first; every test that uses it does.
        BaoXianHomeActivity home = home();
        tap(row(home.findViewById(R.id.recyler), i));
        JiaTingXQActivity family = next(home, JiaTingXQActivity.class);
        RecyclerView rv = family.findViewById(R.id.recyler);
        await("members", () -> rv.getAdapter().getItemCount() > 0);
        return family;
    }

    /** 张三 opens 张大爷 (not insured, order 5) in his own household to insure him. */
    private BaoXianXQActivity insureDetail() {
        signIn();
        JiaTingXQActivity family = household(0);
        tap(row(family.findViewById(R.id.recyler), 1));
        BaoXianXQActivity xq = next(family, BaoXianXQActivity.class);
        // The premium text ending in 元 is taken as the sign that the member's detail has loaded.
        await("premium", () -> text(xq, R.id.baofei).endsWith("元"));
        return xq;
    }

    private MyActivity myPolicies(Activity from) {
        MyActivity my = next(from, MyActivity.class);
        // Either a non-empty list or the visible empty image ends the wait, so the helper also
        // returns for a user with no policies; the screen must be the one started next from the
        // given activity.
        await("policies", () -> ((RecyclerView) my.findViewById(R.id.recyler)).getAdapter().getItemCount() > 0
                || my.findViewById(R.id.kongceng).getVisibility() == View.VISIBLE);
        return my;
    }

    private static View row(RecyclerView rv, int i) {
        // Measured 1080 wide and up to 20000 tall, so every row is laid out and has a view holder;
        // for a position without one, findViewHolderForAdapterPosition returns null and the next
        // call throws.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 20000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private void awaitStarted(Activity a) {
        // Only peeks at the started intent without taking it, so a following next() still finds
        // it.
        await("next screen", () -> shadowOf(a).peekNextStartedActivity() != null);
    }

    private static void bridge(WebView web, String method, int args) throws Exception {
        // Fetches the object the WebView exposed to JavaScript under "$app".
        Object app = shadowOf(web).getJavascriptInterface("$app");
        Class<?>[] types = new Class<?>[args];
        java.util.Arrays.fill(types, String.class);
        // getMethod finds only public methods, matched here by name and a parameter list of args
        // Strings; for example wechatPay with 7 gives seven String parameters.
        Method m = app.getClass().getMethod(method, types);
        // Made accessible because a public method on a non-public class still refuses reflective
        // calls otherwise.
        m.setAccessible(true);
        // The new array holds args nulls, and the cast spreads it as the argument list instead of
        // passing it as one argument.
        m.invoke(app, (Object[]) new String[args]);
    }

    @Test
    public void i1InsuranceHomeAndHelp() {
        signIn();
        BaoXianHomeActivity home = home();
        RecyclerView rv = home.findViewById(R.id.recyler);
        // four households and the help tile at index 2
        assertEquals(5, rv.getAdapter().getItemCount());
        // Four households plus the help tile make the five items; row 0 is the signed-in user's
        // own shop with one covered member.
        assertEquals("张三的农家小店", text(row(rv, 0), R.id.title));
        assertEquals("1人保障中", text(row(rv, 0), R.id.baozhang));
        assertEquals("暂无保障", text(row(rv, 4), R.id.baozhang));
        tap(row(rv, 2));
        HelpActivity help = next(home, HelpActivity.class);
        assertTrue(shadowOf((WebView) help.findViewById(R.id.web)).getLastLoadedUrl().endsWith("/h5/html/insurance/help.html"));
    }

    @Test
    public void i2HouseholdInsurance() {
        signIn();
        JiaTingXQActivity family = household(3);
        assertEquals("赵六的果园", text(family, R.id.name));
        assertEquals("3", text(family, R.id.jiarenshu));
        assertEquals("1", text(family, R.id.baozhangshu));
        assertEquals("33", text(family, R.id.fenshu));
        RecyclerView rv = family.findViewById(R.id.recyler);
        assertEquals("待出单", text(row(rv, 0), R.id.baozhangzhong));
        assertEquals("为Ta投保", text(row(rv, 2), R.id.toubao));
        // the rejected member's label shows the reason
        tap(row(rv, 1).findViewById(R.id.baozhangzhong));
        // The tapped label opens a popup; the root of its content view is used to find the text
        // and the close button.
        View reason = inPopup(R.id.tv_content).getRootView();
        assertEquals("被保险人身份证号与姓名不符，请核实后重新投保。", text(reason, R.id.tv_content).trim());
        tap(reason.findViewById(R.id.close));
        // an issued member opens the policy as the household sees it
        tap(row(rv, 0));
        // Row 0 is the issued member, so tapping the row opens the policy detail.
        BaoDanXQActivity policy = next(family, BaoDanXQActivity.class);
        await("policy", () -> text(policy, R.id.name).equals("赵六"));
        assertEquals("农村家庭意外险", text(policy, R.id.productname));
        // The policy opened from a household hides the chakanfl section.
        assertEquals(View.GONE, policy.findViewById(R.id.chakanfl).getVisibility());
    }

    @Test
    public void i2AMemberWithNoMatchedInsuranceCannotBeInsured() {
        signIn();
        JiaTingXQActivity family = household(0);
        View none = row(family.findViewById(R.id.recyler), 2);
        assertEquals("张小花", text(none, R.id.name));
        assertEquals("暂无匹配保险", text(none, R.id.toubao));
        assertEquals("暂无匹配保险", text(none, R.id.pipei));
        tap(none);
        // A member without a matching product starts nothing when tapped, so no intent is queued.
        assertEquals(null, shadowOf(family).getNextStartedActivity());
    }

    @Test
    public void i3InsureAMember() throws Exception {
        BaoXianXQActivity xq = insureDetail();
        assertEquals("张大爷", text(xq, R.id.name));
        assertEquals("99.00元", text(xq, R.id.baofei));
        assertEquals(3, ((ViewGroup) xq.findViewById(R.id.ll)).getChildCount());
        // terms not accepted
        click(xq, R.id.toubao);
        // Submitting before the checkbox is ticked is refused with the terms toast and starts
        // nothing.
        assertEquals("请认真阅读并同意条款方可投保", toast());
        // a clause of the consent sentence and the beneficiary page
        TextView terms = xq.findViewById(R.id.tiaokuan);
        ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class)[0].onClick(pressable(terms));
        // The first clickable clause of the consent text was fired directly above, as a tap would,
        // and it opens the clause screen.
        LiPeiLiuChengActivity clause = next(xq, LiPeiLiuChengActivity.class);
        assertEquals("农村家庭意外险条款", text(clause, R.id.tv));
        click(xq, R.id.shouyirenrl);
        assertEquals("农村家庭意外险", text(next(xq, ShouYiRenActivity.class), R.id.shou_yi_ren_product));
        // accept and insure: the cashier page opens; the billing stand-in answers unpaid
        tap(xq.findViewById(R.id.checkbox));
        // Only after the checkbox is tapped does the submit start the cashier.
        click(xq, R.id.toubao);
        awaitStarted(xq);
        BaoXianPayActivity pay = next(xq, BaoXianPayActivity.class);
        WebView web = pay.findViewById(R.id.web);
        // The cashier URL carries the premium in cents (99.00元 × 100 = 9900) and the trade number
        // for this order.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("/pay/app?amount=9900&out_tradeno=INS5"));
        // Both the WeChat and Alipay entry points are called with seven null arguments each; the
        // answer is unpaid, so a failure toast shows and the cashier stays open.
        bridge(web, "wechatPay", 7);
        bridge(web, "aliPay", 7);
        await("unpaid", () -> "支付失败".equals(toast()));
        assertTrue(!pay.isFinishing());
        // the result screen (opened on a paid answer) leads to my policies, where 张大爷's waits for payment
        BaoXianPayResultActivity result = launch(BaoXianPayResultActivity.class,
                new Intent(pay, BaoXianPayResultActivity.class).putExtra("type", true).putExtra("name", "张大爷"));
        // The result screen is launched directly with type true and the member's name, as on a
        // paid answer, because the payment above was not completed.
        assertEquals("您已成功为“张大爷”投保并支付成功，正在出单请耐心等待", text(result, R.id.tv2));
        click(result, R.id.chakan);
        RecyclerView rv = myPolicies(result).findViewById(R.id.recyler);
        // Two policies are listed: the one already held and, at row 1, the newly insured member's,
        // waiting for payment.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("农村家庭意外险", text(row(rv, 1), R.id.xianzhong));
        assertEquals("保费：99.00元", text(row(rv, 1), R.id.baofei));
    }

    @Test
    public void i4CoveragePlans() {
        BaoXianXQActivity xq = insureDetail();
        click(xq, R.id.chakanbaozhang);
        BaoZhangXQActivity plans = next(xq, BaoZhangXQActivity.class);
        TabLayout tabs = plans.findViewById(R.id.aixin_more_tablayout);
        // The plan tabs fill after loading; two tabs mean both coverage amounts arrived.
        await("plans", () -> tabs.getTabCount() == 2);
        assertEquals("10万元", tabs.getTabAt(0).getText().toString());
        assertEquals("20万元", tabs.getTabAt(1).getText().toString());
        ViewPager pager = plans.findViewById(R.id.aixin_more_viewpager);
        // The first page of the pager holds the first plan's three coverage items.
        RecyclerView items = pager.getChildAt(0).findViewById(R.id.recyler);
        assertEquals(3, items.getAdapter().getItemCount());
        assertEquals("意外医疗", text(row(items, 2), R.id.name));
        assertEquals("1万元", text(row(items, 2), R.id.jine));
        // leaving the app saves the plans' screen, and its state goes into a parcel
        android.os.Bundle state = new android.os.Bundle();
        // Saving the plans screen's state and writing the Bundle to a Parcel makes the test fail
        // if any saved value cannot be parcelled.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(plans, state);
        android.os.Parcel parcel = android.os.Parcel.obtain();
        // The parcel is only written and then recycled; nothing is read back.
        state.writeToParcel(parcel, 0);
        parcel.recycle();
    }

    @Test
    public void i5MyPoliciesAndADetail() throws Exception {
        signIn();
        MainActivity main = start();
        click(main, R.id.main_my);
        click(main, R.id.my_zhangpeng);
        // The main screen is passed because it started the policies screen through the My tab's
        // tent entry.
        MyActivity my = myPolicies(main);
        RecyclerView rv = my.findViewById(R.id.recyler);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("保障期限：10年", text(row(rv, 0), R.id.qixian));
        tap(row(rv, 0));
        BaoDanXQActivity policy = next(my, BaoDanXQActivity.class);
        await("policy", () -> text(policy, R.id.name).equals("张三"));
        assertEquals("保单号:XA2025030100001", text(policy, R.id.baodanhao));
        assertEquals("30万元", text(policy, R.id.edu));
        assertEquals("299.00元", text(policy, R.id.baofei));
        assertEquals(View.VISIBLE, policy.findViewById(R.id.lipeiliucheng).getVisibility());
        // claims process
        tap(((ViewGroup) policy.findViewById(R.id.lipeill)).getChildAt(0));
        LiPeiLiuChengActivity claims = next(policy, LiPeiLiuChengActivity.class);
        assertEquals("住院理赔流程", text(claims, R.id.tv));
        // The claims page's loaded URL is fetched to check the served HTML, not only the title
        // shown.
        String process = fetch(shadowOf((WebView) claims.findViewById(R.id.web)).getLastLoadedUrl());
        assertTrue(process.contains("<h1>住院理赔流程</h1>") && process.contains("新农合补充医疗险"));
        // the covered policy's e-policy PDF
        assertEquals(View.VISIBLE, policy.findViewById(R.id.dianzibaodan).getVisibility());
        click(policy, R.id.dianzibaodan);
        // getNextStartedActivity takes the intent, which is then checked and launched by hand,
        // since the viewer must be started from it explicitly.
        Intent pdf = shadowOf(policy).getNextStartedActivity();
        assertEquals(LiPeiLiuChengActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals("policy-XA2025030100001.pdf", pdf.getStringExtra("content"));
        assertEquals("电子保单", pdf.getStringExtra("name"));
        LiPeiLiuChengActivity viewer = launch(LiPeiLiuChengActivity.class, pdf);
        String url = shadowOf((WebView) viewer.findViewById(R.id.web)).getLastLoadedUrl();
        // The viewer builds its URL from the backend's base URL and the file name passed as
        // content.
        assertEquals(backend().baseUrl() + "pdf?file=policy-XA2025030100001.pdf", url);
        String page = fetch(url);
        assertTrue(page.contains("保单号：XA2025030100001") && page.contains("被保险人：张三"));
    }

    @Test
    public void i3AMemberSomeoneIsPayingForCannotBeInsuredTwice() {
        // The default user ticks the terms and submits, which leaves the payment for member row 1
        // pending.
        BaoXianXQActivity xq = insureDetail();
        tap(xq.findViewById(R.id.checkbox));
        click(xq, R.id.toubao);
        awaitStarted(xq);
        // 王五 opens the same member while 张三's payment is pending
        signIn("13800000003", "123456", "860000000000003");
        // The second account then opens the same household and member.
        JiaTingXQActivity family = household(0);
        RecyclerView rv = family.findViewById(R.id.recyler);
        // The member still offers insuring to the second user, so the refusal comes only when
        // submitting.
        assertEquals("为Ta投保", text(row(rv, 1), R.id.toubao));
        tap(row(rv, 1));
        BaoXianXQActivity other = next(family, BaoXianXQActivity.class);
        await("premium", () -> text(other, R.id.baofei).endsWith("元"));
        tap(other.findViewById(R.id.checkbox));
        click(other, R.id.toubao);
        // The server refuses a second insurer while the first payment is pending.
        await("refused", () -> "已有人正在为Ta投保".equals(toast()));
    }

    @Test
    public void i5MyPoliciesNeedALogin() {
        // No sign-in here, so the policies request is rejected and the list stays empty.
        MainActivity main = start();
        click(main, R.id.main_my);
        click(main, R.id.my_zhangpeng);
        MyActivity my = next(main, MyActivity.class);
        await("refused", () -> "登录信息失效，请重新登录".equals(toast()));
        assertEquals(0, ((RecyclerView) my.findViewById(R.id.recyler)).getAdapter().getItemCount());
    }
}
