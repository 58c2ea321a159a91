/*
 * Implements Muxer directly on Android MediaMuxer, writing MP4 with no TS step. The extradata
 * calls do nothing, so codec data must come with the track formats. close, release and finalize
 * all go through release, which frees the muxer once and nulls it.
 */
package hl.productor.ffmpeg;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;

public class LocalMuxer implements Muxer
{
	private String filename;
	private MediaMuxer muxer;
	
	public LocalMuxer(String filename) {
		this.filename = filename;
		try
		{
			// If this throws IOException, muxer stays null and later add, start or write calls
			// throw NullPointerException.
			muxer = new MediaMuxer(this.filename,MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public int addAudioExtraData(ByteBuffer extradata)
	{
		return 0;
	}

	@Override
	public int addAudioTrack(MediaFormat format)
	{
		// Returns MediaMuxer's own track index, which callers must pass to writeSampleData.
		return muxer.addTrack(format);
	}

	@Override
	public int addVideoExtraData(ByteBuffer extradata)
	{
		return 0;
	}

	@Override
	public int addVideoTrack(MediaFormat format)
	{
		return muxer.addTrack(format);
	}

	@Override
	public int close()
	{
		release();
		return 0;
	}
	
	@Override
	public void finalize()
	{
		release();
	}

	@Override
	public void release()
	{
		try
		{
			if (null != muxer) {
				muxer.release();
				muxer = null;
			}
		}
		catch (IllegalStateException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public int start()
	{
		muxer.start();
		return 0;
	}

	@Override
	public int writeSampleData(int trackIndex, ByteBuffer byteBuf, MediaCodec.BufferInfo bufferInfo) throws IllegalArgumentException
	{
		muxer.writeSampleData(trackIndex, byteBuf, bufferInfo);
		return 0;
	}

}
