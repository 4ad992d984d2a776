/*
 * Reads the device's phone contacts through the content resolver and returns them as a sorted list
 * of beans. Each phone data row becomes its own bean, holding one name and a one-element number
 * list, so a contact with several numbers appears once per number and nothing is merged.
 */
package cn.selmero.plus.widget;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;

import cn.selmero.plus.bean.PhoneContactsBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AddFriendContactsManager {
    @NonNull
    public static List<PhoneContactsBean> getPhoneContacts(Context mContext) {
        List<PhoneContactsBean> result = new ArrayList<>(0);
        ContentResolver resolver = mContext.getContentResolver();
        // 获取手机联系人
        Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{
                        ContactsContract.CommonDataKinds.Phone.NUMBER,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME},
                null, null, null);

        if (phoneCursor != null) while (phoneCursor.moveToNext()) {
            //得到手机号码
            List<String> phone = new ArrayList<>();
            // Only spaces are stripped from the number, so "12 34" is stored as "1234"; other
            // separators are kept.
            String phoneNumber = phoneCursor.getString(0).replace(" ", "");
            //得到联系人名称
            String contactName = phoneCursor.getString(1);
            phone.add(phoneNumber);
            result.add(new PhoneContactsBean(contactName, phone));

        }
        if (phoneCursor != null) phoneCursor.close();
        // The order comes entirely from PhoneContactsBean.compareTo; the comparator only delegates
        // to it.
        Collections.sort(result, new Comparator<PhoneContactsBean>() {
            @Override
            public int compare(PhoneContactsBean o1, PhoneContactsBean o2) {
                return o1.compareTo(o2);
            }
        });
        return result;
    }
}
