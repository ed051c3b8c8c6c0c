/*
 * Displays a book's introduction, given as an HTML string, in a WebView. setString() must be
 * called before init() runs, because init() reads the stored string once and loads it.
 */
package com.talvoria.fragment.book;

import android.os.Build;
import android.webkit.WebSettings;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.fragment.BaseFragment;
import com.talvoria.widget.LollipopFixedWebView;

public class BookContentFragment extends BaseFragment {

  @BindView(R.id.wb_introduce)
  LollipopFixedWebView tv_introduce;

  /**
   * HTML body set through setString(); it is read only when init() runs.
   */
  private String introduce;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_book_content;
  }

  @Override
  protected void init() {
    initIntroduceWebView(introduce);
  }

  @Override
  protected void addListeners() {

  }
  /**
   * 设置webview的文本
   */
  private void initIntroduceWebView(String datas) {
    tv_introduce.getSettings().setDefaultTextEncodingName("utf-8");
    // JavaScript is enabled, network images are not blocked, and on API 21+ mixed http/https
    // content is always allowed, so the HTML can run scripts and load images from any scheme.
    tv_introduce.getSettings().setJavaScriptEnabled(true);
    tv_introduce.setHorizontalScrollBarEnabled(false);
    tv_introduce.setVerticalScrollBarEnabled(false);
    tv_introduce.getSettings().setBlockNetworkImage(false);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      tv_introduce.getSettings().setMixedContentMode(
          WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
    }
    tv_introduce.getSettings().setLoadWithOverviewMode(true);
    // The HTML is loaded as an in-memory string, with a null base URL and no history URL, using
    // UTF-8.
    tv_introduce.loadDataWithBaseURL(null, datas, "text/html", "utf-8", null);
  }

  public void setString(String introduce) {
    this.introduce = introduce;
  }
}
