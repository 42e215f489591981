/*
 * Screen for changing the room's maximum number of simultaneous mic streams. getContentLayoutId
 * and getViewHolder supply the layout and holder to TitleActivity. onBindViewHolder then sets up
 * back and save actions, limits input to digits, and pre-fills the current value. Save only calls
 * the server when the number differs, and a loading indicator shows while the call is pending.
 */
package com.bokecc.ccsskt.example.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.bokecc.ccsskt.example.base.TitleActivity;
import com.bokecc.ccsskt.example.base.TitleOptions;
import com.bokecc.ccsskt.example.view.ClearEditLayout;
import com.bokecc.sskt.CCInteractSession;
import com.ixletor.yzjc.R;

/**
 * 设置最大连麦人数
 */

public class MaxLianmaiActivity extends TitleActivity<MaxLianmaiActivity.MaxLianmaiViewHolder> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_max_lianmai;
    }

    @Override
    protected MaxLianmaiViewHolder getViewHolder(View contentView) {
        return new MaxLianmaiViewHolder(contentView);
    }

    @Override
    protected void onBindViewHolder(final MaxLianmaiViewHolder holder) {
        TitleOptions titleOptions = new TitleOptions.Builder()
                .leftStatus(View.VISIBLE)
                .leftResId(R.drawable.title_back)
                .rightStatus(View.VISIBLE)
                .rightValue("保存")
                .titleStatus(View.VISIBLE)
                .title("最高连麦人数")
                .onTitleClickListener(new TitleOptions.OnTitleClickListener() {
                    @Override
                    public void onLeft() {
                        // Back closes the screen without saving anything.
                        finish();
                    }

                    @Override
                    public void onRight() {
                        String num = holder.mInput.getText();
                        // An unchanged value just closes the screen; a different one is stored
                        // on the server. Integer.valueOf throws on empty or non-digit text.
                        if (mInteractSession.getRoomMaxStreams() == Integer.valueOf(num)) {
                            finish();
                        } else {
                            showLoading();
                            // On success the screen just closes. On failure the loading indicator
                            // is dismissed and the server's error text is shown, leaving the typed
                            // value in place so the user can retry.
                            mInteractSession.setRoomMaxStreams(Integer.valueOf(num), new CCInteractSession.AtlasCallBack<Void>() {
                                @Override
                                public void onSuccess(Void result) {
                                    finish();
                                }

                                @Override
                                public void onFailure(String err) {
                                    dismissLoading();
                                    Toast.makeText(MaxLianmaiActivity.this, err, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                })
                .build();

        setTitleOptions(titleOptions);

        // Save starts disabled. The listener below enables it only while the field holds at least
        // one character, so the button cannot submit an empty field.
        setRightEnabled(false);

        // Restricting the keyboard to numbers keeps the text parseable by Integer.valueOf in
        // onRight.
        holder.mInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        holder.mInput.showSoftboard();
        holder.mInput.setOnEditTextChangedListener(new ClearEditLayout.OnEditTextChangedListener() {
            @Override
            public void onChanged(Editable s) {
                if (s.length() > 0) {
                    setRightEnabled(true);
                } else {
                    setRightEnabled(false);
                }
            }
        });

        // When the room's member limit is at most 16, the current stream limit is shown; otherwise
        // the field shows 16. For example, members 10 and streams 6 shows "6", while members 30
        // shows "16" whatever the stream setting.
        holder.mInput.setText(String.valueOf(mInteractSession.getRoomMaxMemberCount() <= 16 ?
                mInteractSession.getRoomMaxStreams() : 16));
    }

    /**
     * mInput is assigned by the separate binding class, which looks up id_class_name_value in the
     * view passed here.
     */
    final class MaxLianmaiViewHolder extends ViewHolder {

        @BindView(R.id.id_class_name_value)
        ClearEditLayout mInput;

        MaxLianmaiViewHolder(View view) {
            super(view);
        }
    }
}
