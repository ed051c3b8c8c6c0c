/*
 * Puts the photo grid adapter into a RecyclerView laid out at a fixed size, so its rows are real
 * child views that can be tapped. The adapter is handed a list the test keeps, and each delete is
 * checked on that same list object as well as through the position the listener gets. Three photos
 * fill the grid and drop the add cell. After a delete from a full grid, the count from
 * ServedApp.itemsTold must match getItemCount.
 */
package com.talvoria.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.ServedApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The photo grid of a refund application: an add cell while fewer than three photos are chosen,
 * and deleting a photo takes it out of the screen's own list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the grid needs nothing of the app's own start
public class GridRefundAdapterTest {

    /**
     * Exact 480 by 2000 specs give the LinearLayoutManager room to create a child for each row
     * here; without a layout pass, getChildCount stays 0.
     */
    private static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
    }

    @Test
    public void addCellUntilThreePhotosAndDeleteShrinksTheScreensList() {
        Application app = RuntimeEnvironment.getApplication();
        // A resizable copy, since the adapter removes from this list and the test adds to it; the
        // list from Arrays.asList alone would throw on both.
        List<String> photos = new ArrayList<>(Arrays.asList("/a.png", "/b.png"));
        int[] addClicks = {0};
        List<Integer> deleted = new ArrayList<>();
        GridRefundAdapter adapter = new GridRefundAdapter(app, new GridRefundAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                addClicks[0]++;
            }

            @Override
            public void onDeleteClick(int position) {
                deleted.add(position);
            }
        });
        adapter.setList(photos);
        RecyclerView rv = new RecyclerView(app);
        rv.setLayoutManager(new LinearLayoutManager(app));
        rv.setAdapter(adapter);
        layout(rv);

        // Two photos plus the add cell make three rows.
        assertEquals(3, rv.getChildCount());
        View addCell = rv.getChildAt(2);
        assertEquals(View.INVISIBLE, addCell.findViewById(R.id.iv_delete).getVisibility());
        addCell.findViewById(R.id.iv_feedback_image).performClick();
        assertEquals(1, addClicks[0]);

        rv.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        assertEquals(Collections.singletonList("/b.png"), photos);
        assertEquals(Collections.singletonList(0), deleted);
        assertEquals(2, adapter.getItemCount());

        photos.add("/c.png");
        photos.add("/d.png");
        adapter.setList(photos);
        assertEquals("a full grid has no add cell", 3, adapter.getItemCount());

        layout(rv);
        int[] told = ServedApp.itemsTold(adapter);
        rv.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        assertEquals("the grid is told of the add cell that comes back", adapter.getItemCount(), told[0]);
    }
}
