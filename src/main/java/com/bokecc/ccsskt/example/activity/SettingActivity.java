/*
 * Lets the teacher view and change the room's settings. onBindViewHolder sets the title bar and
 * gives each row a click handler. The media, co-host mode and bitrate rows go through choose,
 * which offers a single-choice dialog and calls the matching session setter through a Choice.
 * result hides the loading indicator, updates the row text on success and toasts the outcome.
 * onResume rewrites every row from the session's current values, so the rows are up to date after
 * returning from MaxLianmaiActivity.
 */
package com.bokecc.ccsskt.example.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bokecc.ccsskt.example.base.TitleActivity;
import com.bokecc.ccsskt.example.base.TitleOptions;
import com.bokecc.sskt.CCInteractSession;
import com.ixletor.yzjc.R;

/**
 * The teacher's room settings: media mode, co-hosting mode, the teacher's and the students'
 * bitrates, the most co-hosts at once, and taking every student off the mic.
 */
public class SettingActivity extends TitleActivity<SettingActivity.SettingViewHolder> {
    /**
     * Bitrate values by list position, lowest first; level walks them expecting ascending order.
     */
    private static final int[] BITRATES = {CCInteractSession.Bitrate_Level1, CCInteractSession.Bitrate_Level2,
            CCInteractSession.Bitrate_Level3, CCInteractSession.Bitrate_Level4, CCInteractSession.Bitrate_Level5};

    String mMediaTypeBoth;
    String mMediaTypeAudio;
    String mLianmaiTypeFree;
    String mLianmaiTypeNamed;
    String mBitrateTip;
    /**
     * Labels for the five bitrate levels, in BITRATES order.
     */
    String lowest;
    String lower;
    String medium;
    String higher;
    String highest;
    String kickTip;

    /**
     * Kept so onResume can rewrite the rows after bind time.
     */
    private SettingViewHolder mHolder;

    @Override
    protected int getContentLayoutId() {
        return R.layout.cc_activity_setting;
    }

    @Override
    protected SettingViewHolder getViewHolder(View contentView) {
        return new SettingViewHolder(contentView);
    }

    @Override
    protected void onBindViewHolder(final SettingViewHolder holder) {
        mHolder = holder;
        setTitleOptions(new TitleOptions.Builder()
                .leftStatus(View.VISIBLE)
                .leftResId(R.drawable.title_back)
                .rightStatus(View.GONE)
                .titleStatus(View.VISIBLE)
                .title("设置")
                .onTitleClickListener(new TitleOptions.OnTitleClickListener() {
                    @Override
                    public void onLeft() {
                        finish();
                    }

                    @Override
                    public void onRight() {
                    }
                }).build());
        holder.mMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list position doubles as the mode value, both as the checked item and in
                // setMediaMode, so the items must follow the session's mode numbers: audio at 0,
                // both at 1.
                choose(holder.mMedia, "媒体模式：", new String[]{mMediaTypeAudio, mMediaTypeBoth}, mInteractSession.getMediaMode(), new Choice() {
                    @Override
                    public void set(int which, CCInteractSession.AtlasCallBack<Void> callBack) {
                        mInteractSession.setMediaMode(which, callBack);
                    }
                });
            }
        });
        holder.mLianmai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same position-as-value rule: the free mode item must sit at the session's free
                // mode number, the named one at the other.
                choose(holder.mLianmai, "连麦模式：", new String[]{mLianmaiTypeFree, mLianmaiTypeNamed}, mInteractSession.getLianmaiMode(), new Choice() {
                    @Override
                    public void set(int which, CCInteractSession.AtlasCallBack<Void> callBack) {
                        mInteractSession.setLianmaiMode(which, callBack);
                    }
                });
            }
        });
        holder.mTeacherBitrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current bitrate picks the checked level, and the chosen position is turned
                // back into a bitrate through BITRATES.
                choose(holder.mTeacherBitrate, "老师" + mBitrateTip + "：", bitrates(), level(mInteractSession.getPresenterBitrate()), new Choice() {
                    @Override
                    public void set(int which, CCInteractSession.AtlasCallBack<Void> callBack) {
                        mInteractSession.changeRoomTeacherBitrate(BITRATES[which], callBack);
                    }
                });
            }
        });
        holder.mStudentBitrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(holder.mStudentBitrate, "学生" + mBitrateTip + "：", bitrates(), level(mInteractSession.getTalkerBitrate()), new Choice() {
                    @Override
                    public void set(int which, CCInteractSession.AtlasCallBack<Void> callBack) {
                        mInteractSession.changeRoomStudentBitrate(BITRATES[which], callBack);
                    }
                });
            }
        });
        holder.mMaxLianmai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The maximum is edited on its own screen; onResume shows the new value on return.
                startActivity(new Intent(SettingActivity.this, MaxLianmaiActivity.class));
            }
        });
        holder.mKick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(SettingActivity.this).setMessage(kickTip).setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // With a null row, no row text changes; the callback only hides
                                // the loading indicator and toasts the outcome.
                                mInteractSession.allKickDownMai(result(null, null));
                            }
                        }).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any mode other than MEDIA_MODE_BOTH is shown as audio.
        mHolder.mMedia.setText("媒体模式：" + (mInteractSession.getMediaMode() == CCInteractSession.MEDIA_MODE_BOTH
                ? mMediaTypeBoth : mMediaTypeAudio));
        mHolder.mLianmai.setText("连麦模式：" + (mInteractSession.getLianmaiMode() == CCInteractSession.LIANMAI_MODE_FREE
                ? mLianmaiTypeFree : mLianmaiTypeNamed));
        // level returns 0 to 4, which always indexes one of the five labels.
        mHolder.mTeacherBitrate.setText("老师" + mBitrateTip + "：" + bitrates()[level(mInteractSession.getPresenterBitrate())]);
        mHolder.mStudentBitrate.setText("学生" + mBitrateTip + "：" + bitrates()[level(mInteractSession.getTalkerBitrate())]);
        mHolder.mMaxLianmai.setText("最高连麦人数：" + mInteractSession.getRoomMaxStreams());
    }

    private String[] bitrates() {
        // Same order as BITRATES, so a list position means the same level in both.
        return new String[]{lowest, lower, medium, higher, highest};
    }

    /** The level of a bitrate: the highest one it reaches. */
    private static int level(int bitrate) {
        // A bitrate below every value still gives level 0. If the values were 100, 200, 300, 400,
        // 500, then 250 gives 1 (200 fits, 300 does not) and 999 gives 4.
        int level = 0;
        while (level + 1 < BITRATES.length && BITRATES[level + 1] <= bitrate) {
            level++;
        }
        return level;
    }

    /**
     * Lets choose call any setter with the picked position and the callback that will update the
     * row.
     */
    private interface Choice {
        void set(int which, CCInteractSession.AtlasCallBack<Void> callBack);
    }

    /** Offers the items with the current one checked; a new choice is set, then shown in the row. */
    private void choose(final TextView row, final String label, final String[] items, int checked, final Choice choice) {
        // The dialog closes on the first tap, and tapping the already-checked item sets it again.
        new AlertDialog.Builder(this).setSingleChoiceItems(items, checked, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                showLoading();
                // The row text is built now from the picked item but shown only on success.
                choice.set(which, result(row, label + items[which]));
            }
        }).show();
    }

    private CCInteractSession.AtlasCallBack<Void> result(final TextView row, final String text) {
        // Success and failure both hide the loading indicator; only success touches the row.
        return new CCInteractSession.AtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void result) {
                dismissLoading();
                if (row != null) {
                    row.setText(text);
                }
                Toast.makeText(SettingActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(String err) {
                dismissLoading();
                Toast.makeText(SettingActivity.this, err, Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Looks up the six rows once, from the content view passed to getViewHolder.
     */
    static class SettingViewHolder extends TitleActivity.ViewHolder {
        final TextView mMedia;
        final TextView mLianmai;
        final TextView mTeacherBitrate;
        final TextView mStudentBitrate;
        final TextView mMaxLianmai;
        final TextView mKick;

        SettingViewHolder(View view) {
            super(view);
            mMedia = view.findViewById(R.id.id_setting_media);
            mLianmai = view.findViewById(R.id.id_setting_lianmai);
            mTeacherBitrate = view.findViewById(R.id.id_setting_teacher_bitrate);
            mStudentBitrate = view.findViewById(R.id.id_setting_student_bitrate);
            mMaxLianmai = view.findViewById(R.id.id_setting_max_lianmai);
            mKick = view.findViewById(R.id.id_setting_kick);
        }
    }
}
