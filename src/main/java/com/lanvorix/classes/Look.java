/*
 * Adds a saved flag to MannequinV3, held only in memory with a plain getter and setter.
 */
package com.lanvorix.classes;

import com.lanvorix.ro.MannequinV3;

public class Look extends MannequinV3 {
    private boolean mSaved;

    public boolean isSaved() {
        return mSaved;
    }

    public void setSaved(boolean isSaved) {
        mSaved = isSaved;
    }

}
