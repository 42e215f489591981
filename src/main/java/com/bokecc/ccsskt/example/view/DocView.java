/*
 * Shows one page image at a time and draws the strokes received for it over the part of the view
 * where the image actually sits. Setting a page clears the strokes and starts an asynchronous
 * image load, and only the load for the latest page is applied. Strokes arrive as one object or as
 * an array of them. Each stroke with a points array is kept and drawn as red 4 px segments joining
 * consecutive points.
 */
package com.bokecc.ccsskt.example.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bokecc.sskt.IDocView;
import com.bokecc.sskt.doc.PageInfo;
import com.ixletor.yzjc.utils.ImageLoaderUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The class document: the page the presenter turned to, with the strokes drawn on it. A stroke's
 * "points" are x, y pairs in fractions of the page's width and height.
 */
public class DocView extends ImageView implements IDocView {
    private final ArrayList<JSONArray> mStrokes = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mPageUrl;

    public DocView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        mPaint.setColor(Color.RED);
        mPaint.setStrokeWidth(4);
    }

    @Override
    public void setDocBackground(PageInfo pageInfo) {
        final String url = pageInfo.getPageUrl();
        mPageUrl = url;
        mStrokes.clear();
        invalidate();
        ImageLoaderUtils.loadImage(url, new ImageLoaderUtils.BitmapListener() {
            @Override
            public void onBitmap(Bitmap bitmap) {
                // Without this check, a slower load for an earlier page would replace the current
                // page's image.
                if (url.equals(mPageUrl)) {
                    setImageBitmap(bitmap);
                }
            }
        });
    }

    @Override
    public void drawContent(JSONObject data) {
        JSONArray points = data.optJSONArray("points");
        if (points != null) {
            mStrokes.add(points);
            invalidate();
        }
    }

    @Override
    public void drawContent(JSONArray data) {
        for (int i = 0; i < data.length(); i++) {
            JSONObject stroke = data.optJSONObject(i);
            if (stroke != null) {
                drawContent(stroke);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The page as it is shown: the image's bounds fitted into the view, or the whole view
        // before the image is in.
        RectF page = new RectF(0, 0, getWidth(), getHeight());
        if (getDrawable() != null) {
            page.set(getDrawable().getBounds());
            // Maps the image's own bounds through the fit-center matrix to where the image is
            // drawn, then adds the padding, which the matrix leaves out.
            getImageMatrix().mapRect(page);
            page.offset(getPaddingLeft(), getPaddingTop());
        }
        for (JSONArray points : mStrokes) {
            // Joins each point to the previous one, and a trailing odd value is skipped. Example:
            // points [0.1, 0.2, 0.5, 0.6] on a page 200 wide and 100 tall at left 10, top 0 draw
            // one line from (30, 20) to (110, 60).
            for (int i = 2; i + 1 < points.length(); i += 2) {
                canvas.drawLine(page.left + (float) points.optDouble(i - 2) * page.width(), page.top + (float) points.optDouble(i - 1) * page.height(),
                        page.left + (float) points.optDouble(i) * page.width(), page.top + (float) points.optDouble(i + 1) * page.height(), mPaint);
            }
        }
    }
}
