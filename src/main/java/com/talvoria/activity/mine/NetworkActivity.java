/*
 * Runs a network check and shows the result in one text view. A button press clears the output,
 * asks the server for the network IP and, on a status-1 reply, builds a numbered device and
 * network report in decInfo. At the same time, one background thread per host in lstApi runs a
 * ping and posts its result to a main-thread Handler. The report and the ping lines share
 * tvContent: the report replaces the whole text, while each ping result is appended to whatever is
 * shown at that moment. The title-bar button copies the current text to the clipboard.
 */
package com.talvoria.activity.mine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.mode.IPResponse;
import com.talvoria.mode.PingNetEntity;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.PingNet;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Scanner;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class NetworkActivity extends BaseActivity {

    private static final String TAG = "NetworkActivity";
    /**
     * Message code used by the ping threads; handleMessage ignores any other what value.
     */
    private static final int UPDATE_CONTENT = 0x10000;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_net)
    Button tvNet;
    /**
     * Hosts to ping; each entry gets its own thread on every button press.
     */
    private List<String> lstApi;
    /**
     * StringBuffer that deiviceInfo appends to; it is replaced with a new buffer on each press, so
     * reports do not pile up across presses.
     */
    private StringBuffer decInfo;
    private Handler handler;

    @Override
    protected int setContent() {
        return R.layout.activity_net_work;
    }

    @Override
    protected void initData() {
        tvTitle.setText("网络检查");
        tvRight.setText("复制");
        tvRight.setVisibility(View.VISIBLE);
        lstApi = new ArrayList<>();
        lstApi.add("api.service.example");
        decInfo = new StringBuffer();


        // Created in initData on the main thread, so the no-argument Handler binds to the main
        // looper and background threads can post view updates through it.
        handler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (msg.what == UPDATE_CONTENT) {
                    // Appends instead of replacing, so results from several hosts stack up in
                    // order of arrival.
                    tvContent.setText(tvContent.getText().toString() + msg.obj.toString());
                }
            }
        };
    }

    /**
     * 获取网络ip
     */
    private void getNetworkIp() {
        // Only a response with status 1 and non-null data fills in the device info. Any failure
        // while parsing the response is logged and the response is ignored.
        loadingDialog.show();
        // Tagged with this activity, so OkGo can find or cancel the request by that tag.
        OkGo.post(Url.GET_IP).tag(this).execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String response, Call call, Response response2) {
                try {
                    JSONObject object = new JSONObject(response);
                    int status = object.getInt("status");
                    if (status == 1) {
                        IPResponse ipResponse = GsonFactory.getSingletonGson().fromJson(response, IPResponse.class);
                        if (ipResponse.data != null) {
                            String url = ipResponse.data.url;
                            deiviceInfo(Util.isEmptyString(url));
                            // Sets the whole text to the report, which replaces any ping lines
                            // appended before this reply arrived.
                            tvContent.setText(decInfo.toString());

                        }

                    }

                } catch (Exception e) {
                    Log.e(TAG, "parse ip response failed", e);

                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                showToast("网络异常");
            }
        });

    }

    /**
     * Blocks on a network read, so it must not run on the main thread. Scanner.next returns only
     * the first whitespace-delimited token. The result stays null on an empty body or on any
     * exception.
     */
    public String getHttpsContent(String url) {
        String source = null;
        try {
            Scanner scanner = new Scanner(new URL(url).openStream(), StandardCharsets.UTF_8.toString());
            if (scanner.hasNext()) {
                source = scanner.next();
            }
            scanner.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return source;
    }

    /**
     * 获取设备信息
     */
    private void deiviceInfo(String ip) {
        // Wifi连接状态
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean wifiConnected = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
        // VPN连接状态
        NetworkInfo vpnInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_VPN);
        // getNetworkInfo returns null for a type the device does not support, so the VPN flag is
        // false in that case.
        boolean vpnConnected = vpnInfo != null && vpnInfo.isConnected();
        decInfo.append("1.设备标识:" + Settings.System.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID) + "\n\n");
        decInfo.append("2.应用版本:" + Util.getAppVersionName(this) + "\n\n");
        decInfo.append("3.机器类型:" + Build.BRAND + Build.MODEL + "\n\n");
        decInfo.append("4.系统版本:" + Build.VERSION.RELEASE + "\n\n");
        decInfo.append("5.wifi是否开启:" + (wifiConnected ? "开启" : "关闭") + "\n\n");
        decInfo.append("6.是否开启VPN:" + (vpnConnected ? "开启" : "关闭") + "\n\n");
        // Off Wi-Fi, the interface walk can return null, and string concatenation then prints
        // "null" in the report.
        decInfo.append("7.ip地址信息:" + (wifiConnected ? getLocalIpAddress(this) : getLocalIpAddress()) + "\n\n");
        decInfo.append("8.网络ip信息:" + ip + "\n\n");
        decInfo.append("9.域名信息:http://api.service.example\n\n");
        decInfo.append("10.http  User-Agent(UA) 信息:" + WebSettings.getDefaultUserAgent(this) + "\n\n");
        decInfo.append("11.用户ID:" + getUserId_2() + "\n\n");
        decInfo.append("12.是否开启代理:" + (isWifiProxy(this) ? "开启" : "关闭") + "\n\n");
        decInfo.append("13.bugly标识绑定:" + getUserId_2() + "\n\n");

    }

    /**
     * 检测是否开启wifi 代理
     */
    private boolean isWifiProxy(Context ctx) {
        // From API 14 the proxy is read from the http.proxyHost and http.proxyPort system
        // properties; older versions use the android.net.Proxy helpers.
        final boolean IS_ICS_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
        String proxyAddress;
        int proxyPort;
        if (IS_ICS_OR_LATER) {
            proxyAddress = System.getProperty("http.proxyHost");
            String portStr = System.getProperty("http.proxyPort");
            // A missing port becomes -1, which the check below treats as no proxy; a non-numeric
            // value would throw NumberFormatException.
            proxyPort = Integer.parseInt((portStr != null ? portStr : "-1"));
        } else {
            proxyAddress = Proxy.getHost(ctx);
            proxyPort = Proxy.getPort(ctx);
        }
        // Counts as a proxy only when both a host and a port are present; a host with no port
        // property gives -1 and so false.
        return (!TextUtils.isEmpty(proxyAddress)) && (proxyPort != -1);
    }

    public static String int2ip(int i) {
        int a = (i) & 0xFF;
        int b = (i >> 8) & 0xFF;
        int c = (i >> 16) & 0xFF;
        int d = (i >> 24) & 0xFF;
        return a + "." + b + "." + c + "." + d;
    }


    /**
     * 获取局域网内的IP地址
     */
    public static String getLocalIpAddress(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int i = wifiInfo.getIpAddress();
            return int2ip(i);
        } catch (Exception ex) {
            // Errors are returned as text instead of being thrown, so the report line shows the
            // message.
            return " 获取IP出错鸟!!!!请保证是WIFI,或者请重新打开网络!\n" + ex.getMessage();
        }
    }


    /**
     * Returns the first non-loopback address in enumeration order, which can be IPv4 or IPv6. It
     * returns null when there is none or when listing the interfaces fails.
     */
    public String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e("WifiPreference IpAddress", ex.toString());
        }
        return null;
    }

    @Override
    protected void setListener() {
        tvNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The report buffer and the view are reset before the request, so the report and
                // ping lines from this press start from empty.
                decInfo = new StringBuffer();
                tvContent.setText("");
                getNetworkIp();

                for (String api : lstApi) {

                    // Each ping blocks, so it runs off the main thread and hands its result to the
                    // handler instead of touching views directly.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            PingNetEntity pingNetEntity = new PingNetEntity(api, 3, 5, new StringBuffer());
                            pingNetEntity = PingNet.ping(pingNetEntity);
                            Log.e("testPing", pingNetEntity.getIp());
                            Log.e("testPing", "time=" + pingNetEntity.getPingTime());
                            Log.e("testPing", "" + pingNetEntity.isResult());

                            Message message = new Message();
                            // Only the IP and the elapsed time reach the screen; the success flag
                            // is only logged.
                            message.obj = pingNetEntity.getIp() + " 耗时：" + pingNetEntity.getPingTime() + "\n";
                            message.what = UPDATE_CONTENT;
                            handler.sendMessage(message);

                        }
                    }).start();
                }
            }

        });

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies whatever the view shows at tap time, so a copy taken before the report
                // and the pings finish is partial.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText("Label", tvContent.getText().toString()));
                showToast("复制成功");

            }
        });

    }


}
