/*
 * Lets the user write and submit a comment on a book section. initData reads the "bookid" and
 * "sectionid" extras, and sendComment later sends them along with the trimmed text. While the user
 * types, the submit card switches between an inactive and an active colour scheme depending on
 * whether the text is blank after trimming. Clicking submit posts a signed request to
 * Url.LISTEN_BOOK_COMMENT_ADD. On status 1 it broadcasts "book_comment_refresh" over EventBus,
 * shows a toast and closes the screen.
 */
package com.talvoria.activity.book;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.jiguang.StatsConfig;
import com.talvoria.widget.MyXEditText;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class CommentActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ivCollect)
    ImageView ivCollect;
    @BindView(R.id.rlRightTwo)
    RelativeLayout rlRightTwo;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.view_divide)
    View viewDivide;
    @BindView(R.id.ed)
    MyXEditText ed;
    @BindView(R.id.cdSubmit)
    CardView cdSubmit;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    /**
     * Book and section ids from the launching intent, sent unchanged as listen_book_id and
     * section_id.
     */
    private String bookId;
    private String sectionId;

    @Override
    protected int setContent() {
        return R.layout.activity_book_to_comment;
    }

    @Override
    protected void initData() {
        // Bundle extras are required here: Intent.getExtras returns null when the intent carries
        // none, and this line would then throw.
        bookId = getIntent().getExtras().getString("bookid");
        sectionId=getIntent().getExtras().getString("sectionid");
        tvTitle.setText("发布评论");

        viewDivide.setVisibility(View.GONE);
    }

    @Override
    protected void setListener() {
        ed.setOnXTextChangeListener(new MyXEditText.OnXTextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only input counts as empty here. For example, "   " keeps the
                // inactive bg_button and text2 colours.
                if (TextUtils.isEmpty(s) || TextUtils.isEmpty(s.toString().trim())) {
                    cdSubmit.setCardBackgroundColor(getResources().getColor(R.color.bg_button));
                    tvSubmit.setTextColor(getResources().getColor(R.color.text2));
                } else {
                    cdSubmit.setCardBackgroundColor(getResources().getColor(R.color.tv34));
                    tvSubmit.setTextColor(getResources().getColor(R.color.white));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        cdSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This check only rejects empty text. Whitespace-only text passes and reaches
                // sendComment, where trimming turns it into an empty string.
                if(TextUtils.isEmpty(ed.getTextEx())){
                    return;
                }
                sendComment(ed.getTextEx());
                // The submit event is counted on every click that passes the check, before the
                // request's outcome is known.
                StatsConfig.getInstance();
                StatsConfig.onCountEvrnt(CommentActivity.this, "dushu_tijiaopinglun");
            }
        });
    }

    private void sendComment(String content) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("listen_book_id", bookId);
        map.put("section_id", sectionId);
        // Leading and trailing spaces are removed before sending, and the signature covers the
        // trimmed value.
        map.put("content", content.trim());
        // The signature is computed over the entries already in the map, so it has to be added
        // last.
        map.put("sign", SignUtil.sign(map, this));
        OkGo.<String>post(Url.LISTEN_BOOK_COMMENT_ADD)
                .tag(this)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getInt("status") == 1) {
                                // The event is posted as a plain String, so it reaches subscribers
                                // registered for String events, which can compare it against this
                                // value.
                                EventBus.getDefault().post("book_comment_refresh");
                                showToast("您的评论发表成功");
                                // The screen closes only on status 1. Any other status, or a parse
                                // error, leaves it open with the text still in place and no
                                // message shown.
                                finish();
                            }
                        } catch (Exception e) {
                            e.getStackTrace();
                        }
                    }
                });
    }

}
