/*
 * Draws the bitmap as a circle through a BitmapShader whose matrix scales and centres it to fill
 * the view, then strokes the ring on top. The border width and colour are read from attributes
 * once in the constructor.
 */
package com.welrolio.groupurchasing.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.welrolio.groupurchasing.R;

/**
 * An avatar image cropped to a circle (centre-crop), with an optional ring of border_width in
 * border_color. Drawables that are not bitmaps are drawn as the plain ImageView draws them.
 */
public class CircleImageView extends ImageView {
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix shaderMatrix = new Matrix();
    private int borderWidth;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);
        borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
        // The border colour defaults to opaque white.
        borderPaint.setColor(a.getColor(R.styleable.CircleImageView_border_color, 0xFFFFFFFF));
        a.recycle();
        // STROKE style makes the border a ring rather than a filled disc.
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        // Any other drawable, or a bitmap drawable holding no bitmap, falls back to ImageView's
        // own drawing.
        if (!(drawable instanceof BitmapDrawable) || ((BitmapDrawable) drawable).getBitmap() == null) {
            super.onDraw(canvas);
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The circle uses the shorter side, so a non-square view gets a centred circle.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        // The larger ratio makes the image cover the view: a 100x100 view and a 200x100 bitmap
        // give scale max(0.5, 1) = 1.
        float scale = Math.max(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        shaderMatrix.setScale(scale, scale);
        // Centres the scaled bitmap: for that example, x moves by 50 - 100 = -50, so the middle
        // 100 pixels of width show.
        shaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(shaderMatrix);
        bitmapPaint.setShader(shader);
        // The image circle is shrunk by the full border width so it ends where the ring begins.
        canvas.drawCircle(cx, cy, radius - borderWidth, bitmapPaint);
        if (borderWidth > 0) {
            // A stroke is centred on its path, so radius minus half the width puts the ring's
            // outer edge at the radius: width 4 and radius 50 give a stroke at 48 spanning 46 to
            // 50.
            canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
        }
    }
}
