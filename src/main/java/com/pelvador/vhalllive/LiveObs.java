package com.pelvador.vhalllive;

/**
 * Live engine bridge; holds the frame that VideoDecoder.GetDecodeVideoFrame fills.
 */
public class LiveObs {
	public static class DecodeVideoInfo {
		public byte[] data;
		public int size;
		public int width;
		public int height;
		public long ts;
		public int mediaFormat;
	}
}
