/*
 * Shows books as an endless strip: the adapter reports Integer.MAX_VALUE items and maps each
 * position back onto the book list with a modulo, so scrolling never reaches an end. Each bound
 * cell loads the cover through GlideUtils and fills in the title and play count. It sizes itself
 * to a third of the screen width and opens InfoActivity with the book id on click. The list passed
 * to the constructor is kept by reference and read on every bind.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.activity.book.InfoActivity;
import com.talvoria.mode.BookResponse;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.image.GlideUtils;
import com.blankj.utilcode.util.ScreenUtils;

import java.util.List;

public class NewsBookListItemAdapter extends RecyclerView.Adapter<NewsBookListItemAdapter.MyViewHold> {
	private static final String TAG = "NewsBookListItemAdapter";
	List<BookResponse.DataBean.BooksBean.BookListBean> mDatas;
	private Context context;

	public NewsBookListItemAdapter(Context context, List<BookResponse.DataBean.BooksBean.BookListBean> mDatas) {
		this.context = context;
		this.mDatas = mDatas;
	}

	@NonNull
	@Override
	public MyViewHold onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return new MyViewHold(LayoutInflater.from(context).inflate(R.layout.item_home_book_1,parent,false));
	}

	@Override
	public void onBindViewHolder(@NonNull MyViewHold holder, int position) {
		// With an empty list the play logo is hidden and binding stops at the return below,
		// because position % 0 would throw ArithmeticException.
		if (mDatas.size() > 0) {
			holder.ivPlayLogo.setVisibility(View.VISIBLE);
		} else {
			holder.ivPlayLogo.setVisibility(View.GONE);
		}
		if (mDatas.size() <= 0) return;
		// Example: with 4 books, position 9 binds 9 % 4 = 1, the second book, and position 12
		// binds the first book again.
		GlideUtils.glideLoader(context, mDatas.get(position % mDatas.size()).picture,
				R.mipmap.ic_zhanweitu, R.mipmap.ic_zhanweitu, holder.img_book, 1, 5);
		holder.tv_title.setText(mDatas.get(position % mDatas.size()).name);
		holder.tv_count.setText(mDatas.get(position % mDatas.size()).play_sum);
		ViewGroup.LayoutParams layoutParams = holder.ll.getLayoutParams();
		// On a screen 1080 pixels wide this gives 1080 / 3 - 12 = 348 pixels for the cell.
		layoutParams.width = ScreenUtils.getScreenWidth() / 3 - 12;
		holder.ll.setLayoutParams(layoutParams);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A click for which FastClickUtil.isFastClick() returns true is dropped, so no
				// activity is started for it.
				if (FastClickUtil.isFastClick()) {
					return;
				}
				context.startActivity(new Intent(context, InfoActivity.class)
						.putExtra("book_id", mDatas.get(position % mDatas.size()).id));
			}
		});
	}

	@Override
	public int getItemCount() {
		// Never the real book count; onBindViewHolder maps every position back into range with the
		// modulo.
		return Integer.MAX_VALUE;
	}

	public static class MyViewHold extends RecyclerView.ViewHolder {
		private TextView tv_title;
		private TextView tv_count;
		private LinearLayout ll;
		private ImageView img_book;
		private final ImageView ivPlayLogo;
		public MyViewHold(@NonNull View itemView) {
			super(itemView);
			tv_title = itemView.findViewById(R.id.tv_title);
			tv_count = itemView.findViewById(R.id.tv_count);
			ll = itemView.findViewById(R.id.ll);
			img_book = itemView.findViewById(R.id.img_book);
			ivPlayLogo = itemView.findViewById(R.id.ivPlayLogo);
		}
	}
}
