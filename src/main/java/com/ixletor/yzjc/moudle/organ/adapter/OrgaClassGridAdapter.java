/*
 * Grid adapter that shows at most three courses, each with a cover image, title and price, and
 * opens a detail screen when a cell is tapped. setCourses and setData both replace the list and
 * refresh the grid, and setSid supplies an id that is passed on to the detail screen. Cells are
 * recycled through a ViewHolder kept in the view's tag.
 */
package com.ixletor.yzjc.moudle.organ.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.bean.Courses;
import com.ixletor.yzjc.moudle.course.CoursesDetailsActivity;
import com.ixletor.yzjc.moudle.zhibo.ZhiBoDetailsActivity;
import com.ixletor.yzjc.utils.ImageLoaderUtils;
import com.ixletor.yzjc.widget.RoundAngleImageView;

import java.util.ArrayList;

public class OrgaClassGridAdapter extends BaseAdapter {


    private LayoutInflater mInflater;


    private Context mContext;


    private ArrayList<Courses> courses;

    private String sid = "";

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public OrgaClassGridAdapter setSid(String sid) {
        this.sid = sid;
        return this;
    }

    public OrgaClassGridAdapter(Context mContext, ArrayList<Courses> courses) {
        this.mContext = mContext;
        this.courses = courses;
        mInflater = LayoutInflater.from(mContext);
    }
    public void setCourses(ArrayList<Courses> courses){
        this.courses = courses;
        notifyDataSetChanged();
    }
    public ArrayList<Courses> getCourses() {
        return courses;
    }

    @Override
    public int getCount() {
        if (courses == null) {
            courses = new ArrayList<Courses>();
        }
        // Caps the grid at three cells, so 5 courses show 3 and 2 show 2; a null list is first
        // replaced by an empty one, so the grid shows nothing instead of failing.
        return courses.size() <= 3 ? courses.size() : 3;
    }

    @Override
    public Courses getItem(int position) {
        return courses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a new cell is inflated and has its children looked up; a recycled cell reuses the
        // holder stored in its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.organ_class_grid_item, null);

            viewHolder = new ViewHolder();
            viewHolder.groupIcon = (RoundAngleImageView) convertView.findViewById(R.id.organ_class_headimg);
            viewHolder.title = (TextView) convertView.findViewById(R.id.organ_class_title);
            viewHolder.price = (TextView) convertView.findViewById(R.id.organ_class_price);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        System.out.println("UUU KDKDKKLFLDFKJFDLKDF DKFJADKFJ ");
        final Courses course = getItem(position);
        ImageLoaderUtils.displayImage(viewHolder.groupIcon, course.getImg_url());
        viewHolder.title.setText(course.getVideo_title());
        // A price of 0 shows the free label in green; any other price is shown in red with a yuan
        // sign, so 25 becomes ￥25.
        if (course.getPrice() == 0) {
            viewHolder.price.setText("免费");
            viewHolder.price.setTextColor(mContext.getResources().getColor(R.color.green));
        } else {
            viewHolder.price.setText("￥" + course.getPrice());
            viewHolder.price.setTextColor(mContext.getResources().getColor(R.color.red));
        }

        // A new listener is set on each bind, so a recycled cell opens the course it currently
        // shows and not the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                // Type 1 opens CoursesDetailsActivity and type 2 opens ZhiBoDetailsActivity.
                if (course.getType().equals("1")) {
                    intent = new Intent(mContext, CoursesDetailsActivity.class);
                } else if (course.getType().equals("2")) {
                    intent = new Intent(mContext, ZhiBoDetailsActivity.class);
                }
                if (intent == null) {// 其他类型的课程没有详情页
                    return;
                }
                // The course is passed under key data, and the id from setSid under key sid.
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("data", course);
                mBundle.putString("sid", sid);
                intent.putExtras(mBundle);
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    public void setData(ArrayList<Courses> temp_courses) {

        courses = temp_courses;
        notifyDataSetChanged();
    }

    private class ViewHolder {
        RoundAngleImageView groupIcon;
        TextView title;
        TextView price;
    }
}
