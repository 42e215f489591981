/*
 * Checks with Robolectric that DocView places a stroke onto the page as fitted into the view. The
 * stroke is given as fractions of the page, the page is a 100 by 50 bitmap laid out in a 200 by
 * 200 view, and the canvas records drawLine end points instead of painting.
 */
package com.bokecc.ccsskt.example.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DocViewTest {
    @Test
    public void aStrokeIsDrawnOnThePageAsItIsFittedIntoTheView() throws Exception {
        DocView view = new DocView(RuntimeEnvironment.getApplication(), null);
        view.setImageBitmap(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
        // The view is measured and laid out at 200 by 200 before anything is drawn, since the
        // expected points come from the page fitted to that size.
        int size = View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY);
        view.measure(size, size);
        view.layout(0, 0, 200, 200);
        // Each pair is x then y as a fraction of the page: 0.1 maps to 0.1 × 200 = 20 across and
        // 50 + 0.1 × 100 = 60 down, and 0.9 maps to 180 and 140.
        view.drawContent(new JSONObject().put("points", new JSONArray("[0.1, 0.1, 0.9, 0.9]")));
        final List<Float> line = new ArrayList<>();
        view.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                line.addAll(Arrays.asList(startX, startY, stopX, stopY));
            }
        });
        // The page is shown 200 by 100, from 50 px down.
        assertEquals(Arrays.asList(20f, 60f, 180f, 140f), line);
    }
}
