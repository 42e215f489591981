/*
 * Supplies Html.fromHtml with a drawable for each image source and fills it in once the image
 * arrives. getDrawable returns an empty holder at once and asks ImageLoaderUtils for the bitmap.
 * The callback runs on the main thread, puts the bitmap into the holder, sizes both the bitmap and
 * the holder, and resets the TextView's text. Each image gets its own holder.
 */
package com.ixletor.yzjc.moudle.qa;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.ixletor.yzjc.utils.ImageLoaderUtils;

/** Shows the images of an HTML text: each loads in the background, then the text is laid out again. */
public class URLImageParser implements Html.ImageGetter {
    private final Context context;
    private final TextView textView;

    public URLImageParser(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        final UrlDrawable holder = new UrlDrawable();
        ImageLoaderUtils.loadImage(source, new ImageLoaderUtils.BitmapListener() {
            @Override
            public void onBitmap(Bitmap bitmap) {
                // Both sets of bounds are needed. The inner drawable draws at full size, and the
                // holder's bounds tell the text how much room to leave. A 200×100 bitmap gives a
                // 200×100 box.
                holder.drawable = new BitmapDrawable(context.getResources(), bitmap);
                holder.drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                holder.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                // Setting the same text again makes the TextView lay out anew, so the span takes
                // the holder's new size instead of the empty box it had.
                textView.setText(textView.getText());
            }
        });
        return holder;
    }

    /** Stands in for an image until it has loaded. */
    private static class UrlDrawable extends BitmapDrawable {
        Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            // Until the bitmap arrives, or if it never does, nothing is drawn in the image's
            // place.
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }
}
