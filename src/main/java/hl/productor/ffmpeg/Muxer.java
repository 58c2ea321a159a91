/*
 * Common contract for the native TS-based writer and the MediaMuxer writer: add formats and
 * extradata, start, write samples by returned track index, then close and release.
 */
package hl.productor.ffmpeg;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

public interface Muxer
{
	int addAudioExtraData(ByteBuffer extradata);

	int addAudioTrack(MediaFormat format);

	int addVideoExtraData(ByteBuffer extradata);

	int addVideoTrack(MediaFormat format);

	int close();

	void release();

	int start();

	int writeSampleData(int trackIndex, ByteBuffer byteBuf, MediaCodec.BufferInfo bufferInfo) throws IllegalArgumentException;
}
