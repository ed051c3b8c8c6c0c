/*
 * Models answer records as a two-level tree for the chad adapter library's node API. Each DataBean
 * is an expandable parent holding raw items in list, and each AnswerRecordItemBean is a leaf.
 * Parsed data alone does not wire the tree: getChildNode returns only what setChildBeans last
 * stored, so a caller must build the child node list and set it before the adapter asks for
 * children.
 */
package com.talvoria.study.mode;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.ArrayList;
import java.util.List;

public class AnswerRecordBean {

    /**
     * data : [{"title":"真题","id":"33","pid":"0","tk_count":2112,"list":[{"title":"常用技巧大全","id":"2396","parent_title":"事业编","point_id":380},{"title":"直观法","id":"2345","parent_title":"事业编","point_id":350},{"title":"特制法","id":"2344","parent_title":"事业编","point_id":349},{"title":"分式法","id":"2343","parent_title":"事业编","point_id":348},{"title":"数学抽象法","id":"2342","parent_title":"事业编","point_id":347},{"title":"其他","id":"2341","parent_title":"事业编","point_id":346},{"title":"整体代入法","id":"2340","parent_title":"事业编","point_id":345},{"title":"特值法","id":"2339","parent_title":"事业编","point_id":344},{"title":"周期法","id":"2338","parent_title":"事业编","point_id":343},{"title":"赋值法","id":"2337","parent_title":"事业编","point_id":342},{"title":"整除法","id":"2336","parent_title":"事业编","point_id":341},{"title":"奇偶尾数法","id":"2335","parent_title":"事业编","point_id":340},{"title":"排除法","id":"2334","parent_title":"事业编","point_id":339},{"title":"代入排除法","id":"2333","parent_title":"事业编","point_id":338},{"title":"代入法","id":"2332","parent_title":"事业编","point_id":337},{"title":"比较法","id":"2331","parent_title":"事业编","point_id":336},{"title":"和差倍法","id":"2330","parent_title":"事业编","point_id":335},{"title":"位权法","id":"2329","parent_title":"事业编","point_id":334},{"title":"方程法","id":"2328","parent_title":"事业编","point_id":333}]},{"title":"第1章 经济学","id":"34","pid":"0","tk_count":1421,"list":[{"title":"干扰项类","id":"2396","parent_title":"事业编","point_id":380},{"title":"技巧性题目类","id":"2345","parent_title":"事业编","point_id":350},{"title":"科技与法定类","id":"2344","parent_title":"事业编","point_id":349},{"title":"地方政策法规类","id":"2343","parent_title":"事业编","point_id":348},{"title":"法律条文类(国内与国外)","id":"2342","parent_title":"事业编","point_id":347},{"title":"活动类（各种节日类，国际重大活动，国内重大活动）","id":"2341","parent_title":"事业编","point_id":346},{"title":"生态与环境保护类","id":"2340","parent_title":"事业编","point_id":345},{"title":"热点题材类","id":"2339","parent_title":"事业编","point_id":344},{"title":"法律条文类(国内与国外)","id":"2338","parent_title":"事业编","point_id":343},{"title":"政治改革类","id":"2337","parent_title":"事业编","point_id":342},{"title":"漫画逻辑填空类","id":"2336","parent_title":"事业编","point_id":341},{"title":"搭配题","id":"2335","parent_title":"事业编","point_id":340},{"title":"副词限制类","id":"2334","parent_title":"事业编","point_id":339},{"title":"逻辑顺承类","id":"2333","parent_title":"事业编","point_id":338},{"title":"标故词语类","id":"2332","parent_title":"事业编","point_id":337},{"title":"主体客体结构类","id":"2331","parent_title":"事业编","point_id":336},{"title":"成语填空","id":"2330","parent_title":"事业编","point_id":335},{"title":"同义替换型","id":"2329","parent_title":"事业编","point_id":334},{"title":"根据上下文语境得出的正确答案","id":"2328","parent_title":"事业编","point_id":333}]},{"title":"第2章 财政学","id":"35","pid":"0","tk_count":1637,"list":[{"title":"寻找中心句,关注段落异同","id":"2345","parent_title":"事业编","point_id":350},{"title":"政府积极发力保持经济平稳运行","id":"2344","parent_title":"事业编","point_id":349},{"title":"政务引领类","id":"2343","parent_title":"事业编","point_id":348},{"title":"总分总、总分、分总","id":"2342","parent_title":"事业编","point_id":347},{"title":"希望结尾型","id":"2341","parent_title":"事业编","point_id":346},{"title":"作者表明观点型","id":"2340","parent_title":"事业编","point_id":345},{"title":"分层归纳主题法","id":"2339","parent_title":"事业编","point_id":344},{"title":"提出问题结尾","id":"2338","parent_title":"事业编","point_id":343},{"title":"总结复述型","id":"2337","parent_title":"事业编","point_id":342},{"title":"指代词、连接词型","id":"2336","parent_title":"事业编","point_id":341},{"title":"对称结构","id":"2335","parent_title":"事业编","point_id":340},{"title":"上下文转折语","id":"2334","parent_title":"事业编","point_id":339},{"title":"观点对比型","id":"2333","parent_title":"事业编","point_id":338},{"title":"起因总结型","id":"2332","parent_title":"事业编","point_id":337},{"title":"针对提问型","id":"2331","parent_title":"事业编","point_id":336},{"title":"观点评价型","id":"2330","parent_title":"事业编","point_id":335},{"title":"强调作用型","id":"2329","parent_title":"事业编","point_id":334},{"title":"提出观点句","id":"2328","parent_title":"事业编","point_id":333}]}]
     */

    public List<DataBean> data;

    /**
     * Expandable parent: the expanded flag comes from BaseExpandNode, while the children come only
     * from childBeans.
     */
    public static class DataBean extends BaseExpandNode {
        public String title;
        public String id;
        /**
         * A server total, not derived from list; in the sample the first group reports 2112 while
         * its list holds 19 items.
         */
        public int tk_count;
        public String pid;
        /**
         * Java generics are invariant, so this is not a List<BaseNode>. It has to be copied into a
         * new list, e.g. new ArrayList<BaseNode>(list), before it is passed to setChildBeans.
         */
        public ArrayList<AnswerRecordItemBean> list;
        /**
         * Null until setChildBeans runs, so a fresh parent has no children.
         */
        private List<BaseNode> childBeans;

        /**
         * Stores the caller's list by reference, so later changes to that list show up in the
         * tree.
         */
        public void setChildBeans(List<BaseNode> childBeans) {
            this.childBeans = childBeans;
        }

        /**
         * Returns the stored list, which can still be null, when the adapter expands this parent.
         */
        @Override
        public List<BaseNode> getChildNode() {
            return childBeans;
        }

    }

    /**
     * Leaf row: ids repeat across groups in the sample (2396 appears under two groups), so id
     * alone does not identify a row.
     */
    public static class AnswerRecordItemBean extends BaseNode {
        public String title;
        public String id;
        public String parent_title;
        /**
         * Declared as text although the sample sends numbers such as 380.
         */
        public String point_id;


        /**
         * Returning null marks this node as a leaf with no children.
         */
        @Override
        public List<BaseNode> getChildNode() {
            return null;
        }
    }
}
