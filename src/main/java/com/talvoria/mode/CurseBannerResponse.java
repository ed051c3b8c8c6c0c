/*
 * Returns a list of banners, reusing BookHomeResponse's BannerBean as the element type.
 */
package com.talvoria.mode;

import java.util.List;

public class CurseBannerResponse extends BaseMode {


    public List<BookHomeResponse.DataBean.BannerBean> data;

}
