/*
 * Groups templates under a category that has a name, icon, code and sort order. Each
 * TemplateItemBean is Serializable and implements MultiItemEntity from the
 * BaseRecyclerViewAdapterHelper library, so a multi-type adapter reads each row's layout from
 * getItemType. MyCustomTemplate wraps a plain list of the same items.
 */
package com.talvoria.aitape.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class TranslationTemplateBean implements Serializable {

    public String categoryId;
    public String categoryName;
    public String categoryIcon;
    public String categoryCode;
    public int sortOrder;
    public String remark;
    public List<TemplateItemBean> templates;

    public static class TemplateItemBean implements Serializable,MultiItemEntity{

        public String templateId;
        public String userId;
        public String categoryId;
        public String categoryName;
        public String templateName;
        public String templateIcon;
        public String templateType;
        public String templateRemark;
        public String templateContent;
        /**     定义是否正在初始化中 2未初始化 其他初始化中    */
        public int initializing;
        /**     模板是否自定义 1是 2否    */
        public int isCustom;
        public String enableFlag;
        public String delFlag;
        public String tabConfig;
        public String createTime;
        public String updateTime;
        public String createBy;
        public String updateBy;
        public String remark;
        //adapter的布局类型
        private int itemType;

        /**
         * itemType is not set by any constructor and starts at 0, so every item reports layout
         * type 0 to the adapter until this is called; set it before the list is shown to pick
         * another layout.
         */
        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        @Override
        public int getItemType() {
            return itemType;
        }


    }

    public static class MyCustomTemplate{

        public List<TemplateItemBean> list;

    }
}
