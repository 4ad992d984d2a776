/*
 * Holds a paged list of groups, each with an identifier, an index and members. Each member derives
 * an abbreviation and an initial from its name when built, so members can be sorted and grouped by
 * initial.
 */
package cn.selmero.plus.bean;

import cn.selmero.plus.utils.ContactsUtils;
import cn.selmero.plus.widget.Abbreviated;

import java.util.List;

public class FriendBean {

    public ContextBean context;
    public String descr;
    public int inner_code;
    public boolean ok;
    public PaginationBean pagination;
    public int status_code;
    public List<ResultBean> result;

    public static class ContextBean {
    }

    public static class PaginationBean {

        public int capacity;
        public int index;
        public int total;
    }

    public static class ResultBean {

        public String identifier;
        public String index;
        public List<MembersBean> members;

        public static class MembersBean implements Abbreviated,Comparable<MembersBean>{

            public String id;
            public String name;
            public String avatar;
            public String mAbbreviation;
            public String mInitial;

            public MembersBean(String id,String name,String avatar){
                this.id = id;
                this.name = name;
                this.avatar = avatar;
                // The abbreviation is computed once, here. mInitial takes its first character, so
                // an empty abbreviation throws StringIndexOutOfBoundsException.
                mAbbreviation = ContactsUtils.getAbbreviation(name);
                mInitial = mAbbreviation.substring(0, 1);
            }

            @Override
            public String getInitial() {
                return mInitial;
            }

            @Override
            public int compareTo(MembersBean o) {
                // Identical abbreviations tie. Otherwise, if exactly one side starts with "#",
                // that side sorts last: 1 when this one has it, -1 when the other does. In every
                // other case only the initials are compared, so "ab" and "ax" both return 0
                // because both initials are "a".
                if (mAbbreviation.equals(o.mAbbreviation)) {
                    return 0;
                } else {
                    boolean t = mAbbreviation.startsWith("#");
                    return (o.mAbbreviation.startsWith("#") ^ t) ? (t ? 1 : -1) : (getInitial().compareTo(
                            o.getInitial()));
                }
            }
        }
    }
}
