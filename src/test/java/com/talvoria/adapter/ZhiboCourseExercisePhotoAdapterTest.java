package com.talvoria.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.talvoria.R;
import com.talvoria.ServedApp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The photo grid of a live course's exercise: an add tile while fewer than the most photos are
 * picked, and the list is told of each tile that comes or goes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the grid needs nothing of the app's own start
public class ZhiboCourseExercisePhotoAdapterTest {

    @Test
    public void deletingFromAFullGridTellsOfTheAddTile() {
        Application app = RuntimeEnvironment.getApplication();
        List<LocalMedia> photos = new ArrayList<>();
        for (String path : new String[]{"/a.png", "/b.png", "/c.png"}) {
            LocalMedia photo = new LocalMedia();
            photo.setRealPath(path);
            photos.add(photo);
        }
        ZhiboCourseExercisePhotoAdapter adapter = new ZhiboCourseExercisePhotoAdapter(app, 3, () -> { });
        adapter.setDeleteListener(position -> { });
        adapter.setList(photos);
        RecyclerView rv = new RecyclerView(app);
        rv.setLayoutManager(new LinearLayoutManager(app));
        rv.setAdapter(adapter);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        int[] told = ServedApp.itemsTold(adapter);

        rv.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        assertEquals(2, photos.size());
        assertEquals(3, adapter.getItemCount());
        assertEquals("the list is told of as many tiles as there are", adapter.getItemCount(), told[0]);
    }
}
