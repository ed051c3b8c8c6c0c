/*
 * Captures the generic type BaseBean<TapeLoginInfo> so Gson can deserialize it at runtime.
 */
package com.talvoria.fragment

import com.talvoria.aitape.bean.TapeLoginInfo
import com.talvoria.mode.BaseBean
import com.google.gson.reflect.TypeToken

class BaseTapeLoginInfoTypeToken : TypeToken<BaseBean<TapeLoginInfo>>() {
}
