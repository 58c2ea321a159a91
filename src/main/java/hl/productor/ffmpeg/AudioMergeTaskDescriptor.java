/*
 * Describes a merge of audio tracks, each a list of AVClipItems, into one output file. Setters
 * return this for chaining. normalWaveProtect keeps wave protection, which is on by default,
 * unless the only track has no clips overlapping by more than CrossJitterMs and no clip volume
 * above 1.0.
 */
package hl.productor.ffmpeg;

import java.util.ArrayList;

public class AudioMergeTaskDescriptor
{
    public static final long CrossJitterMs;
    private long bitRate;
    private int channels;
    private long mergeDurationMs;
    private String mergeFile;
    private boolean mergeWaveProtect;
    private int sampleRate;
    private String tmpFileDir;
    private ArrayList<ArrayList<AVClipItem>> audioTracks;
    
    static {
        // Worked out once at class load, giving 100 / 2 = 50 ms with the default, so a later
        // change to AVProperties does not affect it.
        CrossJitterMs = AVProperties.kDefaultFadeDurationMs / 2;
    }
    
    public AudioMergeTaskDescriptor(final String mergeFile, long mergeDurationMs, final String tmpFileDir) {
        this.mergeFile = null;
        this.mergeDurationMs = 0L;
        this.mergeWaveProtect = true;
        this.tmpFileDir = null;
        this.bitRate = 0L;
        this.sampleRate = 0;
        this.channels = 0;
        this.audioTracks = new ArrayList<ArrayList<AVClipItem>>();
        // The output path is converted with true as the second argument, while tmpFileDir is
        // stored as given.
        this.mergeFile = ScopedStorageURI.wrapperPathForJNI(mergeFile, true);
        this.mergeDurationMs = mergeDurationMs;
        this.tmpFileDir = tmpFileDir;
    }
    
    private boolean allVolumeLessThanOne(final ArrayList<AVClipItem> list) {
        for (final AVClipItem avClipItem : list) {
            if (avClipItem.getVolume() > 1.0) {
                return false;
            }
        }
        return true;
    }
    
    private static boolean canHold(final ArrayList<AVClipItem> list, final AVClipItem avClipItem) {
        for (final AVClipItem avClipItem2 : list) {
            // Clips may overlap by up to 50 ms. Against a clip at 0 to 5000, a new clip at 4960 to
            // 8000 fits (5000 is not greater than 5010), but one at 4900 to 8000 does not.
            if (avClipItem2.getEndTimeMs() > avClipItem.getStartTimeMs() + AudioMergeTaskDescriptor.CrossJitterMs && avClipItem2.getStartTimeMs() < avClipItem.getEndTimeMs() - AudioMergeTaskDescriptor.CrossJitterMs) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Assigns each clip in list order to the first lane it fits, opening a new lane when none
     * fits. One lane means no two clips overlap by more than CrossJitterMs.
     */
    private ArrayList<ArrayList<AVClipItem>> split(final ArrayList<AVClipItem> list) {
        final ArrayList<ArrayList<AVClipItem>> lanes = new ArrayList<ArrayList<AVClipItem>>();
        for (final AVClipItem avClipItem : list) {
            ArrayList<AVClipItem> target = null;
            for (final ArrayList<AVClipItem> lane : lanes) {
                if (canHold(lane, avClipItem)) {
                    target = lane;
                    break;
                }
            }
            if (target != null) {
                target.add(avClipItem);
            }
            else {
                target = new ArrayList<AVClipItem>();
                target.add(avClipItem);
                lanes.add(target);
            }
        }
        return lanes;
    }
    
    public AudioMergeTaskDescriptor addAudioTrack(final ArrayList<AVClipItem> list) {
        if (list != null) {
            this.audioTracks.add(list);
        }
        return this;
    }
    
    public long getMergeDurationMs() {
        return this.mergeDurationMs;
    }
    
    public String getMergeFile() {
        return this.mergeFile;
    }
    
    public AudioMergeTaskDescriptor normalWaveProtect() {
        if (this.audioTracks.size() == 1) {
            // Wave protection is turned off only for a single track that fits in one lane and has
            // no clip volume above 1.0. In every other case the flag stays as it was.
            if (this.split(this.audioTracks.get(0)).size() == 1 && this.allVolumeLessThanOne(this.audioTracks.get(0))) {
                this.mergeWaveProtect = false;
            }
        }
        return this;
    }
    
    public AudioMergeTaskDescriptor setAudioOutputQuality(final int sampleRate, final int channels, final long bitRate) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.bitRate = bitRate;
        return this;
    }
    
    public AudioMergeTaskDescriptor setMergeWaveProtect(final boolean mergeWaveProtect) {
        this.mergeWaveProtect = mergeWaveProtect;
        return this;
    }
}
