/*
 * Runs the order, ticket, coupon, exchange-code, VIP and points screens for logged-in user 7. Each
 * test chooses a served folder, builds the screen, lets replies arrive with ServedApp.run, and
 * follows clicks across screens by building each next activity from the intent the previous one
 * started. Pager screens keep neighbouring pages alive, so lists are looked up with shown, which
 * returns only a view currently on screen, or through the fragment for the current page. Two tests
 * rely on a reply file missing from the folder so that a request fails, then check that the
 * loading dialog still closes.
 */
package com.talvoria.activity.mine;

import static com.talvoria.ServedApp.click;
import static com.talvoria.ServedApp.next;
import static com.talvoria.ServedApp.serve;
import static com.talvoria.ServedApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.talvoria.R;
import com.talvoria.ServedApp;
import com.talvoria.ShadowGifViewUtils;
import com.talvoria.activity.course.SureOrderActivity;
import com.talvoria.activity.home.HomeCouseBookActivity;
import com.talvoria.activity.mine.pointshop.MyPoints1Activity;
import com.talvoria.activity.mine.pointshop.PointLogActivity;
import com.talvoria.activity.mine.vip.MemberCenterActivity;
import com.talvoria.activity.mine.vip.NewVipActivity;
import com.talvoria.fragment.OrderGuoqiFragment;
import com.talvoria.widget.MyXEditText;
import com.talvoria.widget.SlidingTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The user's orders, tickets, coupons, exchange codes, VIP and points, run for a logged-in user
 * against the API server's stand-in serving src/test/resources/api/mine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServedApp.class, shadows = ShadowGifViewUtils.class)
public class MineShopJobsTest {

    @Before
    public void logIn() {
        // Every test starts logged in as user 7 with "t7".
        ServedApp.logIn("7", "t7");
    }

    /** The view with this id that is on screen (pager pages keep the ones beside them). */
    private static <T extends View> T shown(View root, int id) {
        // A view matches only if it has the id and isShown is true, so a hidden neighbouring page
        // with the same id is skipped even when it comes first in the tree.
        if (root.getId() == id && root.isShown()) {
            return (T) root;
        }
        // Searches depth-first over children in index order; the first shown match wins, and null
        // means no such view is on screen.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = shown(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T extends View> T shown(Activity activity, int id) {
        // Starts from the window's decor view, so views outside the content area are searched too.
        return shown(activity.getWindow().getDecorView(), id);
    }

    @Test
    public void courseOrdersListAndPayAnUnpaidOne() throws Exception {
        serve("mine/orders");
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        ServedApp.run(Duration.ofSeconds(2));
        // The served orders put an unpaid order first and a finished one second, told apart by the
        // second button's text.
        RecyclerView rows = shown(orders, R.id.lv_payed);
        View unpaid = rows.getChildAt(0);
        assertEquals("Essay course", text(unpaid, R.id.tv_title));
        assertEquals("立即付款", text(unpaid, R.id.tv_btn2));
        assertEquals("已完成", text(rows.getChildAt(1), R.id.tv_btn2));
        // Paying the unpaid order opens the order confirmation, carrying order id "901", once the
        // request returns.
        click(unpaid.findViewById(R.id.tv_btn2));
        ServedApp.run(Duration.ofSeconds(2));
        assertEquals("901", next(orders, SureOrderActivity.class).getStringExtra("order_id"));
    }

    @Test
    public void expiredOrderDeleteThatFailsLeavesNoLoadingDialog() throws Exception {
        // mine/orders has no del_order.html: the delete fails
        serve("mine/orders");
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        ((ViewPager) orders.findViewById(R.id.vp)).setCurrentItem(2);
        ServedApp.run(Duration.ofSeconds(2));
        // The list is taken from that fragment's view, because the other pages hold lists with the
        // same id.
        RecyclerView rows = ServedApp.shown(orders, OrderGuoqiFragment.class).getView().findViewById(R.id.lv_payed);
        click(rows.getChildAt(0).findViewById(R.id.tv_btn1));
        ServedApp.run(Duration.ofSeconds(2));
        // The delete request did go out with the order's id, so the failure path is the one under
        // test.
        assertTrue(ServedApp.server.lastQuery("del_order.html").contains("order_id=901"));
        // The loading dialog shown for the delete must be hidden again after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void addTimeTicketRenewsAnExpiredCourse() throws Exception {
        serve("mine/tickets");
        MyTicketsActivity tickets = Robolectric.buildActivity(MyTicketsActivity.class).setup().get();
        ServedApp.run(Duration.ofSeconds(2));
        RecyclerView rows = shown(tickets, R.id.rv_available);
        // The first row is a header counting one usable add-time ticket; the second row is that
        // ticket, whose use button opens the expired courses.
        assertEquals("可用续期券(1)", text(rows.getChildAt(0), R.id.tv_title));
        click(rows.getChildAt(1).findViewById(R.id.tv_use));

        ExpireCourseActivity expired = Robolectric.buildActivity(ExpireCourseActivity.class, next(tickets, ExpireCourseActivity.class)).setup().get();
        ServedApp.run(Duration.ofSeconds(2));
        RecyclerView courses = expired.findViewById(R.id.rv_course);
        assertEquals("Old course", text(courses.getChildAt(0), R.id.tv_title));
        click(courses.getChildAt(0).findViewById(R.id.tv_add_time));
        ServedApp.run(Duration.ofSeconds(2));
        // The ticket chooser is a popup window, found as the latest one on the application's
        // shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView usable = popup.getContentView().findViewById(R.id.rv_ticket);
        // Two tickets are ticked; the confirm dialog's day total, with non-digits stripped, must
        // read 10 from the served data.
        click(usable.getChildAt(0).findViewById(R.id.iv_check));
        click(usable.getChildAt(1).findViewById(R.id.iv_check));
        click(popup.getContentView().findViewById(R.id.cdv_confirm));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("10", ((TextView) confirm.findViewById(R.id.tv_all_days)).getText().toString().replaceAll("\\D", ""));
        // Confirming sends the renewal, and the dialog is closed once the reply arrives.
        click(confirm.findViewById(R.id.tv_confirm));
        ServedApp.run(Duration.ofSeconds(2));
        assertFalse(confirm.isShowing());
    }

    @Test
    public void couponsListTheUsableThenTheUsedOnes() throws Exception {
        serve("mine/tickets");
        MyTicketsActivity tickets = Robolectric.buildActivity(MyTicketsActivity.class).setup().get();
        SlidingTabLayout tabs = tickets.findViewById(R.id.tab_layout);
        // Clicks the parent of the tab's title, the view that takes the tab's click, to move the
        // pager to page 1.
        click((View) tabs.getTitleView(1).getParent());
        ServedApp.run(Duration.ofSeconds(2));
        assertEquals(1, tickets.vpContent.getCurrentItem());
        // The coupons page is read from the activity's fragment list by index, because the tickets
        // page also holds rv_available.
        RecyclerView rows = tickets.fragments.get(1).getView().findViewById(R.id.rv_available);
        // Rows run header, usable coupon, header, used coupon, so rows 1 and 3 are the coupons
        // themselves.
        assertEquals("可用优惠券(1张)", text(rows.getChildAt(0), R.id.tv_title));
        assertEquals("有效期至2025.01.01", text(rows.getChildAt(1), R.id.tvTime));
        assertEquals("不可用优惠券(1张)", text(rows.getChildAt(2), R.id.tv_title));
        // A used coupon leads nowhere; a usable one without a course opens the course list.
        click(rows.getChildAt(3));
        // The used coupon starts no activity.
        assertNull(shadowOf(tickets).getNextStartedActivity());
        click(rows.getChildAt(1));
        assertEquals("北辰课程", next(tickets, HomeCouseBookActivity.class).getStringExtra("title"));
    }

    @Test
    public void exchangeCodeOpensWhatItGives() throws Exception {
        serve("mine/exchange");
        ExCenterActivity center = Robolectric.buildActivity(ExCenterActivity.class).setup().get();
        // An empty code is refused with a toast before any request.
        click(center.findViewById(R.id.cdSubmit));
        assertEquals("你输入的内容为空", ShadowToast.getTextOfLatestToast());
        ((MyXEditText) center.findViewById(R.id.ed)).setTextEx("ABC123");
        click(center.findViewById(R.id.cdSubmit));
        ServedApp.run(Duration.ofSeconds(2));
        // The served reply describes what the code gave, and the dialog's button then opens the
        // VIP screen.
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("VIP for 30 days", ((TextView) done.findViewById(R.id.tv_des)).getText().toString());
        assertEquals("立即查看", ((TextView) done.findViewById(R.id.tv_go_study)).getText().toString());
        click(done.findViewById(R.id.tv_go_study));
        next(center, NewVipActivity.class);
    }

    @Test
    public void vipPurchaseThroughWeChatStaysUnpaid() throws Exception {
        serve("mine/vip");
        MemberCenterActivity vip = Robolectric.buildActivity(MemberCenterActivity.class).setup().get();
        ServedApp.run(Duration.ofSeconds(2));
        // Before paying, the served VIP data shows the locked state and a price of 298 on the pay
        // button.
        assertEquals("未解锁", text(vip.getWindow().getDecorView(), R.id.tv_unlock));
        TextView pay = vip.findViewById(R.id.tv_bottom_pay);
        assertEquals("确认协议并开通（¥298）", pay.getText().toString());
        // With the agreement box unticked, pressing pay only shows the agreement toast.
        click(pay);
        assertEquals("请确认《会员服务协议》", ShadowToast.getTextOfLatestToast());
        ((CheckBox) vip.findViewById(R.id.cb_bottom_agree)).setChecked(true);
        click(pay);
        // Once the box is ticked, pay opens the payment-type dialog, which names the plan and its
        // price.
        Dialog payType = ShadowDialog.getLatestDialog();
        assertEquals("开通: Year 365 days(¥298)", ((TextView) payType.findViewById(R.id.tv_vip_info)).getText().toString());
        // Choosing WeChat and paying closes the dialog, but no completion toast follows and the
        // status stays locked.
        click(payType.findViewById(R.id.fl_wx));
        click(payType.findViewById(R.id.tvToPay));
        ServedApp.run(Duration.ofSeconds(2));
        // The order went to WeChat, which is not on this device: nothing is paid.
        assertFalse(payType.isShowing());
        assertFalse(ShadowToast.showedToast("订单支付完成"));
        assertEquals("未解锁", text(vip.getWindow().getDecorView(), R.id.tv_unlock));
    }

    @Test
    public void pointsBuyGoodsInThePointMall() throws Exception {
        serve("mine/points");
        PointMallActivity mall = Robolectric.buildActivity(PointMallActivity.class).setup().get();
        ServedApp.run(Duration.ofSeconds(2));
        // The served balance is 800 points.
        assertEquals("800", text(mall.getWindow().getDecorView(), R.id.tv_my_point));
        // The goods list is found with shown, since the mall's pages keep neighbouring lists
        // alive.
        RecyclerView goods = shown(mall, R.id.recycler_view);
        assertEquals("Essay course", text(goods.getChildAt(0), R.id.tv_goods_title));
        click(goods.getChildAt(0));

        // The first goods' detail is built from the started intent; it costs 500 points, within
        // the 800 balance.
        PointGoodsDetailActivity detail = Robolectric.buildActivity(PointGoodsDetailActivity.class, next(mall, PointGoodsDetailActivity.class)).setup().get();
        ServedApp.run(Duration.ofSeconds(2));
        assertEquals("500积分", text(detail.getWindow().getDecorView(), R.id.tv_point));
        assertEquals("立即兑换", text(detail.getWindow().getDecorView(), R.id.tv_exchange));
        click(detail.findViewById(R.id.tv_exchange));
        ServedApp.run(Duration.ofSeconds(2));

        // The exchange button leads to the order confirmation, which shows the same 500-point
        // total.
        PointOrderConfirmActivity confirm = Robolectric.buildActivity(PointOrderConfirmActivity.class, next(detail, PointOrderConfirmActivity.class)).setup().get();
        assertEquals("500积分", text(confirm.getWindow().getDecorView(), R.id.tv_total_point));
        // a course needs no address, but the goods are still shown
        assertTrue(confirm.findViewById(R.id.tv_goods_title).isShown());
        click(confirm.findViewById(R.id.tv_confirm));
        ServedApp.run(Duration.ofSeconds(2));
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        // After the exchange, the record screen opens with initial_tab_type 1 and the confirmation
        // closes.
        assertEquals(1, next(confirm, PointExchangeRecordActivity.class).getIntExtra("initial_tab_type", 0));
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void pointOrdersThatFailToLoadLeaveNoLoadingDialog() throws Exception {
        // mine/points has no point_order.html: every tab's list fails
        serve("mine/points");
        // No handle is kept, because only the dialogs are checked.
        Robolectric.buildActivity(PointLogActivity.class).setup();
        ServedApp.run(Duration.ofSeconds(2));
        // At least one dialog must have been shown, or the loop below would pass with nothing
        // checked; every shown dialog must be hidden after the failed loads.
        assertFalse(ShadowDialog.getShownDialogs().isEmpty());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void myPointsShowTheTotalAndTheLog() throws Exception {
        serve("mine/points");
        MyPoints1Activity points = Robolectric.buildActivity(MyPoints1Activity.class).setup().get();
        ServedApp.run(Duration.ofSeconds(2));
        // The total comes from the served points data.
        assertEquals("800积分", text(points.getWindow().getDecorView(), R.id.tv_score));
        // Log rows show points earned with + and points spent with -, and a spending row also
        // shows its order number.
        RecyclerView log = shown(points, R.id.recyclerView);
        assertEquals("+5", text(log.getChildAt(0), R.id.tv_point));
        assertEquals("-500", text(log.getChildAt(1), R.id.tv_point));
        assertEquals("订单号：P100", text(log.getChildAt(1), R.id.tv_order_id));
    }
}
