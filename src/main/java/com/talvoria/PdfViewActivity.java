/*
 * Displays a local PDF whose path comes from the "path" intent extra, and lets the user share that
 * file. initData sets up the header and loads the file into PDFView, and this activity serves as
 * its page, load and error listener. setListener wires the share icon to a FileShareDialog, whose
 * two share choices call toshape with 0 or 1. toshape scans the file and hands it to ShareUtils.
 */
package com.talvoria;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talvoria.activity.BaseActivity;
import com.talvoria.utils.ShareUtils;
import com.talvoria.utils.Util;
import com.talvoria.widget.FileShareDialog;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import java.io.File;

public class PdfViewActivity extends BaseActivity implements OnPageChangeListener, OnLoadCompleteListener,
        OnPageErrorListener {

    private PDFView pdfView;
    @BindView(R.id.iv_rightimg)
    ImageView iv_rightimg;
    @BindView(R.id.ll_rightimg)
    LinearLayout ll_rightimg;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private FileShareDialog fileShareDialog;
    private File file;

    @Override
    protected void initData() {
        // Shows the title and puts the share icon in the header's right-hand slot.
        tvTitle.setText("详情");
        ll_rightimg.setVisibility(View.VISIBLE);
        iv_rightimg.setImageResource(R.mipmap.ic_fenxiang);
        pdfView = (PDFView) findViewById(R.id.pdfView);
        // The extra is required: new File(null) throws NullPointerException.
        String path = getIntent().getStringExtra("path");
        // Kept in a field so toshape can share the same file later.
        file = new File(path);
        displayFromFile(new File(path));
    }

    private void displayFromFile(File file) {
        // Opens at the first page with 10dp between pages and annotations rendered, and reports
        // page changes, load completion and page errors to this activity.
        pdfView.fromFile(file)
                .defaultPage(0)
                .onPageChange(this)
                .enableAnnotationRendering(true)
                .onLoad(this)
                .scrollHandle(new DefaultScrollHandle(this))
                .spacing(10) // in dp
                .onPageError(this)
                .load();
    }

    @Override
    protected void setListener() {
        iv_rightimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on each click; the field holds the latest one so its
                // callbacks can dismiss it.
                fileShareDialog = new FileShareDialog(PdfViewActivity.this, new FileShareDialog.CallBackListener() {
                    @Override
                    public void shareQQ() {
                        // 0 selects shareQQFriend in toshape.
                        share(0);
                        fileShareDialog.dismiss();
                    }

                    @Override
                    public void shareWX() {
                        // 1 selects shareWechatFriend in toshape.
                        share(1);
                        fileShareDialog.dismiss();
                    }

                    @Override
                    public void cancle() {
                        fileShareDialog.dismiss();
                    }
                });

                fileShareDialog.show();

            }
        });
    }

    private void share(int i) {
        toshape(i);
    }

    private void toshape(final int from) {
        // Passes the file's absolute path to Util.scanFile before sharing.
        Util.scanFile(this, file.getAbsolutePath());

        // Any value other than 0 goes to shareWechatFriend.
        if (from == 0) {
            ShareUtils.shareQQFriend(this, file);
        } else {
            ShareUtils.shareWechatFriend(this, file);
        }

    }

    @Override
    protected int setContent() {
        return R.layout.activity_pdf_view;
    }


    /**
     * Page changes cause no action.
     */
    @Override
    public void onPageChanged(int page, int pageCount) {

    }


    /**
     * Load completion causes no action.
     */
    @Override
    public void loadComplete(int nbPages) {

    }


    /**
     * Page render errors are ignored.
     */
    @Override
    public void onPageError(int page, Throwable t) {
    }
}
