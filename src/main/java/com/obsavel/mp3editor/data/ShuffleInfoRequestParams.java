/*
 * Extends the base request fields with an app version name and code, plus three channel strings
 * named for the start, warm-start and incentive screens. All five fields start null and have plain
 * final getters and setters.
 */
package com.obsavel.mp3editor.data;


public final class ShuffleInfoRequestParams extends BaseRequestParams {

    /**
     * appVerCode and appVerName are separate from the base class's versionCode, versionName and
     * appVersion, so setting one pair leaves the other untouched.
     */
    private Integer appVerCode;
    private String appVerName;
    private String incentiveScreenAccSuportAdChannels;
    private String startScreenAccSuportAdChannels;
    private String warmStartScreenAccSuportAdChannels;

    public final Integer getAppVerCode() {
        return this.appVerCode;
    }

    public final String getAppVerName() {
        return this.appVerName;
    }

    public final String getIncentiveScreenAccSuportAdChannels() {
        return this.incentiveScreenAccSuportAdChannels;
    }

    public final String getStartScreenAccSuportAdChannels() {
        return this.startScreenAccSuportAdChannels;
    }

    public final String getWarmStartScreenAccSuportAdChannels() {
        return this.warmStartScreenAccSuportAdChannels;
    }

    public final void setAppVerCode(Integer appVerCode) {
        this.appVerCode = appVerCode;
    }

    public final void setAppVerName(String appVerName) {
        this.appVerName = appVerName;
    }

    public final void setIncentiveScreenAccSuportAdChannels(String incentiveScreenAccSuportAdChannels) {
        this.incentiveScreenAccSuportAdChannels = incentiveScreenAccSuportAdChannels;
    }

    public final void setStartScreenAccSuportAdChannels(String startScreenAccSuportAdChannels) {
        this.startScreenAccSuportAdChannels = startScreenAccSuportAdChannels;
    }

    public final void setWarmStartScreenAccSuportAdChannels(String warmStartScreenAccSuportAdChannels) {
        this.warmStartScreenAccSuportAdChannels = warmStartScreenAccSuportAdChannels;
    }

    @Override
    public String toString() {
        // Only appVerName and appVerCode are printed from this class, so the three channel strings
        // do not appear. With the defaults the text reads
        // ShuffleInfoRequestParams(appVerName=null, appVerCode=null, followed directly by the base
        // text and a closing parenthesis.
        StringBuilder builder = new StringBuilder("ShuffleInfoRequestParams(appVerName=");
        builder.append(this.appVerName);
        builder.append(", appVerCode=");
        builder.append(this.appVerCode);
        builder.append(super.toString());
        builder.append(')');
        return builder.toString();
    }
}
