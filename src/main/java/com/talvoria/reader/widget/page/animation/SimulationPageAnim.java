/*
 * Overrides HorizonPageAnim's start point to pick the folding corner, its startAnim so a forward
 * turn moves the fold in both x and y, and drawMove to draw the fold. drawFold paints the lower
 * page, then the unlifted part of the upper page clipped to one side of the fold line, then the
 * lifted part reflected across that line with a tint on top.
 */
package com.talvoria.reader.widget.page.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * Paper-like turn: a corner of the upper page folds over along a line, showing the lower page
 * where it has lifted and the back of the page on the folded flap. The fold line is the
 * perpendicular bisector of the page corner and the folding point. Going forward the finger
 * carries the corner (the lower one, or the upper one when the turn starts in the upper half);
 * going back the previous page unfolds from the left over the page on screen.
 */
public class SimulationPageAnim extends HorizonPageAnim {

    private final Path mPath = new Path();
    private final Matrix mMatrix = new Matrix();
    private final Paint mBackPaint = new Paint();
    /**
     * y of the corner being folded, 0 or the screen height, fixed for the gesture at its start
     * point.
     */
    private float mCornerY;

    public SimulationPageAnim(int w, int h, View view, OnPageChangeListener listener) {
        super(w, h, view, listener);
        mBackPaint.setColor(0x99FFFFFF);
    }

    @Override
    public void setStartPoint(float x, float y) {
        super.setStartPoint(x, y);
        // Example with height 1920: a touch at y 500 folds the top corner, one at 1500 the bottom
        // corner.
        mCornerY = y < mScreenHeight / 2f ? 0 : mScreenHeight;
    }

    @Override
    public void startAnim() {
        // Going back the fold stays on the corner's row, so HorizonPageAnim's x-only scroll is
        // used.
        if (mDirection != Direction.NEXT) {
            super.startAnim();
            return;
        }
        if (autoPageIsRunning) {
            isCancel = false;
        }
        // The folding point travels to the far side (turned) or back to the corner (taken back)
        float targetX = isCancel ? mScreenWidth : -mScreenWidth;
        int dx = (int) (targetX - mTouchX);
        int dy = (int) (mCornerY - mTouchY);
        isRunning = true;
        int duration = (int) (ANIM_DURATION * Math.abs(dx) / (float) mScreenWidth);
        mScroller.startScroll((int) mTouchX, (int) mTouchY, dx, dy, Math.max(duration, 1));
    }

    @Override
    public void drawMove(Canvas canvas) {
        float pointX;
        float pointY;
        Bitmap upper;
        Bitmap lower;
        if (mDirection == Direction.NEXT) {
            // At -width the fold line reaches the left edge and the whole page has lifted.
            pointX = Math.max(-mScreenWidth, Math.min(mScreenWidth, mTouchX));
            pointY = mTouchY;
            upper = mCurBitmap;
            lower = mNextBitmap;
        } else {
            // From fully folded away (offset 0) to flat (offset = width)
            pointX = 2 * getOffset() - mScreenWidth;
            pointY = mCornerY;
            upper = mNextBitmap;
            lower = mCurBitmap;
        }
        drawFold(canvas, upper, lower, pointX, pointY);
    }

    private void drawFold(Canvas canvas, Bitmap upper, Bitmap lower, float pointX, float pointY) {
        float cornerX = mScreenWidth;
        float dx = cornerX - pointX;
        float dy = mCornerY - pointY;
        float length = (float) Math.sqrt(dx * dx + dy * dy);
        // A folding point on the corner means no fold, so the upper page is drawn whole.
        if (length < 1) {
            canvas.drawBitmap(upper, 0, 0, null);
            return;
        }
        canvas.drawBitmap(lower, 0, 0, null);
        // Unit normal of the fold line (towards the corner), the line's direction, its midpoint
        float nx = dx / length;
        float ny = dy / length;
        float midX = (cornerX + pointX) / 2;
        float midY = (mCornerY + pointY) / 2;

        // The part of the upper page that has not lifted
        canvas.save();
        // (-nx, -ny) points away from the corner, so this keeps the side of the upper page that
        // has not lifted.
        canvas.clipPath(halfPlane(midX, midY, -ny, nx, -nx, -ny));
        canvas.drawBitmap(upper, 0, 0, null);
        canvas.restore();

        // The flap: the lifted part mirrored across the fold line, showing the page's back
        float angle = (float) Math.toDegrees(Math.atan2(nx, -ny));
        mMatrix.reset();
        mMatrix.postTranslate(-midX, -midY);
        mMatrix.postRotate(-angle);
        mMatrix.postScale(1, -1);
        mMatrix.postRotate(angle);
        mMatrix.postTranslate(midX, midY);
        canvas.save();
        canvas.concat(mMatrix);
        // Clips after the concat apply in the page's own coordinates, so only the page area on the
        // corner side is taken and then shown mirrored.
        canvas.clipRect(0, 0, mScreenWidth, mScreenHeight);
        canvas.clipPath(halfPlane(midX, midY, -ny, nx, nx, ny));
        canvas.drawBitmap(upper, 0, 0, null);
        // Tints the clipped flap so its back stands apart from the front.
        canvas.drawPaint(mBackPaint);
        canvas.restore();
    }

    /**
     * A quad large enough to stand for the half-plane beside the line through (x, y) with
     * direction (ux, uy), on the side of (sx, sy).
     */
    private Path halfPlane(float x, float y, float ux, float uy, float sx, float sy) {
        // Four times width plus height is enough for the quad to cover the screen for any midpoint
        // the fold can reach.
        float far = 4f * (mScreenWidth + mScreenHeight);
        // mPath is reused, so each returned path must be used before the next call; clipPath uses
        // it right away.
        mPath.reset();
        mPath.moveTo(x + ux * far, y + uy * far);
        mPath.lineTo(x - ux * far, y - uy * far);
        mPath.lineTo(x - ux * far + sx * far, y - uy * far + sy * far);
        mPath.lineTo(x + ux * far + sx * far, y + uy * far + sy * far);
        mPath.close();
        return mPath;
    }
}
