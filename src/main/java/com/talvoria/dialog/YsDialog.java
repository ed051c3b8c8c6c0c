/*
 * Presents the notice for the user agreement and privacy policy. The constructor builds the notice
 * as one spanned string in which the two titles are colored, styled and clickable. Each title
 * opens UseAgreeActivity with its own page address and title. The two buttons report a choice to a
 * listener that must be set through setOnClickListener before the user taps, and the button
 * handler never dismisses the dialog itself. openBrowser is a separate static helper that opens a
 * link in a browser app chosen by the user.
 */
package com.talvoria.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvoria.R;
import com.talvoria.UseAgreeActivity;
import com.blankj.utilcode.util.SpanUtils;

/**
 * 隐私协议
 */
public class YsDialog extends Dialog {
    /**
     * Kept because the clickable spans start activities and read colors from it long after the
     * constructor returns.
     */
    Context context;
    @BindView(R.id.tvContext)
    TextView tvContext;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.tv_sure)
    TextView tvSure;

    private YsClickListener ysClickListener;

    public YsDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
        View view = View.inflate(context, R.layout.dialog_ys, null);
        setContentView(view);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        // setHighlightColor sets the color drawn behind a clickable span while it is pressed.
        // Without it, the TextView's default highlight color would be used.
        tvContext.setHighlightColor(context.getResources().getColor(R.color.transtion));
        // SpanUtils applies each setForegroundColor, setSpans and setClickSpan call to the text of
        // the most recent append, so every style call must follow the append it belongs to.
        // create() writes the finished text into tvContext.
        SpanUtils.with(tvContext)
                .append("感谢您信任并使用示例应用。\n" +
                        "您需要同意用户协议与隐私政策后才能使用示例应用。\n" +
                        "如您不同意，很遗憾我们无法为您提供服务。您可以通过阅读完整的")
                .setForegroundColor(context.getResources().getColor(R.color.text2))
                .append("《用户协议》")
                .setSpans(new NoUnderlineSpan(), new TextlineSpan(context))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // Each link opens the in-app page activity with a url extra and a title
                        // extra. The two links differ only in the page id and the title.
                        Intent intent = new Intent(context, UseAgreeActivity.class);
                        intent.putExtra("url", "http://www.portal.example/news/article/external_detail?id=1");
                        intent.putExtra("title", "用户协议");
                        context.startActivity(intent);
                    }
                })
                .setForegroundColor(context.getResources().getColor(R.color.tv5))
                .append("和")
                .setForegroundColor(context.getResources().getColor(R.color.text2))
                .append("《隐私政策》")
                .setSpans(new NoUnderlineSpan(), new TextlineSpan(context))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(context, UseAgreeActivity.class);
                        intent.putExtra("url", "http://www.portal.example/news/article/external_detail?id=3");
                        intent.putExtra("title", "隐私政策");
                        context.startActivity(intent);
                    }
                })
                .setForegroundColor(context.getResources().getColor(R.color.tv5))
                .append("来了解详情信息。")
                .setForegroundColor(context.getResources().getColor(R.color.text2))
                .create();

    }

    /**
     * It extends UnderlineSpan but overrides updateDrawState to turn underlining off, so it
     * removes the underline from its range instead of adding one.
     */
    class NoUnderlineSpan extends UnderlineSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }

    /**
     * Fixes the style resource, so callers pass only a context.
     */
    class TextlineSpan extends TextAppearanceSpan {

        public TextlineSpan(Context context) {
            super(context, R.style.SpecialTextAppearance);
        }
    }

    /**
     * 打开浏览器的执行方法
     */
    public static void openBrowser(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        // resolveActivity returns null when no installed app handles a VIEW intent for this URI.
        // In that case a toast is shown instead, so startActivity is never called with nothing to
        // receive it.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            // The chooser makes the user pick a browser each time instead of going straight to a
            // default app.
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            // The application context lets the toast show even if the given context is an activity
            // that is closing.
            Toast.makeText(context.getApplicationContext(), "请下载浏览器", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Neither case dismisses the dialog, so the listener has to close it. The listener must also
     * be set before a tap, because it is called without a null check.
     */
    @OnClick({R.id.tv_cancle, R.id.tv_sure})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancle:
                ysClickListener.onAgree();
                break;
            case R.id.tv_sure:
                ysClickListener.onDisagree();
                break;
        }

    }

    public void setOnClickListener(YsClickListener ysClickListener) {
        this.ysClickListener = ysClickListener;
    }


    /**
     * Returning false without calling super skips Dialog's own key handling, so no key press is
     * reported as handled here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return false;
    }

    public interface YsClickListener {
        void onAgree();

        void onDisagree();
    }
}
