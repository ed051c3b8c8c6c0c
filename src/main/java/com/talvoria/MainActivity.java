/*
 * Hosts the app's five main tabs in one screen. A RadioGroup of buttons drives selectTab, which
 * hides every fragment in the frame and shows the one for the chosen position, creating it on
 * first use. initData picks the start tab from the coupon_index extra, applies gray mode, tab
 * titles and EventBus registration. setRadiogroup styles tab text colors and icons from the site
 * config JSON cached under "maintab"; icons load through Glide and RxJava into five
 * StateListDrawables that are put on the buttons together once five checked images have arrived.
 * Taps, back presses and touches are routed by which tab is checked.
 */
package com.talvoria;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.talvoria.activity.BaseActivity;
import com.talvoria.fragment.MineFragment;
import com.talvoria.fragment.book.NewBookFragment;
import com.talvoria.fragment.homefragment.HomeMainFragment;
import com.talvoria.health.view.fragment.HealthFragment;
import com.talvoria.interfaces.FragmentListener;
import com.talvoria.mode.SiteConfigBean;
import com.talvoria.study.fragment.StudyMainFragment;
import com.talvoria.utils.PointRecordUtil;
import com.talvoria.utils.SharePrefenceUtils;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.UmPushUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.MainTabType;
import com.talvoria.utils.Util;
import com.talvoria.widget.FixedAnimatedRadioButton;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import es.dmoral.prefs.Prefs;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import skin.support.widget.SkinCompatSupportable;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener ,SkinCompatSupportable {
    public static final String INDEX = "coupon_index";
    /** The site config's is_audit, set by the splash screen. */
    public static int isXiaomiAudit;

    /** The coupon_index that opens the tab. */
    public static int tabPositionOf(MainTabType type) {
        // The result is used as coupon_index, an index into tabIds, so it must lie in 0..4 or
        // tabIds.get in initData throws.
        return type.position;
    }
    @BindView(R.id.rgMainTab)
    RadioGroup rgMainTab;
    @BindView(R.id.tab_home)
    FixedAnimatedRadioButton tabHome;
    @BindView(R.id.tab_My)
    FixedAnimatedRadioButton tabMy;
    @BindView(R.id.tab_book)
    FixedAnimatedRadioButton tabBook;
    @BindView(R.id.tab_circle)
    FixedAnimatedRadioButton tabCircle;
    @BindView(R.id.tab_infomation)
    FixedAnimatedRadioButton tabInfomation;
    @BindView(R.id.rl_mian)
    RelativeLayout rl_mian;
    @BindView(R.id.ivRemind)
    ImageView ivRemind;
    // 操作类
    private FragmentManager fm;
    /**
     * A new transaction is begun on every selectTab call, so this only ever holds the hides and
     * the show of the latest switch.
     */
    private FragmentTransaction ft;

    private MineFragment mineFragment;//我的
    private HomeMainFragment homeFragment;//首页
    /**
     * Shown at position 3, which is the tab_circle button.
     */
    private HealthFragment healthFragment;//运动
    private NewBookFragment bookFragment;//书城
    /**
     * Shown at position 1, which is the tab_infomation button.
     */
    private StudyMainFragment informationFragment;//学习

    /**
     * An id's index in this list is the position selectTab switches on: home 0, infomation 1, book
     * 2, circle 3, My 4. It is filled in initData before any lookup.
     */
    private List<Integer> tabIds = new ArrayList<>();//tab的id
    private static final String TAG = "MainActivity";
    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always toasts.
     */
    private long firstTime;
    /**
     * Position of the last tab tapped, set only in onClick, so a tab changed through setChecked or
     * the start extra leaves it as it was.
     */
    private int lastPostion = 0;
    /**
     * Intent extras, passed as arguments to the home and mine fragments when they are first
     * created; when they are non-null and a user id exists, they also trigger clear().
     */
    private Bundle data;
    /**
     * Only the latest set is kept, so clearAnimation cancels just the one from the most recent
     * startAnimation call.
     */
    private AnimatorSet animatorSet;

    /**
     * Receives every touch while the home tab is checked; a later setFragmentListener call
     * replaces it.
     */
    FragmentListener fragmentListener;
    @Override
    public void applySkin() {
        if (homeFragment != null) {
            homeFragment.applySkin();
        }
        if (mineFragment != null) {
            mineFragment.applySkin();
        }
        if (informationFragment != null) {
            informationFragment.applySkin();
        }
        if (bookFragment != null) {
            bookFragment.applySkin();
        }
        setRadiogroup();
    }

    @Override
    protected int setContent() {
        return R.layout.activity_main;
    }


    @Override
    protected void initData() {
        data = getIntent().getExtras();
        if (data != null) {
            // The signed request in clear() is sent only when extras arrived and getUserId_2
            // returns a non-empty id.
            if (!TextUtils.isEmpty(getUserId_2())) {
                clear();
            }
        }
        ActivityUtils.finishAllActivitiesExceptNewest(false);// 关闭除开主界面的其他页面
        // Resets the stored home area choice and its position each time this screen starts.
        Prefs.with(this).write("home_area", null);
        Prefs.with(this).writeInt("home_area_position", 0);
        // A stored isGray of 1 gives saturation 0, which is grayscale; any other value gives 1,
        // which leaves colors unchanged.
        setGraySheme(SharePrefenceUtils.with(App.CONTEXT).readInt("isGray", 0) == 1 ? 0 : 1);// 设置灰阶模式
        initTransparentBar();
        EventBus.getDefault().register(this);
        // With no extra the home tab, position 0, opens.
        int coupon_index = getIntent().getIntExtra(INDEX, 0);


        tabIds.add(R.id.tab_home);
        tabIds.add(R.id.tab_infomation);
        tabIds.add(R.id.tab_book);
        tabIds.add(R.id.tab_circle);
        tabIds.add(R.id.tab_My);
        Prefs.with(this).writeBoolean("loginOut", false);
        // fm must be set before selectTab below, which looks fragments up through it.
        fm = getSupportFragmentManager();
        rgMainTab.check(tabIds.get(coupon_index));
        // selectTab is called directly, so the start tab's fragment is shown from here.
        selectTab(coupon_index);
        // The bcvideodownload folder under the app files dir is wiped only while the isClear flag
        // is still false, and the flag is then set so later starts skip it.
        boolean isClear = Prefs.with(this).readBoolean("isClear", false);
        if (!isClear) {
            Util.deleteAllFiles(new File(getFilesDir().getAbsolutePath() + "/bcvideodownload"));
            Prefs.with(this).writeBoolean("isClear", true);
        }

        try {
            // Any failure while reading or parsing the cached config is caught, so the tabs keep
            // their layout text.
            SiteConfigBean.DataBean dataBean = JSON.parseObject(SharePrefenceUtils.with(App.CONTEXT).readString("maintab", ""), SiteConfigBean.DataBean.class);
            if (dataBean.getTabbar_titles() != null && dataBean.getTabbar_titles().size() > 0) {
                tabHome.setText(Util.isEmptyString(dataBean.getTabbar_titles().get(0)));
                tabInfomation.setText(Util.isEmptyString(dataBean.getTabbar_titles().get(1)));
                // Titles are read by index in the order home, infomation, circle, book, My. With
                // three titles, get(3) throws after home and infomation are set, so the book and
                // My tabs keep their layout text.
                tabCircle.setText(Util.isEmptyString(dataBean.getTabbar_titles().get(3)));
                tabBook.setText(Util.isEmptyString(dataBean.getTabbar_titles().get(2)));
                tabMy.setText(Util.isEmptyString(dataBean.getTabbar_titles().get(4)));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        tabHome.setOnClickListener(this);
        tabBook.setOnClickListener(this);
        tabInfomation.setOnClickListener(this);
        tabCircle.setOnClickListener(this);
        tabMy.setOnClickListener(this);
        setRadiogroup();
        // Posted so it runs after layout, when tabMy has a real width.
        ivRemind.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) ivRemind.getLayoutParams();
                // The badge's right margin is half the My tab's width minus 25dp; for a 216px tab
                // at density 3 that is 108 - 75 = 33px.
                layoutParams.setMargins(0, 0, (tabMy.getWidth() / 2 - ConvertUtils.dp2px(25)), 0);
                ivRemind.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Shows the remind badge and pulses it forever, shrinking from 1.02 to 0.9 and back on both
     * axes.
     */
    public void startAnimation() {
        ivRemind.setVisibility(View.VISIBLE);
        animatorSet = new AnimatorSet();
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(ivRemind, "scaleX", 1.02f, 0.9f, 1.02f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(ivRemind, "scaleY", 1.02f, 0.9f, 1.02f);
        scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // The set's duration applies to both child animators, so each pulse cycle takes 800 ms.
        animatorSet.setDuration(800);
        // 加速效果
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.play(scaleXAnimator).with(scaleYAnimator);
        animatorSet.start();
    }

    /**
     * Cancels the pulse only if it was started, then hides the badge; it is safe to call before
     * any animation exists.
     */
    public void clearAnimation() {
        if (animatorSet != null && animatorSet.isStarted()) {
            animatorSet.cancel();
        }
        if (ivRemind != null) {
            // This clears only a view Animation; the ObjectAnimators are stopped by the cancel
            // above.
            ivRemind.clearAnimation();
            ivRemind.setVisibility(View.INVISIBLE);
        }

    }


    /**
     * Both ints go straight into a ColorStateList, so they are color values such as
     * Color.parseColor returns. The first matching state wins: unchecked takes normalId, checked
     * takes pressedId, and the empty default catches anything else. Any exception is swallowed and
     * the text color is left as it was.
     */
    public void setSelectorColor(RadioButton v, int normalId, int pressedId) {
        try {
            int[] colors = new int[]{normalId, pressedId, normalId}; // 各状态的颜色
            int[][] states = new int[3][]; // 各状态
            // 未选中
            states[0] = new int[]{-android.R.attr.state_checked};
            // 选中
            states[1] = new int[]{android.R.attr.state_checked};
            // 默认
            states[2] = new int[]{};
            ColorStateList colorList = new ColorStateList(states, colors); // 生成选择器
            v.setTextColor(colorList); // 设置选择器
        } catch (Exception e) {
        }
    }

    /**
     * Reads the cached "maintab" config; when any icon_url2 is set, it starts loading all five
     * icon pairs. It then always applies the checked and normal text colors to the five tabs. Any
     * exception, such as missing icon data, leaves the tabs as they are.
     */
    private void setRadiogroup() {


        try {
            SiteConfigBean.DataBean dataBean = JSON.parseObject(SharePrefenceUtils.with(App.CONTEXT).readString("maintab", ""), SiteConfigBean.DataBean.class);
            // A single non-empty icon_url2 among the ten is enough to start all five loads,
            // including pairs whose URLs are empty.
            if (!TextUtils.isEmpty(dataBean.getIcon().get_$1().getIcon_url2()) || !TextUtils.isEmpty(dataBean.getIcon().get_$2().getIcon_url2())
                    || !TextUtils.isEmpty(dataBean.getIcon().get_$3().getIcon_url2()) || !TextUtils.isEmpty(dataBean.getIcon().get_$4().getIcon_url2())
                    || !TextUtils.isEmpty(dataBean.getIcon().get_$5().getIcon_url2()) || !TextUtils.isEmpty(dataBean.getIcon().get_$6().getIcon_url2())
                    || !TextUtils.isEmpty(dataBean.getIcon().get_$7().getIcon_url2()) || !TextUtils.isEmpty(dataBean.getIcon().get_$8().getIcon_url2())
                    || !TextUtils.isEmpty(dataBean.getIcon().get_$34().getIcon_url2()) || !TextUtils.isEmpty(dataBean.getIcon().get_$35().getIcon_url2())
            ) {
                // Each call takes the normal URL first and the checked URL second. The pairs are
                // home $2/$1, infomation $35/$34, circle $4/$3, book $6/$5, and My $8/$7.
                setRadioButtonSelectorDrawable(stateListDrawable1, dataBean.getIcon().get_$2().getIcon_url2(), dataBean.getIcon().get_$1().getIcon_url2());
                setRadioButtonSelectorDrawable(stateListDrawable2, dataBean.getIcon().get_$35().getIcon_url2(), dataBean.getIcon().get_$34().getIcon_url2());
                setRadioButtonSelectorDrawable(stateListDrawable3, dataBean.getIcon().get_$4().getIcon_url2(), dataBean.getIcon().get_$3().getIcon_url2());
                setRadioButtonSelectorDrawable(stateListDrawable4, dataBean.getIcon().get_$6().getIcon_url2(), dataBean.getIcon().get_$5().getIcon_url2());
                setRadioButtonSelectorDrawable(stateListDrawable5, dataBean.getIcon().get_$8().getIcon_url2(), dataBean.getIcon().get_$7().getIcon_url2());
            }
            int checkedColorId;
            // A missing or unparseable $1 color falls back to the blue default for checked text;
            // the $2 color below falls back to gray for normal text.
            if (!TextUtils.isEmpty(dataBean.getIcon().get_$1().getColor())) {
                try {
                    checkedColorId = Color.parseColor(dataBean.getIcon().get_$1().getColor());
                } catch (Exception e) {
                    checkedColorId = Color.parseColor("#1D6EE9");
                }
            } else {
                checkedColorId = Color.parseColor("#1D6EE9");
            }

            int normalColorId;
            if (!TextUtils.isEmpty(dataBean.getIcon().get_$2().getColor())) {
                try {
                    normalColorId = Color.parseColor(dataBean.getIcon().get_$2().getColor());
                } catch (Exception e) {
                    normalColorId = Color.parseColor("#666666");
                }
            } else {
                normalColorId = Color.parseColor("#666666");
            }

            setSelectorColor(tabHome, normalColorId, checkedColorId);
            setSelectorColor(tabBook, normalColorId, checkedColorId);
            setSelectorColor(tabInfomation, normalColorId, checkedColorId);
            setSelectorColor(tabCircle, normalColorId, checkedColorId);
            setSelectorColor(tabMy, normalColorId, checkedColorId);

        } catch (Exception e) {
        }
    }

    /**
     * Posts the user_id, with a sign computed over the map, to Url.ORDER_FAKE_DEL; the response
     * body is ignored.
     */
    private void clear() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("sign", SignUtil.sign(map, this));
        OkGo.<String>post(Url.ORDER_FAKE_DEL)
                .tag(this)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                    }
                });
    }




    /**
     * One drawable per tab button, filled with its unchecked and checked images by
     * setRadioButtonSelectorDrawable.
     */
    StateListDrawable stateListDrawable1 = new StateListDrawable();
    StateListDrawable stateListDrawable2 = new StateListDrawable();
    StateListDrawable stateListDrawable3 = new StateListDrawable();
    StateListDrawable stateListDrawable4 = new StateListDrawable();
    StateListDrawable stateListDrawable5 = new StateListDrawable();
    /**
     * Counts checked images that have loaded across all tabs. It only grows, so after the fifth,
     * every further checked image, for example from applySkin, reapplies all five drawables.
     */
    private int checkedDrawableCount;
    /**
     * Loads the normal image first and adds it for the unchecked state; only when that completes
     * does it load the checked image. Both are 26dp squares, center-cropped.
     */
    private void setRadioButtonSelectorDrawable(StateListDrawable stateListDrawable, String normalUrl, String checkedUrl) {

        Observable.create(new ObservableOnSubscribe<Drawable>() {
            @Override
            public void subscribe(final ObservableEmitter<Drawable> emitter) throws Exception {
                // Only a successful load emits, so a normal image that fails to load never reaches
                // onComplete and its checked image is never requested.
                Glide.with(MainActivity.this)
                        .load(normalUrl)
                        .override(ConvertUtils.dp2px(26), ConvertUtils.dp2px(26))
                        .centerCrop()
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                emitter.onNext(resource);
                                emitter.onComplete();

                            }
                        });
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Drawable>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Drawable normalDrawable) {

                        stateListDrawable.addState(new int[]{-android.R.attr.state_checked}, normalDrawable);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                        // The checked image is requested only after the normal one has been added,
                        // so each drawable holds its unchecked state before its checked one.
                        Glide.with(MainActivity.this)
                                .load(checkedUrl)
                                .override(ConvertUtils.dp2px(26), ConvertUtils.dp2px(26))
                                .centerCrop()
                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, resource);
                                        // With five tabs, the fifth loaded checked image sets all
                                        // the drawables at once, so the tabs never show a mix of
                                        // old and new icons.
                                        checkedDrawableCount++;

                                        if (checkedDrawableCount >= 5) {
                                            // The drawables go to the buttons in the same pairing
                                            // as setRadiogroup: 1 home, 2 infomation, 3 circle, 4
                                            // book, 5 My.
                                            tabHome.setCompoundDrawablesWithIntrinsicBounds(null, stateListDrawable1, null, null);
                                            tabInfomation.setCompoundDrawablesWithIntrinsicBounds(null, stateListDrawable2, null, null);
                                            tabCircle.setCompoundDrawablesWithIntrinsicBounds(null, stateListDrawable3, null, null);
                                            tabBook.setCompoundDrawablesWithIntrinsicBounds(null, stateListDrawable4, null, null);
                                            tabMy.setCompoundDrawablesWithIntrinsicBounds(null, stateListDrawable5, null, null);
                                        }

                                    }

                                });
                    }
                });


    }

    @Subscribe
    public void finishMainActivity(String finishMainActivity) {
        if ("finishMainActivity".equals(finishMainActivity)) {
            this.finish();
        }
    }

    public void setSelectorBookTab() {
        // Checking a button in the group fires onCheckedChanged, which calls selectTab(2); if the
        // tab is already checked, nothing changes.
        tabBook.setChecked(true);
    }

    public void setSelectorStudyTab() {
        tabInfomation.setChecked(true);
        if (informationFragment != null) {
            // Scrolls the study fragment to the top only if it already exists.
            informationFragment.scrollToTop();
        }
    }

    public void setSelectorHealthTab() {
        tabCircle.setChecked(true);

    }

    // 根据传过来的下标 显示相应的Fragment
    public void selectTab(int index) {
        homeFragment = (HomeMainFragment) fm.findFragmentByTag(HomeMainFragment.class.getName());
        bookFragment = (NewBookFragment) fm.findFragmentByTag(NewBookFragment.class.getName());
        healthFragment = (HealthFragment) fm.findFragmentByTag(HealthFragment.class.getName());
        informationFragment = (StudyMainFragment) fm.findFragmentByTag(StudyMainFragment.class.getName());
        mineFragment = (MineFragment) fm.findFragmentByTag(MineFragment.class.getName());
        // 注意 ：先要隐藏所有的Fragment
        ft = fm.beginTransaction();
        if (homeFragment != null)
            ft.hide(homeFragment);
        if (healthFragment != null) {
            ft.hide(healthFragment);
        }
        if (bookFragment != null) {
            ft.hide(bookFragment);
        }
        if (informationFragment != null) {
            ft.hide(informationFragment);
        }
        if (mineFragment != null) {
            ft.hide(mineFragment);
        }
        // An index outside 0..4, such as -1 when indexOf finds no id, reaches default, and this
        // transaction is never committed, so the screen stays as it was.
        switch (index) {
            case 0:
                // 如果没有 这个Fragment 则新建一个并添加 到 FragmentManager 中
                Prefs.with(this).writeInt("index", 0);
                if (homeFragment == null) {
                    homeFragment = new HomeMainFragment();
                    if (data != null) {
                        homeFragment.setArguments(data);
                    }
                    ft.add(R.id.frameLayout, homeFragment, HomeMainFragment.class.getName());
                }
                // 显示当前需要显示的 Fragment
                ft.show(homeFragment);
                // commitAllowingStateLoss lets the switch go through even after state has been
                // saved.
                ft.commitAllowingStateLoss();

                PointRecordUtil.homePage();
                break;
            case 1:
                Prefs.with(this).writeInt("index", 1);
                if (informationFragment == null) {
                    informationFragment = StudyMainFragment.getInstance();
                    ft.add(R.id.frameLayout, informationFragment, StudyMainFragment.class.getName());
                }

                ft.show(informationFragment);
                ft.commitAllowingStateLoss();

                PointRecordUtil.studyPage();
                break;
            case 2:
                Prefs.with(this).writeInt("index", 2);
                if (bookFragment == null) {
                    bookFragment = new NewBookFragment();
                    ft.add(R.id.frameLayout, bookFragment, NewBookFragment.class.getName());
                }
                ft.show(bookFragment);
                ft.commitAllowingStateLoss();

                PointRecordUtil.readingPage();
                break;
            case 3:
                Prefs.with(this).writeInt("index", 3);
                if (healthFragment == null) {
                    healthFragment = HealthFragment.getInstance();
                    ft.add(R.id.frameLayout, healthFragment, HealthFragment.class.getName());
                }
                ft.show(healthFragment);
                ft.commitAllowingStateLoss();

                PointRecordUtil.healthPage();
                break;
            case 4:
                Prefs.with(this).writeInt("index", 4);
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    if (data != null) {
                        mineFragment.setArguments(data);
                    }
                    ft.add(R.id.frameLayout, mineFragment, MineFragment.class.getName());
                }
                ft.show(mineFragment);
                ft.commitAllowingStateLoss();
                // Opening the mine tab hides the pulsing remind badge.
                clearAnimation();

                PointRecordUtil.memberPage();
                break;
            default:
                break;
        }
    }


    @Override
    protected void setListener() {
        rgMainTab.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The checked id's position in tabIds picks the fragment; tab_circle, at index 3, opens
        // the health fragment.
        selectTab(tabIds.indexOf(checkedId));

    }


    @Override
    protected void onResume() {
        super.onResume();
        // A tapped push notification's message, kept by App, opens what it names once.
        if (App.uMessage != null) {
            new UmPushUtil(this).uPushAction(App.uMessage.getRaw());
            App.uMessage = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    public void setFragmentListener(FragmentListener fragmentKeyeventListener) {
        fragmentListener = fragmentKeyeventListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches are only observed, never consumed, and only while the home tab is checked;
        // normal dispatch always follows.
        if (rgMainTab.getCheckedRadioButtonId() == R.id.tab_home) {
            if (fragmentListener != null) {
                fragmentListener.onFragmentEvent(ev);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        clearAnimation();
    }

    @Override
    public boolean getUseImmersionBar() {
        return false;
    }


    /**
     * On the health tab, back is sent as "health_back" over EventBus and consumed, so the exit
     * check below is never reached there.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 点击了返回键

        if (rgMainTab.getCheckedRadioButtonId() == R.id.tab_circle && keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post("health_back");
            return true;
        }
        long secondTime = System.currentTimeMillis();
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Example: a press at t=10000 ms with firstTime 0 toasts and sets firstTime; a second
            // press at 11500 ms is 1500 ms later, under 2000, so the process exits.
            if (secondTime - firstTime < 2000) {
                System.exit(0);
            } else {
                showToast("再点一次退出程序");
                firstTime = System.currentTimeMillis();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    // 灰阶模式（0 为灰阶，1 为正常）
    private void setGraySheme(int saturation) {
        View decorView = getWindow().getDecorView();
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(saturation);// 饱和度
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        // The saturation matrix acts as a color filter on a hardware layer over the whole decor
        // view, so it affects every view in the window.
        decorView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_home:
                if (isCurrentClick(R.id.tab_home, tabHome) && lastPostion == 0) {
                    // Re-tapping home turns on the button's animation instead of scrolling.
                    tabHome.setShowAnimation(true);
                    tabHome.setChecked(true);
                }
                lastPostion = 0;
                break;
            case R.id.tab_My:
                if (isCurrentClick(R.id.tab_My, tabMy) && lastPostion == 4) {
                    tabMy.setChecked(true);
                    if (mineFragment != null) {
                        mineFragment.scrollToTop();
                    }
                }
                lastPostion = 4;
                break;
            case R.id.tab_book:
                if (isCurrentClick(R.id.tab_book, tabBook) && lastPostion == 2) {
                    tabBook.setChecked(true);
                    if (bookFragment != null) {
                        bookFragment.scrollToTop();
                    }
                }
                lastPostion = 2;
                break;
            case R.id.tab_circle:
                if (isCurrentClick(R.id.tab_circle, tabCircle) && lastPostion == 3) {
                    tabCircle.setChecked(true);
                }
                lastPostion = 3;
                break;
            case R.id.tab_infomation:
                if (isCurrentClick(R.id.tab_infomation, tabInfomation) && lastPostion == 1) {
                    tabInfomation.setChecked(true);
                    if (informationFragment != null) {
                        informationFragment.scrollToTop();
                    }
                }
                lastPostion = 1;
                break;

        }
    }

    /**
     * True when both the group and the button report this button as checked.
     */
    private boolean isCurrentClick(int viewId, RadioButton button) {
        return rgMainTab.getCheckedRadioButtonId() == viewId && button.isChecked();
    }
}
