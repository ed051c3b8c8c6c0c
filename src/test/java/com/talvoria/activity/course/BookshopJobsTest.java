/*
 * Walks the course bookshop under Robolectric as logged-in user 7. The journeys cover cart to
 * order to payment, a single book paid partly with points, after-sales and refund applications
 * with a return parcel, shipment tracking, search, and replies without pictures or books. logIn
 * runs before each test and names course/bookshop as the served set. Tests that need other replies
 * call ServedApp.serve again before building their first screen. Each step builds the next screen
 * from the intent captured off the previous one. Where the request itself is the outcome, the
 * server's recorded query or the payment SDK's log is checked instead of the screen.
 */
package com.talvoria.activity.course;

import static com.talvoria.ServedApp.click;
import static com.talvoria.ServedApp.clickable;
import static com.talvoria.ServedApp.first;
import static com.talvoria.ServedApp.row;
import static com.talvoria.ServedApp.text;
import static com.talvoria.ServedApp.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.ServedApp;
import com.talvoria.ShadowGifViewUtils;
import com.talvoria.utils.SharePrefenceUtils;
import com.talvoria.widget.MyXEditText;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.talvoria.activity.course.bookshop.BookCartActivity;
import com.talvoria.activity.course.bookshop.BookConfiredActivity;
import com.talvoria.activity.course.bookshop.BookDetailActivity;
import com.talvoria.activity.course.bookshop.BookPayOrderActivity;
import com.talvoria.activity.course.bookshop.BookSingleSureOrderActivity;
import com.talvoria.activity.course.bookshop.LogisticsQueryActivity;
import com.talvoria.activity.course.bookshop.MyOrderActivity;
import com.talvoria.activity.course.bookshop.SearchBookActivity;
import com.talvoria.activity.course.bookshop.SearchBookListActivity;
import com.talvoria.activity.course.bookshop.aftersales.AfterSalesActivity;
import com.talvoria.activity.course.bookshop.aftersales.ApplyRefundActivity;
import com.talvoria.activity.course.bookshop.aftersales.ApplyStatusActivity;
import com.talvoria.activity.course.bookshop.refund.EditOrderNumActivity;
import com.talvoria.activity.course.bookshop.refund.FhWuLiuDetailActivity;
import com.talvoria.activity.course.bookshop.refund.RefundOrderDetailActivity;
import com.talvoria.activity.course.bookshop.refund.TuiKuanDetailActivity;
import com.talvoria.fragment.bookshop.ShopOrderFragment;
import com.talvoria.mode.BookOrderResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;


/** The bookshop as a logged-in user meets it: cart, order, payment, orders, refunds, logistics. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServedApp.class, shadows = ShadowGifViewUtils.class)
public class BookshopJobsTest {

    @Before
    public void logIn() {
        // Logging in happens before any screen is built, so every screen starts as user 7.
        ServedApp.logIn("7", "t7");
        // Tests that need other replies call serve again after this.
        ServedApp.serve("course/bookshop");
    }

    @Test
    public void bookGoesIntoTheCartAndItsOrderRunsToThePayment() throws Exception {
        // Book 8 is opened directly through its detail screen.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class).putExtra("book_id", "8");
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class, open).setup().get();
        ServedApp.run(Duration.ofSeconds(1));
        assertEquals("Criminal Law Textbook", text(detail, R.id.tv_name));
        detail.findViewById(R.id.tv_add_cart).performClick();
        ServedApp.run(Duration.ofSeconds(1));
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());
        // After this one add, the cart badge tv_count reads 2.
        assertEquals("2", text(detail, R.id.tv_count));
        // rl_cart starts the cart screen. The captured intent is used to build that screen.
        detail.findViewById(R.id.rl_cart).performClick();
        Intent cartIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(BookCartActivity.class.getName(), cartIntent.getComponent().getClassName());

        BookCartActivity cart = Robolectric.buildActivity(BookCartActivity.class, cartIntent).setup().get();
        ServedApp.run(Duration.ofSeconds(1));
        // The served cart holds exactly one row.
        assertEquals(1, ((RecyclerView) cart.findViewById(R.id.rv_cart)).getAdapter().getItemCount());
        // Without the payment agreement ticked nothing is ordered.
        cart.findViewById(R.id.tv_go_pay).performClick();
        assertEquals("请阅读并勾选支付协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) cart.findViewById(R.id.cb)).setChecked(true);
        cart.findViewById(R.id.tv_go_pay).performClick();
        ServedApp.run(Duration.ofSeconds(1));
        Intent confirmIntent = shadowOf(cart).getNextStartedActivity();
        assertEquals(BookConfiredActivity.class.getName(), confirmIntent.getComponent().getClassName());
        // The confirm screen receives the cart row id 71 as cat_ids.
        assertEquals("71", confirmIntent.getStringExtra("cat_ids"));

        BookConfiredActivity confirm = Robolectric.buildActivity(BookConfiredActivity.class, confirmIntent).setup().get();
        ServedApp.run(Duration.ofSeconds(1));
        assertEquals("Lin", text(confirm, R.id.tv_name));
        // The confirm screen shows the buyer's name and reports that no points are available.
        assertEquals("暂无可用积分", text(confirm, R.id.tv_jf_check));
        confirm.findViewById(R.id.tv_go_pay).performClick();
        ServedApp.run(Duration.ofSeconds(1));
        Intent payIntent = shadowOf(confirm).getNextStartedActivity();
        assertEquals(BookPayOrderActivity.class.getName(), payIntent.getComponent().getClassName());
        // The created order is 602. The pay screen shows it as B602.
        assertEquals("602", payIntent.getStringExtra("order_id"));

        BookPayOrderActivity pay = Robolectric.buildActivity(BookPayOrderActivity.class, payIntent).setup().get();
        ServedApp.run(Duration.ofSeconds(1));
        assertEquals("B602", text(pay, R.id.tv_order_id));
        // rbWx selects the payment app's channel before paying.
        pay.findViewById(R.id.rbWx).performClick();
        pay.findViewById(R.id.tv_go_pay).performClick();
        ServedApp.run(Duration.ofSeconds(1));
        // The payment request goes to WeChat, which isn't on this device: the order waits unpaid.
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(log -> log.msg.startsWith("sendReq")));
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void aSingleBookPaidWithPointsAsksForTheReducedPrice() throws Exception {
        // Only the id is set on the DataBean. The screen loads the rest of the order for book 8
        // itself.
        BookOrderResponse.DataBean book = new BookOrderResponse.DataBean();
        book.id = "8";
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BookSingleSureOrderActivity.class).putExtra("dataBean", book);
        BookSingleSureOrderActivity order = Robolectric.buildActivity(BookSingleSureOrderActivity.class, open).setup().get();
        ServedApp.run(Duration.ofSeconds(1));
        // tv_jf_check opens the points dialog. Ticking cb_check and confirming applies the points.
        order.findViewById(R.id.tv_jf_check).performClick();
        Dialog points = ShadowDialog.getLatestDialog();
        ((CheckBox) points.findViewById(R.id.cb_check)).setChecked(true);
        points.findViewById(R.id.tv_confirm).performClick();
        // With points applied, the first price line reads 40.00.
        assertEquals("40.00", text(order, R.id.tv_price_1));
        ((CheckBox) order.findViewById(R.id.cb)).setChecked(true);
        order.findViewById(R.id.tv_go_pay).performClick();
        ServedApp.run(Duration.ofSeconds(1));
        // The recorded pay request must carry point_state=1, which shows that the points choice
        // reached the server.
        assertTrue(ServedApp.server.lastQuery("book_get_pay.html").contains("point_state=1"));
    }

    @Test
    public void finishedOrderGetsAnAfterSalesRefund() throws Exception {
        // This test uses the after-sales set for the order list.
        ServedApp.serve("course/aftersales");
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        ServedApp.run(Duration.ofSeconds(1));
        // withText finds the finished order's after-sales button by its text.
        View refund = withText(orders, "申请售后");
        refund.performClick();
        ServedApp.run(Duration.ofSeconds(1));
        Intent afterSalesIntent = shadowOf(orders).getNextStartedActivity();
        assertEquals(AfterSalesActivity.class.getName(), afterSalesIntent.getComponent().getClassName());

        AfterSalesActivity afterSales = Robolectric.buildActivity(AfterSalesActivity.class, afterSalesIntent).setup().get();
        // The check follows setup with no run, so the total must already be on screen when setup
        // returns.
        assertEquals("合计：¥45.00", text(afterSales, R.id.tvTotleMoney));
        // clRefund1 is the option that opens the refund application.
        afterSales.findViewById(R.id.clRefund1).performClick();
        Intent applyIntent = shadowOf(afterSales).getNextStartedActivity();
        assertEquals(ApplyRefundActivity.class.getName(), applyIntent.getComponent().getClassName());

        ApplyRefundActivity apply = Robolectric.buildActivity(ApplyRefundActivity.class, applyIntent).setup().get();
        // The refund screen's title names a return-and-refund application.
        assertEquals("申请退货退款", text(apply, R.id.tv_title));
        // A refund needs its reason.
        click(apply.findViewById(R.id.cdSubmit));
        // Submitting without a reason is refused with a toast asking for one.
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
        click(apply.findViewById(R.id.llRefundReason));
        Dialog reasons = ShadowDialog.getLatestDialog();
        // The main looper is idled so the reasons dialog has its rows before withText searches
        // them.
        ShadowLooper.idleMainLooper();
        // row() goes up from the matching text to its row, and the row is what takes the click.
        row(withText(reasons.getWindow().getDecorView(), "少发漏发")).performClick();
        click(reasons.findViewById(R.id.tv_confired));
        assertEquals("少发漏发", text(apply, R.id.tvReason));
        click(apply.findViewById(R.id.cdSubmit));
        // The submit request answers during this run and starts the status screen.
        ServedApp.run(Duration.ofSeconds(1));
        Intent statusIntent = shadowOf(apply).getNextStartedActivity();
        assertEquals(ApplyStatusActivity.class.getName(), statusIntent.getComponent().getClassName());
        ApplyStatusActivity status = Robolectric.buildActivity(ApplyStatusActivity.class, statusIntent).setup().get();
        // The status screen tells the user that the application waits for the seller's review.
        assertEquals("等待商家审核", text(status, R.id.tvRemind));
        // The after-sales screen finishes only after this later run.
        ServedApp.run(Duration.ofSeconds(2));
        assertTrue(afterSales.isFinishing());
    }

    @Test
    public void bookOrdersReloadFromTheFirstPageWhenTheUserComesBack() throws Exception {
        ServedApp.serve("course/aftersales");
        // The controller is kept so the screen can be paused and resumed later.
        ActivityController<MyOrderActivity> screen = Robolectric.buildActivity(MyOrderActivity.class).setup();
        ServedApp.run(Duration.ofSeconds(1));
        ShopOrderFragment orders = ServedApp.shown(screen.get(), ShopOrderFragment.class);
        // The adapter field is read directly. The served list holds one order.
        assertEquals(1, orders.bookOrderAdapter.getData().size());
        // back from an order's detail
        screen.pause().resume();
        ServedApp.run(Duration.ofSeconds(1));
        // Still 1 rather than 2: the reload replaces the list from the first page instead of
        // appending the same page again.
        assertEquals(1, orders.bookOrderAdapter.getData().size());
    }

    @Test
    public void bookOfAPaidOrderIsRefundedAndItsReturnParcelEntered() throws Exception {
        // This test uses the refund set. Order 902 is shown as B902.
        ServedApp.serve("course/refund");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), RefundOrderDetailActivity.class).putExtra("order_id", "902");
        RefundOrderDetailActivity order = Robolectric.buildActivity(RefundOrderDetailActivity.class, open).setup().get();
        ServedApp.run(Duration.ofSeconds(1));
        assertEquals("B902", text(order, R.id.tv_order_num));
        // The refund button is taken from the row that holds the book's title.
        row(withText(order, "Criminal Law Textbook")).findViewById(R.id.tv_refund).performClick();
        Intent applyIntent = shadowOf(order).getNextStartedActivity();
        // The fully qualified name is needed because ApplyRefundActivity is imported from the
        // aftersales package, and this one lives in refund.
        assertEquals(com.talvoria.activity.course.bookshop.refund.ApplyRefundActivity.class.getName(), applyIntent.getComponent().getClassName());

        com.talvoria.activity.course.bookshop.refund.ApplyRefundActivity apply =
                Robolectric.buildActivity(com.talvoria.activity.course.bookshop.refund.ApplyRefundActivity.class, applyIntent).setup().get();
        ServedApp.run(Duration.ofSeconds(1));
        // The refund reason arrives already filled in.
        assertEquals("发错货", text(apply, R.id.tv_refund_reason));
        // Type and receipt state are asked for first.
        apply.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择申请类型", ShadowToast.getTextOfLatestToast());
        // Each picker is opened and then dismissed without a choice. The type field still ends up
        // filled, and the next submit goes through.
        apply.findViewById(R.id.rl_refund_type).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        apply.findViewById(R.id.rl_refund_status).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals("退货退款", text(apply, R.id.tv_refund_type));
        apply.findViewById(R.id.tv_submit).performClick();
        ServedApp.run(Duration.ofSeconds(1));
        Intent refundIntent = shadowOf(apply).getNextStartedActivity();
        assertEquals(TuiKuanDetailActivity.class.getName(), refundIntent.getComponent().getClassName());
        // The new refund is 77. Its detail screen shows it as R77.
        assertEquals("77", refundIntent.getStringExtra("refund_order_id"));

        TuiKuanDetailActivity refund = Robolectric.buildActivity(TuiKuanDetailActivity.class, refundIntent).setup().get();
        ServedApp.run(Duration.ofSeconds(1));
        assertEquals("R77", text(refund, R.id.tv_order_num));
        // the bottom bar is hidden while the parcel is to be entered: the entry stands on its own
        assertTrue(refund.findViewById(R.id.tv_write_wuliu).isShown());
        refund.findViewById(R.id.tv_write_wuliu).performClick();
        Intent parcelIntent = shadowOf(refund).getNextStartedActivity();
        assertEquals(EditOrderNumActivity.class.getName(), parcelIntent.getComponent().getClassName());

        EditOrderNumActivity parcel = Robolectric.buildActivity(EditOrderNumActivity.class, parcelIntent).setup().get();
        // The return address shown comes from the served refund.
        assertEquals("Returns, Road 9", text(parcel, R.id.tv_refund_company));
        ((TextView) parcel.findViewById(R.id.et_num)).setText("SP123");
        parcel.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择物流公司", ShadowToast.getTextOfLatestToast());
        parcel.findViewById(R.id.tv_choose_company).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Setting the NumberPicker to 1 selects the second company, which then appears in
        // tv_choose_company.
        first(picker.getWindow().getDecorView(), NumberPicker.class).setValue(1);
        withText(picker.getWindow().getDecorView(), "确定").performClick();
        assertEquals("Slow Post", text(parcel, R.id.tv_choose_company));
        parcel.findViewById(R.id.tv_submit).performClick();
        ServedApp.run(Duration.ofSeconds(1));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // A successful submit finishes both the parcel screen and the refund detail under it.
        assertTrue(parcel.isFinishing());
        assertTrue(refund.isFinishing());
    }

    @Test
    public void shippedOrderShowsItsParcelAndIsReceived() throws Exception {
        // This test uses the shipped set for order 903.
        ServedApp.serve("course/shipped");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), RefundOrderDetailActivity.class).putExtra("order_id", "903");
        RefundOrderDetailActivity order = Robolectric.buildActivity(RefundOrderDetailActivity.class, open).setup().get();
        ServedApp.run(Duration.ofSeconds(1));
        // A shipped book is refunded only after it arrives.
        View book = row(withText(order, "Criminal Law Textbook"));
        assertEquals(View.GONE, book.findViewById(R.id.tv_refund).getVisibility());
        // tv_look_wuliu starts the parcel tracking screen for this order.
        order.findViewById(R.id.tv_look_wuliu).performClick();
        Intent parcelIntent = shadowOf(order).getNextStartedActivity();
        assertEquals(FhWuLiuDetailActivity.class.getName(), parcelIntent.getComponent().getClassName());
        FhWuLiuDetailActivity parcel = Robolectric.buildActivity(FhWuLiuDetailActivity.class, parcelIntent).setup().get();
        ServedApp.run(Duration.ofSeconds(1));
        assertEquals("快递单号：FP903", text(parcel, R.id.tv_company_num));
        RecyclerView steps = parcel.findViewById(R.id.rv);
        // The served tracking has two steps, and one of them is the delivery step.
        assertEquals(2, steps.getAdapter().getItemCount());
        assertNotNull(withText(steps, "Out for delivery"));

        // Receipt is confirmed on the order screen, which is still alive under the tracking
        // screen.
        order.findViewById(R.id.tv_sure_receive).performClick();
        ServedApp.run(Duration.ofSeconds(1));
        assertEquals("已确认收货", ShadowToast.getTextOfLatestToast());
        // After the success toast the order screen finishes.
        assertTrue(order.isFinishing());
    }

    @Test
    public void exchangedGoodsAreTracked() throws Exception {
        ServedApp.serve("course/shipped");
        // The express and logisticsCode extras both carry the same number, FP55.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LogisticsQueryActivity.class)
                .putExtra("out_trade_no", "P55").putExtra("express", "FP55").putExtra("logisticsCode", "FP55");
        LogisticsQueryActivity query = Robolectric.buildActivity(LogisticsQueryActivity.class, open).setup().get();
        ServedApp.run(Duration.ofSeconds(1));
        // The company and number lines show the values from the reply.
        assertEquals("快递公司：Fast Post", text(query, R.id.tvLogisticsName));
        assertEquals("快递单号：FP55", text(query, R.id.tvLogisticsCode));
        assertNotNull(withText(query, "Signed for"));
    }
    @Test
    public void searchedBookOpensItsDetailAndTheSearchIsKept() throws Exception {
        // This test uses the book-search set.
        ServedApp.serve("course/booksearch");
        SearchBookActivity search = Robolectric.buildActivity(SearchBookActivity.class).setup().get();
        ServedApp.run(Duration.ofSeconds(1));
        MyXEditText input = search.findViewById(R.id.et_input);
        input.setText("Civil");
        // Sending the search action from the keyboard runs the search. After the run the result
        // list srl is visible.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ServedApp.run(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, search.findViewById(R.id.srl).getVisibility());
        RecyclerView results = search.findViewById(R.id.recyclerView);
        // The results are laid out so that their rows exist before one is clicked.
        results.measure(0, 0);
        results.layout(0, 0, 1000, 2000);
        assertEquals(1, results.getAdapter().getItemCount());
        // clickable goes up from the title text to the part of the row that takes the click.
        clickable(withText(results, "Civil Code Handbook")).performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The search result opens book 81.
        assertEquals("81", detail.getStringExtra("book_id"));
        // The search word is saved under book_search_history. Read back through String2List, it
        // must be the single entry.
        assertEquals(List.of("Civil"), SharePrefenceUtils.String2List(SharePrefenceUtils.with(search).readString("book_search_history", null)));
    }

    @Test
    public void theSearchResultListOpens() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SearchBookListActivity.class).putExtra("keywords", "Civil");
        SearchBookListActivity list = Robolectric.buildActivity(SearchBookListActivity.class, open).setup().get();
        // The check follows setup with no run, so the title is set when the screen is created.
        assertEquals("商品", text(list, R.id.tv_title));
    }

    @Test
    public void bookWithoutPicturesOpensItsDetail() throws Exception {
        // This test uses a reply for book 8 that carries no pictures. The detail screen must still
        // show the name.
        ServedApp.serve("course/nopics");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class).putExtra("book_id", "8");
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class, open).setup().get();
        ServedApp.run(Duration.ofSeconds(1));
        assertEquals("Criminal Law Textbook", text(detail, R.id.tv_name));
    }

    @Test
    public void cartReplyWithoutBooksShowsTheEmptyCart() throws Exception {
        // This test uses a cart reply that holds no books.
        ServedApp.serve("course/emptycart");
        BookCartActivity cart = Robolectric.buildActivity(BookCartActivity.class).setup().get();
        ServedApp.run(Duration.ofSeconds(1));
        // With no books the load layout shows its EMPTY state.
        assertEquals(LoadDataLayout.EMPTY, ((LoadDataLayout) cart.findViewById(R.id.ldl)).getStatus());
    }
}
