/*
 * Binds the views, then hands the shared mData list to the adapter and connects the letter bar to
 * it. The permission check picks the path: granted leads to uploadContacts, whose onAfter always
 * calls loadData. Otherwise a request is made, and its answer leads either to the upload or
 * straight to loadData. loadData refills mData in place and tells the adapter, so the list and the
 * letter bar always read the same rows.
 */
package cn.selmero.plus.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.App;
import cn.selmero.plus.BaseActivity;
import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.adapter.PhoneContactsAdapter;
import cn.selmero.plus.bean.PhoneContactsBean;
import cn.selmero.plus.bean.PhoneContactsNet0Bean;
import cn.selmero.plus.bean.PostBean;
import cn.selmero.plus.utils.ImgUtil;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.PrefUtils;
import cn.selmero.plus.utils.ToastUtils;
import cn.selmero.plus.widget.AddFriendContactsManager;
import cn.selmero.plus.widget.SideBar;
import cn.selmero.plus.widget.SortModel;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机通讯录: the phone's contacts matched against the server. Started from AddFriendActivity with
 * no extras. The contacts are read from the phone (READ_CONTACTS) and uploaded with POST
 * CONTACTS_POST [{name, phone}, ...]; a successful upload sets the "upContact" preference.
 * The matches then come from GET CCONTACTS_GET as PhoneContactsNet0Bean, grouped by index letter,
 * and are listed with PhoneContactsAdapter, which invites non-users by SMS (friendship 1) and sends
 * friend requests (friendship 3). Without the permission only the last uploaded matches show.
 */
public class PhoneContacts0Activity extends BaseActivity {

    private static final String TAG = PhoneContacts0Activity.class.getSimpleName();
    private static final int REQUEST_READ_CONTACTS = 1;

    @Bind(R.id.phone_contacts_back)
    ImageView mBack;
    @Bind(R.id.phone_contacts_list)
    ListView mListView;
    @Bind(R.id.phone_contacts_sidebar)
    SideBar mSideBar;
    @Bind(R.id.phone_contacts_dialog)
    TextView mDialog;
    @Bind(R.id.phone_contacts_empty)
    TextView mEmpty;

    /**
     * The adapter holds this same instance, so it must be cleared and refilled in place; assigning
     * a new list would leave the adapter showing the old rows.
     */
    private List<SortModel> mData = new ArrayList<>();
    private PhoneContactsAdapter mAdapter;

    /**
     * A row with the phone number and the friendship state (1 not registered, 2 friend, 3
     * registered, 4 request pending) that PhoneContactsAdapter reads; SortModel itself has no
     * setter for the phone.
     */
    private static class ContactModel extends SortModel {
        /**
         * Fixed at construction, since it comes from the server row and never changes for the row.
         */
        private final String phone;

        ContactModel(String phone, int friendType) {
            this.phone = phone;
            setFriendType(friendType);
        }

        @Override
        public String getPhone() {
            return phone;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_contacts0);
        ButterKnife.bind(this);

        mAdapter = new PhoneContactsAdapter(this, mData);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Contacts that are not users yet (friendship 1) have no user id: their page is
                // opened by their phone number, and offers the SMS invitation.
                SortModel model = mData.get(position);
                // A row with friendship 1 and phone "p1" opens the page for "p1"; any other row
                // opens by its user id. A null or empty id opens nothing.
                String pageId = model.getFriendType() == 1 ? model.getPhone() : model.getId();
                if (pageId != null && !pageId.equals("")) {
                    startActivity(new Intent(PhoneContacts0Activity.this, HomePageActivity.class)
                            .putExtra("id", pageId));
                }
            }
        });

        // While a letter is touched, the sidebar shows it large in mDialog.
        mSideBar.setTextView(mDialog);
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // -1 means no row has that letter, for example touching "K" with no K contacts,
                // and the list then stays where it is.
                int position = mAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mListView.setSelection(position);
                }
            }
        });

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED) {
            uploadContacts();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS},
                    REQUEST_READ_CONTACTS);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_READ_CONTACTS) {
            // grantResults can be empty if the request was interrupted, which counts as a refusal
            // here.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                uploadContacts();
            } else {
                ToastUtils.showToast("请开启读取通讯录权限后再匹配手机联系人");
                // Even without the permission, the list still loads whatever matches the server
                // has from an earlier upload.
                loadData();
            }
        }
    }

    /**
     * One {name, phone} entry per phone number, as AddFriendContactsManager reads them; the body is
     * the bare array, as AddFriendByContactActivity sends it. The match list is loaded after the
     * upload answers, whether or not it succeeded.
     */
    private void uploadContacts() {
        List<PhoneContactsBean> contacts = AddFriendContactsManager.getPhoneContacts(this);
        JSONArray array = new JSONArray();
        try {
            // A contact with several numbers gives one entry each: name "A" with p1 and p2 becomes
            // [{A,p1},{A,p2}].
            for (PhoneContactsBean contact : contacts) {
                for (String phone : contact.getPhone()) {
                    JSONObject item = new JSONObject();
                    item.put("name", contact.getName());
                    item.put("phone", phone);
                    array.put(item);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // With nothing to upload, the request is skipped and the earlier matches are loaded
        // directly.
        if (array.length() == 0) {
            loadData();
            return;
        }
        loadingShow("正在匹配通讯录...");
        OkGo.post(HttpModel.CONTACTS_POST)
                .upJson(array)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "uploadContacts: " + s);
                        PostBean postBean = JsonUtil.parseJsonToBean(s, PostBean.class);
                        if (postBean != null && postBean.ok) {
                            PrefUtils.putBoolean(App.ctx, "upContact", true);
                        } else if (postBean != null && s.contains("descr")) {
                            ToastUtils.showToast(postBean.descr);
                        }
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        loadingDismiss();
                        loadData();
                    }
                });
    }

    /**
     * Groups are flattened in server order; each member takes its group's index letter.
     */
    private void loadData() {
        loadingShow();
        OkGo.get(HttpModel.CCONTACTS_GET)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "loadData: " + s);
                        PhoneContactsNet0Bean bean = JsonUtil.parseJsonToBean(s, PhoneContactsNet0Bean.class);
                        // An unparseable reply leaves the list and the empty text exactly as they
                        // were.
                        if (bean == null) {
                            return;
                        }
                        if (bean.ok) {
                            // The list is cleared only for an ok reply, so a failed reload keeps
                            // the rows already shown.
                            mData.clear();
                            if (bean.result != null) {
                                for (PhoneContactsNet0Bean.ResultBean group : bean.result) {
                                    if (group.members == null) {
                                        continue;
                                    }
                                    // A group with a null or empty index is filed under "#"; for
                                    // example {index:"", members:[m1,m2]} gives both rows "#".
                                    String index = group.index == null || group.index.equals("") ? "#" : group.index;
                                    for (PhoneContactsNet0Bean.ResultBean.MembersBean member : group.members) {
                                        ContactModel model = new ContactModel(member.phone, member.friendship);
                                        model.setId(member.user_id);
                                        model.setName(member.name);
                                        model.setIconUrl(ImgUtil.getPhoto(member.user_avatar));
                                        model.setSortLetters(index);
                                        mData.add(model);
                                    }
                                }
                            }
                            // The empty text shows only when no group had any members.
                            mEmpty.setVisibility(mData.size() > 0 ? View.GONE : View.VISIBLE);
                            mAdapter.notifyDataSetChanged();
                        } else if (s.contains("descr")) {
                            ToastUtils.showToast(bean.descr);
                        }
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        // Runs whatever the outcome, closing the spinner shown at the start of
                        // loadData.
                        loadingDismiss();
                    }
                });
    }

    @OnClick({R.id.phone_contacts_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.phone_contacts_back:
                onBackPressed();
                break;
        }
    }
}
