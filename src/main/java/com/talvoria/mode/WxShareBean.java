/*
 * Holds share target data: a wx_id, a page path like the sample's, and a scene string.
 */
package com.talvoria.mode;

public class WxShareBean {

    /**
     * wx_path : pages/invite/invite
     * scene :
     */

    public String wx_id;
    public String wx_path;
    public String scene;
}
