/*
 * Wraps a ShoppingFragment built from the intent's title and course index. The intent's "type"
 * extra is copied into the fragment arguments, using the type the caller put in. The book city
 * title selects the int form, and any other title uses the string form.
 */
package com.talvoria.activity.home;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.fragment.ShoppingFragment;

public class HomeCouseBookActivity extends BaseActivity {

    /**
     * Set only on the book city path; otherwise it stays 0.
     */
    private int type;

    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;

    public static final String TITLE_PARAMS = "title";
    public static final String COURSE_INDEX = "course_index";
    private int courseIndex;

    @Override
    protected int setContent() {
        return R.layout.activity_home_couse_book;
    }

    @Override
    protected void initData() {
        String title = getIntent().getStringExtra(TITLE_PARAMS);
        // A missing index defaults to 0.
        courseIndex = getIntent().getIntExtra(COURSE_INDEX, 0);

        ShoppingFragment bookCourseFragment = new ShoppingFragment(title, courseIndex);
        Bundle bundle = new Bundle();
        // 书城传入 int 型的 type，其余页面传入字符串型的 type
        if ("北辰书城".equals(title)) {
            // A null title takes the string branch, because equals is called on the literal. On
            // the book city path with no extra, int 0 goes into the bundle.
            type = getIntent().getIntExtra("type", 0);
            bundle.putInt("type", type);
            bookCourseFragment.setArguments(bundle);
        } else {
            // On this path a missing extra puts null under "type".
            String subtype = getIntent().getStringExtra("type");
            bundle.putString("type", subtype);
            bookCourseFragment.setArguments(bundle);
        }
        // The fragment is added in initData, after its arguments have been set on either path.
        getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, bookCourseFragment).commit();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void setListener() {
    }
}
