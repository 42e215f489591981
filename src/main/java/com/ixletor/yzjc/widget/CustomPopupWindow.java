/*
 * Full-screen popup built from a layout resource, with a semi-transparent backdrop. The
 * constructor inflates the layout, gives every view listed in viewIds the same click listener, and
 * dismisses the popup when a touch is released above the view with id pop_layout. setText and
 * findViewById reach into the inflated layout.
 */
package com.ixletor.yzjc.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixletor.yzjc.R;

public class CustomPopupWindow extends PopupWindow {

    private View main;
    private View [] views;
    private int mLength;

    public CustomPopupWindow(Context context, int layoutId, int[] viewIds, View.OnClickListener itemsOnClick) {

        super(context);
        main = LayoutInflater.from(context).inflate(layoutId, null);

        mLength = viewIds.length;
        views = new View[mLength];
        //设置按钮监听
        for (int i=0; i<mLength; i++) {
            //对View进行初始化，为后面对View设置参数提供条件
            views[i] = main.findViewById(viewIds[i]);
            // An id absent from the layout yields null here and a NullPointerException.
            views[i].setOnClickListener(itemsOnClick);
        }

        //设置弹出窗口的View
        this.setContentView(main);
        //设置弹出窗口可点击
        this.setFocusable(true);
        initResources();

        //点击pop_layout上方区域时关闭弹出窗口
        main.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // getTop is relative to the parent, which matches event y when pop_layout is a
                // direct child of the root; with a top of 600, a release at y 400 dismisses.
                int height = main.findViewById(R.id.pop_layout).getTop();
                int y=(int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    if (y<height)
                    {
                        dismiss();
                    }
                }
                // Returning true consumes every touch on the backdrop, not only releases.
                return true;
            }
        });
    }

    /**
     * 传入ID 修改文字
     */
    public void setText(int id,String value){
        TextView v = (TextView) main.findViewById(id);
        v.setText(value);
    }

    public View findViewById(int id) {
        return main.findViewById(id);
    }

    protected void initResources()
    {
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x50000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }

}
