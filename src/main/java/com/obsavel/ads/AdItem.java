/*
 * Plain holder for one ad entry: an id, a name and an int incentive flag, with getters, setters
 * and a bracketed text form for logs.
 */
package com.obsavel.ads;

public class AdItem {
    public String getAd_id() {
        return ad_id;
    }

    private String ad_id;
    private String name;
    /**
     * Stored as an int rather than a boolean, and 0 until set.
     */
    private int is_incentive;

    public int getIs_incentive() {
        return is_incentive;
    }

    public String getName() {
        return name;
    }

    public void setIs_incentive(int is_incentive) {
        this.is_incentive = is_incentive;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // For example, id "x1", name "home" and flag 1 give "[id:x1 ,home ,1]"; a null field
        // prints as "null".
        StringBuilder sb = new StringBuilder();
        sb.append("[id:").append(ad_id).append(" ,").append(name).append(" ,")
                .append(is_incentive).append("]");
        return sb.toString();
    }
}
