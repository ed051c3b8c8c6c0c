/*
 * Drives the recorder-card home screen. It pages a server list of recordings into a swipeable
 * list, connects to a Bluetooth recorder through the shared BLEManagerUtil manager, and mirrors
 * the device's recording state. It also moves any file the server lacks from the device to the
 * phone, then to object storage, and reports it back to the server. Device events reach the screen
 * through myBleManagerListen, which updates currentBleDevice, currentDeviceInfos, the recording
 * flags and the adapter rows. Syncing is a queue in needUploadList worked one head item at a time:
 * checkName fills it, createRecord or startDownloadingFile starts the head,
 * onFileDownloadCompleted hands it to ossUploadNext, updataAudioNext reports it, and
 * downAndUploadNext drops it and starts the next. Many handlers finish with setBindState,
 * setLdlStatus or setTranferState so the header, the load layout and the transfer bar follow that
 * state.
 */
package com.talvoria.aitape;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.WebViewActivity;
import com.talvoria.activity.BaseActivity;
import com.talvoria.aitape.adapter.AITapeListAdapter;
import com.talvoria.aitape.bean.AITapeListBean;
import com.talvoria.aitape.bean.BLEAudioFileItem;
import com.talvoria.aitape.bean.CheckBindingBean;
import com.talvoria.aitape.bean.ChoiceItem;
import com.talvoria.aitape.bean.CreateRecordBean;
import com.talvoria.aitape.bean.RecordListBean;
import com.talvoria.aitape.bean.UploadAudioStringBean;
import com.talvoria.aitape.dialog.AIRemindDialog;
import com.talvoria.aitape.dialog.ChoiceTypeDialog;
import com.talvoria.aitape.dialog.DeviceInfoDialog;
import com.talvoria.aitape.dialog.UnbindDialog;
import com.talvoria.aitape.tapemanager.BLEManagerUtil;
import com.talvoria.aitape.utils.AITapeOssUtils;
import com.talvoria.aitape.widget.AIDeleteFileDialog;
import com.talvoria.aitape.widget.ChargeView;
import com.talvoria.aitape.widget.TimerView;
import com.talvoria.mode.BaseTapeBean;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.ParamsUtils;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.SharePrefenceUtils;
import com.talvoria.utils.permission.PermissionInterceptor;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lorrero.blesdk.core.BLEManager;
import com.lorrero.blesdk.models.BLEAudioFile;
import com.lorrero.blesdk.models.BLEDevice;
import com.lorrero.blesdk.models.BLEDeviceInfo;
import com.lorrero.blesdk.models.BLERecordingInfo;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import es.dmoral.prefs.Prefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen built on BaseActivity hooks: setContent supplies the layout, viewsInit wires the list and
 * dialogs, setListener wires clicks, and initData starts the first page load; isRegiestEventBus
 * returning true lets the refresh subscriber receive events.
 */
public class AITapeMainActivity extends BaseActivity {

  /**
   * Subfolder name passed to getExternalFilesDir in getFilePath, so each downloaded recording is
   * written into that app-specific folder as recordName plus .mp3.
   */
  public static final String TAPE_FOLDER_NAME = "tape_folder_name";

  @BindView(R.id.ll_add_card)
  LinearLayout llAddCard;

  @BindView(R.id.ll)
  LinearLayout ll;

  @BindView(R.id.iv_member)
  ImageView ivMember;

  @BindView(R.id.ldl)
  LoadDataLayout ldl;

  @BindView(R.id.srl)
  SmartRefreshLayout srl;

  @BindView(R.id.recyclerView)
  SwipeRecyclerView recyclerView;

  @BindView(R.id.llSearchInput)
  LinearLayout llSearchInput;

  @BindView(R.id.llFilter)
  LinearLayout llFilter;

  @BindView(R.id.tvFilterLabel)
  TextView tvFilterLabel;

  @BindView(R.id.etSearch)
  EditText etSearch;

  @BindView(R.id.tvRecordState)
  TextView tvRecordState;

  @BindView(R.id.ivSearchClear)
  ImageView ivSearchClear;

  @BindView(R.id.llBacks)
  LinearLayout llBack;

  @BindView(R.id.ll_device_info)
  LinearLayout llDeviceInfo;

  @BindView(R.id.ivSearchIcon)
  ImageView ivSearchIcon;

  @BindView(R.id.tvUserGuide)
  TextView tvUserGuide;

  @BindView(R.id.ivRecord)
  ImageView ivRecord;

  @BindView(R.id.llTransfer)
  LinearLayout llTransfer;

  @BindView(R.id.tvFileSize)
  TextView tvFileSize;

  @BindView(R.id.frameLayout)
  FrameLayout frameLayout;

  @BindView(R.id.battery)
  ChargeView battery;

  @BindView(R.id.tvDeviceName)
  TextView tvDeviceName;

  /**
   * Second confirmation shown before unbind-and-format; kept as a field so the unBind callback and
   * onDestroy can dismiss it.
   */
  AIRemindDialog deleteDangerDialog;

  ObjectAnimator radarAnimator;

  @BindView(R.id.ll_recording_bar)
  LinearLayout llRecordingBar;

  @BindView(R.id.viewRecordingBg)
  View viewRecordingBg;

  @BindView(R.id.timerView)
  TimerView timerView;

  @BindView(R.id.iv_recording_stop)
  ImageView ivRecordStop;

  @BindView(R.id.iv_recordState)
  ImageView iv_recordState;

  @BindView(R.id.iv_ai_assistant)
  ImageView ivAiAssistant;

  /**
   * Built anew on each header tap in showDeviceInfoDialog; unBind dismisses and clears it after a
   * successful unbind, and onDestroy dismisses it if still set.
   */
  DeviceInfoDialog deviceInfoDialog;


  //用于延时操作
  private Handler handler;

  private AITapeListAdapter listAdapter;

  /**
   * Next server page to request. getList sends it and advances it only after a non-empty page, so
   * resetting it to 1 before getList replaces the list, while any other value appends.
   */
  private int page = 1;

  /**
   * Filter sent as recordType on every list request; starts empty and is replaced by the type of
   * the item picked in choiceTypeDialog.
   */
  private String recordType = "";

  private ChoiceTypeDialog choiceTypeDialog;

  /**
   * EventBus payload that, posted as a String, makes refresh reload page 1; any other string is
   * ignored there.
   */
  public static final String LIST_REFRESH = "ai_tape_list_refresh";

  /**
   * True until the first successful page-1 answer, which uses it to run initAutoConnect once per
   * activity instance.
   */
  private boolean first = true;

  /**
   * Serial of the last connected device, read from preferences in viewsInit. onDeviceConnected
   * writes a new serial to preferences but this field keeps the value read at start; auto-scan and
   * the match in onDeviceDiscovered act only when it is non-empty.
   */
  private String localSerialNumber;

  UnbindDialog unbindDialog;

  /**
   * Set while the device reports an active recording, paused or not; while set, pull-to-refresh
   * only reloads the server list instead of asking the device for files, and only a successful
   * stop clears it.
   */
  private boolean isRecording = false;

  /**
   * Tells running from paused during a recording; the pause/resume button reads it to pick the
   * command to send and flips it before the device confirms.
   */
  private boolean recordingState = false;

  /**
   * Opens the transcription screen; the result callback is empty, so coming back from it does not
   * reload the list by itself.
   */
  ActivityResultLauncher<Intent> transPageLauncher = registerForActivityResult(
      new ActivityResultContracts.StartActivityForResult(),
      new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {

        }
      });

  /**
   * Result of the system enable-Bluetooth prompt: on OK it sets up the manager without auto-scan,
   * otherwise it shows a toast; either way it hides the explanation popup shown before the prompt.
   */
  public  ActivityResultLauncher<Intent> intentBluePermissoinLauncher = registerForActivityResult(
          new ActivityResultContracts.StartActivityForResult(),
          (ActivityResult result) -> {
            if(result.getResultCode() == RESULT_OK){
              initBLEManager(false);
            }else{
              AITapeMainActivity.this.showToast("需要开启蓝牙");
            }
            if(null != this.mPermissionPopup && this.mPermissionPopup.isShowing()){
              this.mPermissionPopup.dismiss();
            }
          });

  /**
   * Opens the scan screen and ignores its result; initBLE registers myBleManagerListen through
   * initBLEManager before launching it.
   */
  public ActivityResultLauncher<Intent> intentScanLauncher = registerForActivityResult(
          new ActivityResultContracts.StartActivityForResult(),
          result -> {
          });

  /**
   * Explanation popup shown at the top while the system Bluetooth prompt is open; created by
   * showPopupWindow and dismissed by intentBluePermissoinLauncher or onDestroy.
   */
  private PopupWindow mPermissionPopup;



  /**
   * Builds the swipe menu per row: only rows with isUploaded "1" and isTranscribed not "1" get a
   * right-side delete item, 70dp-dimen wide and 100dp high, so other rows have nothing to swipe
   * open.
   */
  private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
    @Override
    public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int position) {
      int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
      if(StringUtils.equals(listAdapter.getItem(position).isUploaded, "1") && !StringUtils.equals(listAdapter.getItem(position).isTranscribed, "1")){
        SwipeMenuItem deleteItem = new SwipeMenuItem(AITapeMainActivity.this)
                .setBackground(getDrawable(R.drawable.slide_item_tape_delete))
                .setText("删除")
                .setTextColor(getColor(R.color.tv14))
                .setTextSize(12)
                .setWidth(width)
                .setHeight(ConvertUtils.dp2px(100));
        swipeRightMenu.addMenuItem(deleteItem);
      }
    }
  };

  /**
   * Handles the delete swipe item: logs an analytics event, then asks for confirmation through
   * AIDeleteFileDialog, whose flag decides whether the device copy is deleted too.
   */
  private OnItemMenuClickListener mMenuItemClickListener = new OnItemMenuClickListener(){
    @Override
    public void onItemClick(SwipeMenuBridge menuBridge, int position) {
      menuBridge.closeMenu();
      int direction = menuBridge.getDirection();
      // Only the right-side menu ever receives an item in swipeMenuCreator, and only direction -1
      // is acted on here.
      if(direction == -1){
        // 删除
        HashMap<String, Object> map = new HashMap<>();
        map.put("audio_id", listAdapter.getItem(position).audioId);
        QTPointUtil.getInstance().blecard("blecard_delete_click", map);
        AIDeleteFileDialog deleteFileDialog = new AIDeleteFileDialog(AITapeMainActivity.this);
        // Shows the nickname as Note-<nickname>.mp3, e.g. nickname abc gives Note-abc.mp3.
        deleteFileDialog.setFileName(String.format("Note-%s.mp3", listAdapter.getItem(position).recordNickName));
        deleteFileDialog.setOnDeleteListener(new AIDeleteFileDialog.OnDeleteListener() {
          @Override
          public void onConfirm(boolean needDeleteFile) {
            delete(listAdapter.getItem(position), needDeleteFile);
          }
        });
        deleteFileDialog.show();
      }
    }
  };

  //当前连接，如果为空，则未连接

  BLEDevice currentBleDevice;

  /**
   * Latest info reported by the device, including battery level; setBindState shows the device
   * header only when both this and currentBleDevice are set.
   */
  BLEDeviceInfo currentDeviceInfos;

  /**
   * Taken from BLEManagerUtil in initBLEManager; it stays null until a Bluetooth setup path has
   * run, and several call sites use it without a null check.
   */
  BLEManager bleManager;

  /**
   * Every device passed to onDeviceDiscovered, de-duplicated with contains, so the serial match
   * there runs only the first time a device is seen.
   */
  List<BLEDevice> bleDeviceList = new ArrayList<>();

  /**
   * Queue of device files the server reports as not uploaded. It is null until the first checkName
   * answer, and while non-empty it blocks starting a recording. Index 0 is the file currently
   * being worked on.
   */
  List<BLEAudioFileItem> needUploadList;

  /**
   * Permission set asked for when adding a device: both location permissions plus BLUETOOTH_SCAN
   * and BLUETOOTH_CONNECT on every API level, while hasAllPermission checks a version-dependent
   * set.
   */
  private List<String> getRequirdPermission() {
    List<String> permissions = new ArrayList<>();
    permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
    permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);

    // Android 12+ 需要新的蓝牙权限
    permissions.add(Manifest.permission.BLUETOOTH_SCAN);
    permissions.add(Manifest.permission.BLUETOOTH_CONNECT);

    return permissions;
  }

  /**
   * EventBus subscriber on the main thread; a posted LIST_REFRESH resets to page 1 and reloads,
   * keeping the current filter.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void refresh(String refresh) {
    if (StringUtils.equals(refresh, LIST_REFRESH)) {
      page = 1;
      getList();
    }
  }

  @Override
  protected int setContent() {
    return R.layout.activity_ai_tape_main;
  }

  /**
   * One-time view setup: top padding from the action bar height, the saved serial, the list
   * adapter with swipe menu and click handlers, the filter dialog, and the reload action of the
   * load layout.
   */
  @Override
  protected void viewsInit() {
    handler = new Handler();
    // actionbar高度
    ll.setPadding(0, ConvertUtils.px2dp(BarUtils.getActionBarHeight()), 0, 0);
    initTransparentBar();

    // An empty string when no device has been saved, which turns off auto-scan in initBLEManager
    // and the serial match in onDeviceDiscovered.
    localSerialNumber = SharePrefenceUtils.with(this)
        .readString("ai_tape_serialnumber", "");

    //初始化录音列表
    listAdapter = new AITapeListAdapter(new ArrayList<>());
    // Registers the download icon and the upload status area as child-click targets, so their taps
    // reach setOnItemChildClickListener below.
    listAdapter.addChildClickViewIds(R.id.ivDownload,
        R.id.llUploadStatus);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setSwipeMenuCreator(swipeMenuCreator);
    recyclerView.setOnItemMenuClickListener(mMenuItemClickListener);

    // Row tap logs the audio id and opens the transcription page with the row's id, name and URL.
    listAdapter.setOnItemClickListener((adapter, view, position) -> {
      BLEAudioFileItem item = listAdapter.getData()
          .get(position);
      //埋点
      HashMap<String, Object> map = new HashMap<>();
      map.put("audio_id", item.audioId);
      QTPointUtil.getInstance().blecard("blecard_detail_click", map);
      jumpToTransPage(item);
    });

    // Both child targets only log and show a toast asking for a pull-to-refresh, since syncing is
    // driven by the device file list that a refresh requests.
    listAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("title", listAdapter.getItem(position).recordName);
        QTPointUtil.getInstance().blecard("blecard_synFile_click", map);
        int id = view.getId();
        if (id == R.id.ivDownload) {
          //提示先同步文件列表
          showToast("需先同步设备文件列表，请尝试下拉刷新");
        } else if (id == R.id.llUploadStatus) {
          showToast("请尝试下拉刷新");
        }
      }
    });

    recyclerView.setAdapter(listAdapter);

    // Picking a filter updates the label and recordType, then reloads from page 1 so rows of the
    // old filter are replaced.
    choiceTypeDialog = new ChoiceTypeDialog(this, new ChoiceTypeDialog.ItemClickListener() {
      @Override
      public void itemClickListener(ChoiceItem item) {
        tvFilterLabel.setText(item.name);
        recordType = item.type;
        page = 1;
        getList();
        HashMap<String, Object> map = new HashMap<>();
        map.put("title", item.name);
        QTPointUtil.getInstance().blecard("blecard_filter_click", map);
      }
    });

    //白屏重新加载button
    ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
      // Reload from the error or empty layout fetches the current page value; after a failed first
      // load that value is still 1.
      @Override
      public void onReload(View v, int btnAction) {
        // 10: 加载中
        ldl.setStatus(LoadDataLayout.LOADING);
        getList();
      }
    });
  }

  /**
   * First load shows the loading state, then fetches page 1; the first successful answer also
   * triggers initAutoConnect.
   */
  @Override
  protected void initData() {
    ldl.setStatus(LoadDataLayout.LOADING);
    loadData();
  }

  @Override
  protected void onResume() {
    // Start and end of the page exposure event bracket each period the screen is in the
    // foreground.
    super.onResume();
    // 页面埋点
    QTPointUtil.getInstance().startPage("blecard_exposure");
  }

  @Override
  protected void onPause() {
    super.onPause();
    QTPointUtil.getInstance().endPage("blecard_exposure");
  }

  /**
   * Checks permissions without asking: both location permissions plus BLUETOOTH_SCAN and
   * BLUETOOTH_CONNECT on API level S and above, or BLUETOOTH and BLUETOOTH_ADMIN below it. It
   * returns false at the first permission not granted, so auto-connect needs all four.
   */
  private boolean hasAllPermission() {
    List<String> permissionList = new ArrayList<>();
    permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
    permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
    // Android 12+ 需要新的蓝牙权限
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
      permissionList.add(Manifest.permission.BLUETOOTH_SCAN);
      permissionList.add(Manifest.permission.BLUETOOTH_CONNECT);
    } else {
      permissionList.add(Manifest.permission.BLUETOOTH);
      permissionList.add(Manifest.permission.BLUETOOTH_ADMIN);
    }
    for (int i = 0; i < permissionList.size(); i++) {
      int check = ContextCompat.checkSelfPermission(this, permissionList.get(i));
      if(check != PackageManager.PERMISSION_GRANTED){
        return false;
      }
    }
    return true;
  }

  /**
   * Passes audio_id, file_name and audio_url as extras and opens the page through
   * transPageLauncher.
   */
  private void jumpToTransPage(BLEAudioFileItem fileItem) {
    Intent intent = new Intent(this, AITranscriptionActivity.class);
    intent.putExtra("audio_id", fileItem.audioId);
    intent.putExtra("file_name", fileItem.recordName);
    intent.putExtra("audio_url", fileItem.audioUrl);
    transPageLauncher.launch(intent);
  }

  /**
   * Wires back, guide, add device, filter, device header, pull-to-refresh and load-more, the
   * recording controls, the member page and the assistant page.
   */
  @Override
  protected void setListener() {
    llBack.setOnClickListener(v -> finish());

    tvUserGuide.setOnClickListener(view -> {
      QTPointUtil.getInstance().blecard("blecard_guide_click", null);
      Intent intent = new Intent(AITapeMainActivity.this, WebViewActivity.class);
      intent.putExtra("title", "用户指南");
      intent.putExtra("url", " https://www.guide.example/news/article/external_detail?id=41");
      startActivity(intent);
    });

    // Adding a device starts with the runtime permission request; initBLE runs only after a full
    // grant.
    llAddCard.setOnClickListener(v -> {
      QTPointUtil.getInstance().blecard("blecard_addDevice_click", null);
      requestPermission();
    });

    llFilter.setOnClickListener(view -> {
      choiceTypeDialog.showPopupWindow(llFilter);
    });

    llDeviceInfo.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Taps are ignored until onDeviceInfoReceived has stored device info.
        if(currentDeviceInfos == null) return;
        QTPointUtil.getInstance().blecard("blecard_deviceInfo_click", null);
        showDeviceInfoDialog();
      }
    });

    srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        // With a connected device, a refresh asks the device for its file list, which flows into
        // onFileListReceived and checkName. While files are queued or a recording is active, it
        // only reloads the server list, so the queue is not rebuilt mid-transfer.
        if(bleManager != null && bleManager.isConnected()){
          if((needUploadList != null && needUploadList.size() > 0) || isRecording){
            page = 1;
            getList();
            // finishRefresh is posted after 200 ms in every branch, so the refresh header closes
            // even when getList answers later or not at all.
            handler.postDelayed(new Runnable() {
              @Override
              public void run() {
                srl.finishRefresh();
              }
            }, 200);
            return;
          }else{
            bleManager.sendGetFileList();
            handler.postDelayed(new Runnable() {
              @Override
              public void run() {
                srl.finishRefresh();
              }
            }, 200);
            return;
          }
        }
        // Without a connected device, a refresh only reloads page 1 from the server.
        page = 1;
        getList();
        handler.postDelayed(new Runnable() {
          @Override
          public void run() {
            srl.finishRefresh();
          }
        }, 200);
      }

      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more fetches the current page value, which getList advanced after the last
        // non-empty page.
        loadData();
      }
    });

    ivRecord.setOnClickListener(v -> {
      // A recording cannot start while needUploadList still holds files.
      if(needUploadList != null && needUploadList.size() != 0){
        showToast("文件传输中不支持录音");
        return;
      }
      QTPointUtil.getInstance().blecard("blecard_recordStart_click", null);
      startRecording();
    });

    iv_recordState.setOnClickListener(v -> {
      // The tap is skipped when FastClickUtil flags it as a repeat within 200, so a double tap
      // does not send pause and resume back to back.
      if (FastClickUtil.isFastClickTime(200)){
        return;
      }
      // recordingState flips at once; the view changes only when onPauseRecordingCompleted or
      // onResumeRecordingCompleted report success, and those set the flag again.
      if(recordingState){
        recordingState = false;
        bleManager.sendPauseRecording();
        QTPointUtil.getInstance().blecard("blecard_recordPause_click", null);
      }else{
        recordingState = true;
        bleManager.sendResumeRecording();
        QTPointUtil.getInstance().blecard("blecard_recordResume_click", null);
      }
    });

    ivRecordStop.setOnClickListener(v -> {
      QTPointUtil.getInstance().blecard("blecard_recordStop_click", null);
      stopRecording();
    });
    ivMember.setOnClickListener(v -> {
      Intent intent = new Intent(this, MyMemoCardActivity.class);
      startActivity(intent);
      QTPointUtil.getInstance().blecard("blecard_user_click", null);
    });

    ivAiAssistant.setOnClickListener(v -> {
      // The stored token and the user id go into the assistant page address as query parameters,
      // and the page opens with its title bar hidden.
      String token = Prefs.with(this).read("token");
      String finalUrl = String.format("https://m.assistant.example" + "/ai/assistant?user_id=%s&token=%s", this.getUserId_2(), token);
      Intent intent = new Intent(this, WebViewActivity.class);
      intent.putExtra("title", "AI助手");
      intent.putExtra("url", finalUrl);
      intent.putExtra("hide_title", true);
      startActivity(intent);
      QTPointUtil.getInstance().blecard("blecard_ai_click", null);
    });
  }

  /**
   * Deletes one recording on the server by audio id. On code 200 it can also tell the device to
   * delete the file by recordName, then removes the row and updates the empty state. Other codes
   * leave the list untouched with no message.
   */
  private void delete(BLEAudioFileItem item, boolean needDeleteFile) {
    List<String> delList = new ArrayList<>();
    delList.add(item.audioId);
    HashMap<String, Object> params = new HashMap<>();
    params.put("audioIds", delList);
    OkGo.<String>post("https://api.tape.example:8049/app/recording/delete")
        .tag(this)
        .upJson(ParamsUtils.mapToJson(params))
        .execute(new StringCallback() {
          @Override
          public void onSuccess(String s, Call call, Response response) {
            BaseTapeBean bean = GsonFactory.getSingletonGson().fromJson(s, BaseTapeBean.class);
            if (bean.code == 200) {
              HashMap<String, Object> map = new HashMap<>();
              map.put("audio_id", item.audioId);
              QTPointUtil.getInstance().blecard("blecard_deleteComplete_click", map);
              // Skipped when no Bluetooth setup path has run, so only the server record is
              // removed.
              if(needDeleteFile && bleManager != null){
                bleManager.sendDeleteFile(item.recordName);
              }
              showToast("删除成功");
              listAdapter.remove(item);
              setLdlStatus();
            }
          }
        });
  }

  /**
   * Forwards to getList; initData and load-more go through it.
   */
  private void loadData(){
      getList();
  }

  /**
   * Fetches one page filtered by recordType. Page 1 replaces the adapter data and picks the empty
   * or success state, while later pages append. page advances only on a non-empty answer:
   * non-empty pages 1 and 2 move page to 3, and an empty page 3 leaves it at 3 and marks no more
   * data.
   */
  private void getList() {
    HashMap<String, String> params = new HashMap<>();
    params.put("page", String.valueOf(page));
    params.put("recordType", recordType);
    OkGo.<String>get("https://api.tape.example:8049/app/recording/list")
        .tag(this)
        .params(params)
        .execute(new StringCallback() {
          @Override
          public void onSuccess(String s, Call call, Response response) {
            AITapeListBean bean = GsonFactory.getSingletonGson().fromJson(s, AITapeListBean.class);
            if (bean.code == 200) {
              if (page == 1) {
                // Auto-connect runs once, on the first successful page-1 answer.
                if(first ){
                  initAutoConnect();
                  first = false;
                }
                listAdapter.setNewInstance(bean.data.list);
                // An empty first page turns off load-more and shows the empty layout.
                if (listAdapter.getData().size() == 0
                ) {
                  srl.finishRefreshWithNoMoreData();
                  ldl.setStatus(LoadDataLayout.EMPTY);
                } else {
                  ldl.setStatus(LoadDataLayout.SUCCESS);
                  srl.finishRefresh();
                }
              } else {
                listAdapter.addData(bean.data.list);
                // An empty later page ends load-more, and the rows already shown stay.
                if (bean.data.list.size() == 0) {
                  srl.finishLoadMoreWithNoMoreData();
                } else {
                  srl.finishLoadMore();
                }
              }
              if (bean.data.list.size() != 0) {
                page++;
              }
            } else {
              // A non-200 code keeps existing rows visible and shows the error layout only when
              // nothing is loaded.
              if (listAdapter.getData().size() == 0) {
                ldl.setStatus(LoadDataLayout.ERROR);
              } else {
                ldl.setStatus(LoadDataLayout.SUCCESS);
              }
              srl.finishRefresh();
              srl.finishLoadMore();
            }
          }

          @Override
          public void onError(Call call, Response response, Exception e) {
            super.onError(call, response, e);
            srl.finishRefresh();
            srl.finishLoadMore();
            // A network failure shows the error layout only for an empty first page; a failed
            // later page keeps the list and page unchanged, so load-more retries the same page.
            if (page == 1 && listAdapter.getData().size() == 0) {
              ldl.setStatus(LoadDataLayout.ERROR);
            }
          }
        });
  }

  /**
   * Silent auto-connect that never prompts: it stops without an adapter, without every permission
   * in hasAllPermission, or with Bluetooth off. Otherwise initBLEManager(true) starts a scan if a
   * serial is saved.
   */
  private void initAutoConnect(){
    BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    if (bluetoothAdapter == null) {
      return;
    }
    boolean hasAllPermission = hasAllPermission();
    if(hasAllPermission){
      if(bluetoothAdapter.isEnabled()){
        initBLEManager(true);
      }
    }
  }

  /**
   * Requests the permissions through XXPermissions with the project interceptor; a partial grant
   * is treated as a refusal, and only a full grant continues to initBLE.
   */
  private void requestPermission() {
    XXPermissions.with(this)
      .permission(getRequirdPermission())
      .interceptor(new PermissionInterceptor())
      .request(new OnPermissionCallback() {
        @Override
        public void onGranted(List<String> permissions, boolean allGranted) {
          if (allGranted) {
            initBLE();
          } else {
            showToast("权限被拒绝");
          }
        }

        @Override
        public void onDenied(List<String> permissions, boolean doNotAskAgain) {
          showToast("权限被拒绝");
        }
      });
  }

  /**
   * 以下为录音动画和相关操作逻辑
   */
  private void startRecording(){

    // The manager must initialise and be connected. The recording UI and the timer start before
    // the device confirms, and onStartRecordingCompleted later sets the flags and adds the row.
    if(bleManager.initialize() && bleManager.isConnected()){
      viewRecordingBg.setVisibility(View.VISIBLE);
      llRecordingBar.setVisibility(View.VISIBLE);
      ivRecord.setVisibility(View.GONE);
      iv_recordState.setVisibility(View.VISIBLE);
      iv_recordState.setImageDrawable(getDrawable(R.drawable.icon_tape_voice_pause));
      ivRecordStop.setVisibility(View.VISIBLE);
      timerView.start();
      bleManager.sendStartRecording();
    }else{
      showToast("请连接设备");
    }
  }

  /**
   * Running-state UI, used after a start confirmation, a resume and a sync of device recording
   * state.
   */
  private void recordingView(){
    tvRecordState.setText("录音中");
    viewRecordingBg.setVisibility(View.VISIBLE);
    llRecordingBar.setVisibility(View.VISIBLE);
    ivRecord.setVisibility(View.GONE);
    iv_recordState.setVisibility(View.VISIBLE);
    iv_recordState.setImageDrawable(getDrawable(R.drawable.icon_tape_voice_pause));
    ivRecordStop.setVisibility(View.VISIBLE);
    // Resumes the timer when it reports running, otherwise starts it, so a pause and resume cycle
    // does not go through start again.
    if(timerView.isRunning()){
      timerView.resume();
    }else{
      timerView.start();
    }
  }

  /**
   * Paused UI: swaps the button icon to resume and pauses the timer while the recording bar stays.
   */
  private void recordPauseView(){
    tvRecordState.setText("已暂停");
    llRecordingBar.setVisibility(View.VISIBLE);
    ivRecord.setVisibility(View.GONE);
    iv_recordState.setVisibility(View.VISIBLE);
    iv_recordState.setImageDrawable(getDrawable(R.drawable.icon_tape_voice_resume));
    ivRecordStop.setVisibility(View.VISIBLE);
    timerView.pause();
  }

  /**
   * Hides the recording bar and background, shows the record button again and stops the timer.
   */
  private void recordEndView(){
    viewRecordingBg.setVisibility(View.GONE);
    llRecordingBar.setVisibility(View.GONE);
    ivRecord.setVisibility(View.VISIBLE);
    timerView.stop();
  }

  private void resumeRecording(){
    // 续录
    bleManager.sendResumeRecording();
  }

  private void pauseRecording(){
    // 暂停
    bleManager.sendPauseRecording();
  }

  /**
   * The stop is confirmed in onStopRecordingCompleted, which resets the UI and starts downloading
   * the file.
   */
  private void stopRecording(){
    // 结束
    bleManager.sendStopRecording();
  }


  /**
   * Manual add-device path. Without an adapter it shows a toast. With Bluetooth off it shows the
   * explanation popup and the system prompt, whose result runs initBLEManager(false). Otherwise it
   * sets up the manager and opens the scan screen.
   */
  private void initBLE(){
    BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    if (bluetoothAdapter == null) {
      showToast("设备不支持蓝牙");
      return;
    }
    if(!bluetoothAdapter.isEnabled()){
      showPopupWindow(this);
      Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
      intentBluePermissoinLauncher.launch(enableBtIntent);
    }else{
      initBLEManager(false);
      Intent intent = new Intent(AITapeMainActivity.this, AITapeScanActivity.class);
      intentScanLauncher.launch(intent);
    }
  }

  /**
   * Builds a full-width popup from permission_description_popup, fills the message and shows it at
   * the top of the decor view; the PopupWindow is kept in mPermissionPopup so callers can dismiss
   * it.
   */
  private void showPopupWindow(Activity activity) {
    // 获取activity的根视图
    ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();

    // 获取弹窗的布局并设置
    View view = LayoutInflater.from(activity).inflate(R.layout.permission_description_popup, rootView, false);

    // 创建弹窗并设置内容
    mPermissionPopup = new PopupWindow(activity);
    mPermissionPopup.setContentView(view);
    mPermissionPopup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
    mPermissionPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
    mPermissionPopup.setAnimationStyle(android.R.style.Animation_Dialog);
    mPermissionPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    mPermissionPopup.setTouchable(true); // 设置为可点击
    mPermissionPopup.setOutsideTouchable(true); // 允许点击外部关闭
    TextView tvMessage = mPermissionPopup.getContentView().findViewById(R.id.tv_permission_description_message);
    tvMessage.setText("用于：搜索周边录音卡设备");

    // 在屏幕顶部显示弹窗
    mPermissionPopup.showAtLocation(rootView, Gravity.TOP, 0, 0);
  }

  /**
   * Registers myBleManagerListen on the shared BLEManagerUtil and takes its manager. If the
   * manager initialises, isAuto true plus a saved serial starts a scan whose finds go to
   * onDeviceDiscovered; isAuto false scans nothing here.
   */
  private void initBLEManager(boolean isAuto){
    BLEManagerUtil.getInstance().addListener(myBleManagerListen);
    bleManager = BLEManagerUtil.getInstance().getBLEManager();
    if(bleManager.initialize()){
      // 有本地保存的设备序列号时自动扫描
      if(!StringUtils.isEmpty(localSerialNumber) && isAuto){
        bleManager.startScan();
      }
    }
  }

  /**
   * Opens device info for the current device and asks the device for fresh info. Disconnect clears
   * both device fields and the header. Unbind opens UnbindDialog, where unbind-and-delete needs a
   * second confirmation before unBind(1).
   */
  private void showDeviceInfoDialog(){
    deviceInfoDialog = new DeviceInfoDialog(this, currentBleDevice, currentDeviceInfos, new DeviceInfoDialog.Listener() {
      @Override
      public void onDisconnect() {
        //断开连接，要在断开后修改为未连接
        if(bleManager != null){
          deviceInfoDialog.dismiss();
          bleManager.disconnect();
          currentBleDevice = null;
          currentDeviceInfos = null;
          setBindState();
        }

      }

      @Override
      public void onUnbind() {
        //弹出弹窗
        unbindDialog = new UnbindDialog(AITapeMainActivity.this);
        unbindDialog.setDeviceName(currentBleDevice.getName());
        unbindDialog.setOnUnbindListener(new UnbindDialog.OnUnbindListener() {
          @Override
          public void onUnbindOnly() {
            unBind(0, unbindDialog);
          }

          @Override
          public void onUnbindAndDelete() {
            //再次弹窗提醒
            deleteDangerDialog = new AIRemindDialog(AITapeMainActivity.this, "危险操作确认", "解绑并删除文件将永久删除设备上的所有录音文件，此操作无法撤销。确定要继续吗？", "确认", "取消", false, new AIRemindDialog.OnRegenerateListener() {
              @Override
              public void onbtnOneClicked() {
                unBind(1, unbindDialog);
              }

              @Override
              public void onBtnTwoClicked() {
                deleteDangerDialog.dismiss();
              }
            });
            deleteDangerDialog.show();
          }
        });
        unbindDialog.show();
      }

      @Override
      public void onClose() {}
    });
    // The info request is sent after the dialog is built; the reply lands in onDeviceInfoReceived,
    // which updates currentDeviceInfos and the header.
    if(bleManager != null){
      bleManager.sendGetDeviceInfo();
    }
    deviceInfoDialog.show();
  }

  /**
   * Unbinds the current device's serial on the server behind a loading dialog. On code 200, type 0
   * only shows a toast, while any other type also tells the device to format. Both then
   * disconnect, clear the device and dialog fields, and refresh the header. Non-200 answers leave
   * the dialogs open.
   */
  private void unBind(int type, UnbindDialog unbindDialog){
    HashMap<String, String> params = new HashMap<>();
    params.put("deviceCode", currentBleDevice.getSerialNumber());
    OkGo.<String>post("https://api.tape.example:8049/app/device/unbind")
        .tag(this)
        .params(params)
        .execute(new DialogCallback(this, loadingDialog) {
          @Override
          public void onSuccess(String s, Call call, Response response) {
            BaseTapeBean bean = GsonFactory.getSingletonGson().fromJson(s, BaseTapeBean.class);
            if(bean.code == 200) {
              unbindDialog.dismiss();
              deviceInfoDialog.dismiss();
              if(type == 0){
                showToast("设备解绑成功");
              }else{
                bleManager.sendFormatDevice();
                showToast("解绑并删除文件成功");
                if(deleteDangerDialog != null){
                  deleteDangerDialog.dismiss();
                }
                if(unbindDialog != null){
                  unbindDialog.dismiss();
                }
                if(deviceInfoDialog != null){
                  deviceInfoDialog.dismiss();
                }
              }
              //断开连接，移除连接设备，设备展示头部需要变化
              bleManager.disconnect();
              // currentDeviceInfos is kept here, but the header still hides because setBindState
              // needs both fields.
              currentBleDevice = null;
              deviceInfoDialog = null;
              //设置绑定状态
              setBindState();
            }

          }
        });
  }

  private void setBindState(){
    // The add-card button shows unless both the device and its info are known; otherwise the name
    // and battery level are shown instead.
    if(currentBleDevice == null || currentDeviceInfos == null){
      llDeviceInfo.setVisibility(View.GONE);
      llAddCard.setVisibility(View.VISIBLE);
    }else{
      llDeviceInfo.setVisibility(View.VISIBLE);
      llAddCard.setVisibility(View.GONE);
      tvDeviceName.setText(currentBleDevice.getName());
      battery.setBatteryLevel(currentDeviceInfos.getBatteryLevel());
    }
  }

  // 查询设备是否由当前用户绑定，是则停止扫描并连接
  private void checkBind(BLEDevice bleDevice){
    HashMap<String, String> params = new HashMap<>();
    // Sends the saved serial, which equals the found device's serial because onDeviceDiscovered
    // calls here only on a match.
    params.put("deviceCode", localSerialNumber);
    OkGo.<String>get("https://api.tape.example:8049/app/device/checkBinding")
        .tag(this)
        .params(params)
        .execute(new StringCallback() {
          @Override
          public void onSuccess(String s, Call call, Response response) {
            CheckBindingBean bean = GsonFactory.getSingletonGson().fromJson(s, CheckBindingBean.class);
            // Only a 200 answer with isSelf true stops the scan and connects; otherwise scanning
            // goes on with no message.
            if(bean.code == 200 && bean.data != null && bean.data.isSelf){
              bleManager.stopScan();
              bleManager.connectDevice(bleDevice);
            }
          }
        });
  }

  /**
   * Receives device events from BLEManagerUtil. Connection events update the device fields and
   * header. Recording events copy the device state into the flags, list and timer. File events
   * drive the transfer queue.
   */
  public BLEManagerUtil.BLEListener myBleManagerListen = new BLEManagerUtil.BLEListener() {
    // Time of the last handled progress event, used to drop updates that come less than 300 ms
    // apart.
    long lastProgress = 0;
    private AIRemindDialog aiRemindDialog;
    @Override
    public void onDeviceDiscovered(BLEDevice bleDevice) {
      // Only while this screen is on top and the device is new: a device whose serial equals the
      // saved one goes to checkBind, so other devices never auto-connect.
      if (ActivityUtils.getTopActivity() instanceof AITapeMainActivity && !bleDeviceList.contains(bleDevice)){
        if(!StringUtils.isEmpty(localSerialNumber)){
          if(localSerialNumber.equals(bleDevice.getSerialNumber())){
            checkBind(bleDevice);
          }

        }
      }

      // Recorded after the check above, so the serial match runs only for a device's first
      // discovery.
      if(!bleDeviceList.contains(bleDevice)){
        bleDeviceList.add(bleDevice);
      }
    }

    @Override
    public void onDeviceConnected(BLEDevice bleDevice) {
      // A repeat connection event that FastClickUtil flags within 100 is ignored.
      if (FastClickUtil.isFastClickTime(100)){
        return;
      }
      if(bleDevice != null){
        // Saves the serial for the next launch's auto-connect. The header is forced visible, but
        // setBindState hides it again until device info arrives.
        SharePrefenceUtils.with(AITapeMainActivity.this).writeString("ai_tape_serialnumber", bleDevice.getSerialNumber());
        currentBleDevice = bleDevice;
        llDeviceInfo.setVisibility(View.VISIBLE);
        llAddCard.setVisibility(View.GONE);
        setBindState();
      }
      ivRecord.setVisibility(View.VISIBLE);
      // Device commands are spaced 500 ms apart: info at 500 ms, file list at 1000 ms and
      // recording state at 1500 ms. Each reply arrives in its own callback.
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          bleManager.sendGetDeviceInfo();
        }
      }, 500);
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          bleManager.sendGetFileList();
        }
      }, 1000);
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          bleManager.sendGetRecordingInfo();
        }
      }, 1500);
    }

    @Override
    public void onDeviceDisconnected(BLEDevice bleDevice, int errorCode, String errorMessage) {
      // Clears both device fields, hides the record button and switches the header back to
      // add-card.
      currentDeviceInfos = null;
      currentBleDevice = null;

      ivRecord.setVisibility(View.GONE);
      setBindState();
    }

    @Override
    public void onDeviceConnectionFailed(BLEDevice bleDevice, int errorCode, String errorMessage) {
      currentDeviceInfos = null;
      currentBleDevice = null;
      setBindState();
    }

    @Override
    public void onDeviceInfoReceived(BLEDeviceInfo deviceInfo) {
      // Storing the info completes the pair setBindState needs, so the header and battery level
      // appear now.
      currentDeviceInfos = deviceInfo;
      setBindState();
    }

    @Override
    public void onBindOperationCompleted(boolean success, boolean bound) {
      // A failed bind operation changes nothing; a successful unbind (bound false) clears the
      // device and the header.
      if(!success){
        return;
      }
      // 解绑后隐藏头部设备信息
      if(!bound){
        currentBleDevice = null;
        currentDeviceInfos = null;
        setBindState();
      }
    }

    @Override
    public void onBluetoothStateChanged(boolean enabled) {
      // Reacts only to Bluetooth turning off while this screen is on top. It offers to reopen the
      // system prompt, and at once clears the device, hides the recording controls and resets the
      // recording UI without waiting for the dialog.
      if(!enabled && ActivityUtils.getTopActivity() instanceof AITapeMainActivity){
        aiRemindDialog = new AIRemindDialog(AITapeMainActivity.this, "提示", "蓝牙未开启，是否开启系统蓝牙", "取消", "开启", false, new AIRemindDialog.OnRegenerateListener() {
          @Override
          public void onbtnOneClicked() {
            aiRemindDialog.dismiss();
          }

          @Override
          public void onBtnTwoClicked() {
            aiRemindDialog.dismiss();
            // Checks the adapter again because Bluetooth may have come back on while the dialog
            // was open.
            if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
              showPopupWindow(AITapeMainActivity.this);
              Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
              intentBluePermissoinLauncher.launch(enableBtIntent);
            }
          }
        });
        aiRemindDialog.show();
        currentDeviceInfos = null;
        currentBleDevice = null;
        ivRecord.setVisibility(View.GONE);
        recordEndView();
        setBindState();
      }
    }

    @Override
    public void onStartRecordingCompleted(boolean success, String fileName, byte fileType) {
      // A start confirmation is ignored while files are queued, matching the record button's block
      // during a transfer.
      if(null != needUploadList && needUploadList.size() > 0){return;}
      if(success){
        isRecording = true;
        recordingState = true;
        listAdapter.setRecording(true);
        // File type byte 0 maps to CALL and any other value to NOTE.
        BLEAudioFile.AudioFileType type = fileType==0 ? BLEAudioFile.AudioFileType.CALL : BLEAudioFile.AudioFileType.NOTE;
        BLEAudioFileItem bleAudioFileItem = new BLEAudioFileItem(fileName, type, BLEAudioFile.DownloadStatus.IDLE);
        bleAudioFileItem.recordName = fileName;
        bleAudioFileItem.recordNickName = fileName;
        // The timestamp is the phone's clock at confirmation.
        bleAudioFileItem.recordTimestamp = System.currentTimeMillis();
        bleAudioFileItem.downloadStatus = BLEAudioFile.DownloadStatus.IDLE;

        listAdapter.addData(0, bleAudioFileItem);
        recyclerView.scrollToPosition(0);
        // Registers the row on the server with isDownload false, which only fills audioId and
        // redraws the row; no download starts.
        createRecord(bleAudioFileItem, false);
        recordingView();
      }
    }

    @Override
    public void onStopRecordingCompleted(boolean success, String fileName, long fileSize, byte recordingMode, boolean needSync) {
      // A successful stop clears both flags and the adapter's recording mark, resets the UI, then
      // downloads the finished file to getFilePath; completion comes in onFileDownloadCompleted.
      if(success){
        recordingState = false;
        isRecording = false;
        listAdapter.setRecording(false);
        recordEndView();
        // 下载录音文件
        bleManager.startDownloadingFile(fileName, getFilePath(fileName), 0);
      }
    }

    /* 暂停录音完成 */
    @Override
    public void onPauseRecordingCompleted(boolean success, String fileName, long fileSize, byte recordingMode, boolean isTransferring) {
      // Only a confirmed pause switches the UI, and recordingState is set false again here.
      if(success){
        recordingState = false;
        recordPauseView();
      }
    }

    @Override
    public void onResumeRecordingCompleted(boolean success, String fileName, byte recordingMode) {
      if(success){
        recordingState = true;
        recordingView();
      }
    }

    // 获取设备文件列表
    @Override
    public void onFileListReceived(List<BLEAudioFile> fileList) {
      // A list that FastClickUtil flags within 300 of the last one is dropped.
      if (FastClickUtil.isFastClickTime(300)){ return;}
      List<BLEAudioFile> bleAudioFileList = fileList;
      // An empty device list does nothing, leaving needUploadList as it was.
      if(bleAudioFileList.size() > 0){
        List<BLEAudioFileItem> localList = new ArrayList<>();
        for(int i = 0; i < bleAudioFileList.size(); i++){
          // Each device file becomes an item with its name, type and status; the time is the
          // phone's clock and the status is reset to IDLE.
          BLEAudioFileItem item = new BLEAudioFileItem(bleAudioFileList.get(i).getFileName(), bleAudioFileList.get(i).getFileType(), bleAudioFileList.get(i).getDownloadStatus());
          item.fileType = bleAudioFileList.get(i).getFileType();
          item.recordTimestamp = System.currentTimeMillis();
          item.downloadStatus = BLEAudioFile.DownloadStatus.IDLE;
          localList.add(item);
        }
        //调用接口查询是否存在
        checkName(localList);
      }
    }

    @Override
    public void onGetFileDataCompleted(boolean success, long totalBytes) {}

    @Override
    public void onFileDownloadStarted(String fileName, long totalSize) {
      // Marks the first row whose recordName equals the file as IDLE and redraws it; with no match
      // nothing changes.
      if(listAdapter.getData().size() > 0){
        for(int i = 0; i< listAdapter.getData().size(); i++){
          if(StringUtils.equals( listAdapter.getData().get(i).recordName, fileName)){
            listAdapter.getItem(i).downloadStatus = BLEAudioFile.DownloadStatus.IDLE;
            listAdapter.notifyItemChanged(i);
            return;
          }
        }
      }
    }

    @Override
    public void onFileDownloadProgressUpdated(String fileName, long receivedSize, long totalSize, float progress) {
      // Throttle example: with the last handled event at 1000 ms, an event at 1200 ms is dropped
      // and one at 1350 ms is handled and becomes the new reference.
      if(System.currentTimeMillis() - lastProgress > 300){
        lastProgress = System.currentTimeMillis();
      }else{
        return;
      }
      if(listAdapter.getData().size() > 0){
        for(int i = 0; i< listAdapter.getData().size(); i++){
          if(StringUtils.equals(listAdapter.getData().get(i).recordName, fileName)){
            if (listAdapter.getItem(i).downloadStatus != BLEAudioFile.DownloadStatus.DOWNLOADING){
              listAdapter.getItem(i).downloadStatus = BLEAudioFile.DownloadStatus.DOWNLOADING;
              listAdapter.notifyItemChanged(i);
            }
            // Progress is a fraction: 0.42 is stored on the item as 42 and shown as 42%.
            listAdapter.getItem(i).transferProgress = (int)(progress*100);
            if(listAdapter.getViewByPosition(0, R.id.tvProgress) != null){
              TextView tvProgress = (TextView) listAdapter.getViewByPosition(0, R.id.tvProgress);
              tvProgress.setText((int)(progress*100) + "%");
            }
            if(listAdapter.getViewByPosition(0, R.id.ivUploadStatus) != null){
              ImageView ivUploadStatus = (ImageView) listAdapter.getViewByPosition(0, R.id.ivUploadStatus);
              ivUploadStatus.setImageResource(R.mipmap.ic_tape_trasfer_wait);
            }
            if(listAdapter.getViewByPosition(0, R.id.tvUploadStatus) != null){
              TextView tvUploadStatus = (TextView) listAdapter.getViewByPosition(0, R.id.tvUploadStatus);
              tvUploadStatus.setText("等待上传");
            }
            return;
          }
        }
      }
    }


    @Override
    public void onFileDownloadCompleted(String fileName, String filePath, long fileSize, boolean success) {
      // 根据文件名称修改该数据的下载状态，并调用上传
      if(success){
        // Marks every row with this name as COMPLETED with its path, keeping the last match as the
        // item to upload.
        BLEAudioFileItem item = null;
        boolean inHome = false;
        for (int i = 0; i < listAdapter.getData().size(); i++){
          if(StringUtils.equals(listAdapter.getData().get(i).recordName, fileName)){
            item = listAdapter.getItem(i);
            inHome = true;
            listAdapter.getItem(i).downloadStatus = BLEAudioFile.DownloadStatus.COMPLETED;
            listAdapter.getItem(i).filePath = filePath;
            listAdapter.notifyItemChanged(i);
          }
        }
        // A file with no row falls back to the queue head, the file the queue asked to download.
        if(null == item){
          item = needUploadList.get(0);
        }
        item.filePath = filePath;

        // inHome tells ossUploadNext whether a list row should show the upload state.
        ossUploadNext(item, inHome);

      }else{
        // A failed download marks row 0 FAILED and moves the queue on.
        if(listAdapter.getData().size() > 0){
          listAdapter.getItem(0).downloadStatus = BLEAudioFile.DownloadStatus.FAILED;
          listAdapter.notifyItemChanged(0);
        }
        downAndUploadNext();
      }

    }

    @Override
    public void onFileDownloadFailed(String fileName, int errorCode, String errorMessage) {
      // Runs only when the list has rows, so with an empty list the queue does not move on here.
      if(listAdapter.getData().size() > 0){
        listAdapter.getItem(0).downloadStatus = BLEAudioFile.DownloadStatus.FAILED;
        listAdapter.notifyItemChanged(0);
        downAndUploadNext();
      }
    }

    @Override
    public void onStopFileTransferCompleted(boolean success) {}

    @Override
    public void onSetTimeCompleted(boolean success) {}

    @Override
    public void onSettingCommandCompleted(boolean success, byte command) {}

    @Override
    public void onDeleteFileCompleted(boolean success) {}

    // 同步设备端的录音状态
    @Override
    public void onRecordingInfoReceived(BLERecordingInfo recordingInfo) {
      // Mirrors a recording already running on the device. A row with the same name is marked and
      // reused; otherwise a new row is added and registered as in a fresh start.
      if(null != recordingInfo && recordingInfo.isRecording()){
        int index = 0;
        boolean isInlist = false;
        for(int i=0; i<listAdapter.getData().size(); i++){
          if(StringUtils.equals(listAdapter.getData().get(i).recordName, recordingInfo.getFileName())){
            isInlist = true;
            index = i;
            break;
          }
        }
        if(isInlist){
          if(index != -1) {
            listAdapter.getItem(index).downloadStatus = BLEAudioFile.DownloadStatus.IDLE;
            listAdapter.setRecording(true);
            listAdapter.notifyItemChanged(index);
          }
          isRecording = true;
          recordingState = true;
          recordingView();
        }else{
          isRecording = true;
          recordingState = true;
          listAdapter.setRecording(true);
          // The type is matched by enum constant name: CALL stays CALL, anything else becomes
          // NOTE.
          BLEAudioFile.AudioFileType type = recordingInfo.getFileType().name().equals("CALL") ? BLEAudioFile.AudioFileType.CALL : BLEAudioFile.AudioFileType.NOTE;
          BLEAudioFileItem bleAudioFileItem = new BLEAudioFileItem(recordingInfo.getFileName(), type, BLEAudioFile.DownloadStatus.IDLE);
          bleAudioFileItem.recordName = recordingInfo.getFileName();
          bleAudioFileItem.recordNickName = recordingInfo.getFileName();
          // Rows recovered from device state get timestamp 0, unlike rows from
          // onStartRecordingCompleted.
          bleAudioFileItem.recordTimestamp =0;
          bleAudioFileItem.downloadStatus = BLEAudioFile.DownloadStatus.IDLE;
          listAdapter.addData(0, bleAudioFileItem);
          recyclerView.scrollToPosition(0);
          createRecord(bleAudioFileItem, false);
          recordingView();
        }
      }
    }

    @Override
    public void onVoiceControlStatusReceived(byte statusInfo) {}

    @Override
    public void onSerialNumberReceived(String serialNumber) {}

    @Override
    public void onBindInfoReceived(byte[] bindInfo, boolean bound) {}

    @Override
    public void onStatusChangeNotificationReceived(BLEDeviceInfo deviceInfo) {}

    @Override
    public void onError(int errorCode, String errorMessage) {}

    @Override
    public void onOfflineFileDataReceived(byte[] data) {}

    @Override
    public void onRealtimeAudioDataReceived(byte[] audioData) {}
  };

  /**
   * Asks the server which device file names are already uploaded and rebuilds needUploadList from
   * the answer. Answer entry i is paired with localList entry i for the file type, so the answer
   * is expected in the order of the names sent. If nothing is missing, rows are marked uploaded;
   * otherwise the transfer bar appears and the head is created on the server first or downloaded.
   */
  private void checkName(List<BLEAudioFileItem> localList) {
    HashMap<String, Object> map = new HashMap<>();
    List<String> recordNames = new ArrayList<>();
    List<BLEAudioFileItem> items = new ArrayList<>();

    for (int i = 0; i < localList.size(); i++){
      recordNames.add(localList.get(i).fileName);
      items.add(localList.get(i));
    }
    map.put("recordNames", recordNames);
    //筛选出尚未上传的文件，需要传输并上传
    OkGo.<String>post("https://api.tape.example:8049/app/recording/checkNames")
      .tag(this)
      .upJson(ParamsUtils.mapToJson(map))
      .execute(new StringCallback() {
        @Override
        public void onSuccess(String s, Call call, Response response) {
          RecordListBean bean = GsonFactory.getSingletonGson().fromJson(s, RecordListBean.class);
          if(bean.code == 200 && bean.data != null && bean.data.list != null){
            List<RecordListBean.RecordItemBean> beanList = bean.data.list;
            needUploadList = new ArrayList<>();
            boolean isAllUpload = true;
            for (int i = 0; i < beanList.size(); i++){
              //筛选出没有上传的文件
              if(!beanList.get(i).isUploaded){
                RecordListBean.RecordItemBean itemBean = beanList.get(i);
                // New queue items start as DOWNLOADING and carry the server's audioId, exists flag
                // and an isUploaded of "0".
                BLEAudioFileItem item = new BLEAudioFileItem(itemBean.recordName, localList.get(i).fileType, BLEAudioFile.DownloadStatus.DOWNLOADING);

                item.recordName = itemBean.recordName;
                item.audioId = itemBean.audioId;
                item.exists = itemBean.exists;
                item.recordNickName = itemBean.recordName;
                item.isUploaded = itemBean.isUploaded ? "1" : "0";
                needUploadList.add(item);
                isAllUpload = false;
              }

            }
            // When the server has every file, rows not yet marked "1" are set to "1" and redrawn,
            // which also makes them eligible for swipe delete.
            if(isAllUpload){
              for (int i = 0; i < listAdapter.getData().size(); i++){
                if(!StringUtils.equals(listAdapter.getData().get(i).isUploaded, "1")){
                  listAdapter.getData().get(i).isUploaded = "1";
                  listAdapter.notifyItemChanged(i);
                }
              }
            }
            // An empty queue ends here without showing the transfer bar.
            if(needUploadList.size() < 1){
              return;
            }
            setTranferState();
            tvFileSize.setText(String.format("正在获取设备文件传输app...(%s个文件)", needUploadList.size()));

            // With exists false the server has no record yet, so createRecord registers it and
            // then downloads; otherwise the download starts directly.
            if(!needUploadList.get(0).exists){
              createRecord();
            }else{
              bleManager.startDownloadingFile(needUploadList.get(0).recordName, getFilePath(needUploadList.get(0).recordName), 0);
            }
          }
        }
      });
  }

  /**
   * Registers a recording name for the current device and stores the returned recordId as audioId.
   * With isDownload false (live recording) it only redraws the row. With isDownload true (queue)
   * it adds or redraws the row and starts the download; a failure marks row 0 and moves the queue
   * on.
   */
  private void createRecord(BLEAudioFileItem bleAudioFileItem, boolean isDownload){
    HashMap<String, Object> map = new HashMap<>();

    // Needs a connected device, since currentBleDevice supplies the deviceId.
    map.put("deviceId", currentBleDevice.getDeviceId());
    map.put("recordName", bleAudioFileItem.recordName);

    OkGo.<String>post("https://api.tape.example:8049/app/recording/createRecord")
        .tag(this)
        .upJson(ParamsUtils.mapToJson(map))
        .execute(new StringCallback() {
          @Override
          public void onSuccess(String s, Call call, Response response) {
            CreateRecordBean bean = GsonFactory.getSingletonGson().fromJson(s, CreateRecordBean.class);
            if(bean.code == 200 && bean.data != null && bean.data.success){
              bleAudioFileItem.audioId = bean.data.recordId;
              bleAudioFileItem.downloadStatus = isDownload?BLEAudioFile.DownloadStatus.DOWNLOADING: BLEAudioFile.DownloadStatus.IDLE;
              bleAudioFileItem.uploadState = 0;
              if(isDownload){
                // A file the server did not know gets a new row at the top; a known file that is
                // not uploaded only redraws its existing row.
                if(!bleAudioFileItem.exists){
                  //新增一条录音记录,此时状态为下载
                  listAdapter.addData(0, bleAudioFileItem);
                }else{
                  if(!StringUtils.equals(bleAudioFileItem.isUploaded, "1")) {
                    for(int i =0; i< listAdapter.getData().size(); i++){
                      if(StringUtils.equals(listAdapter.getItem(i).recordName,bleAudioFileItem.recordName)){
                        listAdapter.notifyItemChanged(i);
                        break;
                      }
                    }
                  }
                }
                bleManager.startDownloadingFile(bleAudioFileItem.recordName, getFilePath(bleAudioFileItem.recordName), 0);
                setLdlStatus();
              }else{
                listAdapter.notifyItemChanged(listAdapter.getItemPosition(bleAudioFileItem));
              }
            }else{
              // On the live-recording path a failed registration is silent, and the row keeps no
              // audioId.
              if(isDownload){
                setUploadError();
                downAndUploadNext();
              }
            }
          }

          @Override
          public void onError(Call call, Response response, Exception exception) {
            super.onError(call, response, exception);
            if(isDownload){
              setUploadError();
              downAndUploadNext();
            }
          }
        });
  }

  /**
   * Starts registration for the queue head; does nothing when the queue is null or empty.
   */
  private void createRecord(){
    if(null != needUploadList && !needUploadList.isEmpty()){
      createRecord(needUploadList.get(0), true);
    }
  }

  /**
   * Shows the success layout when any row exists and the empty layout otherwise.
   */
  private void setLdlStatus(){
    if( listAdapter.getData().size() > 0){
      ldl.setStatus(LoadDataLayout.SUCCESS);
    }else{
      ldl.setStatus(LoadDataLayout.EMPTY);
    }
  }

  /**
   * Builds the external files folder, then recordName plus .mp3; recordName R1 gives a path ending
   * in tape_folder_name/R1.mp3.
   */
  private String getFilePath(String recordName){
     return getExternalFilesDir(TAPE_FOLDER_NAME) +"/"+recordName+".mp3";
  }

  private void ossUploadNext(BLEAudioFileItem bleAudioFileItem, boolean inHome){
    // uploadState 1 is set only for items that have a list row.
    if(inHome){
      bleAudioFileItem.uploadState = 1;
      listAdapter.notifyItemChanged(0);
    }
    // Uploads the file to object storage under a generated name. On success it stores the URL,
    // marks the item uploaded, reads its duration and reports it through updataAudioNext. On
    // failure it marks row 0 and moves the queue on.
    AITapeOssUtils aiTapeOssUtils = AITapeOssUtils.getInstance(this);
    aiTapeOssUtils.setUploadListener(new AITapeOssUtils.UploadListener() {
      @Override
      public void onSuccess(String fileUrl) {
        // Success work moves to the UI thread because it touches the adapter.
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            bleAudioFileItem.fileUrl = fileUrl;
            bleAudioFileItem.uploadState = 2;
            bleAudioFileItem.isUploaded = "1";
            // Duration comes from the downloaded local file, not from the device.
            long audioSecond = getAudioSecond(bleAudioFileItem.filePath);
            bleAudioFileItem.duration = audioSecond;
            if(inHome){
              listAdapter.notifyItemChanged(listAdapter.getItemPosition(bleAudioFileItem));
            }
            updataAudioNext(bleAudioFileItem, audioSecond);
          }
        });
      }

      @Override
      public void onProgress(int progress) {

      }

      @Override
      public void onFailure(String errorMessage) {
        setUploadError();
        downAndUploadNext();
      }
    });

    String fileName = aiTapeOssUtils.generateFileName();
    aiTapeOssUtils.uploadFile(fileName, bleAudioFileItem.filePath);
  }

  /**
   * Reports the name, ids, URL and duration to the server. Success and failure both move the queue
   * on, and only a failure first marks row 0 with uploadState 3.
   */
  private void updataAudioNext(BLEAudioFileItem bleAudioFileItem, long duration){
    HashMap<String, Object> map = new HashMap<>();
    map.put("recordName", bleAudioFileItem.recordName);
    map.put("audioId", bleAudioFileItem.audioId);
    map.put("deviceId", currentBleDevice.getDeviceId());
    map.put("fileUrl", bleAudioFileItem.fileUrl);
    map.put("duration", duration);
    OkGo.<String>post("https://api.tape.example:8049/app/recording/updateRecord")
        .upJson(ParamsUtils.mapToJson(map))
        .execute(new StringCallback() {
          @Override
          public void onSuccess(String s, Call call, Response response) {
            UploadAudioStringBean bean = GsonFactory.getSingletonGson().fromJson(s, UploadAudioStringBean.class);
            if(bean.code == 200 && bean.data != null && bean.data.success){
              downAndUploadNext();
            }else{
              setUploadError();
              downAndUploadNext();
            }
          }

          @Override
          public void onError(Call call, Response response, Exception e) {
            super.onError(call, response, e);
            setUploadError();
            downAndUploadNext();
          }
        });
  }

  /**
   * Sets uploadState 3 on row 0 and redraws it; an empty list is left alone.
   */
  private void setUploadError(){
    if(listAdapter.getData().size() > 0){
      listAdapter.getItem(0).uploadState = 3;
      listAdapter.notifyItemChanged(0);
    }
  }

  /**
   * Moves the queue on: drops the finished head, refreshes the transfer bar and starts the next
   * file the same way checkName started the first. A queue of 3 becomes 2 and the bar shows 2; a
   * queue of 1 becomes empty and the bar hides.
   */
  public void downAndUploadNext(){
    // Called before the null check so a null or empty queue still hides the bar.
    setTranferState();
    if(needUploadList == null || needUploadList.size() < 1) return;
    needUploadList.remove(0);
    setTranferState();
    if(needUploadList.size() < 1) return;
    if(!needUploadList.get(0).exists){
      createRecord();
    }else{
      bleManager.startDownloadingFile(needUploadList.get(0).recordName, getFilePath(needUploadList.get(0).recordName), 0);
      setLdlStatus();
    }
  }

  /**
   * The transfer bar is visible only while the queue holds files, and its text shows the count.
   */
  private void setTranferState(){
    if(needUploadList == null){
      llTransfer.setVisibility(View.GONE);
      return;
    }
    if(needUploadList.size() > 0){
      tvFileSize.setText(String.format("正在获取设备文件传输app...(%s个文件)", needUploadList.size()));
      llTransfer.setVisibility(View.VISIBLE);
    }else{
      llTransfer.setVisibility(View.GONE);
    }
  }

  // 获取音频文件时长（秒）
  private long getAudioSecond(String filePath) {
    long time = 0;
    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    try {
      retriever.setDataSource(filePath);
      String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
      // The duration metadata is in milliseconds; 185400 becomes 185 seconds after integer
      // division.
      time = Long.parseLong(durationStr) ;
      time = time / 1000;
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    } finally {
      try {
        retriever.release();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return time;
  }

  /**
   * Cleanup: cancels pending delayed work, unregisters the listener, dismisses the dialogs and the
   * popup, releases the shared manager and stops the timer.
   */
  @Override
  protected void onDestroy(){
    super.onDestroy();
    // Removing callbacks keeps the delayed device commands and refresh-finish calls from running
    // after the views are gone.
    if (handler != null) {
      // 移除所有待执行的任务和消息
      handler.removeCallbacksAndMessages(null);

      // 可选：设置为null帮助垃圾回收
      handler = null;
    }
    // The listener is removed only when bleManager was set, which happens in initBLEManager right
    // after the listener is added.
    if(bleManager !=null){
      BLEManagerUtil.getInstance().removeListener(myBleManagerListen);
    }
    // The popup reference is cleared only when the popup was showing.
    if (null != mPermissionPopup) {
      if (mPermissionPopup.isShowing()) {
        mPermissionPopup.dismiss();
        mPermissionPopup = null;
      }
    }
    if(deviceInfoDialog != null){
      deviceInfoDialog.dismiss();
      deviceInfoDialog = null;
    }
    if(unbindDialog != null){
      unbindDialog.dismiss();
      unbindDialog = null;
    }
    if(deleteDangerDialog != null){
      deleteDangerDialog.dismiss();
      deleteDangerDialog = null;
    }
    if(choiceTypeDialog != null){
      choiceTypeDialog.dismiss();
      choiceTypeDialog = null;
    }
    // Releases the shared BLE manager whether or not this screen set it up.
    BLEManagerUtil.getInstance().releaseBleManager();
    timerView.stop();
  }

  @Override
  public boolean getUseImmersionBar() {
    // Immersion bar is off; viewsInit sets the top padding and the transparent bar itself.
    return false;
  }

  @Override
  public boolean isRegiestEventBus() {
    // Turns on EventBus registration so refresh receives LIST_REFRESH.
    return true;
  }
}
