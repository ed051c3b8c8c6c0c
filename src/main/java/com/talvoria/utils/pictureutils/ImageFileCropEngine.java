/*
 * Replaces a crop screen. It decodes the source picture, cuts out its largest centred square and
 * writes that as a quality-90 JPEG to destinationUri. It then calls the fragment's
 * onActivityResult directly with the given request code. When the source can't be opened or
 * decoded, the result is RESULT_CANCELED with an empty Intent.
 */
package com.talvoria.utils.pictureutils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.engine.CropFileEngine;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Crops a taken picture to its centred square, written to the selector's destination, and hands
 * the result back to the selector as a crop screen would.
 */
public class ImageFileCropEngine implements CropFileEngine {

    @Override
    public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
        Intent data = new Intent();
        int result = Activity.RESULT_CANCELED;
        try (InputStream in = fragment.requireContext().getContentResolver().openInputStream(srcUri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap != null) {
                int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
                // The offsets centre the square on the longer axis: a 400×300 picture gives side
                // 300, x 50 and y 0.
                Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
                try (OutputStream out = fragment.requireContext().getContentResolver().openOutputStream(destinationUri)) {
                    square.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                data.putExtra("output", destinationUri);
                result = Activity.RESULT_OK;
            }
        } catch (IOException | RuntimeException ignored) {
        }
        // This runs on every path, failures included, so the fragment always gets an answer for
        // its request code.
        fragment.onActivityResult(requestCode, result, data);
    }
}
