/*
 * Renders two of the user's list adapters inside a Robolectric activity and checks what each row
 * shows. The answer record list has three records that differ only in score and pay time, and the
 * test checks the correction state each one reaches. The coupon list is fed a server reply parsed
 * by Gson, with a title row and two coupons in different states. Both tests go through `show`,
 * which lays the list out at full size so that every row is bound before any assertion reads it.
 */
package com.talvoria.activity.mine.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.activity.mine.bean.AnswerOldRecordItemBean;
import com.talvoria.mode.MyCouponResponse;
import com.google.gson.Gson;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The user's lists: answer records with their correction state, coupons with their state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MineListsTest {

    /**
     * Attaches the adapter to a vertical RecyclerView, makes it the activity's content and forces
     * a measure and layout pass, so rows are bound synchronously and can be read straight away.
     */
    private static RecyclerView show(RecyclerView.Adapter<?> adapter) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // The 1080 by 4000 exact size leaves room for every row.
        // `findViewHolderForAdapterPosition` returns null for a row that was never laid out, and
        // the helpers below would then throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static View view(RecyclerView list, int position, int id) {
        // Assumes the position is on screen and the id exists in that row's layout, and fails with
        // an exception otherwise.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) view(list, position, id)).getText().toString();
    }

    /**
     * Only score and pay time vary between records. The fixed create time lets the test tell which
     * of the two times a row displays.
     */
    private static AnswerOldRecordItemBean record(int aipg, String score, String payTime) {
        AnswerOldRecordItemBean bean = new AnswerOldRecordItemBean();
        bean.title = "申论第" + aipg + "题";
        bean.aipg = aipg;
        bean.score = score;
        bean.pay_time = payTime;
        bean.create_time = "2024-03-01";
        return bean;
    }

    @Test
    public void answerRecordsShowTheirAiCorrectionState() {
        // Record 1 has no score and an empty pay time, record 2 has both, and record 3 has no
        // score and a null pay time. The asserts show that the empty and null pay times lead to
        // different states.
        AnswerRecordAdapter adapter = new AnswerRecordAdapter(Arrays.asList(record(1, null, ""), record(2, "36", "2024-03-05"), record(3, null, null)));
        // Sets show type 1 before the adapter is attached, so every row binds under it.
        adapter.setItemShowType(1);
        RecyclerView list = show(adapter);

        assertEquals("AI批改中", text(list, 0, R.id.tv_correcting));
        assertEquals(View.GONE, view(list, 0, R.id.tv_score).getVisibility());
        // Without a pay time the record shows when it was made.
        assertEquals("2024-03-01", text(list, 0, R.id.tv_time));
        // The score label joins its prefix and the value with a tab character.
        assertEquals("得分:\t36", text(list, 1, R.id.tv_score));
        assertEquals(View.VISIBLE, view(list, 1, R.id.tv_score).getVisibility());
        assertEquals(View.GONE, view(list, 1, R.id.tv_correcting).getVisibility());
        assertEquals("2024-03-05", text(list, 1, R.id.tv_time));
        assertEquals("AI批改失败", text(list, 2, R.id.tv_correc_failed));
        assertEquals(View.GONE, view(list, 2, R.id.tv_score).getVisibility());
    }

    @Test
    public void couponsShowTheirStateUnderTheirTitle() {
        // The reply is a flat list in which a title entry comes first, followed by coupons with
        // status 1 and status 3, so the rows map to positions 0, 1 and 2.
        String reply = "{\"status\":1,\"data\":["
                + "{\"is_title\":true,\"title\":\"可用优惠券\"},"
                + "{\"money\":50,\"full_limit\":\"满500可用\",\"end_time\":\"2024-12-31\",\"status\":1},"
                + "{\"money\":20,\"full_limit\":\"无门槛\",\"end_time\":\"2023-01-31\",\"status\":3}]}";
        // Parsing the JSON through `MyCouponResponse` ties the test to the field names the server
        // sends, not just to hand-built beans.
        MyCouponResponse response = new Gson().fromJson(reply, MyCouponResponse.class);
        RecyclerView list = show(new CouponAdapter(response.data));

        assertEquals("可用优惠券", text(list, 0, R.id.tv_title));
        assertEquals("50", text(list, 1, R.id.tv_price));
        assertEquals("满500可用", text(list, 1, R.id.tvReduce));
        // The end time "2024-12-31" is shown with dots in place of dashes and the validity prefix
        // in front of it.
        assertEquals("有效期至2024.12.31", text(list, 1, R.id.tvTime));
        assertEquals(View.VISIBLE, view(list, 1, R.id.tvStatus).getVisibility());
        assertEquals(View.GONE, view(list, 1, R.id.iv_unable).getVisibility());
        // An expired coupon carries the stamp instead of its state.
        assertEquals(View.VISIBLE, view(list, 2, R.id.iv_unable).getVisibility());
        assertEquals(View.INVISIBLE, view(list, 2, R.id.tvStatus).getVisibility());
    }
}
