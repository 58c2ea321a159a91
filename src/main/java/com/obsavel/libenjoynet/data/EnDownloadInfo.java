/*
 * Carries the progress of one file download: bytes available so far, total length, save location
 * and a status. Every field is nullable and can be changed through its setter. The no-argument
 * constructor and the mask constructor both end in the four-argument constructor, with the mask
 * choosing a default for each field.
 */
package com.obsavel.libenjoynet.data;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * @Des 文件下载信息类
 * @Path com.obsavel.libenjoynet.data.EnDownloadInfo
 */
final public class EnDownloadInfo {
    private Long availableLength;
    private Long totalLength;
    private String savePath;
    private EnDownloadStatus status;
    public EnDownloadInfo() {
        // Mask 15 sets all four bits, so every field takes its default: 0L, 0L, null and START.
        this(null, null, null, null, 15, null);
    }


    public final Long getAvailableLength() {
        return this.availableLength;
    }

    public final Long getTotalLength() {
        return this.totalLength;
    }

    public final String getSavePath() {
        return this.savePath;
    }

    public final EnDownloadStatus getStatus() {
        return this.status;
    }

    public final void setAvailableLength(Long availableLength) {
        this.availableLength = availableLength;
    }

    public final void setTotalLength(Long totalLength) {
        this.totalLength = totalLength;
    }

    public final void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public final void setStatus(EnDownloadStatus status) {
        this.status = status;
    }

    public EnDownloadInfo(Long availableLength, Long totalLength, String savePath, EnDownloadStatus status) {
        this.availableLength = availableLength;
        this.totalLength = totalLength;
        this.savePath = savePath;
        this.status = status;
    }

    // Default-argument constructor: bits set in mask select the default value
    public EnDownloadInfo(Long availableLength, Long totalLength, String savePath, EnDownloadStatus status, int mask, DefaultConstructorMarker marker) {
        // Bit 1 defaults availableLength, bit 2 totalLength, bit 4 savePath and bit 8 status; for
        // example, mask 5 keeps totalLength and status as passed and defaults the other two.
        this((mask & 1) != 0 ? Long.valueOf(0L) : availableLength, (mask & 2) != 0 ? Long.valueOf(0L) : totalLength, (mask & 4) != 0 ? null : savePath, (mask & 8) != 0 ? EnDownloadStatus.START : status);
    }

    @Override
    public String toString() {
        return "DownloadInfo(availableSize=" + this.availableLength + ", totalSize=" + this.totalLength + ", savePath=" + this.savePath + ", status=" + this.status + ')';
    }
}
