/*
 * Shows the speaking template. On the teacher's device it shows a ViewPager of the open document's
 * page images, whose turns are sent back to TeacherActivity.pageChange; on other devices it shows
 * a DocView handed to the class activity. The video views given to showVideos go into a vertical
 * strip, and tapping one moves it into a full-screen container; doExitVideoFullScreen lays the
 * same list out again. The document area can also go full screen by hiding the strip and asking
 * the activity to hide its top and bottom bars.
 */
package com.bokecc.ccsskt.example.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bokecc.ccsskt.example.activity.TeacherActivity;
import com.bokecc.ccsskt.example.recycle.VideoAdapter;
import com.bokecc.ccsskt.example.view.DocView;
import com.github.rongi.rotate_layout.layout.RotateLayout;
import com.ixletor.yzjc.R;
import com.ixletor.yzjc.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The speaking template: the class document, whose pages the teacher turns and the students
 * follow, beside a strip of the videos; a tap on a video shows it full screen.
 */
public class LectureFragment extends VideoFragment {
    RelativeLayout mDocArea;
    RelativeLayout mDocBottomLayout;
    ProgressBar mDocProgress;
    RelativeLayout mNoDocLayout;
    DocView mDocView;
    ViewPager mImagePager;
    ImageButton mImgGrid;
    ImageButton mFullScreen;
    RelativeLayout mPrepareLayout;
    ImageView mDocImg;
    ProgressBar mPrepareBar;
    TextView mUpdateTip;
    ImageButton mExitFullScreen;
    RelativeLayout mVVideoLayout;
    RelativeLayout mHVideoLayout;
    RelativeLayout mVideoFullScreenLayout;
    ImageView mVideoExit;
    RelativeLayout mSurfaceContainer;
    RelativeLayout mOtherLayout;
    ImageView mMicClose;
    RotateLayout mDocRotate;

    /**
     * Page image URLs backing PagesAdapter; filled only through showDoc.
     */
    private final ArrayList<String> mPages = new ArrayList<>();
    private LinearLayout mStrip;
    /**
     * The last list given to showVideos, kept so that leaving full-screen video can lay it out
     * again and so the click listeners can be cleared.
     */
    private List<View> mVideos = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.cc_fragment_lecture;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The strip is made and added before super.onViewCreated, so it already exists whenever
        // showVideos adds to it.
        mStrip = new LinearLayout(getContext());
        mStrip.setOrientation(LinearLayout.VERTICAL);
        mVVideoLayout.addView(mStrip);
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() instanceof TeacherActivity) {
            final TeacherActivity teacher = (TeacherActivity) getActivity();
            mImagePager.setAdapter(new PagesAdapter());
            // Every page selected, whether by swipe or from the page grid, is sent to the teacher
            // so the class follows.
            mImagePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    teacher.pageChange(position);
                }
            });
            // Shows a document the teacher chose before this fragment's view existed.
            teacher.onLectureShown(this);
        } else {
            mNoDocLayout.setVisibility(View.GONE);
            mImgGrid.setVisibility(View.GONE);
            mImagePager.setVisibility(View.GONE);
            mDocView.setVisibility(View.VISIBLE);
            getClassActivity().setDocView(mDocView);
        }
    }

    @Override
    public void onDestroyView() {
        // The video views come from outside this fragment, so their listeners, which hold this
        // fragment, are removed along with its view.
        for (View video : mVideos) {
            video.setOnClickListener(null);
        }
        super.onDestroyView();
    }

    /** The teacher's open document: its pages, from the first. */
    public void showDoc(List<String> pages) {
        // The pages are copied into mPages, and POSITION_NONE in the adapter makes the pager
        // rebuild every page after the notify.
        mPages.clear();
        mPages.addAll(pages);
        mImagePager.getAdapter().notifyDataSetChanged();
        // Jumps to the first page without animation; TeacherActivity.onLectureShown reports page 0
        // itself.
        mImagePager.setCurrentItem(0, false);
        mNoDocLayout.setVisibility(View.GONE);
        mImgGrid.setVisibility(View.VISIBLE);
    }

    @Override
    public void showVideos(List<View> videos) {
        // Each call rebuilds the layout from scratch: any video in full screen returns to the
        // strip and the full-screen layer is hidden.
        mVideos = videos;
        mStrip.removeAllViews();
        mSurfaceContainer.removeAllViews();
        mVideoFullScreenLayout.setVisibility(View.GONE);
        for (final View video : videos) {
            // A view can have only one parent, so each video is detached before it is added to the
            // strip.
            VideoAdapter.detach(video);
            mStrip.addView(video, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(R.dimen.cc_tile_height)));
            video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped video leaves the strip for the full-screen container; the others
                    // stay in the strip.
                    mStrip.removeView(video);
                    mSurfaceContainer.addView(video, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT));
                    mVideoFullScreenLayout.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    void toggleOperatingArea() {
        mDocBottomLayout.setVisibility(mDocBottomLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    void showDocImgGrid() {
        String[] items = new String[mPages.size()];
        for (int i = 0; i < items.length; i++) {
            // Labels count from 1 while which counts from 0, so the third label selects item 2;
            // the animated setCurrentItem then fires onPageSelected, which sends the page to the
            // teacher.
            items[i] = "第" + (i + 1) + "页";
        }
        new AlertDialog.Builder(getContext()).setTitle("选择页面").setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mImagePager.setCurrentItem(which);
            }
        }).show();
    }

    void docFullScreen() {
        fullScreen(true);
    }

    void docExitFullScreen() {
        fullScreen(false);
    }

    private void fullScreen(boolean full) {
        // Full screen hides the activity's top and bottom bars and the video strip, and swaps the
        // enter and exit buttons.
        getClassActivity().showTopAndBottom(!full);
        mVVideoLayout.setVisibility(full ? View.GONE : View.VISIBLE);
        mFullScreen.setVisibility(full ? View.GONE : View.VISIBLE);
        mExitFullScreen.setVisibility(full ? View.VISIBLE : View.GONE);
    }

    void doExitVideoFullScreen() {
        // Laying out mVideos again puts the full-screen video back in the strip and hides the
        // full-screen layer.
        showVideos(mVideos);
    }

    private class PagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mPages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The ImageView is both the page's view and its key object, which isViewFromObject
            // compares by identity.
            ImageView page = new ImageView(container.getContext());
            ImageLoaderUtils.displayImage(page, mPages.get(position));
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Every page reports POSITION_NONE, so the notify in showDoc drops and rebuilds all
            // pages instead of keeping images from the old document.
            return POSITION_NONE;
        }
    }
}
