/*
 * Muxes encoded audio and video into a temporary TS file through native code, then converts it to
 * the MP4 destination on close. Each track needs both a MediaFormat and extradata before it is
 * added natively; they may arrive in either order, and doAdd*_l runs after each to add the track
 * once both are present. start opens the native muxer at once if both tracks are ready; otherwise
 * it sets openning so the last track to arrive opens it. Track state changes happen under lock.
 * close shuts the native muxer, then TsToMp4 converts once, retrying through a JNI-accessible path
 * when writing fails.
 */
package hl.productor.ffmpeg;

import app.util.RangeUtils;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;
import android.text.TextUtils;

import app.media.MediaFileUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

public class FFMuxer extends AVErrorReporter implements Muxer {
	/**
	 * Fixed indices handed back by addAudioTrack and addVideoTrack and checked in writeSampleData;
	 * they are not assigned by the native muxer.
	 */
	public static final int TRACK_AUDIO = 2;
	public static final int TRACK_VIDEO = 1;
	private StreamTrack audioTrack;

	private String filename, tsFilename;
	private Object lock = new Object();
	private long muxer;
	private boolean openning = false, opened = false;

	private StreamTrack videoTrack;
	/**
	 * Set after the first TsToMp4 call, whatever its result, so later close or release calls do
	 * not convert again.
	 */
	private boolean tranfered = false;

	/**
	 * Per-track state gathered from the format and extradata calls: canDoAddTrack holds once both
	 * parts exist and the track is not yet added, and trackAdded holds after the native add.
	 */
	public static final class StreamTrack {
		public boolean added = false;
		/**
		 * Video uses this to prepend extradata to only the first key frame; audio just sets it on
		 * its first write.
		 */
		public boolean extradataAdded = false;
		public MediaFormat format = null;
		public ByteBuffer extradata = null;
		public int trackIndex = -1;

		public boolean canDoAddTrack() {
			return ((format != null) && (extradata != null) && (!added));
		}

		public boolean trackAdded() {
			return ((format != null) && (extradata != null) && (true == added));
		}
	}

	static {
		AVEditorLibLoader.loadLibOnce();
	}

	public FFMuxer(String filename) {
		if (!filename.startsWith("content://")) {
			// Plain paths keep the TS next to the destination, e.g. "/a/b.mp4" gives "/a/b.ts".
			this.tsFilename = filename.replace(".mp4", ".ts");
		} else {
			// 用id作为ts文件名称
			String docIdName = ScopedStorageURI.getAbsPathFromContentUri(filename);
			String docDisplayName = "";
			if (!TextUtils.isEmpty(docIdName)) {
				// Takes the part of the document path after the last slash and before the
				// extension, e.g. "Movies/clip.mp4" gives "clip"; with no extension the name runs
				// to the end.
				int extension_index = MediaFileUtils.getExtensionDotIndex(docIdName);
				if (extension_index < 0) {
					extension_index = docIdName.length();
				}
				int last_separator = docIdName.lastIndexOf('/');
				if (last_separator > -1 && last_separator < docIdName.length())
					last_separator = last_separator;
				else
					last_separator = -1; // invalid slash index
				last_separator++; // first character after the slash
				if (last_separator < extension_index) {
					docDisplayName = docIdName.substring(last_separator, extension_index);
				}
			}
			RangeUtils.ensureInit();
			// With no usable name, the current time in milliseconds names the TS file, which goes
			// in the app's external "tsCache" directory.
			tsFilename = RangeUtils.appContext.getExternalFilesDir("tsCache").getAbsolutePath() + "/"
					+ (TextUtils.isEmpty(docDisplayName) ? Long.toString(System.currentTimeMillis()) : docDisplayName) + ".ts";
		}
		this.filename = ScopedStorageURI.addExtensionToContentUri(filename, ".mp4", true);
		// The native muxer writes only the TS path; the MP4 appears later through TsToMp4.
		muxer = nativeCreateMuxer(new WeakReference<>(this), this.tsFilename);
	}

	/**
	 * Both tracks must have been added natively before the native muxer may open.
	 */
	private boolean avTrackReady_l() {
		return ((null != audioTrack) && (audioTrack.trackAdded())) && ((null != videoTrack) && (videoTrack.trackAdded()));
	}

	// 将ts文件转成mp4文件
	public static boolean TsToMp4_s(String tsFilename, String filename, boolean overlay_mfile, boolean move) {
		FFMuxer muxer = new FFMuxer(filename);
		boolean success = muxer.TsToMp4(tsFilename, ScopedStorageURI.addExtensionToContentUri(filename, ".mp4", true), overlay_mfile, move);
		muxer.release();
		return success;
	}

	/**
	 * Deletes only regular files; it gives false for an empty name, a missing file, a directory,
	 * or any exception or error.
	 */
	private static boolean deleteFile(String filename) {
		boolean deleted = false;
		if (TextUtils.isEmpty(filename))
			return deleted;
		try {
			File file = new File(filename);
			if (file.exists()) {
				if (file.isFile())
					deleted = file.delete();
			}
		} catch (Exception ex) {

		} catch (Error ex) {

		}
		return deleted;
	}

	private int doAddAudioTrack_l() {
		if (null != audioTrack) {
			if (audioTrack.canDoAddTrack()) {
				// The format must carry sample rate, channel count and bit rate; getInteger throws
				// when a key is absent.
				int sampleRate = audioTrack.format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
				int channels = audioTrack.format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
				int bitrate = audioTrack.format.getInteger(MediaFormat.KEY_BIT_RATE);
				// Rewinding lets the native side read the extradata from its start even after
				// earlier reads moved its position.
				audioTrack.extradata.rewind();
				nativeAddAudioTrack(muxer, sampleRate, channels, bitrate, audioTrack.extradata, null);
				audioTrack.added = true;
				// Completes a deferred open: if start ran while this track was pending, adding the
				// second track opens the muxer here.
				if (avTrackReady_l() && !opened && openning) {
					int ret = nativeOpenMuxer(muxer);
					if (ret < 0)
						throw new IllegalArgumentException("startMuxer failed");
					openning = false;
					opened = true;
				}
			}
		}
		return 0;
	}

	private int doAddVideoTrack_l() {
		if (null != videoTrack) {
			if (videoTrack.canDoAddTrack()) {
				int width = videoTrack.format.getInteger(MediaFormat.KEY_WIDTH);
				int height = videoTrack.format.getInteger(MediaFormat.KEY_HEIGHT);
				int frameRate = videoTrack.format.getInteger(MediaFormat.KEY_FRAME_RATE);
				int bitrate = videoTrack.format.getInteger(MediaFormat.KEY_BIT_RATE);
				videoTrack.extradata.rewind();
				nativeAddVideoTrack(muxer, width, height, frameRate, bitrate, videoTrack.extradata, null);
				videoTrack.added = true;
				if (avTrackReady_l() && !opened && openning) {
					int ret = nativeOpenMuxer(muxer);
					if (ret < 0)
						throw new IllegalArgumentException("startMuxer failed");
					openning = false;
					opened = true;
				}
			}
		}
		return 0;
	}

	/**
	 * For a content URI, existence means a positive descriptor was obtained; any exception or
	 * error gives false.
	 */
	private static boolean isExistFile(String filename) {
		boolean exist = false;
		if (TextUtils.isEmpty(filename))
			return exist;
		try {
			if (MediaFileUtils.isContentUri(filename)) {
				ScopedStorageURI storageURI = new ScopedStorageURI(filename, 0, 1);
				if (storageURI.getFd() > 0)
					exist = true;
				storageURI.release();
			} else
				exist = new File(filename).exists();
		} catch (Exception ex) {
		} catch (Error ex) {
		}
		return exist;
	}

	private native int nativeAddAudioTrack(long muxer, int sampleRate, int channels, int bitrate, ByteBuffer extradata, String extradata_key);

	private native int nativeAddVideoTrack(long muxer, int width, int height, int frameRate, int bitrate, ByteBuffer extradata, String extradata_key);

	private native int nativeCloseMuxer(long muxer);

	private native long nativeCreateMuxer(Object muxer_this, String filename);

	private native int nativeOpenMuxer(long muxer);

	private native void nativeReleaseMuxer(long muxer);

	private static native int nativeTsToMp4(long muxer_this, String tsFileName, String filename, boolean overlay_mfile, boolean move);

	private native int nativeWriteSampleData(long muxer, int trackIndex, ByteBuffer byteBuf, int offset, int size, long pts, int flags);

	@Override
	public int addAudioExtraData(ByteBuffer extradata) throws IllegalArgumentException {
		synchronized (lock) {
			// Whichever of extradata or format arrives first creates the track with its fixed
			// index.
			if (null == audioTrack) {
				audioTrack = new StreamTrack();
				audioTrack.trackIndex = TRACK_AUDIO;
			}
			audioTrack.extradata = extradata;
			this.doAddAudioTrack_l();
		}
		return 0;
	}

	@Override
	public int addAudioTrack(MediaFormat format) throws IllegalArgumentException {
		synchronized (lock) {
			// The format is stored whether or not extradata arrived first and made the track.
			if (null == audioTrack) {
				audioTrack = new StreamTrack();
				audioTrack.trackIndex = TRACK_AUDIO;
			}
			audioTrack.format = format;
			this.doAddAudioTrack_l();
		}
		return TRACK_AUDIO;
	}

	@Override
	public int addVideoExtraData(ByteBuffer extradata) throws IllegalArgumentException {
		synchronized (lock) {
			if (null == videoTrack) {
				videoTrack = new StreamTrack();
				videoTrack.trackIndex = TRACK_VIDEO;
			}
			videoTrack.extradata = extradata;
			this.doAddVideoTrack_l();
		}
		return 0;
	}

	@Override
	public int addVideoTrack(MediaFormat format) throws IllegalArgumentException {
		synchronized (lock) {
			if (null == videoTrack) {
				videoTrack = new StreamTrack();
				videoTrack.trackIndex = TRACK_VIDEO;
			}
			videoTrack.format = format;
			this.doAddVideoTrack_l();
		}
		return TRACK_VIDEO;
	}

	@Override
	public int close() {
		synchronized (lock) {
			nativeCloseMuxer(muxer);
		}
		TsToMp4(tsFilename, filename, true, true);
		return 0;
	}

	/**
	 * Converts only when not yet done and the TS exists. Success needs no error event and an
	 * existing output, and then the TS is deleted. On failure it reads the avio_open2 error event;
	 * unless its detail mentions a content URI, it retries with a JNI-accessible path and counts
	 * success if either name now exists.
	 */
	public boolean TsToMp4(String tsFilename, String filename, boolean overlay_mfile, boolean move) {
		boolean success = false;
		if ((!tranfered && isExistFile(tsFilename))) {
			nativeTsToMp4(muxer, tsFilename, filename, overlay_mfile, move);
			if (!hasErrorEvent() && isExistFile(filename)) {
				deleteFile(tsFilename);
				success = true;
			} else {
				// 写入失败时改用JNI可访问的路径重试
				Bundle errorEvent = getEvent("op", "avio_open2");
				// Clears recorded events so hasErrorEvent after the retry sees only errors from
				// the retry.
				resetEvent();
				if (null != errorEvent && errorEvent.containsKey("detail")) {
					String detail = errorEvent.getString("detail");
					if (detail.contains("content://"))
						;
					else {
						String filename_fallback = ScopedStorageURI.wrapperPathForJNI_Force(filename, true);
						nativeTsToMp4(muxer, tsFilename, filename_fallback, overlay_mfile, move);
						if (!hasErrorEvent()) {
							boolean successed = isExistFile(filename)
									|| isExistFile(filename_fallback);
							if (successed) {
								deleteFile(tsFilename);
								success = true;
							}
						}
					}
				}
			}
		}
		tranfered = true;
		return success;
	}

	@Override
	public void finalize() {
		nativeReleaseMuxer(muxer);
		muxer = 0;
	}

	@Override
	public void release() {
		close();
		synchronized (lock) {
			nativeReleaseMuxer(muxer);
			muxer = 0;
		}

	}

	@Override
	public int start() throws IllegalArgumentException {
		synchronized (lock) {
			if (avTrackReady_l() && !opened) {
				int ret = nativeOpenMuxer(muxer);
				if (ret < 0)
					throw new IllegalArgumentException("startMuxer failed");
				openning = false;
				opened = true;
			} else {
				openning = true;
			}
		}
		return 0;
	}

	@Override
	public int writeSampleData(int trackIndex, ByteBuffer byteBuf, MediaCodec.BufferInfo bufInfo) throws IllegalArgumentException {
		// Only the two fixed indices pass; any other value throws before the lock is taken.
		if (trackIndex == TRACK_AUDIO || trackIndex == TRACK_VIDEO)
			;
		else
			throw new IllegalArgumentException("trackIndex is not valid");
		boolean isKey = false;
		synchronized (lock) {
			ByteBuffer bb = byteBuf;
			if (trackIndex == TRACK_AUDIO) {
				// Retrying the add here means a write fails only if the format or extradata is
				// still missing.
				doAddAudioTrack_l();
				if (null != audioTrack && audioTrack.trackAdded())
					;
				else
					throw new IllegalArgumentException("audioTrack status not valid");
				audioTrack.extradataAdded = true;
			} else {
				doAddVideoTrack_l();
				if (null != videoTrack && videoTrack.trackAdded())
					;
				else
					throw new IllegalArgumentException("videoTrack status not valid");
				isKey = (bufInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;
				if (isKey && !videoTrack.extradataAdded) {
					// 在第一个关键帧前拼接extradata
					bb = ByteBuffer.allocateDirect(bufInfo.size + videoTrack.extradata.capacity());
					videoTrack.extradata.rewind();
					bb.put(videoTrack.extradata);
					byteBuf.position(bufInfo.offset);
					byteBuf.limit(bufInfo.offset + bufInfo.size);
					bb.put(byteBuf);
					bb.rewind();
					bufInfo.offset = 0;
					bufInfo.size = bb.capacity();
					// Only the first key frame gets the prefix; later key frames pass through
					// unchanged.
					videoTrack.extradataAdded = true;
				}
			}
			return nativeWriteSampleData(muxer, trackIndex, bb, bufInfo.offset, bufInfo.size, bufInfo.presentationTimeUs, bufInfo.flags);
		}
	}
}
