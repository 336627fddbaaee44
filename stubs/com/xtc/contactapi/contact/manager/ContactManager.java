// Stand-in for the host chat app (com.xtc.weichat): the contacts of the signed-in account, by account id.
package com.xtc.contactapi.contact.manager;

import android.content.Context;
import com.xtc.contactapi.contact.bean.ContactBean;
import java.util.HashMap;
import java.util.Map;

public class ContactManager {
    private static ContactManager instance;
    private final Map<Long, ContactBean> contacts = new HashMap<>();

    public static synchronized ContactManager a(Context context) {
        if (instance == null) instance = new ContactManager();
        return instance;
    }

    public void put(long accountId, ContactBean contact) {
        contacts.put(accountId, contact);
    }

    public ContactBean l(long accountId) {
        return contacts.get(accountId);
    }
}
