/*
 * Models a list of posts. Each post has content, a creation time, an id, photos, its author, and a
 * liked flag and count. It also has likers, each with its own creation time and user, and comments
 * carrying a floor, a group, a replied-to user and an author.
 */
package cn.selmero.plus.bean;

import java.util.List;

public class DynamicBean {

    /**
     * descr : string
     * inner_code : 0
     * ok : true
     * result : [{"comments":[{"content":"string","floor":0,"group":"string","id":"string","replied":{"id":"string","name":"string"},"user":{"id":"string","name":"string"}}],"content":"string","creation":1517629313817,"id":"string","liked":true,"liker_num":0,"likers":[{"creation":0,"user":{"avatar":"string","id":"string","name":"string"}}],"photos":["string"],"user":{"avatar":"string","id":"string","name":"string"}}]
     * status_code : 0
     */

    public String descr;
    public int inner_code;
    public boolean ok;
    public int status_code;
    public List<ResultBean> result;

    public static class ResultBean {
        /**
         * comments : [{"content":"string","floor":0,"group":"string","id":"string","replied":{"id":"string","name":"string"},"user":{"id":"string","name":"string"}}]
         * content : string
         * creation : 1517629313817
         * id : string
         * liked : true
         * liker_num : 0
         * likers : [{"creation":0,"user":{"avatar":"string","id":"string","name":"string"}}]
         * photos : ["string"]
         * user : {"avatar":"string","id":"string","name":"string"}
         */

        public String content;
        /**
         * creation is a boxed Long, so a missing key leaves it null; unboxing it for arithmetic or
         * a long assignment then throws NullPointerException.
         */
        public Long creation;
        public String id;
        public boolean liked;
        /**
         * liker_num is a separate count, not computed from likers.size(), so the two can differ.
         */
        public int liker_num;
        public UserBean user;
        public List<CommentsBean> comments;
        public List<LikersBean> likers;
        public List<String> photos;

        public static class UserBean {
            /**
             * avatar : string
             * id : string
             * name : string
             */

            public String avatar;
            public String id;
            public String name;
        }

        public static class CommentsBean {
            /**
             * content : string
             * floor : 0
             * group : string
             * id : string
             * replied : {"id":"string","name":"string"}
             * user : {"id":"string","name":"string"}
             */

            public String content;
            /**
             * floor is a primitive int, so a missing key reads as 0.
             */
            public int floor;
            public String group;
            public String id;
            /**
             * replied is null when the comment's JSON has no replied object, so check it before
             * reading its id or name.
             */
            public RepliedBean replied;
            /**
             * Comment users use UserBeanXX, which has no avatar, and likers use UserBeanX. Both
             * are distinct from the post's UserBean, so one user-binding helper cannot take all
             * three.
             */
            public UserBeanXX user;

            public static class RepliedBean {
                /**
                 * id : string
                 * name : string
                 */

                public String id;
                public String name;
            }

            public static class UserBeanXX {
                /**
                 * id : string
                 * name : string
                 */

                public String id;
                public String name;
            }
        }

        public static class LikersBean {
            /**
             * creation : 0
             * user : {"avatar":"string","id":"string","name":"string"}
             */

            public Long creation;
            public UserBeanX user;

            public static class UserBeanX {
                /**
                 * avatar : string
                 * id : string
                 * name : string
                 */

                public String avatar;
                public String id;
                public String name;
            }
        }
    }
}
