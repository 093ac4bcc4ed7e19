/*
 * Plain data holder for one share: FacebookSharer and TwitterSharer read Type to pick link or
 * picture sharing, then read the fields that type needs.
 */
package com.solretec.solretec.business.sharingmanager;

import com.solretec.solretec.common.Constants;

public class ShareItem {

    /**
     * <p><b>Description:</b> Contains all items necessary for sharing.</p>
     */
    // -------------------------------------------------------------------------------------
    // Fields
    public int ImageResrouceID;
    public String Name;
    public String Message;
    public String Description;
    public String Link;
    public Constants.ShareType Type;
}
