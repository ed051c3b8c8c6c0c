/*
 * Shows the detail page for one audiobook and lets the user collect it, like it, share it, buy it
 * or open the player. initData works out the book id, builds the header views and starts a chain:
 * getUseInfo loads the profile, its success calls getBookInfo, and that schedules initView to fill
 * the header, bottom sheet and tabs. userResponse and bookInfoResponse are filled in that order
 * and read later by the click handlers; the circle and share buttons return early while theirs is
 * still null. A lifecycle-bound observer on PlayerManager keeps the spinning mini-player card in
 * step with playback, and both the reload listener and an EventBus string run the load chain
 * again.
 */
package com.talvoria.activity.book;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.talvoria.App;
import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.bookmusic.basemusic.domain.MusicDTO;
import com.talvoria.bookmusic.mybook.bean.BookAlbumItem;
import com.talvoria.bookmusic.mybook.manager.PlayerManager;
import com.talvoria.bookmusic.view.AddBookCircleDialog;
import com.talvoria.bookmusic.view.BookVipDetailActivity;
import com.talvoria.fragment.book.BookCatalogueFragment;
import com.talvoria.fragment.book.BookCommentFragment;
import com.talvoria.mode.BookInfoResponse;
import com.talvoria.mode.CollectBookRespose;
import com.talvoria.mode.SiteConfigBean;
import com.talvoria.mode.UserResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.OneLoginUtils;
import com.talvoria.utils.PointRecordUtil;
import com.talvoria.utils.SharePrefenceUtils;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.jiguang.StatsConfig;
import com.talvoria.widget.ShareDialog;
import com.talvoria.widget.bookinfoview.BookInfoDetailView;
import com.talvoria.widget.bookinfoview.BottomSheetLayout;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoActivity extends BaseActivity {
    /**
     * Tab titles passed to MyAdapter and the tab layout; its two entries line up by position with
     * the catalogue and comment fragments that initView adds.
     */
    private String[] mTitle = {"目录","评论",};
    private String[] mTitle1 = {"目录"};
    /**
     * Last playing state seen by the player observer; it starts false, so the first report that
     * playback is running counts as a change.
     */
    private boolean isPlaying;//是否正在播放
    /**
     * Sent with the detail, like and collect requests; set once in initData, from a view intent's
     * query parameter or from the book_id extra.
     */
    private String book_id;
    /**
     * Null until the detail response is parsed; the share button checks for that before reading
     * it.
     */
    private BookInfoResponse bookInfoResponse;
    /**
     * Shared with MyAdapter, which serves pages straight from this list; initView clears and
     * refills it on every run.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Null until the profile request succeeds; the circle button ignores taps until then.
     */
    private UserResponse userResponse;
    private ImageView img;
    private BaseQuickAdapter<String, BaseViewHolder> titleAdapter;
    private RecyclerView titleRecyclerView;
    private TextView tvName, tvPlayCounts, tvCollCounts, tvWordNum, tvValid;
    private WebView wbIntroduce;

    @BindView(R.id.ivAddMuicCircle)
    ImageView ivAddMuicCircle;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    TextView tvPriseCounts;
    @BindView(R.id.ivPrise) ImageView ivPrise;
    @BindView(R.id.ivShare)
    ImageView ivShare;
    @BindView(R.id.ivPlay)
    ImageView ivPlay;
    @BindView(R.id.cdPlay)
    CardView cdPlay;
    @BindView(R.id.rlRightTwo)
    RelativeLayout rlRightTwo;
    @BindView(R.id.bookInfoDetailView)
    BookInfoDetailView bookInfoDetailView;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;

    /**
     * EventBus payload that makes refresh load the profile and the detail again.
     */
    public static final String INFO_REFRESH = "refresh_book_detail";
    @BindView(R.id.notice_view)
    View noticeView;

    @Override
    protected int setContent() {
        return R.layout.activity_book_info_detail1;
    }

    @Override
    protected void initData() {
        StatsConfig.getInstance();
        StatsConfig.onCountEvrnt(this,"dushu_shujixiangqing");
        // The status bar is made transparent with light icons and no window fitting, so content
        // draws under it; noticeView is then sized to the bar height to push the header back below
        // it.
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).fitsSystemWindows(false).init();
        int statusBarHeight = BarUtils.getStatusBarHeight();
        noticeView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
        String action = getIntent().getAction();
        Uri uri = getIntent().getData();
        // For a VIEW intent with data, the id comes from the query parameter id, and string
        // concatenation turns a missing parameter into the text "null" rather than a null id; any
        // other intent uses the book_id extra.
        if (Intent.ACTION_VIEW.equals(Util.isEmptyString(action)) && uri != null) {
            book_id = "" + uri.getQueryParameter("id");
        } else {
            book_id = getIntent().getStringExtra("book_id");
        }
        // The header fields below are bound in this same call, before any network callback can
        // run, so they are ready when initView uses them.
        getUseInfo();
        NestedScrollView topNestedScrollView = bookInfoDetailView.getTopNestedScrollView();
        // The header is inflated without a parent and added to the detail view's top scroll view;
        // each header field is looked up inside it.
        View view = LayoutInflater.from(this).inflate(R.layout.include_bookinfo_head, null);
        topNestedScrollView.addView(view);
        img = view.findViewById(R.id.img);
        tvName = view.findViewById(R.id.tvName);
        tvPlayCounts = view.findViewById(R.id.tvPlayCounts);
        tvCollCounts = view.findViewById(R.id.tvCollCounts);
        tvWordNum = view.findViewById(R.id.tvWordNum);
        tvPriseCounts = view.findViewById(R.id.tvPriseCounts);
        wbIntroduce = view.findViewById(R.id.wbIntroduce);
        tvValid = view.findViewById(R.id.tvValid);
        initWebView();
        titleRecyclerView = view.findViewById(R.id.titleRecyclerView);
        titleRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Horizontal tag row; it starts empty and initView fills it from the comma-separated label
        // names.
        titleAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_text4, new ArrayList<String>()) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tvName, item);
            }
        };
        titleRecyclerView.setAdapter(titleAdapter);
        // At start the mini-player card shows only if the stored show_book_menu flag is true and
        // the player holds an album, whose cover is loaded into ivPlay.
        if(SharePrefenceUtils.with(this).readBoolean("show_book_menu",false)&&PlayerManager.getInstance().getAlbum()!=null){
            cdPlay.setVisibility(View.VISIBLE);
            Glide.with(this).load(PlayerManager.getInstance().getAlbum().coverImg).into(ivPlay);
        }else{
            cdPlay.setVisibility(View.GONE);
        }
        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                // A reload sets LOADING and repeats the whole chain from the user request.
                ldl.setStatus(LoadDataLayout.LOADING);
                getUseInfo();
            }
        });
        cdPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a missing album is guarded here; the current track is read without a check.
                if(PlayerManager.getInstance().getAlbum()==null){
                    return;
                }
                startActivity(new Intent(InfoActivity.this, MusicPlayDetailActivity.class).putExtra("bookId",PlayerManager.getInstance().getAlbum().albumId).putExtra("selectionId",PlayerManager.getInstance().getCurrentPlayingMusic().musicId));
            }
        });
        // Bound to this activity's lifecycle. It acts only when isPlaying differs from the
        // player's state: it shows the card, which stays visible from then on, reloads a non-empty
        // cover, stores the new state and starts or cancels the spin. Repeated updates with the
        // same state do nothing.
        PlayerManager.getInstance().getUiStates().observe(this, new Observer<MusicDTO<BookAlbumItem, BookAlbumItem.Music>>() {
            @Override
            public void onChanged(MusicDTO<BookAlbumItem, BookAlbumItem.Music> musicDTO) {
                boolean playing = PlayerManager.getInstance().isPlaying();
                if(isPlaying != playing){
                    cdPlay.setVisibility(View.VISIBLE);
                    if(PlayerManager.getInstance().getAlbum()!=null&&PlayerManager.getInstance().getAlbum().coverImg!=null&&!TextUtils.isEmpty(PlayerManager.getInstance().getAlbum().coverImg)){
                        Glide.with(InfoActivity.this).load(PlayerManager.getInstance().getAlbum().coverImg).into(ivPlay);
                    }
                    isPlaying = playing;
                    if(PlayerManager.getInstance().isPlaying()){
                        startRotate();
                    }else{
                        if(ivPlay.getAnimation()!=null){
                            ivPlay.getAnimation().cancel();
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        PointRecordUtil.beichenBookstoreBookDetail();
    }

    private void startRotate() {
        // The spin starts 200 ms later; clearing first stops an older spin from stacking with the
        // new one.
        ivPlay.postDelayed(new Runnable() {
            @Override
            public void run() {
                ivPlay.clearAnimation();
                // Two full turns (720 degrees) every 15 s, repeating forever at constant speed,
                // which is 48 degrees per second; the pivot sits 28.5 dp from the left and top of
                // ivPlay.
                RotateAnimation rotateAnimation = new RotateAnimation(0, 360 * 2, ConvertUtils.dp2px(28.5f), ConvertUtils.dp2px(28.5f));
                rotateAnimation.setDuration(15 * 1000);
                rotateAnimation.setRepeatCount(Animation.INFINITE);
                rotateAnimation.setInterpolator(new LinearInterpolator());//匀速旋转
                ivPlay.startAnimation(rotateAnimation);
            }
        },200);
    }

    private void initWebView() {
        // The intro HTML from the detail response shows here: JavaScript, network images and, on
        // API 21 and up, mixed content are allowed, scrollbars are hidden and the background is
        // transparent so the header shows through.
        wbIntroduce.getSettings().setDefaultTextEncodingName("utf-8");
        WebSettings webSettings = wbIntroduce.getSettings();
        webSettings.setJavaScriptEnabled(true);
        wbIntroduce.setHorizontalScrollBarEnabled(false);
        wbIntroduce.setVerticalScrollBarEnabled(false);
        webSettings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setLoadWithOverviewMode(true);
        wbIntroduce.setBackgroundColor(getResources().getColor(R.color.transparent));
        // The client only defers to the default page-finished handling; having a WebViewClient set
        // makes link navigation load inside this WebView.
        wbIntroduce.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }

    /**
     * Loads the user profile, then the book detail. ERROR is set on a non-1 status, unparsable
     * JSON or a network error.
     */
    private void getUseInfo() {
        // The dialog is shown here and handed to DialogCallback; getBookInfo uses a plain
        // StringCallback and shows no dialog of its own.
        loadingDialog.show();
        final Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        // The sign is computed from the map before the sign key is added, so it covers only
        // user_id; every request in this class signs in the same order.
        String sign = SignUtil.sign(params, this);
        params.put("sign", sign);
        OkGo.<String>post(Url.MINE_HOME)
                .tag(this)
                .params(params)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Only status 1 parses the full profile and moves on to the detail
                            // request, and userResponse is stored first so later handlers can read
                            // it.
                            if (jsonObject.getInt("status") == 1) {
                                userResponse = GsonFactory.getSingletonGson().fromJson(s, UserResponse.class);
                                getBookInfo(userResponse);
                            }else{
                                ldl.setStatus(LoadDataLayout.ERROR);
                            }
                        } catch (JSONException e) {
                            ldl.setStatus(LoadDataLayout.ERROR);
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ldl.setStatus(LoadDataLayout.ERROR);
                    }
                });
    }

    /**
     * Signs user_id and listen_book_id, posts them, and on status 1 shows the intro and then the
     * rest of the page; the userResponse parameter is captured by the delayed runnable.
     */
    private void getBookInfo(UserResponse userResponse) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id",getUserId_2());
        params.put("listen_book_id",book_id);
        String sign = SignUtil.sign(params, this);
        params.put("sign",sign);
        OkGo.<String>post(Url.LISTEN_BOOK_DETAIL)
                .tag(this)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String o, Call call, Response response) {
                        try {
                            JSONObject object=new JSONObject(o);
                            if(object.getInt("status")==1){
                                // The loaded status is set before parsing; if parsing or the intro
                                // load throws, the catch replaces it with the failure status ERROR.
                                ldl.setStatus(LoadDataLayout.SUCCESS);
                                bookInfoResponse =  GsonFactory.getSingletonGson().fromJson(o, BookInfoResponse.class);
                                // The intro HTML is loaded with no base URL, so relative links in
                                // it have nothing to resolve against.
                                wbIntroduce.loadDataWithBaseURL(null,bookInfoResponse.data.introduce,"text/html","utf-8",null);
                                // initView runs 50 ms later on the WebView's queue, after the
                                // intro load has begun; the null check skips it if the field has
                                // been cleared. Because it runs later, the catch below does not
                                // cover initView.
                                wbIntroduce.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(wbIntroduce==null){
                                            return;
                                        }
                                        initView(bookInfoResponse,userResponse);
                                    }
                                },50);
                            }else{
                                ldl.setStatus(LoadDataLayout.ERROR);
                            }
                        }catch (Exception e){
                            ldl.setStatus(LoadDataLayout.ERROR);
                            e.getStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ldl.setStatus(LoadDataLayout.ERROR);
                    }
                });
    }

    @Override
    protected void setListener() {
        ivAddMuicCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(userResponse==null){
                    return;
                }
                // The circle dialog is built from the loaded profile, which is why the null check
                // above comes first.
                AddBookCircleDialog addBookCircleDialog = new AddBookCircleDialog(InfoActivity.this,false,userResponse);
                addBookCircleDialog.show();
            }
        });
        ivRightimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stats event is counted on each tap, whatever the collect request returns.
                collectBook();
                StatsConfig.getInstance();
                StatsConfig.onCountEvrnt(InfoActivity.this,"dushu_shoucang");
            }
        });
        ivPrise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that FastClickUtil.isFastClickTime(50) flags are dropped, so a double tap
                // does not send two like toggles.
                if(FastClickUtil.isFastClickTime(50)){
                    return;
                }
                chagePrise();
            }
        });

        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bookInfoResponse == null || bookInfoResponse.data == null){
                    return;
                }
                String url = Util.isEmptyString(bookInfoResponse.data.share_url);
                // For example, a name X gives the title "Hi 我在听“X”"; the url passes through
                // Util.isEmptyString, and the description and image come straight from the
                // response.
                String title = String.format("Hi 我在听“%s”",bookInfoResponse.data.name);
                String description = bookInfoResponse.data.brief_introduce;
                String img = bookInfoResponse.data.picture;
                final ShareDialog shareDialog = new ShareDialog(InfoActivity.this,InfoActivity.this,url,title,description,img,true);
                shareDialog.setShareListener(new ShareDialog.ShareListener() {
                    @Override
                    public void share() {
                        // When the dialog reports a share, the server is told which book, by
                        // data.id, was shared.
                        shareBook(bookInfoResponse.data.id);
                    }
                });
                shareDialog.show();
            }
        });
        rlRightTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(FastClickUtil.isFastClick()){
                    return;
                }
                // Unlike the cdPlay card, this also needs non-empty album and track ids before it
                // opens the play screen.
                if(PlayerManager.getInstance().getAlbum()!=null&&!TextUtils.isEmpty(PlayerManager.getInstance().getAlbum().albumId)&&!TextUtils.isEmpty(PlayerManager.getInstance().getCurrentPlayingMusic().musicId)){
                    startActivity(new Intent(InfoActivity.this, MusicPlayDetailActivity.class).putExtra("bookId", PlayerManager.getInstance().getAlbum().albumId).putExtra("selectionId", PlayerManager.getInstance().getCurrentPlayingMusic().musicId));
                }
            }
        });
    }

    /**
     * Records a share on the server; the success body is ignored.
     */
    private void shareBook(String bookId) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id",getUserId_2());
        params.put("listen_book_id",bookId);
        String sign = SignUtil.sign(params, this);
        params.put("sign",sign);
        OkGo.<String>post(Url.LISTEN_BOOK_SHARE)
                .tag(this)
                .params(params)
                .execute(new DialogCallback(InfoActivity.this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                    }
                });
    }

    /**
     * Toggles the like on the server, and the returned is_like picks the result: 0 shows the
     * unliked icon and the cancel toast, any other value the liked icon. A status other than 1
     * changes nothing on screen.
     */
    private void chagePrise() {
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("user_id",getUserId_2());
        params.put("listen_book_id",book_id);
        String sign = SignUtil.sign(params, this);
        params.put("sign",sign);
        OkGo.<String>post(Url.LISTEN_BOOK_LIKE)
                .tag(this)
                .params(params)
                .execute(new DialogCallback(InfoActivity.this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject object = new JSONObject(s);
                            if(object.getInt("status")==1){
                                CollectBookRespose collectBookRespose=GsonFactory.getSingletonGson().fromJson(s, CollectBookRespose.class);
                                if(collectBookRespose.data.is_like==0){
                                    ivPrise.setImageResource(R.mipmap.ic_book_unprise);
                                    showToast("取消点赞成功");
                                }else{
                                    ivPrise.setImageResource(R.mipmap.ic_book_prise);
                                    showToast("点赞成功");
                                }
                            }
                        }catch (Exception e){
                            e.getStackTrace();
                        }
                    }
                });
    }

    /**
     * Fills the bottom sheet and the header from both responses. It can run again after a reload
     * or a refresh, so it first clears the bottom layout and the fragment list to avoid
     * duplicates.
     */
    private void initView(BookInfoResponse bookInfoResponse,UserResponse userResponse) {

        bookInfoDetailView.getBottomLayout().removeAllViews();
        // Inflating with a root attaches the content and returns that root, so view is the bottom
        // layout itself and the lookups below search inside it.
        View view = LayoutInflater.from(this).inflate(R.layout.view_douban_bottom_content, bookInfoDetailView.getBottomLayout());
        TextView tvPrice = view.findViewById(R.id.tvPrice);
        LinearLayout llContanier = view.findViewById(R.id.llContanier);
        View vipCard = view.findViewById(R.id.cdPay);
        View vip = view.findViewById(R.id.cdVip);
        Util.setShowMoney(this,tvPrice,String.valueOf(bookInfoResponse.data.price), Util.TEXT.MIDDLE);
        // A member_vip of 1 hides the purchase container and sets an 85 dp minimum sheet height.
        // Otherwise, when read_card is present, the VIP button shows and the height is 130 dp, and
        // the pay card is hidden when single_book_status is 1 or the price is empty and shown
        // otherwise. With read_card null no branch runs and the views keep their inflated state.
        if (userResponse.data.read_card != null && userResponse.data.read_card.member_vip == 1) {
            //vip用户
            llContanier.setVisibility(View.GONE);
            bookInfoDetailView.setMinBottomShowingHeight(ConvertUtils.dp2px(85));
        } else {
            //非vip用户
            if(userResponse.data.read_card!=null){
                if (userResponse.data.read_card.member_vip != 1 && bookInfoResponse.data.single_book_status == 1) {
                    //单本vip用户
                    llContanier.setVisibility(View.VISIBLE);
                    vip.setVisibility(View.VISIBLE);
                    vipCard.setVisibility(View.GONE);
                    bookInfoDetailView.setMinBottomShowingHeight(ConvertUtils.dp2px(130));
                }else if(userResponse.data.read_card.member_vip != 1 && bookInfoResponse.data.single_book_status != 1){
                    llContanier.setVisibility(View.VISIBLE);
                    vip.setVisibility(View.VISIBLE);
                    bookInfoDetailView.setMinBottomShowingHeight(ConvertUtils.dp2px(130));
                    if(TextUtils.isEmpty(bookInfoResponse.data.price)){
                        //该书为免费听的书籍
                        vipCard.setVisibility(View.GONE);
                    }else{
                        vipCard.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        // Both buttons send a user with no id to login first; once logged in, the pay card records
        // a buy point and opens BookPayActivity with data.id as book_id.
        vipCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(getUserId_2())){
                    OneLoginUtils.getInstance().toLogin(false,false);
                    return;
                }else{
                    PointRecordUtil.beichenBookstoreBuy();
                }
                Bundle bundle = new Bundle();
                bundle.putString("book_id",bookInfoResponse.data.id);
                ActivityUtils.startActivity(bundle,BookPayActivity.class);
            }
        });
        // Once logged in, the VIP button opens the VIP detail screen.
        vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(getUserId_2())){
                    OneLoginUtils.getInstance().toLogin(false,false);
                    return;
                }
                ActivityUtils.startActivity(BookVipDetailActivity.class);
            }
        });
        ViewPager mViewPager = view.findViewById(R.id.view_pager);
        SlidingTabLayout mTabLayout = view.findViewById(R.id.slidingTabLayout);
        fragments.clear();
        // The catalogue's access flag is 1 if read_vip_status or single_book_status is 1, and 0
        // otherwise; for example, read_vip_status 0 with single_book_status 1 gives 1.
        fragments.add(BookCatalogueFragment.getInstance(book_id,bookInfoResponse.data.read_vip_status==1||bookInfoResponse.data.single_book_status==1?1:0)); //值为1是足够权限，0为试听
        try {
            JSON.parseObject(SharePrefenceUtils.with(App.CONTEXT).readString("maintab",""), SiteConfigBean.DataBean.class).getIs_android_audit();
        }catch (Exception e){
        }
        fragments.add(BookCommentFragment.getInstance(book_id,"0"));
        // The adapter reads fragments by position and mTitle for page titles; both hold two
        // entries here, so position 0 is the catalogue and position 1 the comments.
        mViewPager.setAdapter(new InfoActivity.MyAdapter(getSupportFragmentManager(),mTitle));
        mTabLayout.setViewPager(mViewPager, mTitle);
        // Selecting any tab expands the sheet; reselecting a tab does nothing.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                expandle();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // An is_collect or is_like of 0 shows the empty icon and any other value the filled one,
        // the same mapping the toggle responses use.
        if (bookInfoResponse.data.is_collect == 0) {
            ivRightimg.setImageResource(R.mipmap.ic_book_uncollect);
        } else {
            ivRightimg.setImageResource(R.mipmap.ic_book_collect);
        }
        if(bookInfoResponse.data.is_like==0){
            ivPrise.setImageResource(R.mipmap.ic_book_unprise);
        }else{
            ivPrise.setImageResource(R.mipmap.ic_book_prise);
        }
        Glide.with(this).load(bookInfoResponse.data.picture).into(img);
        tvName.setText(Util.isEmptyString(bookInfoResponse.data.name));
        // Counts pass through Util.isEmptyString and get the suffix 次.
        tvPlayCounts.setText(Util.isEmptyString(bookInfoResponse.data.play_sum)+"次");
        tvCollCounts.setText(Util.isEmptyString(bookInfoResponse.data.collect_sum)+"次");
        tvWordNum.setText(Util.isEmptyString(bookInfoResponse.data.words));
        tvPriseCounts.setText(Util.isEmptyString(bookInfoResponse.data.praise_num)+"次");
        // The expiry text is set only when single_book_status is 1; otherwise tvValid keeps
        // whatever text it already had.
        if(bookInfoResponse.data.single_book_status==1){
           tvValid.setText(String.format("有效期至：%s",bookInfoResponse.data.due_time));
        }
        // Tags come from splitting on commas, so "a,b" gives two chips, a and b. label_name must
        // be non-null, and an empty string gives one empty chip.
        String[] split = bookInfoResponse.data.label_name.split(",");
        List<String> list = new ArrayList<>();
        for (int i = 0; i < split.length; i++) {
            list.add(split[i]);
        }

        titleAdapter.setNewInstance(list);
    }

    /**
     * Toggles the collect state the same way chagePrise toggles the like: the returned is_collect
     * of 0 shows the uncollected icon and the cancel toast, any other value the collected icon.
     */
    private void collectBook() {
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("user_id",getUserId_2());
        params.put("listen_book_id",book_id);
        String sign = SignUtil.sign(params, this);
        params.put("sign",sign);
        OkGo.<String>post(Url.LISTEN_BOOK_COLLECT_ADD)
                .tag(this)
                .params(params)
                .execute(new DialogCallback(InfoActivity.this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject object = new JSONObject(s);
                            if(object.getInt("status")==1){
                                CollectBookRespose collectBookRespose=GsonFactory.getSingletonGson().fromJson(s, CollectBookRespose.class);
                                if(collectBookRespose.data.is_collect==0){
                                    ivRightimg.setImageResource(R.mipmap.ic_book_uncollect);
                                    showToast("取消收藏成功");
                                }else{
                                    ivRightimg.setImageResource(R.mipmap.ic_book_collect);
                                    showToast("收藏成功");
                                }
                            }
                        }catch (Exception e){
                            e.getStackTrace();
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(String playState){
        // Any other string posted on the bus is ignored.
        if(INFO_REFRESH.equals(playState)){
            getUseInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the spin so the endlessly repeating animation does not outlive the screen.
        if(ivPlay!=null){
            ivPlay.clearAnimation();
        }
    }

    @Override
    public boolean getUseImmersionBar() {
        // initData configures ImmersionBar itself, so this returns false.
        return false;
    }

    @Override
    public boolean isRegiestEventBus() {
        // refresh only receives events while this activity is registered with EventBus; returning
        // true opts in.
        return true;
    }

    /**
     * Pages come from the activity's fragments list, so that list must be filled before
     * setAdapter. getPageTitle indexes its own title array, which needs at least as many titles as
     * there are fragments.
     */
    private class MyAdapter extends FragmentStatePagerAdapter {

        private String[] mTitle;

        public MyAdapter(FragmentManager fm, String[] mTitle) {
            super(fm);
            this.mTitle = mTitle;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitle[position];
        }
    }

    /**
     * Marks the sheet as no longer first-shown, sets it to expanded and animates its progress to
     * 1. When the bottom view is not floating, it also scrolls the linked scroll view to the
     * bottom container's Y so the sheet content comes into view.
     */
    public void expandle() {
        bookInfoDetailView.getBottomSheetLayout().setFirst(false);
        bookInfoDetailView.getBottomSheetLayout().setInitState(BottomSheetLayout.STATE_EXPANDED);
        bookInfoDetailView.getBottomSheetLayout().setProcess(1, true);
        if (!bookInfoDetailView.isBottomViewFloating()) {
            bookInfoDetailView.getLinkedScrollView().scrollTo(0, (int) bookInfoDetailView.getLinkedScrollView().getBottomContainer().getY());
        }
    }

}
