/*
 * Wraps an Android MediaCodec H.264 decoder for a fixed requested size, taking compressed frames
 * in and copying decoded YUV 4:2:0 frames out as a tightly packed buffer. init, which first calls
 * close, creates, configures and starts the codec without an output surface, so decoded frames
 * arrive as byte buffers. Decode blocks until an input buffer is free and queues one frame per
 * call. GetDecodeVideoFrame polls once for output; when the codec's stride, 32-aligned padding or
 * crop differ from the requested size, it copies the luma and chroma rows into the caller's
 * buffer. Both methods rely on the codec created by init and released by close.
 */
package com.pelvador.vhalllive;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.util.Log;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

public class VideoDecoder {
	private final static String TAG = "VideoDecoder";
	private final static String MIME_AVC = "video/avc"; 
	/**
	 * Order is the preference: SetSupportedColorFormat takes semi-planar before planar if the
	 * codec lists both.
	 */
	private int[] mSupportedColorFormats = {
			MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar,
			MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar };
	
	private MediaCodec  mMediaCodec = null;
	private int m_width;
	private int m_height;
	MediaFormat mMediaFormat = null;
	
	private  boolean mDebug = true;
	/**
	 * Reusable buffer for the codec's padded output, reallocated only when the padded frame size
	 * changes.
	 */
	private byte[] mRawFrame = null;
	private FileUtil mFileUtil = null;
    RandomAccessFile mRawfile = null;
	@SuppressLint("NewApi")
	public VideoDecoder(int width, int height) {
		m_width = width; 
		m_height = height; 
		mFrameSize = m_width*m_height*3/2;
	}
	@SuppressLint("NewApi")
	public int init(){
		close();
		Log.w(TAG, "init codec " +  m_width +  "x" + m_height);
		mMediaFormat = MediaFormat.createVideoFormat(MIME_AVC, m_width, m_height);
		mMediaFormat.setInteger(MediaFormat.KEY_WIDTH, m_width);
		mMediaFormat.setInteger(MediaFormat.KEY_HEIGHT, m_height);
		try {
			mMediaCodec = MediaCodec.createDecoderByType(MIME_AVC);
	        mMediaCodec.configure(mMediaFormat, null, null, 0);
	        mMediaCodec.start();
		} catch (IOException e1) {
			e1.printStackTrace();
			return -1;
		}
		

		
        return 0;
	}
	@SuppressLint("NewApi")
	public void close(){
		Log.w(TAG, "close codec ");
		if(mMediaCodec!=null){
			try{
				mMediaCodec.stop();
			}
			finally{
				try {
					mMediaCodec.release();
				} finally {
					mMediaCodec = null;
				} 
			}
		}
		if (mMediaFormat!=null) {
			mMediaFormat = null;
		}
		
		if (mRawfile !=null) {
			try {
				mRawfile.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			mRawfile = null;
		}

	}
	@SuppressLint("NewApi")
	private void SetSupportedColorFormat(MediaFormat mediaFormat){
		MediaCodecInfo codecinfo = mMediaCodec.getCodecInfo();
		MediaCodecInfo.CodecCapabilities codecCaps = codecinfo.getCapabilitiesForType(MIME_AVC);
		boolean is_found = false;
		int acturalColorFormat = 0;
		for (int supportedColorFmt : mSupportedColorFormats) {
			for (int i = 0; i < codecCaps.colorFormats.length && !is_found; i++) {
				int colorFmt = codecCaps.colorFormats[i];
				if(supportedColorFmt == colorFmt ){
					acturalColorFormat = supportedColorFmt;
					is_found = true;
					Log.w(TAG, "found colorformat " + colorFmt);
					break;
				}
			}
			if(is_found){
				break;
			}
		}
		if (is_found) {
			mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, acturalColorFormat);
		}
		else {
			Log.w(TAG, "not  colorformat found");
		}				
		
	}
	@SuppressLint("NewApi")
	private void CodecDump(MediaCodec codec){
		MediaCodecInfo codecinfo = codec.getCodecInfo();
		Log.w(TAG, String.format("Codec %s, mime %s ", codec.getName(),codecinfo.getName()));
		MediaCodecInfo.CodecCapabilities codecCaps = codecinfo.getCapabilitiesForType(MIME_AVC);
		for(int i= 0; i < codecCaps.colorFormats.length; i++){
			Log.i(TAG, String.format(" Codec %s support color Formats %d", codecinfo.getName(),codecCaps.colorFormats[i] ));
		}
		
		int numCodecs = MediaCodecList.getCodecCount();
		for(int j = 0; j < numCodecs; j++){
			codecinfo = MediaCodecList.getCodecInfoAt(j);
			if(!codecinfo.isEncoder()){
				Log.i(TAG, codecinfo.getName());
				String[] types = codecinfo.getSupportedTypes();
				for (int i = 0; i < types.length; i++) {
					if(types[i].equalsIgnoreCase(MIME_AVC)){
						Log.i(TAG, String.format("Codec %s, mime %s ", codecinfo.getName(),types[i]));
					}
				}
			}
		}		
	}
	/**
	 * Raised to each newer ts, or bumped by one when ts does not exceed it, so it strictly
	 * increases: ts 100, 100, 90 give 100, 101, 102.
	 */
	private long mLatestPts = -1;
	private int mFrameSize = 0;
	@SuppressLint("NewApi")
	public boolean Decode(byte[] data,long ts) {
		long startTime = 0;
		if (mDebug) {
			startTime = System.currentTimeMillis();
			long deltaTime = System.currentTimeMillis() - startTime;
			Log.w(TAG, "video Decode 1 time " + deltaTime + "ts="+ts);
		}
		if (mLatestPts >= ts) {
			mLatestPts ++;
		}else {
			mLatestPts = ts;
		}

		Log.d(TAG, "will decode " + data.length + " data, ts="+ ts);
        boolean ret = false;
        int inputBufferIndex = 0;
        try {
        	ByteBuffer[] inputBuffers = mMediaCodec.getInputBuffers();
            inputBufferIndex = mMediaCodec.dequeueInputBuffer(-1);
            Log.w(TAG, "video Decode  dequeueInputBuffer inputBufferIndex=" +inputBufferIndex);
            if (inputBufferIndex >= 0) {
                ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
                
                // clear resets position and limit, so put writes from offset zero and the queued
                // length matches data.length.
                inputBuffer.clear();
                inputBuffer.put(data);
                ret = true;
                mMediaCodec.queueInputBuffer(inputBufferIndex, 0, data.length, 1000 * ts, 0);
            } else {
                Log.e(TAG, " get input buffer failed.");
                ret = false;
            }
            long deltaTime = System.currentTimeMillis() - startTime;
            Log.w(TAG, "video Decode  2 time deltaTime=" + deltaTime + " inputBufferIndex="+inputBufferIndex);
		} catch (Throwable t) {
			t.printStackTrace();
			ret = false;
		}
        return ret;
	}
	@SuppressLint("NewApi")
	public  int GetDecodeVideoFrame(LiveObs.DecodeVideoInfo decodeFrame) {
		MediaFormat mediaFormat = null;
		long startTime = 0;
		int outputBufferIndex = -1;
		if (mDebug) {
			startTime = System.currentTimeMillis();
		}
		try {
			while (true) {
				// Fetched on every pass so the array replaced after INFO_OUTPUT_BUFFERS_CHANGED is
				// the one indexed.
				ByteBuffer[] outputBuffers = mMediaCodec.getOutputBuffers();
				MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
				outputBufferIndex = mMediaCodec.dequeueOutputBuffer(info, 0);
				if (outputBufferIndex >= 0) {
					ByteBuffer outputBuffer = outputBuffers[outputBufferIndex];
					MediaFormat mediaFmt = mMediaCodec.getOutputFormat();
					int media_codec_color_format = mediaFmt.getInteger("color-format");
					int real_width = mediaFmt.getInteger("width");
					int real_height = mediaFmt.getInteger("height");
					// Many decoders give no stride key; the line size then stays the width.
					int stride_width = mediaFmt.containsKey("stride") ? mediaFmt.getInteger("stride") : 0;
					Log.w(TAG, "media codec format=" + media_codec_color_format + " width=" + real_width + " height=" + real_height);
					if(decodeFrame.data == null || decodeFrame.data.length !=  mFrameSize)
						decodeFrame.data = new byte[mFrameSize];
					int line_size_actual = real_width;

					if(stride_width > 0){
						line_size_actual = stride_width;
					}

					// QCOM YUV420 packed semi-planar 32m (0x7FA30C04): planes aligned to 32
					if (media_codec_color_format == 2141391876) {
						// Rounds up to the next multiple of 32: 720 becomes 736, while 1280 stays
						// 1280.
						line_size_actual = (line_size_actual-1)/32*32 + 32;
						real_height = (real_height-1)/32*32 + 32;
					}
					// When the padded layout already equals the requested size, the buffer is
					// packed and mFrameSize bytes copy straight across.
					if(line_size_actual == m_width && m_height == real_height){
						outputBuffer.get(decodeFrame.data, 0, mFrameSize);
					}else{
						int crop_top = mediaFmt.containsKey("crop-top") ? mediaFmt.getInteger("crop-top") : 0;
						int crop_bottom = mediaFmt.containsKey("crop-bottom") ? mediaFmt.getInteger("crop-bottom") : 0;
						int crop_left = mediaFmt.containsKey("crop-left") ? mediaFmt.getInteger("crop-left") : 0;
						int crop_right = mediaFmt.containsKey("crop-right") ? mediaFmt.getInteger("crop-right") : 0;
						// A missing, zero or negative crop value falls back to the full requested size.
						if(crop_top <=0 || crop_bottom <=0  ){
							crop_top = 0;
							crop_bottom = m_height-1;
						}
						if(crop_left <=0 || crop_right <=0  ){
							crop_left = 0;
							crop_right = m_width-1;
						}

						int crop_line_size = crop_right - crop_left + 1;
						int crop_line_num = crop_bottom - crop_top + 1;
						// The whole padded frame, e.g. stride 1280 with height 736 gives
						// 1280*736*3/2 = 1413120 bytes.
						int frameSize = line_size_actual * real_height *3/2;
						if(mRawFrame == null || mRawFrame.length !=frameSize  )
							mRawFrame = new byte[frameSize];
						outputBuffer.get(mRawFrame, 0, frameSize);
						// Luma: each row is read at its padded offset line*line_size_actual and
						// written at line*crop_line_size, using the same row index on both sides.
						for (int line = crop_top ; line <= crop_bottom; line++){
							System.arraycopy(mRawFrame, line*line_size_actual,
									decodeFrame.data, line*crop_line_size,
									crop_line_size);
						}
						// Chroma starts at area_size in the packed output and at raw_area_size in
						// the padded source.
						int area_size = crop_line_size * crop_line_num;
						int raw_area_size = line_size_actual*real_height;
						//copy uv
						for (int line = 0 ; line < crop_line_num/2; line++){
							if (media_codec_color_format == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar) {
								// Planar: a U line and the V line a quarter plane after it, each half the width and stride.
								int src = line*(line_size_actual/2)+raw_area_size, dst = line*(crop_line_size/2)+area_size;
								System.arraycopy(mRawFrame, src, decodeFrame.data, dst, crop_line_size/2);
								System.arraycopy(mRawFrame, src+raw_area_size/4, decodeFrame.data, dst+area_size/4, crop_line_size/2);
								continue;
							}
							System.arraycopy(mRawFrame, line*line_size_actual+raw_area_size,decodeFrame.data, line*crop_line_size+area_size,crop_line_size);
						}

					}

					// Always reports the requested size and mFrameSize, whatever padding the codec
					// used.
					decodeFrame.size = mFrameSize;
					decodeFrame.width = m_width;
					decodeFrame.height = m_height;
					// The codec's own presentation time, back in milliseconds, so reordered or dropped
					// frames keep their times.
					decodeFrame.ts = info.presentationTimeUs / 1000;
					decodeFrame.mediaFormat = media_codec_color_format;


					// Returned to the codec only after copying, since the codec reuses the buffer;
					// false means nothing is rendered to a surface.
					mMediaCodec.releaseOutputBuffer(outputBufferIndex, false);
					break;
				} else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {

					// The loop re-fetches the buffer array at its top and polls again.
					mMediaCodec.getOutputBuffers();
					Log.w(TAG, "OUTPUT_BUFFERS changed");
					continue;
				} else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {

					// Only logged and returned; the next frame reads the new format again through
					// getOutputFormat.
					mediaFormat = mMediaCodec.getOutputFormat();
					Log.w(TAG, "media codec format=" +  mediaFormat.getInteger("color-format"));
					break;
				} else if (outputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {

					Log.w(TAG, "Video need try again later");
					break;
				}
				// Any other status ends the poll and is returned as is.
				break;
			}
		} catch (Throwable t) {
			t.printStackTrace();
			// A buffer dequeued before the failure goes back to the codec, and no frame is reported.
			if (outputBufferIndex >= 0) {
				try {
					mMediaCodec.releaseOutputBuffer(outputBufferIndex, false);
				} catch (Throwable t2) {
					t2.printStackTrace();
				}
				outputBufferIndex = -1;
			}
		}
		long deltaTime = System.currentTimeMillis() - startTime;
		Log.w(TAG, "GetDecodeVideoFrame time " + deltaTime + " outputBufferIndex="+outputBufferIndex);
		return outputBufferIndex;
	}
}
