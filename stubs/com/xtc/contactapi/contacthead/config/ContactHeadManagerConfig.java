// Stand-in for the host chat app (com.xtc.weichat): how contact heads are shown; its Builder makes the head manager.
package com.xtc.contactapi.contacthead.config;

import android.content.Context;
import com.xtc.contactapi.contacthead.ContactHeadManager;
import com.xtc.contactapi.contacthead.interfaces.IShowHeadToViewStrategy;

public class ContactHeadManagerConfig {
    public final Context context;
    public final IShowHeadToViewStrategy strategy;

    ContactHeadManagerConfig(Context context, IShowHeadToViewStrategy strategy) {
        this.context = context;
        this.strategy = strategy;
    }

    public static class Builder {
        private Context context;
        private IShowHeadToViewStrategy strategy;

        public Builder a(IShowHeadToViewStrategy strategy) {
            this.strategy = strategy;
            return this;
        }

        public Builder a(Context context) {
            this.context = context;
            return this;
        }

        public ContactHeadManager a() {
            return new ContactHeadManager(new ContactHeadManagerConfig(context, strategy));
        }
    }
}
