/*
 * Extends the base request fields with four boxed Integer values that have non-null defaults:
 * startId 0, typeId 1, isClientVer 1 and materialType 7.
 */
package com.obsavel.mp3editor.data;


public final class MusicsListRequestParams extends BaseRequestParams {

    private Integer startId = 0;
    private Integer typeId = 1;
    private Integer isClientVer = 1;
    private Integer materialType = 7;

    public final Integer getMaterialType() {
        return this.materialType;
    }

    public final Integer getStartId() {
        return this.startId;
    }

    public final Integer getTypeId() {
        return this.typeId;
    }

    /**
     * The getter keeps the field's is-prefixed name while the setter is called setClientVer. Both
     * use a boxed Integer, so null can be stored and then prints as "null".
     */
    public final Integer isClientVer() {
        return this.isClientVer;
    }

    public final void setClientVer(Integer isClientVer) {
        this.isClientVer = isClientVer;
    }

    public final void setMaterialType(Integer materialType) {
        this.materialType = materialType;
    }

    public final void setStartId(Integer startId) {
        this.startId = startId;
    }

    public final void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    @Override
    public String toString() {
        // With the defaults the text begins MusicsListRequestParams(startId=0, typeId=1,
        // isClientVer=1, materialType=7), followed by a space and the base RequestParams text.
        StringBuilder builder = new StringBuilder("MusicsListRequestParams(startId=");
        builder.append(this.startId);
        builder.append(", typeId=");
        builder.append(this.typeId);
        builder.append(", isClientVer=");
        builder.append(this.isClientVer);
        builder.append(", materialType=");
        builder.append(this.materialType);
        builder.append(") ");
        builder.append(super.toString());
        return builder.toString();
    }
}
