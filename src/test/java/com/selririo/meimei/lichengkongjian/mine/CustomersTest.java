/*
 * Exercises customer management as a store seller: listing the server's customers, adding one
 * filled in from the phone's contacts, editing it, deleting checked rows, and choosing a customer
 * in ActivityCustomerChoice. PhoneContacts answers contact queries, so ActivityContacts sees a
 * fixed address book. Rows are read either by asking the adapter for views (shown) or by laying
 * the ListView out and tapping its children (tapRow). requests(method) counts server calls, so a
 * test can prove that a refusal happened before anything was sent.
 */
package com.selririo.meimei.lichengkongjian.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import apistub.State;

import com.selririo.meimei.lichengkongjian.MainActivity;
import com.selririo.meimei.lichengkongjian.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Customer management (CustomerManageActivity and the screens it opens) and the customer picker. */
public class CustomersTest extends MineTestBase {

    /** The phone's contacts, as the contacts provider answers them. */
    public static class PhoneContacts extends ContentProvider {
        /**
         * Returning true reports the provider as ready. It keeps no state, so every query builds
         * the same three rows afresh.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            String[][] rows = {{"王先生", "139 0000 1111"}, {"张小姐", "+86 136-1234-9876"}, {"无号码", null}};
            for (String[] row : rows) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = projection[i].equals(ContactsContract.CommonDataKinds.Phone.NUMBER) ? row[1] : row[0];
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Type lookups and writes are answered with null or 0, because the provider only
            // serves reads.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private CustomerManageActivity openCustomers() {
        // customer management is one of the special entries of a store's staff
        State.byId(server().state.users, "1").put("is_store", "1");
        MainActivity main = logInAndOpenMine(SELLER, "123456");
        tap(mine(main).getView().findViewById(R.id.rl_customer));
        CustomerManageActivity manage = follow(CustomerManageActivity.class);
        // Loading is asynchronous, so this waits for the two seeded customers; the tests that
        // follow depend on exactly these two rows.
        waitFor("the customers", () -> manage.datas.size() == 2);
        return manage;
    }

    /**
     * Renders each adapter position into a fresh view and joins the name and phone with a space,
     * for example "陈女士 13611112222". It reads what the adapter would display, whether or not the
     * ListView has laid out its children.
     */
    private static List<String> shown(CustomerManageActivity manage) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < manage.listcustomer.getAdapter().getCount(); i++) {
            View row = manage.listcustomer.getAdapter().getView(i, null, manage.listcustomer);
            rows.add(((TextView) row.findViewById(R.id.tv_name)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tv_phone)).getText());
        }
        return rows;
    }

    /**
     * Tapping needs real child views, so the list is first laid out at 480x800. The position is a
     * child index, which matches the adapter position only while the list is scrolled to the top.
     */
    private static void tapRow(CustomerManageActivity manage, int position) {
        layOut(manage.listcustomer, 480, 800);
        tap(manage.listcustomer.getChildAt(position).findViewById(R.id.rl_content));
    }

    /**
     * Counts every request the server has recorded so far whose "method" field equals the given
     * name.
     */
    private static long requests(String method) {
        return server().requests().stream().filter(r -> method.equals(r.get("method"))).count();
    }

    @Test
    public void addsACustomerPickedFromTheContactsThenEditsIt() {
        CustomerManageActivity manage = openCustomers();
        assertEquals(Arrays.asList("陈女士 13611112222", "刘先生 13733334444"), shown(manage));

        // The add intent is kept so that the add screen's result can later be delivered back to
        // the manage screen against the same request.
        tap(manage.tv_add);
        Intent addIntent = nextStarted();
        ActivityAddCustomer add = started(ActivityAddCustomer.class, addIntent);
        // an empty form is refused by the screen itself
        tap(add.findViewById(R.id.tv_save));
        assertEquals("请输入客户姓名", ShadowToast.getTextOfLatestToast());
        assertEquals(0, requests("customerAdd"));

        // The contacts provider is registered after the contacts intent appears and before
        // ActivityContacts is created, so that the screen's query reaches it.
        tap(add.findViewById(R.id.ib_contacts));
        Intent contactsIntent = nextStarted();
        assertEquals(ActivityContacts.class.getName(), contactsIntent.getComponent().getClassName());
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        ActivityContacts contacts = started(ActivityContacts.class, contactsIntent);
        assertEquals("a contact without a number is left out", 2, contacts.lvContacts.getAdapter().getCount());
        // Index 1 of the two listed contacts is the one with the formatted +86 number. The
        // contacts screen finishes with RESULT_OK, and its result intent is handed to the add
        // screen by hand.
        shadowOf(contacts.lvContacts).performItemClick(1);
        assertTrue(contacts.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(contacts).getResultCode());
        shadowOf(add).receiveResult(contactsIntent, Activity.RESULT_OK, shadowOf(contacts).getResultIntent());
        assertEquals("张小姐", add.edtName.getText().toString());
        assertEquals("+8613612349876", add.edtPhone.getText().toString());

        // After saving, the add screen finishes with result code 200, not RESULT_OK. Delivering
        // that result makes the manage screen reload, and the new customer appears third with its
        // phone shown without the "+86".
        tap(add.findViewById(R.id.tv_save));
        waitFor("the added customer", add::isFinishing);
        assertEquals(200, shadowOf(add).getResultCode());
        shadowOf(manage).receiveResult(addIntent, 200, shadowOf(add).getResultIntent());
        waitFor("the reloaded list", () -> manage.datas.size() == 3);
        assertEquals("张小姐 13612349876", shown(manage).get(2));

        // editing: saving unchanged values sends nothing, a new name is saved
        tapRow(manage, 2);
        Intent editIntent = nextStarted();
        assertEquals(EditCustomerActivity.class.getName(), editIntent.getComponent().getClassName());
        assertEquals("张小姐", editIntent.getStringExtra("name"));
        EditCustomerActivity edit = started(EditCustomerActivity.class, editIntent);
        assertEquals("13612349876", edit.edtPhone.getText().toString());
        // An unchanged save only shows a toast and sends no customerEdit. After the name changes,
        // the request's id must equal the customer's id in the manage list, and delivering the 200
        // result makes the manage screen show the new name.
        tap(edit.tvSave);
        assertEquals("未做任何更改", ShadowToast.getTextOfLatestToast());
        assertEquals(0, requests("customerEdit"));
        edit.edtName.setText("张女士");
        tap(edit.tvSave);
        waitFor("the edit", edit::isFinishing);
        assertEquals(manage.datas.get(2).getId(), server().lastRequest("customerEdit").get("id"));
        shadowOf(manage).receiveResult(editIntent, 200, shadowOf(edit).getResultIntent());
        waitFor("the edited name", () -> "张女士".equals(manage.datas.get(2).getCustomer_name()));
    }

    @Test
    public void deletesTheCheckedCustomersAndThePickerChoosesAmongTheRest() {
        CustomerManageActivity manage = openCustomers();
        // iv_delete switches delete mode on and hides tv_add while the mode lasts.
        tap(manage.iv_delete);
        assertEquals(View.GONE, manage.tv_add.getVisibility());
        // back leaves the delete mode, not the screen
        manage.onBackPressed();
        assertFalse(manage.isFinishing());
        assertEquals(View.VISIBLE, manage.tv_add.getVisibility());

        tap(manage.iv_delete);
        tapRow(manage, 0);
        // the check stays while the screen comes back to the front and loads the list again
        long lists = requests("customerList");
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(manage);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(manage);
        waitFor("the list again", () -> requests("customerList") > lists);
        idleABit();
        layOut(manage.listcustomer, 480, 800);
        // The second tap on iv_delete confirms: only the unchecked customer remains, the server
        // receives customerDel with id "701", and a success toast appears.
        tap(manage.iv_delete);
        assertEquals(Arrays.asList("刘先生 13733334444"), shown(manage));
        assertEquals("701", waitForRequest("customerDel").get("id"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

        // the order form's customer picker lists what is left and answers the one tapped
        ActivityCustomerChoice choice = started(ActivityCustomerChoice.class, new Intent(app, ActivityCustomerChoice.class));
        waitFor("the picker's list", () -> choice.datas.size() == 1);
        assertEquals(View.GONE, choice.tvEmpty.getVisibility());
        View row = choice.listCustomer.getAdapter().getView(0, null, choice.listCustomer);
        // Tapping a row finishes the picker with result code 200 and "name" and "phone" extras.
        // The assertNull on customerAdd shows that choosing a customer creates nothing on the
        // server.
        tap(row.findViewById(R.id.rl_content));
        assertTrue(choice.isFinishing());
        assertEquals(200, shadowOf(choice).getResultCode());
        assertEquals("刘先生", shadowOf(choice).getResultIntent().getStringExtra("name"));
        assertEquals("13733334444", shadowOf(choice).getResultIntent().getStringExtra("phone"));
        assertNull(server().lastRequest("customerAdd"));

        // deleting the last one ends the delete mode and shows 添加客户 again
        tap(manage.iv_delete);
        tapRow(manage, 0);
        tap(manage.iv_delete);
        assertEquals(View.GONE, manage.iv_delete.getVisibility());
        assertEquals(View.VISIBLE, manage.tv_add.getVisibility());
    }
}
