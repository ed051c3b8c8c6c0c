// Stand-in for BaiJiaYun's live constants (no registry serves it): the user types the app names.
package com.baijiayun.livebase.context;

public class LPConstants {
    public enum LPUserType {
        Student
    }
}
