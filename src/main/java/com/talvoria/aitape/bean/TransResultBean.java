/*
 * Serves only as a container for TalkItem: one transcript line with speaker, text, time and
 * speaker index.
 */
package com.talvoria.aitape.bean;

public class TransResultBean {

    public static class TalkItem {

        /**     说话人     */
        public String spokesperson;
        /**     文字内容     */
        public String text;
        /**     说话时间     */
        public String time;
        /**     说话人手动定义的人数     */
        public int speakerIndex;
    }
}
