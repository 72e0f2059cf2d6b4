/*
 * Lists the phone's contacts as name–number rows and returns the tapped one with RESULT_OK.
 * initInfo uses the Gson JSON copy in SPUtils when it holds at least one contact. Otherwise it
 * asks for READ_CONTACTS if needed and queries the Phone table, caching the result only when it is
 * non-empty. Every path ends in showContacts, which refills persons in place. The inner adapter
 * and the click listener both read that same list by position.
 */
package com.selririo.meimei.lichengkongjian.mine;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selririo.inter.InterActivity;
import com.selririo.meimei.lichengkongjian.R;
import com.selririo.meimei.lichengkongjian.been.ContactsList;
import com.selririo.meimei.lichengkongjian.been.ContactsPerson;
import com.selririo.utils.SPUtils;
import com.selririo.utils.ToastUtils;
import com.selririo.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a phone contact for the push-order form. The contacts (name and number, one row per phone
 * number) are read through the ContentResolver once and kept in SPUtils under "contactslist" (the
 * main screen drops that copy when the app exits). A tap returns the contact's "name" and "number"
 * with RESULT_OK.
 */
public class ActivityContacts extends InterActivity {

    /**
     * This code is checked in onRequestPermissionsResult, so results for other requests are
     * ignored.
     */
    private static final int REQUEST_READ_CONTACTS = 301;
    private static final String KEY_CONTACTS = "contactslist";

    ListView lvContacts;
    TextView tvEmpty;
    /**
     * The list is only cleared and refilled, never replaced, so the adapter always reads the
     * current rows.
     */
    List<ContactsPerson> persons = new ArrayList<>();
    ContactsAdapter adapter;

    @Override
    protected int initContentView() {
        return R.layout.activity_contacts;
    }

    @Override
    protected void initView() {
        ((TextView) ViewUtils.getView(activity, R.id.tv_title)).setText("通讯录");
        lvContacts = ViewUtils.getView(activity, R.id.lv_contacts);
        tvEmpty = ViewUtils.getView(activity, R.id.tv_empty);
        adapter = new ContactsAdapter();
        lvContacts.setAdapter(adapter);
    }

    @Override
    protected void initEvent() {
        ViewUtils.getView(activity, R.id.iv_back).setOnClickListener(this);
        lvContacts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position maps straight to persons, the list the adapter draws rows from.
                ContactsPerson person = persons.get(position);
                Intent intent = new Intent();
                intent.putExtra("name", person.getName());
                intent.putExtra("number", person.getNumber());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void initInfo() {
        ContactsList cached = readCache();
        // A cached non-empty list is used without a permission check or a query. Contacts added to
        // the phone later therefore appear only once the key has been cleared.
        if (cached != null && cached.getDatas() != null && cached.getDatas().size() > 0) {
            showContacts(cached.getDatas());
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_READ_CONTACTS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_READ_CONTACTS) {
            return;
        }
        // An empty grantResults array is handled as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        } else {
            ToastUtils.showToast("请允许读取通讯录");
            // An empty list is shown so the empty view appears instead of a blank screen.
            showContacts(new ArrayList<ContactsPerson>());
        }
    }

    private void loadContacts() {
        List<ContactsPerson> list = queryContacts(getContentResolver());
        // An empty result is not cached, so the next visit queries again.
        if (list.size() > 0) {
            ContactsList contactsList = new ContactsList();
            contactsList.setDatas(list);
            SPUtils.put(this, KEY_CONTACTS, new Gson().toJson(contactsList));
        }
        showContacts(list);
    }

    /**
     * One entry per stored phone number, sorted by display name; a contact without a number is not
     * listed, since the form needs one.
     */
    private List<ContactsPerson> queryContacts(ContentResolver resolver) {
        // The list is returned even after a SecurityException and holds whatever rows were read
        // before it, which is none if the query itself fails.
        List<ContactsPerson> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER},
                    null, null,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
            if (cursor != null) {
                int nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                int numberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                while (cursor.moveToNext()) {
                    // getColumnIndex gives -1 for a missing column, and such rows are then treated
                    // as having no number or no name.
                    String number = numberIndex < 0 ? null : cursor.getString(numberIndex);
                    if (TextUtils.isEmpty(number)) {
                        continue;
                    }
                    String name = nameIndex < 0 ? null : cursor.getString(nameIndex);
                    ContactsPerson person = new ContactsPerson();
                    // A contact with no display name is listed under its number.
                    person.setName(TextUtils.isEmpty(name) ? number : name);
                    // Numbers are stored as typed ("138 0013 8000", "+86-138..."); the form takes
                    // digits and a leading plus only.
                    person.setNumber(number.replaceAll("[^0-9+]", ""));
                    list.add(person);
                }
            }
        } catch (SecurityException e) {
            ToastUtils.showToast("请允许读取通讯录");
        } finally {
            // The cursor is closed on every path, including after the exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Returns null when nothing is stored. On unparsable JSON it also deletes the key, so the bad
     * copy is not read again and initInfo falls through to a fresh query.
     */
    private ContactsList readCache() {
        String json = (String) SPUtils.get(this, KEY_CONTACTS, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, ContactsList.class);
        } catch (RuntimeException e) {
            SPUtils.remove(this, KEY_CONTACTS);
            return null;
        }
    }

    private void showContacts(List<ContactsPerson> list) {
        persons.clear();
        persons.addAll(list);
        adapter.notifyDataSetChanged();
        // The empty view appears for zero rows, for example after a denied permission or on a
        // phone with no numbers.
        tvEmpty.setVisibility(persons.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    class ContactsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return persons.size();
        }

        @Override
        public ContactsPerson getItem(int position) {
            return persons.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, since rows have no other key.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: each view is inflated once, and its two texts are rewritten for
            // every position it shows.
            if (convertView == null) {
                convertView = LayoutInflater.from(ActivityContacts.this).inflate(R.layout.item_contacts, parent, false);
            }
            ContactsPerson person = persons.get(position);
            ((TextView) ViewUtils.getView(convertView, R.id.tv_contact_name)).setText(person.getName());
            ((TextView) ViewUtils.getView(convertView, R.id.tv_contact_number)).setText(person.getNumber());
            return convertView;
        }
    }
}
