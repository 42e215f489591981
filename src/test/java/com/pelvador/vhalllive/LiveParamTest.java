/*
 * Exercises LiveParam's push and watch parameters by parsing the JSON that getParamStr produces.
 * The push helper sets pixel type and frame rate through the setters, so their clamping runs
 * before the tests read anything back. The tests check the size that a pixel type maps to, the
 * clamped values, rotation swapping width and height, and a fallback for a listed device model
 * that lowers the settings and flags state -1.
 */
package com.pelvador.vhalllive;

import static org.junit.Assert.assertEquals;

import android.os.Build;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LiveParamTest {
    private static LiveParam.PushParam push(int pixelType, int fps) {
        LiveParam.PushParam p = LiveParam.getPushParam();
        // Orientation is forced to 0 so that width and height come out unrotated unless a test
        // sets it.
        p.orientation = 0;
        p.setPixel_type(pixelType);
        p.setFrame_rate(fps);
        return p;
    }

    @Test
    public void pushParamsCarryTheResolutionsSizeAndBitrate() throws Exception {
        // Pixel type 2 at orientation 0 gives 1280 by 720; a state of 0 means no device fallback
        // was applied.
        LiveParam.PushParam p = push(2, 20);
        p.video_bitrate = 1200000;
        JSONObject j = new JSONObject(p.getParamStr());
        assertEquals(1280, j.getInt("width"));
        assertEquals(720, j.getInt("height"));
        assertEquals(1200000, j.getInt("bit_rate"));
        assertEquals(20, j.getInt("frame_rate"));
        assertEquals(0, p.getParamState());
        assertEquals(Build.MODEL, j.getString("device_type"));
    }

    @Test
    public void pushRulesClampAndRotate() throws Exception {
        // Out-of-range type 7 reads back as 1, and 30 fps reads back as 25; the 5 below rises to
        // 10, so the rate is held between 10 and 25.
        LiveParam.PushParam p = push(7, 30);
        assertEquals(1, p.getPixel_type());
        assertEquals(25, p.getFrame_rate());
        p.setFrame_rate(5);
        assertEquals(10, p.getFrame_rate());
        p.setPixel_type(3);
        // With type 3, orientation 90 gives 1080 wide and 1920 high, the landscape size swapped.
        p.orientation = 90;
        JSONObject j = new JSONObject(p.getParamStr());
        assertEquals(1080, j.getInt("width"));
        assertEquals(1920, j.getInt("height"));
    }

    @Test
    public void blacklistedModelFallsBackToAResolutionItCanPush() throws Exception {
        // device_type is a private static, so the model is replaced by reflection and restored in
        // finally, leaving later tests with the real Build.MODEL.
        String model = ReflectionHelpers.getStaticField(LiveParam.class, "device_type");
        ReflectionHelpers.setStaticField(LiveParam.class, "device_type", "MI 4LTE");
        try {
            LiveParam.PushParam p = push(3, 25);
            JSONObject j = new JSONObject(p.getParamStr());
            // On the listed model, type 3 at 25 fps falls back to type 2 (1280 by 720) at 10 fps,
            // and getParamState reports -1.
            assertEquals(-1, p.getParamState());
            assertEquals(2, p.getPixel_type());
            assertEquals(1280, j.getInt("width"));
            assertEquals(720, j.getInt("height"));
            assertEquals(10, j.getInt("frame_rate"));
        } finally {
            ReflectionHelpers.setStaticField(LiveParam.class, "device_type", model);
        }
    }

    @Test
    public void watchParamsSendWhatTheCallerSet() throws Exception {
        LiveParam.WatchParam w = LiveParam.getWarchParam();
        w.buffer_time = 3;
        w.setVideo_decoder_mode(LiveParam.VideoDecoderMode.kVideoDecoderModeHardware.getValue());
        w.live_format = LiveParam.LiveFormat.kLiveFormatFlV;
        JSONObject j = new JSONObject(w.getParamStr());
        assertEquals(3, j.getInt("buffer_time"));
        assertEquals(2, j.getInt("video_decoder_mode"));
        assertEquals(2, j.getInt("live_format"));
        // The test never sets watch_timeout, watch_reconnect_times or platform, so 5000, 3 and 1
        // are the values WatchParam supplies itself.
        assertEquals(5000, j.getInt("watch_timeout"));
        assertEquals(3, j.getInt("watch_reconnect_times"));
        assertEquals(1, j.getInt("platform"));
    }
}
