package com.talvoria.study.mode;

public class AIBeansInfo {
    public int vip_state ;//vip_state 1是会员 0是非会员
    public int total_beans ;//total_beans 总豆豆
    /**
     * beans and total_beans are separate counts, so read total_beans for the total.
     */
    public int beans ;//beans  不是总豆豆！！！
    public int consume ;//consume    消耗豆豆
}
