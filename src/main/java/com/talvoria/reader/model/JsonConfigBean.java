/*
 * Describes a book split into parts: book_id, book_name and a total byte_length. It also holds
 * book_list entries, each with a title, file_name, byte counts and an is_free flag, and each entry
 * holds nodeName children with the same fields. Values are filled reflectively and read through
 * getters. Byte counts are long, so large files fit.
 */
package com.talvoria.reader.model;

import java.util.List;

public class JsonConfigBean {

    private String book_id;
    private String book_name;
    private long byte_length;
    private List<BookListBean> book_list;

    public String getBook_id() {
        return book_id;
    }

    public String getBook_name() {
        return book_name;
    }

    public long getByte_length() {
        return byte_length;
    }

    public List<BookListBean> getBook_list() {
        return book_list;
    }

    public static class BookListBean {
        private String title;
        private String file_name;
        private long before_byte_length;
        private long byte_length;
        /**
         * An int flag that reads as 0 when the key is absent.
         */
        private int is_free;
        /**
         * nodeName is the only second level. Children have no list of their own, so the tree is at
         * most two levels deep below the book.
         */
        private List<NodeNameBean> nodeName;

        public String getTitle() {
            return title;
        }

        public String getFile_name() {
            return file_name;
        }

        public long getBefore_byte_length() {
            return before_byte_length;
        }

        public long getByte_length() {
            return byte_length;
        }

        public int getIs_free() {
            return is_free;
        }

        public List<NodeNameBean> getNodeName() {
            return nodeName;
        }

        public static class NodeNameBean {
            private String title;
            private String file_name;
            private long before_byte_length;
            private long byte_length;
            private int is_free;

            public String getTitle() {
                return title;
            }

            public String getFile_name() {
                return file_name;
            }

            public long getBefore_byte_length() {
                return before_byte_length;
            }

            public long getByte_length() {
                return byte_length;
            }

            public int getIs_free() {
                return is_free;
            }
        }
    }
}
