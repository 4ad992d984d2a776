/*
 * Robolectric tests follow the charity wallet, its bill list and bill details, a donation to a
 * farmer household and the ranking among contacts, checking each screen against the seeded server
 * data. openWallet and openRanking sign in, start MainActivity and go through the Me tab, then
 * wait until their screen has loaded before returning it. Further screens are reached by taps on
 * that returned activity, and asynchronous answers are checked with await conditions on row counts
 * and texts. pickFilter lays out the filter popup's list by hand so that a row can be tapped.
 */
package cn.selmero.plus.jobs;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import cn.selmero.plus.JobTest;
import cn.selmero.plus.R;
import cn.selmero.plus.activity.AiXinPaiMingActivity;
import cn.selmero.plus.activity.AiXinPaiMingDetailActivity;
import cn.selmero.plus.activity.AiXinWalletActivity;
import cn.selmero.plus.activity.AiXinWalletDetailActivity;
import cn.selmero.plus.activity.AiXinWalletListActivity;
import cn.selmero.plus.activity.ChooseNongHuActivity;
import cn.selmero.plus.activity.HomePageActivity;
import cn.selmero.plus.activity.MainActivity;
import cn.selmero.plus.activity.SheZhiJinEActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Charity jobs C1-C6: the wallet, its bills, donating to a farmer household, the ranking among contacts. */
public class CharityTest extends JobTest {

    /** Me tab, then "my purse". */
    private AiXinWalletActivity openWallet() {
        signIn();
        MainActivity main = start();
        click(main, R.id.main_my);
        click(main, R.id.my_purse);
        AiXinWalletActivity w = next(main, AiXinWalletActivity.class);
        // The wallet counts as loaded only once the amount carries its "¥" prefix and the bill
        // list has at least one item. Before that the values are not the server's.
        await("wallet", () -> text(w, R.id.tv_money1).startsWith("¥") && list(w, R.id.recycler_wallet, 4000).getAdapter().getItemCount() > 0);
        return w;
    }

    @Test
    public void c1WalletOverview() {
        AiXinWalletActivity w = openWallet();
        assertEquals("10.00", text(w, R.id.tv_yu_e));
        assertEquals("¥26.00", text(w, R.id.tv_money1));
        assertEquals("¥6.00", text(w, R.id.tv_money2));
        assertEquals("¥10.00", text(w, R.id.tv_money3));
        RecyclerView rv = list(w, R.id.recycler_wallet, 4000);
        // The seed gives five bills, and the newest is an incoming 6.00 not yet credited.
        assertEquals(5, rv.getAdapter().getItemCount());
        assertEquals("+6.00", rowText(rv, 0, R.id.tv_money));
        assertEquals("即将到账", rowText(rv, 0, R.id.tv_status));
    }

    /** Picks a row of the filter popup the bill list has just shown. */
    private void pickFilter(AiXinWalletListActivity l, int labelId, int row) {
        click(l, labelId);
        RecyclerView rv = (RecyclerView) inPopup(R.id.recycler_shai_xuan);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1000);
        tap(rv.findViewHolderForAdapterPosition(row).itemView);
    }

    /**
     * Unlike the rows helper in CharityGoodsTest, this one needs the adapter to be set already, or
     * getItemCount is called on null.
     */
    private int rows(Activity a, int id) {
        return ((RecyclerView) a.findViewById(id)).getAdapter().getItemCount();
    }

    @Test
    public void c2BillsFilteredByTypeAndPeriod() {
        AiXinWalletActivity w = openWallet();
        click(w, R.id.tv_wallet_detail);
        AiXinWalletListActivity l = next(w, AiXinWalletListActivity.class);
        // the seed's bills are all older than three months
        assertEquals("所有记录", text(l, R.id.tv_left));
        assertEquals("近三个月", text(l, R.id.tv_right));
        // The default period is the last three months and the seeded bills are older, so the empty
        // view shows first.
        await("empty list", () -> l.findViewById(R.id.iv_empty).getVisibility() == View.VISIBLE);
        // Row 3 of the period popup selects "全部", and the five bills then appear and the empty
        // view is hidden.
        pickFilter(l, R.id.ll_right, 3);
        assertEquals("全部", text(l, R.id.tv_right));
        await("all bills", () -> rows(l, R.id.recycler_wallet_detail) == 5);
        assertEquals(View.GONE, l.findViewById(R.id.iv_empty).getVisibility());
        // Row 2 of the type popup selects donations, which leaves the single 10.00 donation.
        pickFilter(l, R.id.ll_left, 2);
        assertEquals("捐助", text(l, R.id.tv_left));
        await("donations", () -> rows(l, R.id.recycler_wallet_detail) == 1);
        assertEquals("10.00", rowText(list(l, R.id.recycler_wallet_detail, 4000), 0, R.id.tv_money));
    }

    @Test
    public void c3OneBill() {
        AiXinWalletActivity w = openWallet();
        RecyclerView rv = list(w, R.id.recycler_wallet, 4000);
        // Row 0 is a purchase bill. Its detail shows the order number, the paid amount, the
        // enterprise, the charity amount, the status and the shop.
        tap(rv.findViewHolderForAdapterPosition(0).itemView);
        AiXinWalletDetailActivity d = next(w, AiXinWalletDetailActivity.class);
        await("bill", () -> text(d, R.id.tv_goods_name).equals("沂蒙山蜂蜜 500g"));
        assertEquals("500103", text(d, R.id.tv_bian_hao));
        assertEquals("¥58.00", text(d, R.id.tv_jin_e));
        assertEquals("山东乡村公益服务中心", text(d, R.id.tv_qi_ye));
        assertEquals("¥6.00", text(d, R.id.tv_ai_xin_kuan));
        assertEquals("即将到账", text(d, R.id.tv_status));
        assertEquals("沂蒙公益小铺", text(d, R.id.tv_dian_pu));

        // The list is fetched again from the wallet after coming back, and row 2 is a donation
        // bill. The same detail layout is reused with other meanings: tv_time holds the
        // recipient's name, tv_1 the number's label and tv_ai_xin_kuan the status.
        tap(list(w, R.id.recycler_wallet, 4000).findViewHolderForAdapterPosition(2).itemView);
        AiXinWalletDetailActivity g = next(w, AiXinWalletDetailActivity.class);
        await("donation", () -> text(g, R.id.tv_time).equals("赵六"));
        assertEquals("捐赠编号", text(g, R.id.tv_1));
        assertEquals("1", text(g, R.id.tv_bian_hao));
        assertEquals("¥10.00", text(g, R.id.tv_jin_e));
        assertEquals("已到账", text(g, R.id.tv_ai_xin_kuan));
    }

    /**
     * Returns the first row whose column equals text. If there is none it fails with an
     * AssertionError naming the text.
     */
    private int rowOf(RecyclerView rv, int id, String text) {
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            if (rowText(rv, i, id).equals(text)) {
                return i;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Wallet, "donate", the farmer household of 赵六. */
    private SheZhiJinEActivity chooseZhaoLiu(AiXinWalletActivity w) {
        click(w, R.id.tv_juan_zeng);
        ChooseNongHuActivity c = next(w, ChooseNongHuActivity.class);
        await("farmers", () -> rows(c, R.id.recycler_nong_hu) == 3);
        RecyclerView rv = list(c, R.id.recycler_nong_hu, 4000);
        // The donate button inside the row is tapped, not the row itself, and it opens the amount
        // screen for that household.
        tap(rv.findViewHolderForAdapterPosition(rowOf(rv, R.id.tv_name, "赵六")).itemView.findViewById(R.id.tv_juan_zeng));
        return next(c, SheZhiJinEActivity.class);
    }

    @Test
    public void c4DonateToAFarmerHousehold() {
        AiXinWalletActivity w = openWallet();
        SheZhiJinEActivity s = chooseZhaoLiu(w);
        assertEquals("赵六", text(s, R.id.tv_name));
        assertEquals("贫困户", text(s, R.id.tv_cheng_hu));
        // 10 is the whole seeded balance of 10.00 and also the smallest amount allowed, so this
        // donation succeeds.
        type(s, R.id.edt_money, "10");
        click(s, R.id.tv_confirm);
        // A one-element array lets the await lambda store the popup view it found, since a lambda
        // may not assign a local variable.
        View[] content = new View[1];
        await("thank-you popup", () -> (content[0] = inPopup(R.id.tv_content)) != null);
        // The title and confirm button are looked up from the popup's root view, found through its
        // content view.
        View p = content[0].getRootView();
        assertEquals("捐赠成功", ((TextView) p.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) p.findViewById(R.id.tv_content)).getText().toString().contains("赵六"));
        tap(p.findViewById(R.id.tv_confirm));
        assertTrue(s.isFinishing());

        ((SmartRefreshLayout) w.findViewById(R.id.refresh)).autoRefresh(0);
        await("wallet after the donation", () -> text(w, R.id.tv_yu_e).equals("0.00") && rows(w, R.id.recycler_wallet) == 6);
        assertEquals("¥20.00", text(w, R.id.tv_money3));
    }

    /** Me tab, my home page, "charity contribution". */
    private AiXinPaiMingActivity openRanking() {
        signIn();
        MainActivity main = start();
        click(main, R.id.main_my);
        click(main, R.id.fragment_fragment4_right);
        HomePageActivity home = next(main, HomePageActivity.class);
        click(home, R.id.home_page_aixin);
        AiXinPaiMingActivity r = next(home, AiXinPaiMingActivity.class);
        // The ranking is loaded once its three contacts show and the user's own rank reads 2.
        await("ranking", () -> rows(r, R.id.recycler_ai_xin_pai_ming) == 3 && text(r, R.id.tv_ming_ci).equals("2"));
        return r;
    }

    @Test
    public void c5RankingAndInvitingAContact() {
        AiXinPaiMingActivity r = openRanking();
        // The user's own line: 10.00 donated, one donation, two people counted.
        assertEquals("10.00", text(r, R.id.tv_money));
        assertEquals("1", text(r, R.id.tv_juan_zeng_num));
        assertEquals("2", text(r, R.id.tv_people_num));
        RecyclerView rv = list(r, R.id.recycler_ai_xin_pai_ming, 4000);
        assertEquals("王五", rowText(rv, 0, R.id.tv_name));
        assertEquals("张三", rowText(rv, 1, R.id.tv_name));
        View lisi = rv.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("李四", ((TextView) lisi.findViewById(R.id.tv_name)).getText().toString());
        // The third contact has an invite button. After the tap and the confirming popup, that row
        // shows the already-invited label instead.
        assertEquals(View.VISIBLE, lisi.findViewById(R.id.tv_yao_qing).getVisibility());
        tap(lisi.findViewById(R.id.tv_yao_qing));
        tap(inPopup(R.id.iv_confirm));
        await("invited", () -> list(r, R.id.recycler_ai_xin_pai_ming, 4000).findViewHolderForAdapterPosition(2).itemView
                .findViewById(R.id.tv_yi_yao_qing).getVisibility() == View.VISIBLE);

        // a reload shows the same three, the invitation now coming from the server
        ((SmartRefreshLayout) r.findViewById(R.id.refresh)).autoRefresh(0);
        idle();
        await("reloaded", () -> rows(r, R.id.recycler_ai_xin_pai_ming) == 3);
        rv = list(r, R.id.recycler_ai_xin_pai_ming, 4000);
        assertEquals(View.VISIBLE, rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_yi_yao_qing).getVisibility());
    }

    @Test
    public void c6RankDetail() {
        AiXinPaiMingActivity r = openRanking();
        RecyclerView rv = list(r, R.id.recycler_ai_xin_pai_ming, 4000);
        tap(rv.findViewHolderForAdapterPosition(0).itemView);
        AiXinPaiMingDetailActivity wang = next(r, AiXinPaiMingDetailActivity.class);
        // For the top-ranked contact the detail shows rank 1, 25.00 and 2 in tv_num, and no donate
        // button, which is hidden on another person's detail.
        await("王五's rank", () -> text(wang, R.id.tv_num).equals("2"));
        assertEquals("1", text(wang, R.id.tv_ming_ci));
        assertEquals("25.00", text(wang, R.id.tv_money));
        assertEquals(View.GONE, wang.findViewById(R.id.btn_qu_juan_zeng).getVisibility());

        tap(list(r, R.id.recycler_ai_xin_pai_ming, 4000).findViewHolderForAdapterPosition(1).itemView);
        AiXinPaiMingDetailActivity me = next(r, AiXinPaiMingDetailActivity.class);
        // On the user's own detail the donate button is shown, and it leads to choosing a farmer
        // household.
        await("my rank", () -> text(me, R.id.tv_ming_ci).equals("2"));
        assertEquals("10.00", text(me, R.id.tv_money));
        assertEquals("1", text(me, R.id.tv_num));
        click(me, R.id.btn_qu_juan_zeng);
        next(me, ChooseNongHuActivity.class);
    }

    @Test
    public void donationAmountIsCheckedAndABalanceTooLowIsRefused() {
        AiXinWalletActivity w = openWallet();
        SheZhiJinEActivity s = chooseZhaoLiu(w);
        // The amount is checked in three steps: empty gives a toast, 9.5 is below the 10 minimum,
        // and 20 passes both local checks but is more than the 10.00 balance.
        click(s, R.id.tv_confirm);
        assertEquals("您还未输入捐赠金额哦", toast());
        type(s, R.id.edt_money, "9.5");
        click(s, R.id.tv_confirm);
        assertEquals("友情提示,捐赠金额10元起", toast());
        type(s, R.id.edt_money, "20");
        click(s, R.id.tv_confirm);
        // The confirm button is awaited until it is clickable again, so the balance error is read
        // only after the refused request has come back. The screen stays open.
        await("refused", () -> s.findViewById(R.id.tv_confirm).isClickable());
        assertEquals("爱心款余额不足，当前余额10.00元", toast());
        assertTrue(!s.isFinishing());
    }

    @Test
    public void farmerSearchShowsOnlyTheHits() {
        AiXinWalletActivity w = openWallet();
        click(w, R.id.tv_juan_zeng);
        ChooseNongHuActivity c = next(w, ChooseNongHuActivity.class);
        await("farmers", () -> rows(c, R.id.recycler_nong_hu) == 3);
        type(c, R.id.edt_search, "贫困");
        ((TextView) c.findViewById(R.id.edt_search)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // "贫困" matches a single household, and its name is then checked.
        await("one hit", () -> rows(c, R.id.recycler_nong_hu) == 1);
        assertEquals("赵六", rowText(list(c, R.id.recycler_nong_hu, 4000), 0, R.id.tv_name));
        type(c, R.id.edt_search, "没有这一户");
        ((TextView) c.findViewById(R.id.edt_search)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // With no hits, the laid-out child count of the list is checked and not its adapter count.
        await("no hit", () -> list(c, R.id.recycler_nong_hu, 4000).getChildCount() == 0);
    }

    @Test
    public void billListStopsAtTheLastPage() throws Exception {
        AiXinWalletActivity w = openWallet();
        click(w, R.id.tv_wallet_detail);
        AiXinWalletListActivity l = next(w, AiXinWalletListActivity.class);
        pickFilter(l, R.id.ll_right, 3);
        await("all bills", () -> rows(l, R.id.recycler_wallet_detail) == 5);
        // The five bills are the last page, so loading more shows the end toast and the list stays
        // at 5.
        loadMore((SmartRefreshLayout) l.findViewById(R.id.refresh));
        assertEquals("没有更多数据", toast());
        assertEquals(5, rows(l, R.id.recycler_wallet_detail));
    }

    @Test
    public void donatedAmountOpensTheDonations() {
        AiXinWalletActivity w = openWallet();
        // The donated-total block opens the bill list already filtered to donations. Its period is
        // still the last three months, so the list stays empty until "全部" is picked.
        click(w, R.id.ll_money3);
        AiXinWalletListActivity l = next(w, AiXinWalletListActivity.class);
        assertEquals("捐助", text(l, R.id.tv_left));
        await("empty list", () -> l.findViewById(R.id.iv_empty).getVisibility() == View.VISIBLE);
        pickFilter(l, R.id.ll_right, 3);
        await("donations", () -> rows(l, R.id.recycler_wallet_detail) == 1);
        assertEquals("爱心捐赠", rowText(list(l, R.id.recycler_wallet_detail, 4000), 0, R.id.tv_des));
    }
}
