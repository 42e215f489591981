/*
 * Drives VideoDecoder against a fake "video/avc" codec registered with Robolectric's
 * ShadowMediaCodec. useDecoder installs a codec that expands each three-byte input (Y, U, V) into
 * a full output frame, filling all stride and row padding with PAD. Any padding that leaks into a
 * copied frame therefore shows up in the array comparison. next pulls one frame, retrying once
 * past INFO_OUTPUT_FORMAT_CHANGED. The results are compared with tightly packed frames from nv12
 * and i420, and clear unregisters the fake after every test.
 */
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
    /**
     * 0x7f differs from every sample byte the tests feed in, so a padding byte in the output
     * always fails the comparison.
     */
    private static final byte PAD = 0x7f;

    /** Test codec: an encoded frame is three bytes Y, U, V; it decodes to NV12 lines of the given stride. */
    private static void useDecoder(int width, int height, int stride) {
        useDecoder(width, height, stride, height, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar, true);
    }

    /**
     * As above, with the given number of luma rows per plane, NV12 or planar I420, and with or without the
     * stride and crop keys in the output format.
     */
    private static void useDecoder(final int width, final int height, final int stride, final int rows,
            final int colorFormat, final boolean strideAndCrop) {
        // The output is stride × rows luma bytes plus half as much chroma; for stride 8 and 4 rows
        // that is 32 + 16 = 48 bytes.
        final int out = stride * rows * 3 / 2;
        final boolean planar = colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
        ShadowMediaCodec.addDecoder("video/avc", new ShadowMediaCodec.CodecConfig(64, out,
                new ShadowMediaCodec.CodecConfig.Codec() {
                    @Override
                    public void onConfigured(MediaFormat f, Surface s, MediaCrypto c, int flags) {
                        f.setInteger("color-format", colorFormat);
                        // The height key carries the padded row count, which may exceed the
                        // visible height, as in the 16-row case below.
                        f.setInteger("height", rows);
                        if (strideAndCrop) {
                            f.setInteger("stride", stride);
                            f.setInteger("crop-left", 0);
                            // The crop edges are inclusive, hence width - 1 and height - 1; for
                            // width 6 the key is 5.
                            f.setInteger("crop-right", width - 1);
                            f.setInteger("crop-top", 0);
                            f.setInteger("crop-bottom", height - 1);
                        }
                    }

                    @Override
                    public void process(ByteBuffer in, ByteBuffer o) {
                        byte y = in.get(), u = in.get(), v = in.get();
                        // In planar I420 each chroma plane has rows/2 lines of stride/2 bytes,
                        // which is stride × rows / 4; for stride 8 and 4 rows that is 8 bytes.
                        int plane = stride * rows / 4;
                        for (int i = 0; i < out; i++) {
                            // c is the offset past the luma plane; a negative value means the byte
                            // is still luma.
                            int c = i - stride * rows;
                            if (c < 0) {
                                o.put(i / stride < height && i % stride < width ? y : PAD);
                            } else if (planar) {
                                // c % plane / (stride/2) is the chroma line and c % (stride/2) the
                                // column. For width 6 and stride 8, each 4-byte line has 3 shown
                                // bytes and 1 PAD; the first plane is U, the second V.
                                boolean shown = c % plane / (stride / 2) < height / 2 && c % (stride / 2) < width / 2;
                                o.put(!shown ? PAD : c < plane ? u : v);
                            } else {
                                // NV12 chroma lines are stride bytes of interleaved pairs, with
                                // even offsets U and odd offsets V; width bytes per line hold
                                // width/2 visible pairs.
                                boolean shown = c / stride < height / 2 && c % stride < width;
                                o.put(!shown ? PAD : c % 2 == 0 ? u : v);
                            }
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
        // After the single retry, any other negative index fails here.
        assertTrue(index >= 0);
        return info;
    }

    private static byte[] nv12(int width, int height, int y, int u, int v) {
        byte[] f = new byte[width * height * 3 / 2];
        for (int i = 0; i < f.length; i++) {
            // A 16 by 8 frame gives 128 Y bytes, then 64 alternating U and V bytes, starting with
            // U at the even offset 128.
            f[i] = (byte) (i < width * height ? y : i % 2 == 0 ? u : v);
        }
        return f;
    }

    private static byte[] i420(int width, int height, int y, int u, int v) {
        byte[] f = new byte[width * height * 3 / 2];
        for (int i = 0; i < f.length; i++) {
            // The U plane runs from width × height to five quarters of it; for 6 by 4 that is
            // bytes 24 to 29, then V fills 30 to 35.
            f[i] = (byte) (i < width * height ? y : i < width * height * 5 / 4 ? u : v);
        }
        return f;
    }

    @After
    public void clear() {
        // addDecoder registers globally, so clearing it stops one test's codec from serving the
        // next.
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
        // All three frames have been drained, so the decoder reports INFO_TRY_AGAIN_LATER; after
        // close, Decode refuses input by returning false.
        assertEquals(MediaCodec.INFO_TRY_AGAIN_LATER, d.GetDecodeVideoFrame(new LiveObs.DecodeVideoInfo()));
        d.close();
        assertFalse(d.Decode(new byte[] {1, 1, 2}, 120));
    }

    @Test
    public void paddedLinesAreCroppedToTheFrameSize() {
        // A stride of 8 for width 6 puts 2 PAD bytes on every line, so the packed result requires
        // a copy line by line.
        useDecoder(6, 4, 8);
        VideoDecoder d = new VideoDecoder(6, 4);
        d.init();
        d.Decode(new byte[] {9, 3, 4}, 0);
        assertArrayEquals(nv12(6, 4, 9, 3, 4), next(d).data);
        d.close();
    }

    /** The decoder pads the planes to 16 rows and names neither stride nor crop. */
    @Test
    public void aDecoderWithoutStrideOrCropKeysStillGivesTheFrame() {
        // With 16 luma rows but a height of 8 and no stride or crop keys, the copy has to rely on
        // the constructor's 16 by 8 and still skip the 8 padded rows before the chroma.
        useDecoder(16, 8, 16, 16, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar, false);
        VideoDecoder d = new VideoDecoder(16, 8);
        d.init();
        d.Decode(new byte[] {5, 6, 7}, 0);
        assertArrayEquals(nv12(16, 8, 5, 6, 7), next(d).data);
        d.close();
    }

    @Test
    public void planarFramesWithPaddedLinesKeepTheirColours() {
        // The planar layout at stride 8 gives chroma lines of 4 bytes, of which 3 are shown; both
        // planes must be cropped separately.
        useDecoder(6, 4, 8, 4, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar, true);
        VideoDecoder d = new VideoDecoder(6, 4);
        d.init();
        d.Decode(new byte[] {9, 3, 4}, 0);
        assertArrayEquals(i420(6, 4, 9, 3, 4), next(d).data);
        d.close();
    }

    @Test
    public void aFrameDroppedByARestartLeavesTheNextFramesTheirOwnTimes() {
        useDecoder(16, 8, 16);
        VideoDecoder d = new VideoDecoder(16, 8);
        d.init();
        d.Decode(new byte[] {1, 1, 2}, 0);
        d.Decode(new byte[] {2, 1, 2}, 40);
        assertEquals(0, next(d).ts);
        // The frame stamped 40 is still queued when init restarts the decoder, yet the next frame
        // must report its own 200.
        d.init();
        d.Decode(new byte[] {3, 1, 2}, 200);
        LiveObs.DecodeVideoInfo f = next(d);
        assertEquals(200, f.ts);
        assertArrayEquals(nv12(16, 8, 3, 1, 2), f.data);
        d.close();
    }

    /** The stream is smaller than the decoder was made for; a kept buffer would block Decode after ten frames. */
    @Test(timeout = 30000)
    public void framesThatCannotBeCopiedAreNotReportedAndDecodingGoesOn() {
        // An 8 by 4 stream yields 48-byte outputs, smaller than the 192-byte frame the 16 by 8
        // decoder copies. Every read must come back negative, and the 12 rounds pass ten only if
        // such buffers are released; the timeout catches a hang.
        useDecoder(8, 4, 8);
        VideoDecoder d = new VideoDecoder(16, 8);
        d.init();
        for (int k = 0; k < 12; k++) {
            assertTrue(d.Decode(new byte[] {1, 1, 2}, 40 * k));
            LiveObs.DecodeVideoInfo info = new LiveObs.DecodeVideoInfo();
            int index = d.GetDecodeVideoFrame(info);
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                index = d.GetDecodeVideoFrame(info);
            }
            assertTrue(index < 0);
        }
        d.close();
    }
}
