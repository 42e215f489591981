/*
 * Shows the home page's recommended teachers, each as a head picture and a name, in the views
 * HomeItemAdapter passes to bind. A tap opens LecturerDetailsActivity for that teacher.
 */
package com.ixletor.yzjc.moudle.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixletor.yzjc.bean.Lecturer;
import com.ixletor.yzjc.moudle.lecturer.LecturerDetailsActivity;
import com.ixletor.yzjc.utils.ImageLoaderUtils;

import java.util.List;

/** The home page's recommended teachers; a teacher opens the teacher's page. */
public class HomePageTeacherGridListAdapter extends HomeItemAdapter<Lecturer> {
    public HomePageTeacherGridListAdapter(Context context, List<Lecturer> datas) {
        super(context, datas);
    }

    @Override
    protected void bind(Lecturer item, ImageView img, TextView name) {
        ImageLoaderUtils.displayImage(img, item.getHead_img());
        name.setText(item.getName());
    }

    @Override
    protected void open(Lecturer item) {
        // The key "teacher" is the one LecturerDetailsActivity reads with getSerializableExtra,
        // and that screen reads the teacher's id from this bean.
        mContext.startActivity(new Intent(mContext, LecturerDetailsActivity.class).putExtra("teacher", item));
    }
}
