/*
 * Empty subclass of the JPush JCommonService that adds no behaviour.
 */
package com.talvoria.service;

import cn.jpush.android.service.JCommonService;

public class MyJpushService extends JCommonService {
}
