/*
 * Shows courses in grid cells and opens a course when its cell is tapped. initView delegates to
 * the static bind and open methods, which need no adapter instance and can fill a matching cell or
 * open a course from anywhere given a Context.
 */
package com.ixletor.yzjc.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.bean.Courses;
import com.ixletor.yzjc.global.ChuYouApp;
import com.ixletor.yzjc.moudle.course.CoursesDetailsActivity;
import com.ixletor.yzjc.moudle.zhibo.ZhiBoDetailsActivity;
import com.ixletor.yzjc.my.MyBaseAdapter;
import com.ixletor.yzjc.my.MyHolder;
import com.ixletor.yzjc.utils.ImageLoaderUtils;

import java.util.ArrayList;

/** A grid of courses (picture, title, price, learners); a cell opens its course's details. */
public class HomePageGridListAdapter extends MyBaseAdapter {
    public HomePageGridListAdapter(Context context) {
        super(context);
    }

    public void setList(ArrayList<Courses> list) {
        setData(list);
    }

    @Override
    public Courses getItem(int position) {
        return (Courses) super.getItem(position);
    }

    @Override
    protected MyHolder createView(int position) {
        MyHolder holder = new MyHolder();
        // The cell is inflated with no parent, so the layout's root layout parameters are not
        // applied.
        holder.setView(LayoutInflater.from(mContext).inflate(R.layout.home_page_gridview_item, null));
        return holder;
    }

    @Override
    protected void initView(int position, View view, MyHolder holder) {
        final Courses course = getItem(position);
        bind(view, course);
        // A new listener is set on every bind and captures that position's course, so a recycled
        // cell opens the course it now shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(mContext, course);
            }
        });
    }

    /** Shows the course in a cell of home_page_gridview_item. */
    public static void bind(View view, Courses course) {
        ((TextView) view.findViewById(R.id.home_page_grid_name)).setText(course.getVideo_title());
        TextView price = (TextView) view.findViewById(R.id.home_page_grid_price);
        price.setText(priceText(course));
        // Free courses are shown in green and all others in the price colour.
        price.setTextColor(view.getResources().getColor(course.getPrice() == 0 ? R.color.green : R.color.home_price_color));
        // When ChuYouApp.isOpenMarketStatus() is true the count comes from
        // getVideo_order_count_mark; otherwise it comes from getVideo_order_count.
        int learners = ChuYouApp.isOpenMarketStatus() ? course.getVideo_order_count_mark() : course.getVideo_order_count();
        ((TextView) view.findViewById(R.id.home_page_learn_count)).setText(learners + "人学习");
        ImageLoaderUtils.displayImage((ImageView) view.findViewById(R.id.img_head), course.getImg_url());
    }

    public static String priceText(Courses course) {
        // A price of 0 shows "免费". Any other value is prefixed with "¥".
        return course.getPrice() == 0 ? "免费" : "¥" + course.getPrice();
    }

    /** Opens the details of a course (type "1") or of a live. */
    public static void open(Context context, Courses course) {
        // Only type "1" opens course details. Any other type, including null, opens
        // ZhiBoDetailsActivity, since "1".equals tolerates null.
        Class<?> screen = "1".equals(course.getType()) ? CoursesDetailsActivity.class : ZhiBoDetailsActivity.class;
        context.startActivity(new Intent(context, screen).putExtra("data", course));
    }
}
