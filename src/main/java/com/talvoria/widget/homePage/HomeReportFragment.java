/*
 * Shows one daily audio book card on the home page, from which the user can open the book, play or
 * pause its first section, or go to the book home. getInstance packs the book and title into
 * arguments, and init reads them back, fills the views and attaches click handlers. An observer on
 * the player keeps the play/pause icon in step. Each action first calls
 * redirectToMiniProgramForMiAudit, which opens the reading mini program and stops the action when
 * isMiAudit is true. Playing goes through a user request, and only a status of 1 loads or toggles
 * the album and asks for the floating player.
 */
package com.talvoria.widget.homePage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.book.BookMainActivity;
import com.talvoria.activity.book.InfoActivity;
import com.talvoria.bookmusic.basemusic.domain.MusicDTO;
import com.talvoria.bookmusic.mybook.bean.BookAlbumItem;
import com.talvoria.bookmusic.mybook.manager.PlayerManager;
import com.talvoria.fragment.BaseFragment;
import com.talvoria.fragment.homefragment.bean.HomeBean;
import com.talvoria.mode.UserResponse;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.SharePrefenceUtils;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.WxMiniProgramUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 日报
 */
public class HomeReportFragment extends BaseFragment {

	@BindView(R.id.iv_report_cover) ImageView ivReportCover;
	@BindView(R.id.tv_report_title) TextView tvReportTitle;
	@BindView(R.id.tv_report_content) TextView tvReportContent;
	@BindView(R.id.tv_report_subtitle) TextView tvReportSubtitle;
	@BindView(R.id.tv_report_more) TextView tvReportMore;
	@BindView(R.id.iv_control) ImageView ivControl;

	/**
	 * Read from the arguments in init; all click handlers and the player observer use it.
	 */
	HomeBean.DataBean.ReportBook reportBook;
	private static final String READING_MINI_PROGRAM_ID = "YOUR_MINI_PROGRAM_ID";
	private static final String READING_MINI_PROGRAM_PATH = "/pages/home/index";

	/**
	 * The keys data and title must match the ones init reads.
	 */
	public static HomeReportFragment getInstance(HomeBean.DataBean.ReportBook bean, String title) {
		HomeReportFragment fragment = new HomeReportFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", bean);
		bundle.putString("title", title);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.view_home_report;
	}

	@Override
	protected void init() {
		// Reads back the values that getInstance stored under data and title.
		reportBook = (HomeBean.DataBean.ReportBook) getArguments().getSerializable("data");
		tvReportTitle.setText(getArguments().getString("title"));
		tvReportSubtitle.setText("每日一听");
		tvReportContent.setText(reportBook.name);
		Glide.with(this).load(reportBook.picture).apply(RequestOptions.circleCropTransform()).into(ivReportCover);

		// The cover, title and subtitle open the detail page; the control icon and the content
		// text both play or pause.
		View.OnClickListener infoListener = view -> openBookDetail();
		ivReportCover.setOnClickListener(infoListener);
		tvReportTitle.setOnClickListener(infoListener);
		tvReportSubtitle.setOnClickListener(infoListener);
		View.OnClickListener playListener = view -> playOrPauseCurrentSection();
		ivControl.setOnClickListener(playListener);
		tvReportContent.setOnClickListener(playListener);
		tvReportMore.setOnClickListener(view -> {
			QTPointUtil.getInstance().firPgStudyMore();
			openBookHome();
		});
		// The observer is tied to the view lifecycle owner, so updates stop when the fragment's
		// view is destroyed and resume with a new view.
		PlayerManager.getInstance().getUiStates().observe(getViewLifecycleOwner(),
				new Observer<MusicDTO<BookAlbumItem, BookAlbumItem.Music>>() {
					@Override
					public void onChanged(MusicDTO<BookAlbumItem, BookAlbumItem.Music> musicDTO) {
						// The pause icon shows only when the player holds this book's album, its
						// current track is the first section, and it is playing. Every other state
						// shows the play icon.
						if (hasSections() && StringUtils.equals(musicDTO.getAlbumId(), reportBook.id) && StringUtils.equals(musicDTO.getMusicId(), reportBook.sections.get(0).id)) {
							if (PlayerManager.getInstance().isPlaying()) {
								ivControl.setImageDrawable(getResources().getDrawable(R.drawable.icon_home_report_audio_pause));
							} else {
								ivControl.setImageDrawable(getResources().getDrawable(R.drawable.icon_home_report_audio_play));
							}
						} else {
							ivControl.setImageDrawable(getResources().getDrawable(R.drawable.icon_home_report_audio_play));
						}
					}
				});
	}

	@Override
	protected void addListeners() {

	}

	private void openBookDetail() {
		if (redirectToMiniProgramForMiAudit()) {
			return;
		}
		startActivity(new Intent(mContext, InfoActivity.class).putExtra("book_id", reportBook.id));
	}

	private void playOrPauseCurrentSection() {
		if (redirectToMiniProgramForMiAudit()) {
			return;
		}
		if (hasSections()) {
			// At least one section is required, because getUserInfo reads section 0.
			getUserInfo(reportBook);
		}
	}

	private void openBookHome() {
		if (redirectToMiniProgramForMiAudit()) {
			return;
		}
		// Sends the close_pip event to subscribers on the default bus before the book home starts.
		EventBus.getDefault().post("close_pip");
		startActivity(new Intent(mContext, BookMainActivity.class));
	}

	private boolean redirectToMiniProgramForMiAudit() {
		if (!isMiAudit()) {
			return false;
		}
		// Returning true tells the caller to skip its normal action.
		jumpToReadingMiniProgram();
		return true;
	}

	private boolean hasSections() {
		return reportBook != null && reportBook.sections != null && !reportBook.sections.isEmpty();
	}

	private boolean isMiAudit() {
		return "xiaomi".equals(Util.isEmptyString("oppo"));
	}

	private void jumpToReadingMiniProgram() {
		new WxMiniProgramUtils(mContext).jumpToMiniProgram(READING_MINI_PROGRAM_ID, READING_MINI_PROGRAM_PATH);
	}


	public void getUserInfo(HomeBean.DataBean.ReportBook reportBook) {
		Map<String, String> params = new HashMap<>();
		// The sign is computed over the map while it holds only user_id and is added afterwards;
		// adding it earlier would change what gets signed.
		params.put("user_id", getUserId());
		params.put("sign", SignUtil.sign(params, mContext));
		// The request is tagged with this fragment so it can be cancelled by tag.
		OkGo.post(Url.MINE_HOME).tag(this).params(params).execute(new StringCallback() {
			@Override
			public void onSuccess(String s, Call call, Response response) {
				// Any other status does nothing: playback does not change and no floating player
				// event is sent.
				if (GsonFactory.getSingletonGson().fromJson(s, UserResponse.class).status == 1) {
					SharePrefenceUtils.with(mContext).writeBoolean("show_book_menu", true);
					BookAlbumItem mAlbum = PlayerManager.getInstance().getAlbum();
					// The rebuild path is taken when no album is loaded, a different album is
					// loaded, or the loaded track count differs. For example, a loaded album with
					// 5 tracks against 3 sections counts as different.
					if (mAlbum == null || !StringUtils.equals(mAlbum.albumId, reportBook.id)
							|| (PlayerManager.getInstance().getAlbumMusics() != null && PlayerManager.getInstance().getAlbumMusics().size() != reportBook.sections.size())) {
						// If the first section is already the current track, it is only toggled,
						// not reloaded.
						if (PlayerManager.getInstance().getCurrentPlayingMusic() != null &&
								StringUtils.equals(PlayerManager.getInstance().getCurrentPlayingMusic().musicId, reportBook.sections.get(0).id)) {
							if (PlayerManager.getInstance().getCurrentPlayingMusic() != null) {
								PlayerManager.getInstance().togglePlay();
							}
						} else {
							// Marks the first section before the album is built.
							reportBook.sections.get(0).is_present = 1;
							List<BookAlbumItem.Music> musics = new ArrayList<>();
							BookAlbumItem bookAlbumItem = new BookAlbumItem(String.valueOf(reportBook.id),
									reportBook.name, "", reportBook.picture, reportBook.sort_px, reportBook.is_vip,
									reportBook.price, reportBook.read_vip_status, reportBook.single_book_status, 0, musics);
							// One Music per section is added to musics, in section order.
							for (int i = 0; i < reportBook.sections.size(); i++) {
								HomeBean.DataBean.ReportSection bookSectionsListBean = reportBook.sections.get(i);
								// The last argument is 1 when either read_vip_status or
								// single_book_status is 1, and 0 otherwise; for example, 0 and 1
								// give 1.
								BookAlbumItem.Music music = new BookAlbumItem.Music(bookSectionsListBean.id, reportBook.picture, bookSectionsListBean.file_url, null,
										bookSectionsListBean.name, "1", bookSectionsListBean.schedule_time,
										bookSectionsListBean.duration, reportBook.is_vip, bookSectionsListBean.is_paid, reportBook.read_vip_status == 1 || reportBook.single_book_status == 1 ? 1 : 0);
								musics.add(music);
							}
							// Loads the album first, then starts playback.
							PlayerManager.getInstance().loadAlbumDefaultIndex(bookAlbumItem);
							PlayerManager.getInstance().playAudio();
						}
					} else if (PlayerManager.getInstance().getAlbum() != null && PlayerManager.getInstance().getAlbum().musics.size() > 0) {
						// The same album is already loaded with a matching track count, so
						// playback is only toggled.
						PlayerManager.getInstance().togglePlay();
					}
					// Posted after every status-1 response, whichever branch ran.
					EventBus.getDefault().post("showBookFloatingPlayer");
				}
			}
		});
	}
}
