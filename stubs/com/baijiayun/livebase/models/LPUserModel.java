// Stand-in for BaiJiaYun's live room user (no registry serves it): the fields the app fills in.
package com.baijiayun.livebase.models;

import com.baijiayun.livebase.context.LPConstants;

public class LPUserModel {
    public String name;
    public String number;
    public String avatar;
    public LPConstants.LPUserType type;
}
