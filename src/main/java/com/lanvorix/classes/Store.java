/*
 * Immutable store record, identified by the pair of store id and company id.
 */
package com.lanvorix.classes;

import java.util.Date;

public class Store {
    protected Store() {
    }

    public Store(int id, int cid, Date lastSeen, String notificationText) {
        mId = id;
        mCompanyId = cid;
        mLastSeen = lastSeen;
        mNotificationText = notificationText;
    }

    public int getId() {
        return mId;
    }
    private int mId;

    public int getCompanyId() {
        return mCompanyId;
    }
    private int mCompanyId;

    public Date getLastSeen() {
        return mLastSeen;
    }
    private Date mLastSeen;

    public String getNotificationText() {
        return mNotificationText;
    }
    private String mNotificationText;

    /**
     * Equality ignores lastSeen and notificationText, so two sightings of the same store compare
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof Store) {
            final Store that = (Store)o;
            return (that.getId()==getId() && that.getCompanyId()==getCompanyId());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses only the two fields that equals compares; e.g. id 2 and company 5 give 31*2+5 = 67.
        return 31 * mId + mCompanyId;
    }
}
