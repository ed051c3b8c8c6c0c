/*
 * Hosts the health home page in a WebView, tracks its load result in a LoadDataLayout, and relays
 * app events into page JavaScript. init sets up the WebView and a chrome client that limits
 * geolocation and media permissions to the home page's scheme and host. webViewClient sends some
 * URLs to other screens, and together with the chrome client's title check it drives the shared
 * loadError flag that onPageFinished reads. EventBus events reach onEvent on the main thread,
 * which calls page functions, navigates back or exits the process. addListeners reloads the home
 * URL from the error view.
 */
package com.talvoria.health.view.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.talvoria.App;
import com.talvoria.R;
import com.talvoria.activity.news.JsInterface;
import com.talvoria.fragment.BaseFragment;
import com.talvoria.health.view.activity.HealthNewsDetailActivity;
import com.talvoria.mode.HealthMessageBean;
import com.talvoria.utils.Util;
import com.talvoria.widget.loadview.LoadDataLayout;

import es.dmoral.prefs.Prefs;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HealthFragment extends BaseFragment {
   public static final String REFRESH_CURRENT_PAGE = "refresh_current_page";
   public static final String HEALTH_USER_MESSAGE = "health_user_message";
   public static final String HEALTH_BACK = "health_back";
   private static final String TAG = "HealthFragment";
   @BindView(R.id.webView)
   WebView webView;
   @BindView(R.id.ldl)
   LoadDataLayout ldl;
   /**
    * Built once, when the class loads, from the app version name. It serves both as the start page
    * and as the reference origin in isHealthOrigin.
    */
   public static String HEALTH_URL = "https://m.health-app.example/pages/healthy/index?app_version=" + Util.getAppVersionName(App.CONTEXT);
   private boolean loadError;
   /**
    * Time of the last back press that showed the exit toast; it stays zero until the first such
    * press.
    */
   private long firstTime;


   WebViewClient webViewClient = new WebViewClient() {

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
         super.onPageStarted(view, url, favicon);
         // Clears the error flag so each navigation is judged only by its own errors.
         loadError = false;
      }

      @Override
      public void onPageFinished(WebView view, String url) {
         if (loadError) {
            view.setVisibility(View.GONE);
            ldl.setStatus(LoadDataLayout.ERROR);
         } else {
            view.setVisibility(View.VISIBLE);
            ldl.setStatus(LoadDataLayout.SUCCESS);
         }
         loadingDialog.dismiss();
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
         Log.e(TAG, "shouldOverrideUrlLoading: " + url);
         // Only this exact URL opens in HealthNewsDetailActivity. It is compared after passing
         // through Util.isEmptyString, the same as the scheme check below.
         if (Util.isEmptyString(url).equals("https://chat.health-app.example/chatlink.html?groupid=GROUP_ID")) {
            startActivity(new Intent(mContext,HealthNewsDetailActivity.class).putExtra(HealthNewsDetailActivity.ARTICLE_URL, url)
                    .putExtra("title", ""));
            return true;
         } else if (Util.isEmptyString(url).startsWith("weixin://")) {
            if (!Util.isWxAppInstalled(App.CONTEXT)) {
               showToast("未安装微信");
               // When the app for this scheme is missing, the toast shows and returning false lets
               // the WebView try the URL itself.
               return false;
            } else {
               Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
               startActivity(intent);
               return true;
            }
         }
         // Every other URL, including ordinary page links, loads in this WebView.
         return false;
      }


      @Override
      public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
         super.onReceivedError(view, request, error);
         if (request.isForMainFrame()) {
            loadError = true;
         }
      }
   };

   @Subscribe(threadMode = ThreadMode.MAIN)
   public void onEvent(Object o) {
      // Events that arrive after the view field is cleared are dropped.
      if (webView == null) return;
      if (HEALTH_USER_MESSAGE.equals(o)) {
         String userId = Prefs.with(App.CONTEXT).read("userId");
         String token = Prefs.with(App.CONTEXT).read("token");
         if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token)) {
            // Passes the stored user id and token as quoted string arguments, plus a fixed third
            // argument. Nothing is sent unless both values are non-empty.
            webView.loadUrl("javascript:appLoginInfo('" + userId + "','" + token + "','2')");
         }
      } else if ("web_set_userId".equals(o)) {
         if (!TextUtils.isEmpty(getUserId())) {
            webView.loadUrl("javascript:appLoginSuccessMethod('" + getUserId() + "')");
         }
      } else if (REFRESH_CURRENT_PAGE.equals(o)) {
         webView.loadUrl("javascript:refreshCurrentPage()");
      } else if (HEALTH_BACK.equals(o)) {
         if (webView.canGoBack()) {
            webView.goBack();
         } else {
            // Two back presses within 2000 ms end the process. A first press at time 10000 shows
            // the toast and stores 10000. A second press at 11500 gives 1500 < 2000 and exits. At
            // 12500 the gap is 2500, so the toast shows again and the timer restarts.
            if (System.currentTimeMillis() - firstTime < 2000) {
               System.exit(0);
            } else {
               showToast("再点一次退出程序");
               firstTime = System.currentTimeMillis();
            }
         }
      } else if (o instanceof HealthMessageBean) {
         HealthMessageBean healthMessageBean = (HealthMessageBean) o;
         // The bean's id is inserted into the call as a quoted string.
         webView.loadUrl("javascript:jumpDakaList('" + healthMessageBean.id + "')");
      }
   }

   public static HealthFragment getInstance() {
      return new HealthFragment();
   }

   @Override
   protected int getLayoutId() {
      return R.layout.fragment_health;
   }

   @Override
   public void onHiddenChanged(boolean hidden) {
      super.onHiddenChanged(hidden);
      // Reapplies the status bar text style whenever the fragment becomes visible again.
      if (!hidden) {
         setImmersionBarStatusText();
      }
   }

   @Override
   protected void init() {
      setImmersionBarStatusText();
      ldl.setStatus(LoadDataLayout.LOADING);
      Util.initWebView(mContext, webView);
      webView.getSettings().setUserAgentString(Util.isEmptyString(webView.getSettings().getUserAgentString()).concat(" system-type=android form=bclx app-version=" + Util.getAppVersionName(mContext)));
      webView.addJavascriptInterface(new JsInterface(mContext, mActivity, webView), "androidEvent");
      webView.loadUrl(HEALTH_URL);
      webView.setWebViewClient(webViewClient);
      webView.setWebChromeClient(new WebChromeClient() {

         @Override
         public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Grants geolocation only to the home page's origin, with retain set to false so the
            // answer is not remembered. The origin passes through Util.isEmptyString before it is
            // parsed.
            callback.invoke(origin, isHealthOrigin(Uri.parse(Util.isEmptyString(origin))), false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
         }

         @Override
         public void onPermissionRequest(PermissionRequest request) {
            if (isHealthOrigin(request.getOrigin())) {
               // Grants every resource that a same-origin page asks for; other origins are denied
               // outright.
               request.grant(request.getResources());
            } else {
               request.deny();
            }
         }

         @Override
         public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Confirming and returning true closes each alert at once without showing a dialog.
            result.confirm();
            return true;
         }

         @Override
         public void onReceivedTitle(WebView view, String title) {
            // A title that contains "error" in any letter case counts as a failed load, the same
            // as a main-frame error.
            if (!TextUtils.isEmpty(title) && title.toLowerCase().contains("error")) {
               loadError = true;
            }
         }
      });
   }

   private static boolean isHealthOrigin(Uri origin) {
      // The host is compared case-insensitively and the scheme must match too, but the port is not
      // checked. String.valueOf turns a missing reference scheme into the text "null" instead of
      // throwing.
      if (origin == null || origin.getHost() == null) return false;
      Uri health = Uri.parse(HEALTH_URL);
      return origin.getHost().equalsIgnoreCase(health.getHost())
              && String.valueOf(health.getScheme()).equalsIgnoreCase(origin.getScheme());
   }

   @Override
   public boolean isRegiestEventBus() {
      return true;
   }

   @Override
   protected void addListeners() {
      ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
         @Override
         public void onReload(View v, int status) {
            ldl.setStatus(LoadDataLayout.LOADING);
            // Reload always returns to the home URL, not to the page that failed.
            webView.loadUrl(HEALTH_URL);
         }
      });
   }

}
