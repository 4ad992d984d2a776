/*
 * Wraps a contact name and its phone list. It derives an abbreviation and an initial from the name
 * at construction, so contacts can be sorted and grouped by initial.
 */
package cn.selmero.plus.bean;

import cn.selmero.plus.utils.ContactsUtils;
import cn.selmero.plus.widget.Abbreviated;

import java.util.List;

public class PhoneContactsBean implements Abbreviated, Comparable<PhoneContactsBean> {
    private final String mName;
    private final List<String> mPhone;
    private final String mAbbreviation;
    private final String mInitial;

    public PhoneContactsBean(String name, List<String> phone){
        mName = name;
        // The list reference is stored as passed, so later changes to it by the caller show
        // through getPhone.
        mPhone = phone;
        mAbbreviation = ContactsUtils.getAbbreviation(mName);
        // The initial is the first character of the abbreviation, so an empty abbreviation throws
        // StringIndexOutOfBoundsException here.
        mInitial = mAbbreviation.substring(0, 1);
    }

    @Override
    public String getInitial() {
        return mInitial;
    }

    public String getName(){
        return mName;
    }

    public List<String> getPhone(){
        return mPhone;
    }

    // Entries whose abbreviation starts with "#" sort after all others
    @Override
    public int compareTo(PhoneContactsBean o) {
        if (mAbbreviation.equals(o.mAbbreviation)) {
            return 0;
        } else {
            boolean t = mAbbreviation.startsWith("#");
            // Unless exactly one side starts with "#", only the initials are compared, so
            // abbreviations "ab" and "ax" give 0.
            return (o.mAbbreviation.startsWith("#") ^ t) ? (t ? 1 : -1) : (getInitial().compareTo(
                    o.getInitial()));
        }
    }
}
