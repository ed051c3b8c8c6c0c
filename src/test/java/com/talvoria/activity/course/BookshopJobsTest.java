package com.talvoria.activity.course;

import static com.talvoria.activity.course.CourseJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.ServedApp;
import com.talvoria.ShadowGifViewUtils;
import com.talvoria.activity.course.bookshop.BookCartActivity;
import com.talvoria.activity.course.bookshop.BookConfiredActivity;
import com.talvoria.activity.course.bookshop.BookDetailActivity;
import com.talvoria.activity.course.bookshop.BookPayOrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import es.dmoral.prefs.Prefs;

/** The bookshop as a logged-in user meets it: cart, order, payment, orders, refunds, logistics. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServedApp.class, shadows = ShadowGifViewUtils.class)
public class BookshopJobsTest {

    @Before
    public void logIn() {
        Prefs.with(RuntimeEnvironment.getApplication()).write("userId", "7");
        Prefs.with(RuntimeEnvironment.getApplication()).write("token", "t7");
        ServedApp.server.serve(new File("src/test/resources/api/course/bookshop"));
    }

    @Test
    public void bookGoesIntoTheCartAndItsOrderRunsToThePayment() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class).putExtra("book_id", "8");
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class, open).setup().get();
        ServedApp.run(Duration.ofSeconds(1));
        assertEquals("Criminal Law Textbook", text(detail, R.id.tv_name));
        detail.findViewById(R.id.tv_add_cart).performClick();
        ServedApp.run(Duration.ofSeconds(1));
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());
        assertEquals("2", text(detail, R.id.tv_count));
        detail.findViewById(R.id.rl_cart).performClick();
        Intent cartIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(BookCartActivity.class.getName(), cartIntent.getComponent().getClassName());

        BookCartActivity cart = Robolectric.buildActivity(BookCartActivity.class, cartIntent).setup().get();
        ServedApp.run(Duration.ofSeconds(1));
        assertEquals(1, ((RecyclerView) cart.findViewById(R.id.rv_cart)).getAdapter().getItemCount());
        // Without the payment agreement ticked nothing is ordered.
        cart.findViewById(R.id.tv_go_pay).performClick();
        assertEquals("请阅读并勾选支付协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) cart.findViewById(R.id.cb)).setChecked(true);
        cart.findViewById(R.id.tv_go_pay).performClick();
        ServedApp.run(Duration.ofSeconds(1));
        Intent confirmIntent = shadowOf(cart).getNextStartedActivity();
        assertEquals(BookConfiredActivity.class.getName(), confirmIntent.getComponent().getClassName());
        assertEquals("71", confirmIntent.getStringExtra("cat_ids"));

        BookConfiredActivity confirm = Robolectric.buildActivity(BookConfiredActivity.class, confirmIntent).setup().get();
        ServedApp.run(Duration.ofSeconds(1));
        assertEquals("Lin", text(confirm, R.id.tv_name));
        assertEquals("暂无可用积分", text(confirm, R.id.tv_jf_check));
        confirm.findViewById(R.id.tv_go_pay).performClick();
        ServedApp.run(Duration.ofSeconds(1));
        Intent payIntent = shadowOf(confirm).getNextStartedActivity();
        assertEquals(BookPayOrderActivity.class.getName(), payIntent.getComponent().getClassName());
        assertEquals("602", payIntent.getStringExtra("order_id"));

        BookPayOrderActivity pay = Robolectric.buildActivity(BookPayOrderActivity.class, payIntent).setup().get();
        ServedApp.run(Duration.ofSeconds(1));
        assertEquals("B602", text(pay, R.id.tv_order_id));
        pay.findViewById(R.id.rbWx).performClick();
        pay.findViewById(R.id.tv_go_pay).performClick();
        ServedApp.run(Duration.ofSeconds(1));
        // The payment request goes to WeChat, which isn't on this device: the order waits unpaid.
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(log -> log.msg.startsWith("sendReq")));
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertFalse(pay.isFinishing());
    }
}
