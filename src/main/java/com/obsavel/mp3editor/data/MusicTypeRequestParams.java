/*
 * Adds a start id, 0 by default, to the base request fields; toString prints it first, then the
 * base text.
 */
package com.obsavel.mp3editor.data;


public final class MusicTypeRequestParams extends BaseRequestParams {

    private Integer startId = 0;

    public final Integer getStartId() {
        return this.startId;
    }

    public final void setStartId(Integer startId) {
        this.startId = startId;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("MusicTypeRequestParams(startId=");
        builder.append(this.startId);
        builder.append(") ");
        builder.append(super.toString());
        return builder.toString();
    }
}
