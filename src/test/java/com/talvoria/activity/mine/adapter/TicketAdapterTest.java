/*
 * Builds the renewal ticket page as two groups, available and unavailable, from a parsed server
 * reply, and checks the flattened list that `TicketAdapter` produces. Each group contributes one
 * title row followed by one row per child ticket, so two groups holding one and two tickets give
 * five rows. The adapter is attached before `setList`, and the list is then measured at full size
 * so every row has a bound view holder.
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
import com.talvoria.mode.TicketBean;
import com.talvoria.mode.VipTicketBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The renewal tickets page: each group's title, then its tickets, usable ones with their use
 * button and the others with the stamp of their state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TicketAdapterTest {

    @Test
    public void listsEachGroupTitleThenItsTickets() {
        // `ky_list` holds one ticket with status 1 and `bky_list` holds two, with status 2 and
        // status 3. The totals match the counts placed in the titles.
        String reply = "{\"status\":1,\"data\":{\"ky_total\":1,\"bky_total\":2,"
                + "\"ky_list\":[{\"name_label\":\"95折\",\"end_time\":\"2022-08-03\",\"status\":1}],"
                + "\"bky_list\":[{\"name_label\":\"9折\",\"end_time\":\"2022-01-03\",\"status\":2},"
                + "{\"name_label\":\"8折\",\"end_time\":\"2021-01-03\",\"status\":3}]}}";
        // Only the `data` part of the reply is kept. Its two lists become the children of the two
        // groups.
        TicketBean.DataBean data = new Gson().fromJson(reply, TicketBean.class).data;
        // Built as TicketsFragment builds its two groups.
        VipTicketBean available = new VipTicketBean();
        available.title = "可用续期券(1)";
        // Each group gets a new ArrayList that copies the parsed list, not the parsed list itself.
        available.setChildBeans(new ArrayList<>(data.ky_list));
        VipTicketBean unavailable = new VipTicketBean();
        unavailable.title = "不可用续期券(2)";
        unavailable.setChildBeans(new ArrayList<>(data.bky_list));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        TicketAdapter adapter = new TicketAdapter();
        list.setAdapter(adapter);
        // The groups are handed over after the adapter is attached, and `setList` alone produces
        // all five rows.
        adapter.setList(Arrays.asList(available, unavailable));
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);

        // Five rows come from 1 title + 1 ticket + 1 title + 2 tickets, so a ticket of the first
        // group sits at position 1 and the second title at position 2.
        assertEquals(5, adapter.getItemCount());
        assertEquals("可用续期券(1)", text(list, 0, R.id.tv_title));
        assertEquals("95折", text(list, 1, R.id.tv_ticket_name));
        // The end date keeps its dashes and takes a "有效期至:" prefix.
        assertEquals("有效期至:2022-08-03", text(list, 1, R.id.tv_available_time));
        assertEquals(View.VISIBLE, view(list, 1, R.id.tv_use).getVisibility());
        assertEquals(View.GONE, view(list, 1, R.id.iv_used).getVisibility());
        assertEquals("不可用续期券(2)", text(list, 2, R.id.tv_title));
        // A used ticket shows the used stamp, an expired one the expired stamp; neither can be used.
        assertEquals(View.GONE, view(list, 3, R.id.tv_use).getVisibility());
        assertEquals(View.VISIBLE, view(list, 3, R.id.iv_used).getVisibility());
        assertEquals(View.GONE, view(list, 3, R.id.iv_expired).getVisibility());
        assertEquals(View.VISIBLE, view(list, 4, R.id.iv_expired).getVisibility());
        assertEquals(View.GONE, view(list, 4, R.id.iv_used).getVisibility());
    }

    private static View view(RecyclerView list, int position, int id) {
        // Reads a view from a bound row. This only works because the layout pass above bound all
        // five positions.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) view(list, position, id)).getText().toString();
    }
}
