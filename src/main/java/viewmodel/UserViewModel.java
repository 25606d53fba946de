/*
 * Holds the card holder's profile and login session. UserState copies six card fields out of
 * CardPreferences when load() is called, while email and activation are read live from the
 * session, which getUserSession creates on first use.
 */
package viewmodel;

import android.content.Context;

import app.access.UserSession;
import app.device.CardPreferences;

/** The card holder as the library knows it: the profile kept with the card and the login session. */
public class UserViewModel {
    public final Context context;
    /**
     * Created once with empty strings; its fields stay empty until load() is called.
     */
    public final UserState userState = new UserState();
    public UserSession userSession;

    public UserViewModel(Context context) {
        this.context = context;
    }

    public UserState getUserState() {
        return userState;
    }

    /**
     * Synchronized so that two first calls cannot each create a session; a session assigned
     * directly to the public field is returned as is.
     */
    public synchronized UserSession getUserSession() {
        if (userSession == null) {
            userSession = new UserSession();
        }
        return userSession;
    }

    /** The card profile stored in CardPreferences; load() reads it again. */
    public class UserState {
        public String department = "";
        public String name = "";
        public String siteName = "";
        public String startDate = "";
        public String endDate = "";
        public String format = "";

        /**
         * Overwrites all six fields on each call from the CardPreferences singleton.
         */
        public void load() {
            CardPreferences prefs = CardPreferences.getInstance();
            department = prefs.getCardDepartment();
            name = prefs.getCardUserName();
            siteName = prefs.getCardSiteName();
            startDate = prefs.getCardStartExpiredDate();
            endDate = prefs.getCardEndExpiredDate();
            format = prefs.getCardFormattedIdType();
        }

        public String getDepartment() {
            return department;
        }

        public String getName() {
            return name;
        }

        public String getSiteName() {
            return siteName;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        /**
         * Goes through the outer getUserSession, so reading the email creates an empty session if
         * none exists yet; isActivated below does the same.
         */
        public String getEmail() {
            return getUserSession().getEmail();
        }

        public String getFormat() {
            return format;
        }

        public boolean isActivated() {
            return getUserSession().isActivated();
        }
    }
}
