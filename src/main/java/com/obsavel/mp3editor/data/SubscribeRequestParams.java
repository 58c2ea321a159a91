/*
 * Adds one boxed Integer, isClientConfig, which defaults to 0, to the base request fields.
 */
package com.obsavel.mp3editor.data;


public final class SubscribeRequestParams extends BaseRequestParams {

    private Integer isClientConfig = 0;

    public final Integer isClientConfig() {
        return this.isClientConfig;
    }

    public final void setClientConfig(Integer isClientConfig) {
        this.isClientConfig = isClientConfig;
    }

    @Override
    public String toString() {
        // The class's own parenthesis closes before the base text is appended, giving
        // SubscribeRequestParams(isClientConfig=0)RequestParams(...).
        StringBuilder builder = new StringBuilder("SubscribeRequestParams(isClientConfig=");
        builder.append(this.isClientConfig);
        builder.append(')');
        builder.append(super.toString());
        return builder.toString();
    }
}
