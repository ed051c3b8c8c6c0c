package com.talvoria.mode;

import java.util.List;

public class PointOrderResponse {

    public int status;
    public List<DataBean> data;

    public static class DataBean {
    }
}
