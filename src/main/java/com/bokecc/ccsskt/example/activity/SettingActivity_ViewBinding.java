/*
 * Copies localized strings for media type, lianmai mode, bitrate levels and a kick tip from
 * resources into a SettingActivity, after the inherited binding has done its own setup.
 */
package com.bokecc.ccsskt.example.activity;

import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;

import com.bokecc.ccsskt.example.base.TitleActivity_ViewBinding;
import com.ixletor.yzjc.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> extends TitleActivity_ViewBinding<T> {
    @UiThread
    public SettingActivity_ViewBinding(T target, View source) {
        // The parent constructor runs first, so inherited bindings are in place before these
        // string fields are filled.
        super(target, source);
        // Strings come from the source view's resources, so they follow that view's current
        // configuration, such as locale.
        Resources res = source.getResources();
        target.mMediaTypeBoth = res.getString(R.string.setting_media_both);
        target.mMediaTypeAudio = res.getString(R.string.setting_media_audio);
        target.mLianmaiTypeFree = res.getString(R.string.setting_lianmai_free);
        target.mLianmaiTypeNamed = res.getString(R.string.setting_lianmai_named);
        target.mBitrateTip = res.getString(R.string.setting_bitrate);
        // The five bitrate labels, lowest to highest, each get their own field.
        target.lowest = res.getString(R.string.setting_bitrate_lowest);
        target.lower = res.getString(R.string.setting_bitrate_lower);
        target.medium = res.getString(R.string.setting_bitrate_medium);
        target.higher = res.getString(R.string.setting_bitrate_higher);
        target.highest = res.getString(R.string.setting_bitrate_highest);
        target.kickTip = res.getString(R.string.kick_down_mai_tip);
    }
}
