/*
 * Builds the JSON configuration strings for a live publishing engine and a live watching engine,
 * and supplies the enums and size tables their integer codes come from. getPushParam and
 * getWarchParam each create one shared instance on first use. Callers set fields or setters on
 * that instance, then call getParamStr. On the push path, the device model is checked against an
 * embedded table of allowed resolution and frame-rate pairs. pixel_type and frame_rate on the
 * shared instance are lowered before serializing, and mParamState records whether anything
 * changed. Both serializers add the same platform, device model and identifier fields.
 */
package com.pelvador.vhalllive;

import android.content.Context;
import android.os.Build;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveParam implements Constants{
	private static final String TAG = "LiveParam";
	private static final int platform = 1;
	/**
	 * Embedded JSON keyed by Build.MODEL, mapping "480p", "720p" and "1080p" to booleans for 10,
	 * 15 and 25 fps; fpsSection reads these, and deviceFilter leaves a model absent from the table
	 * unchanged.
	 */
	private static String blacklist =  "{\n  \"MI 4LTE\" : {\n    \"1080p\" : {\n      \"10fps\" : false,\n      \"15fps\" : false,\n      \"25fps\" : false\n    },\n    \"480p\" : {\n      \"10fps\" : true,\n      \"15fps\" : true,\n      \"25fps\" : false\n    },\n    \"720p\" : {\n      \"10fps\" : true,\n      \"15fps\" : false,\n      \"25fps\" : false\n    }\n  },\n  \"HUAWEI P7-L07\" : {\n    \"1080p\" : {\n      \"10fps\" : false,\n      \"15fps\" : false,\n      \"25fps\" : false\n    },\n    \"480p\" : {\n      \"10fps\" : true,\n      \"15fps\" : true,\n      \"25fps\" : false\n    },\n    \"720p\" : {\n      \"10fps\" : false,\n      \"15fps\" : false,\n      \"25fps\" : false\n    }\n  }\n}";
    /**
     * Appends a newline after every line read, so a non-empty result always ends with "\n"; a read
     * error returns null, and the reader is closed either way, with close failures only printed.
     */
    public static String readTextFile(Context context, int resId){
    	InputStream is = context.getResources().openRawResource(resId);
    	BufferedReader br = new BufferedReader(new InputStreamReader(is));
    	String line;
    	StringBuilder result = new StringBuilder();
    	try {
			while ((line = br.readLine()) != null) {
				result.append(line);
				result.append("\n");
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				br.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    	
    	return result.toString();
    } 
	/**
	 * Read once at class load; it is both the blacklist key and the "device_type" value in both
	 * outputs.
	 */
	private static String device_type = Build.MODEL;
	private static String device_identifier= "";
	/**
	 * Lazily created by the static getters and then reused, so settings made by one caller persist
	 * for every later caller.
	 */
	private static PushParam push_param = null;
	private static WatchParam warch_param = null;
    /**
     * Publishing settings whose defaults describe 640x480 at 15 fps, 400000 video bitrate, 16000
     * Hz mono 16-bit audio over RTMP with software encoding; the private constructor means
     * instances only come from getPushParam.
     */
    public static class PushParam{
    	 
    	/**
    	 * After each getParamStr call: 0 when nothing was changed, -1 when resolution or frame
    	 * rate was lowered, -2 when the 480p entry allows no rate at all.
    	 */
    	private int mParamState;//-1先生成一个配置，判断下设备，设备有bug，就手动修改
    	/**
    	 * Kept between 10 and 25 by setFrame_rate; deviceFilter may lower it further.
    	 */
    	private int frame_rate =15;
    	public int video_width =640;
    	public int video_height =480;
    	public int video_bitrate =400000;
    	
    	public int audio_bitrate =16000;
    	public int sample_rate =16000;
    	public int channel_num =1;
    	private int src_sample_fmt = VHAVSampleFormat.VH_AV_SAMPLE_FMT_S16.getValue();
    	
    	public int publish_timeout =5000;
    	public int publish_reconnect_times =5;
    	public int encode_type = VideoEncoderMode.kVideoEncoderModeSoftware.getValue();
    	public int orientation =0;
    	public int live_publish_model = LivePublishModel.kLivePublishModelVideoAndAudio.getValue();
    	public int encode_pix_fmt = EncodePixFmt.kEncodePixFmtYUV420spNV12.getValue();
    	
    	//640x480:1；1280x720:2；1920x1080:3
    	private int pixel_type = 1;

		private PushParam() {}

		public int getPixel_type() {
			return pixel_type;
		}
		/**
		 * Codes outside 1..3 are stored as 1, but the size is looked up from the argument as
		 * passed; the lookups also fall back to 640x480, so setPixel_type(7) stores 1 with
		 * 640x480.
		 */
		public void setPixel_type(int pixel_type) {
			if (pixel_type == 1 || pixel_type == 2|| pixel_type == 3) {
				this.pixel_type = pixel_type;
			}else {
				this.pixel_type = 1;
			}
			
			this.video_width = getVideoWidth(pixel_type);
			this.video_height = getVideoHeight(pixel_type);		
		}
		
		public int live_format = LiveFormat.kLiveFormatRtmp.getValue();
		public boolean is_open_noise_suppression = true;

		public int getFrame_rate() {
			return frame_rate;
		}
		/**
		 * Clamps to [10, 25]: 5 becomes 10, 30 becomes 25, 20 stays 20.
		 */
		public void setFrame_rate(int frame_rate) {
			int rate = frame_rate<=10?10:frame_rate; 
			this.frame_rate  = rate <=25 ? rate : 25;				
		}

		private int getVideo_width() {
			return video_width;
		}
		
		private int getVideo_height() {
			return video_height;
		}
		
		public int getParamState() {
			return mParamState;
		}
		/**
		 * Frame-rate bounds for one resolution; max 0 means no rate is allowed there.
		 */
		private class Section{
			public int max = 0;
			public int min = 0;
		}
		/**
		 * Missing keys count as false through optBoolean. For example, {10:true,15:true,25:false}
		 * gives min 10 and max 15; only 10fps true gives max 10 through the fallback; all false
		 * gives max 0.
		 */
		private Section fpsSection(JSONObject resolutionObj) throws JSONException{
			boolean is10fps = resolutionObj.optBoolean("10fps");
			boolean is15fps = resolutionObj.optBoolean("15fps");
			boolean is25fps = resolutionObj.optBoolean("25fps");
			Section section = new Section();
			if(is10fps){
				section.min = 10;
			}
			if(is15fps){
				section.max = 15;
			}
			if(is25fps){
				section.max = 25;
			}
			if(section.max == 0){
				section.max = section.min; 
			}
			return section;
		}
		/**
		 * Resets the state first, so it reflects only this check. A JSON error, such as a missing
		 * resolution key, is printed and keeps whatever was already changed.
		 */
		private void  deviceFilter(){
			mParamState = 0;
			try {
				JSONObject object = new JSONObject(blacklist);
				if(!object.isNull(device_type)){
					JSONObject resolution ,phone = object.getJSONObject(device_type);
					Section section;
					// an unsupported resolution falls through to the next lower one
					switch (pixel_type) {
					// Worked case, for the table's second model at pixel_type 2 and 25 fps: 720p
					// allows nothing, so pixel_type becomes 1 at 640x480, and 480p's max of 15
					// lowers frame_rate to 15, leaving state -1.
					case 3://1080p;
						resolution = phone.getJSONObject("1080p");
						section = fpsSection(resolution);
						if(section.max == 0 ){
							mParamState = -1;
							setPixel_type(2);
						}else {
							// Only lowers the rate; a rate already under the maximum is kept as
							// set.
							if(frame_rate>section.max){
								frame_rate = section.max;
								mParamState = -1;
							}
							break;
						}
					case 2://720p
						resolution = phone.getJSONObject("720p");
						section = fpsSection(resolution);
						if(section.max == 0){
							mParamState = -1;
							setPixel_type(1);
						}else {
							if(frame_rate>section.max){
								frame_rate = section.max;
								mParamState = -1;
							}
							break;
						}
					case 1://480p
						resolution = phone.getJSONObject("480p");
						section = fpsSection(resolution);
						if(section.max == 0){
							// pixel_type and frame_rate stay as they were and are still
							// serialized; only getParamState reveals this outcome.
							mParamState = -2;//无可用视频配置
						}else if(frame_rate>section.max){
							frame_rate = section.max;
							mParamState = -1;
						}
						break;
					default:
						break;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		/**
		 * Runs deviceFilter first, so pixel_type with the size, and frame_rate, on the shared instance
		 * can be lowered by this call and stay lowered afterwards.
		 */
		public String getParamStr(){
			deviceFilter();
			JSONObject obj_json = new JSONObject();
			try {
				// Any nonzero orientation swaps the dimensions, so 640x480 is sent as width 480
				// and height 640.
				if (orientation ==0) {
					obj_json.put("width", video_width);
					obj_json.put("height", video_height);
				}else {
					obj_json.put("width", video_height);
					obj_json.put("height", video_width);
				}
				
				obj_json.put("frame_rate", frame_rate);
				obj_json.put("bit_rate", video_bitrate);
				obj_json.put("sample_rate", sample_rate);
				obj_json.put("ch_num", channel_num);
				obj_json.put("audio_bitrate", audio_bitrate);
				obj_json.put("publish_timeout", publish_timeout);
				obj_json.put("publish_reconnect_times", publish_reconnect_times);

				obj_json.put("live_publish_model", live_publish_model);//	kLivePublishModelVideoAndAudio = 1, // 音视频流
				obj_json.put("encode_pix_fmt", encode_pix_fmt);
				
				obj_json.put("encode_type", encode_type);
				
				obj_json.put("platform", platform);
				obj_json.put("device_type", device_type);
				obj_json.put("device_identifier", device_identifier);
				obj_json.put("live_format", live_format);
				obj_json.put("is_open_noise_suppression", is_open_noise_suppression);
				obj_json.put("src_sample_fmt", src_sample_fmt);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return obj_json.toString();
		}
    }
    /**
     * Playback settings (timeout 5000, 3 reconnects, buffer 6, software decoding, RTMP); the
     * private constructor limits creation to getWarchParam.
     */
    public static class WatchParam{
    	public int watch_timeout = 5000;
		public int watch_reconnect_times = 3;
		public int buffer_time = 6;
		private int video_decoder_mode = VideoDecoderMode.kVideoDecoderModeSoftware.getValue();

		private WatchParam() {}
		
		public int getVideo_decoder_mode() {
			return video_decoder_mode;
		}
		/**
		 * Stores any int without checking it against the VideoDecoderMode codes.
		 */
		public void setVideo_decoder_mode(int video_decoder_mode) {
			this.video_decoder_mode = video_decoder_mode;
		}
		
		/**
		 * Kept as the enum here, unlike PushParam's int; getParamStr writes its getValue code.
		 */
		public LiveFormat live_format = LiveFormat.kLiveFormatRtmp;
		public String getParamStr(){
			JSONObject obj_json = new JSONObject();
			try {
				obj_json.put("watch_timeout", watch_timeout);
				obj_json.put("watch_reconnect_times", watch_reconnect_times);
				obj_json.put("buffer_time", buffer_time);
				
				obj_json.put("video_decoder_mode", video_decoder_mode);
				obj_json.put("platform",platform);
				obj_json.put("device_type", device_type);
				obj_json.put("device_identifier", device_identifier);
				obj_json.put("live_format", live_format.getValue());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return obj_json.toString();
		}
    }
    /**
     * Each enum pairs a constant with the integer code written into the JSON, so renumbering a
     * constant changes what the engines receive; decoder codes start at 1 while encoder codes
     * start at 0.
     */
    public static enum VideoEncoderMode{
    	//编码模式软编硬编
        kVideoEncoderModeSoftware(0),
        kVideoEncoderModeHardware(1);
    	
    	private int _value;
    	private VideoEncoderMode(int value) {
    		_value = value;
    	}
    	public int getValue() {
    		return _value;
    	}
    }
    public static enum VideoDecoderMode{
    	//解码模式软解硬解
    	kVideoDecoderModeSoftware(1),
    	kVideoDecoderModeHardware(2);
    	
    	private int _value;
    	private VideoDecoderMode(int value) {
    		_value = value;
    	}
    	public int getValue() {
    		return _value;
    	}
    }
    
    public static enum VHAVSampleFormat{
    	//音频采样点格式
    	VH_AV_SAMPLE_FMT_NONE(-1),
    	VH_AV_SAMPLE_FMT_U8(0),          ///< unsigned 8 bits
    	VH_AV_SAMPLE_FMT_S16(1),         ///< signed 16 bits
    	VH_AV_SAMPLE_FMT_S32(2),         ///< signed 32 bits
    	VH_AV_SAMPLE_FMT_FLT(3),         ///< float
    	VH_AV_SAMPLE_FMT_DBL(4);  
    	
    	private int _value;
    	private VHAVSampleFormat(int value) {
    		_value = value;
    	}
    	public int getValue() {
    		return _value;
    	}
    }  
    public static enum LiveFormat{
    	kLiveFormatNone(0),
    	//广播格式
        kLiveFormatRtmp(1),      // RTMP 协议
        kLiveFormatFlV(2);
    	private int _value;
    	private LiveFormat(int value) {
    		_value = value;
    	}
    	public int getValue() {
    		return _value;
    	}
    }
    
    public static enum LivePublishModel{
    	 //广播模式
    	kLivePublishModelNone(0),
        kLivePublishModelVideoAndAudio(1), // 音视频流
        kLivePublishModelOnlyVideo(2),     // 仅视频
        kLivePublishModelOnlyAudio(3); 
        
    	private int _value;
    	private LivePublishModel(int value) {
    		_value = value;
    	}
    	public int getValue() {
    		return _value;
    	}
    }
    public static enum EncodePixFmt{
    	//编码像素点格式
    	kEncodePixFmtYuv420spNV21(0),
        kEncodePixFmtYUV420spNV12(1),
        kEncodePixFmtYUV420pYV21(2),
        kEncodePixFmtYUV420pYV12(3);
    	
    	private int _value;
    	private EncodePixFmt(int value) {
    		_value = value;
    	}
    	public int getValue() {
    		return _value;
    	}
    }
    /**
     * Uses the same 0..3 numbering as LivePublishModel.
     */
    public static enum PelvaDorStreamType{
    	kPelvaDorStreamTypeNone(0),
        kPelvaDorStreamTypeVideoAndAudio(1), // 音视频流
        kPelvaDorStreamTypeOnlyVideo(2),     // 仅视频
        kPelvaDorStreamTypeOnlyAudio(3);     // 仅音频
    	
    	private int _value;
    	private PelvaDorStreamType(int value) {
    		_value = value;
    	}
    	public int getValue() {
    		return _value;
    	}
 
    }
    
    /**
     * Maps pixel-type codes 1, 2 and 3 to 640, 1280 and 1920; any other code yields 640.
     */
    public  static final int getVideoWidth(int type) {
    	int ret = 640;
    	switch (type) {
		case 1://640*480
			ret = 640;
			break;
		case 2://1280x720
			ret = 1280;
			break;
		case 3://1920*1080
			ret = 1920;
			break;
		default:
			break;
		}
    	return ret;
    }
    /**
     * Heights paired with getVideoWidth: 480, 720 and 1080, and 480 for any other code.
     */
    public  static final int getVideoHeight(int type) {
    	int ret = 480;
    	switch (type) {
		case 1:
			ret = 480;
			break;
		case 2:
			ret = 720;
			break;
		case 3:
			ret = 1080;
			break;
		default:
			break;
		}
    	return ret;
    }
    
	/**
	 * Creates the shared instance on the first call and returns that same instance on every later
	 * call.
	 */
	public static PushParam getPushParam() {
		if (push_param == null) {
			push_param = new PushParam();
		}
		return push_param;
	}

	public static WatchParam getWarchParam() {
		if (warch_param == null) {
			warch_param = new WatchParam();
		}
		return warch_param;
	}
}
