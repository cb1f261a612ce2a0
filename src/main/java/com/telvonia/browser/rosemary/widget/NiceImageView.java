/*
 * ImageView that clips its drawable to a circle or a rounded rectangle, can tint it with a mask
 * color, and can stroke an outer border and, for circles, an inner border. The constructor reads
 * XML attributes, allocates the reusable paint, path and rect buffers, picks a blend mode by API
 * level and computes corner radii. onSizeChanged then fixes the sizes, border rectangle, clip
 * rectangle and circle radius that onDraw relies on. onDraw paints the image into an offscreen
 * layer, erases what lies outside the shape, applies the mask, restores, and strokes the borders
 * on top. The public setters take dp values, convert them to pixels, and redraw.
 */
package com.telvonia.browser.rosemary.widget;

import androidx.appcompat.widget.AppCompatImageView;

import app.util.DensityUtil;

import app.resources.ResourceIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.os.Build;
import android.util.AttributeSet;

/**
 * 圆形/圆角图片View，支持内外边框与遮罩色
 */
public class NiceImageView extends AppCompatImageView {

    /**
     * Half of the smaller side; it is set only in circle mode, in onSizeChanged.
     */
    public float circleRadius;

    public boolean isCircle;
    public int borderColor = Color.WHITE;
    /**
     * Widths and radii below are in pixels; XML supplies pixel sizes, and the setters convert from
     * dp.
     */
    public int borderWidth;
    public int innerBorderWidth;
    public int innerBorderColor = Color.WHITE;
    /**
     * When it is above zero, computeRadii uses it for all four corners and ignores the per-corner
     * values.
     */
    public int cornerRadius;
    public int cornerTopLeftRadius;
    public int cornerTopRightRadius;
    public int cornerBottomLeftRadius;
    public int cornerBottomRightRadius;
    /**
     * Zero means no tint is drawn.
     */
    public int maskColor;
    /**
     * When false, the image is scaled down so the border rings sit outside it; when true, the
     * image keeps its full size and the border overlaps it.
     */
    public boolean borderOverlay;

    public int viewWidth;
    public int viewHeight;

    /**
     * Eight floats each, as x/y pairs for the top-left, top-right, bottom-right and bottom-left
     * corners in the order Path.addRoundRect expects. The outer radii shape the border stroke; the
     * inner radii shape the image clip.
     */
    public float[] outerRadii;
    public float[] innerRadii;

    /**
     * borderRect is inset by half the border width so a stroke centered on it stays inside the
     * view.
     */
    public RectF borderRect;
    public RectF viewRect;

    public Paint paint;
    public Path path;

    public Xfermode xfermode;
    public Path diffPath;
    public Context hostContext;

    public NiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        hostContext = context;
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.attrIds, 0, 0);
        int indexCount = a.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = a.getIndex(i);
            // Indices are positions within ResourceIds.attrIds, each mapped to one field. Unlisted
            // indices are ignored, and an absent attribute keeps the field's initial value.
            if (index == 10) {
                borderOverlay = a.getBoolean(index, borderOverlay);
            } else if (index == 9) {
                isCircle = a.getBoolean(index, isCircle);
            } else if (index == 1) {
                borderWidth = a.getDimensionPixelSize(index, borderWidth);
            } else if (index == 0) {
                borderColor = a.getColor(index, borderColor);
            } else if (index == 8) {
                innerBorderWidth = a.getDimensionPixelSize(index, innerBorderWidth);
            } else if (index == 7) {
                innerBorderColor = a.getColor(index, innerBorderColor);
            } else if (index == 4) {
                cornerRadius = a.getDimensionPixelSize(index, cornerRadius);
            } else if (index == 5) {
                cornerTopLeftRadius = a.getDimensionPixelSize(index, cornerTopLeftRadius);
            } else if (index == 6) {
                cornerTopRightRadius = a.getDimensionPixelSize(index, cornerTopRightRadius);
            } else if (index == 2) {
                cornerBottomLeftRadius = a.getDimensionPixelSize(index, cornerBottomLeftRadius);
            } else if (index == 3) {
                cornerBottomRightRadius = a.getDimensionPixelSize(index, cornerBottomRightRadius);
            } else if (index == 11) {
                maskColor = a.getColor(index, maskColor);
            }
        }
        a.recycle();

        outerRadii = new float[8];
        innerRadii = new float[8];
        borderRect = new RectF();
        viewRect = new RectF();
        paint = new Paint();
        path = new Path();

        // Up to API 27, DST_IN drawn with the shape keeps only the pixels inside it. Later levels
        // draw DST_OUT with the rectangle-minus-shape diffPath, erasing everything outside. Both
        // leave the same clipped image.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        } else {
            xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
            diffPath = new Path();
        }

        // Must run after the attributes are read, since it uses cornerRadius and borderWidth; the
        // inner border is then dropped for rounded rectangles because only circles draw it.
        computeRadii();
        if (!isCircle) {
            innerBorderWidth = 0;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The offscreen layer confines the blend mode to this view's own pixels; it is composited
        // at the restore call.
        canvas.saveLayer(viewRect, null, Canvas.ALL_SAVE_FLAG);
        if (!borderOverlay) {
            // Example: width 100, border 4 and inner border 2 give (100 - 8 - 4) / 100 = 0.88
            // around the center, leaving 6 px per side for the rings.
            canvas.scale((viewWidth - borderWidth * 2 - innerBorderWidth * 2) * 1f / viewWidth,
                    (viewHeight - borderWidth * 2 - innerBorderWidth * 2) * 1f / viewHeight,
                    viewWidth / 2f, viewHeight / 2f);
        }
        super.onDraw(canvas);

        paint.reset();
        path.reset();
        if (isCircle) {
            path.addCircle(viewWidth / 2f, viewHeight / 2f, circleRadius, Path.Direction.CCW);
        } else {
            path.addRoundRect(viewRect, innerRadii, Path.Direction.CCW);
        }

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setXfermode(xfermode);

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            canvas.drawPath(path, paint);
        } else {
            diffPath.reset();
            diffPath.addRect(viewRect, Path.Direction.CCW);
            diffPath.op(path, Path.Op.DIFFERENCE);
            canvas.drawPath(diffPath, paint);
        }
        // Clears the blend mode so the mask and the borders paint normally.
        paint.setXfermode(null);

        if (maskColor != 0) {
            paint.setColor(maskColor);
            canvas.drawPath(path, paint);
        }

        canvas.restore();

        // Borders are drawn after the restore, so the clip does not cut them. With radius 50,
        // border 4 and inner border 2, the outer ring is centered at 48 (covering 46 to 50) and
        // the inner ring at 45 (covering 44 to 46).
        if (isCircle) {
            if (borderWidth > 0) {
                float radius = circleRadius - borderWidth / 2f;
                drawBorderCircle(canvas, borderWidth, borderColor, radius);
            }
            if (innerBorderWidth > 0) {
                float radius = circleRadius - borderWidth - innerBorderWidth / 2f;
                drawBorderCircle(canvas, innerBorderWidth, innerBorderColor, radius);
            }
        } else {
            if (borderWidth > 0) {
                setupStroke(borderWidth, borderColor);
                // setupStroke has just reset the shared path, so only the border outline is
                // stroked here.
                path.addRoundRect(borderRect, outerRadii, Path.Direction.CCW);
                canvas.drawPath(path, paint);
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = w;
        viewHeight = h;
        updateBorderRect();

        if (isCircle) {
            // Centers a square on the view; for example, 200 by 100 gives radius 50 and viewRect
            // (50, 0, 150, 100).
            circleRadius = Math.min(viewWidth, viewHeight) / 2f;
            viewRect.set(viewWidth / 2f - circleRadius,
                    viewHeight / 2f - circleRadius,
                    viewWidth / 2f + circleRadius,
                    viewHeight / 2f + circleRadius);
        } else {
            viewRect.set(0, 0, viewWidth, viewHeight);
            if (borderOverlay) {
                // With overlay on, viewRect becomes the same object as borderRect, so the layer
                // and the clip follow the border's center line.
                viewRect = borderRect;
            }
        }
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    /**
     * Recomputes the radii and the border rectangle but keeps any uniform cornerRadius.
     */
    public void setBorderWidth(int borderWidth) {
        this.borderWidth = DensityUtil.dp2px(hostContext, borderWidth);
        updateLayout(false);
    }

    /**
     * Passing true zeroes cornerRadius so computeRadii switches to the per-corner values.
     */
    public void setCornerBottomLeftRadius(int cornerBottomLeftRadius) {
        this.cornerBottomLeftRadius = DensityUtil.dp2px(hostContext, cornerBottomLeftRadius);
        updateLayout(true);
    }

    public void setCornerBottomRightRadius(int cornerBottomRightRadius) {
        this.cornerBottomRightRadius = DensityUtil.dp2px(hostContext, cornerBottomRightRadius);
        updateLayout(true);
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = DensityUtil.dp2px(hostContext, cornerRadius);
        updateLayout(false);
    }

    public void setCornerTopLeftRadius(int cornerTopLeftRadius) {
        this.cornerTopLeftRadius = DensityUtil.dp2px(hostContext, cornerTopLeftRadius);
        updateLayout(true);
    }

    public void setCornerTopRightRadius(int cornerTopRightRadius) {
        this.cornerTopRightRadius = DensityUtil.dp2px(hostContext, cornerTopRightRadius);
        updateLayout(true);
    }

    public void setInnerBorderColor(int innerBorderColor) {
        this.innerBorderColor = innerBorderColor;
        invalidate();
    }

    /**
     * Only circles draw an inner border, so in rectangle mode the value is forced back to 0.
     */
    public void setInnerBorderWidth(int innerBorderWidth) {
        this.innerBorderWidth = DensityUtil.dp2px(hostContext, innerBorderWidth);
        if (!isCircle) {
            this.innerBorderWidth = 0;
        }
        invalidate();
    }

    public void setMaskColor(int maskColor) {
        this.maskColor = maskColor;
        invalidate();
    }

    /**
     * Does nothing in circle mode. Each inner radius is the outer radius minus half the border
     * width; for example, corner 12 with border 4 gives 10.
     */
    public final void computeRadii() {
        if (isCircle) {
            return;
        }

        if (cornerRadius > 0) {
            for (int i = 0; i < outerRadii.length; i++) {
                outerRadii[i] = cornerRadius;
                innerRadii[i] = cornerRadius - borderWidth / 2f;
            }
        } else {
            outerRadii[0] = outerRadii[1] = cornerTopLeftRadius;
            outerRadii[2] = outerRadii[3] = cornerTopRightRadius;
            outerRadii[4] = outerRadii[5] = cornerBottomRightRadius;
            outerRadii[6] = outerRadii[7] = cornerBottomLeftRadius;
            innerRadii[0] = innerRadii[1] = cornerTopLeftRadius - borderWidth / 2f;
            innerRadii[2] = innerRadii[3] = cornerTopRightRadius - borderWidth / 2f;
            innerRadii[4] = innerRadii[5] = cornerBottomRightRadius - borderWidth / 2f;
            innerRadii[6] = innerRadii[7] = cornerBottomLeftRadius - borderWidth / 2f;
        }
    }

    /**
     * Order matters: the radii, then the border rectangle, then the redraw that reads both.
     */
    public final void updateLayout(boolean clearCornerRadius) {
        if (clearCornerRadius) {
            cornerRadius = 0;
        }
        computeRadii();
        updateBorderRect();
        invalidate();
    }

    /**
     * Resets the shared path, so callers add their shape only after this call.
     */
    public final void setupStroke(int borderWidth, int borderColor) {
        path.reset();
        paint.setStrokeWidth(borderWidth);
        paint.setColor(borderColor);
        paint.setStyle(Paint.Style.STROKE);
    }

    public final void drawBorderCircle(Canvas canvas, int borderWidth, int borderColor, float radius) {
        setupStroke(borderWidth, borderColor);
        path.addCircle(viewWidth / 2f, viewHeight / 2f, radius, Path.Direction.CCW);
        canvas.drawPath(path, paint);
    }

    /**
     * Only rectangle mode uses borderRect; for example, 100 by 60 with border 4 gives (2, 2, 98,
     * 58).
     */
    public final void updateBorderRect() {
        if (!isCircle) {
            borderRect.set(borderWidth / 2f, borderWidth / 2f, viewWidth - borderWidth / 2f, viewHeight - borderWidth / 2f);
        }
    }
}
