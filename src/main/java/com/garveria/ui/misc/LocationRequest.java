/*
 * Holds the options CustomLocationManager.init reads: whether to keep receiving updates, the
 * minimum time in milliseconds and distance in meters between updates, and which criteria type
 * picks the provider.
 */
package com.garveria.ui.misc;

public class LocationRequest {
    public static final int CRITERIA_COARSE = 1;
    public static final int CRITERIA_FINE   = 2;

    private boolean mIsUpdate     = false;
    private long mMinTime          = 0;
    private float mMinDistance    = 0;
    /**
     * Defaults to 0, which matches neither constant, so formCriteria returns null unless this is
     * set.
     */
    private int mCriteriaType;
    
    public long getMinTime() {
        return this.mMinTime;
    }
    
    public void setMinTime(long minTime) {
        this.mMinTime = minTime;
    }
    
    public float getMinDistance() {
        return this.mMinDistance;
    }

    public void setMinDistance(float minDistance) {
        this.mMinDistance = minDistance;
    }
    
    public void setCriteriaType(int criteriaType) {
        this.mCriteriaType = criteriaType;
    }
    
    public int getCriteriaType() {
        return this.mCriteriaType;
    }
    
    public boolean hasUpdate() {
        return mIsUpdate;
    }
    
    public void setUpdate(boolean isUpdate) {
        mIsUpdate = isUpdate;
    }
    
    

}
