package com.pelvador.vhalllive;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.Surface;

import java.nio.ByteBuffer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaCodec;

@RunWith(RobolectricTestRunner.class)
public class VideoDecoderTest {
    private static final byte PAD = 0x7f;

    /** Test codec: an encoded frame is three bytes Y, U, V; it decodes to NV12 lines of the given stride. */
    private static void useDecoder(final int width, final int height, final int stride) {
        final int out = stride * height * 3 / 2;
        ShadowMediaCodec.addDecoder("video/avc", new ShadowMediaCodec.CodecConfig(64, out,
                new ShadowMediaCodec.CodecConfig.Codec() {
                    @Override
                    public void onConfigured(MediaFormat f, Surface s, MediaCrypto c, int flags) {
                        f.setInteger("color-format", MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
                        f.setInteger("stride", stride);
                        f.setInteger("crop-left", 0);
                        f.setInteger("crop-right", width - 1);
                        f.setInteger("crop-top", 0);
                        f.setInteger("crop-bottom", height - 1);
                    }

                    @Override
                    public void process(ByteBuffer in, ByteBuffer o) {
                        byte y = in.get(), u = in.get(), v = in.get();
                        for (int i = 0; i < out; i++) {
                            int line = i / stride, col = i % stride;
                            o.put(col >= width ? PAD : line < height ? y : col % 2 == 0 ? u : v);
                        }
                    }
                }));
    }

    private static LiveObs.DecodeVideoInfo next(VideoDecoder d) {
        LiveObs.DecodeVideoInfo info = new LiveObs.DecodeVideoInfo();
        int index = d.GetDecodeVideoFrame(info);
        if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            index = d.GetDecodeVideoFrame(info);
        }
        assertTrue(index >= 0);
        return info;
    }

    private static byte[] nv12(int width, int height, int y, int u, int v) {
        byte[] f = new byte[width * height * 3 / 2];
        for (int i = 0; i < f.length; i++) {
            f[i] = (byte) (i < width * height ? y : i % 2 == 0 ? u : v);
        }
        return f;
    }

    @After
    public void clear() {
        ShadowMediaCodec.clearCodecs();
    }

    @Test
    public void decodesFramesInOrderWithTheirSizeAndTimestampsThenStops() {
        useDecoder(16, 8, 16);
        VideoDecoder d = new VideoDecoder(16, 8);
        assertEquals(0, d.init());
        for (int k = 0; k < 3; k++) {
            assertTrue(d.Decode(new byte[] {(byte) (10 + k), 1, 2}, 40 * k));
        }
        for (int k = 0; k < 3; k++) {
            LiveObs.DecodeVideoInfo f = next(d);
            assertEquals(16, f.width);
            assertEquals(8, f.height);
            assertEquals(16 * 8 * 3 / 2, f.size);
            assertEquals(40 * k, f.ts);
            assertEquals(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar, f.mediaFormat);
            assertArrayEquals(nv12(16, 8, 10 + k, 1, 2), f.data);
        }
        assertEquals(MediaCodec.INFO_TRY_AGAIN_LATER, d.GetDecodeVideoFrame(new LiveObs.DecodeVideoInfo()));
        d.close();
        assertFalse(d.Decode(new byte[] {1, 1, 2}, 120));
    }

    @Test
    public void paddedLinesAreCroppedToTheFrameSize() {
        useDecoder(6, 4, 8);
        VideoDecoder d = new VideoDecoder(6, 4);
        d.init();
        d.Decode(new byte[] {9, 3, 4}, 0);
        assertArrayEquals(nv12(6, 4, 9, 3, 4), next(d).data);
        d.close();
    }
}
