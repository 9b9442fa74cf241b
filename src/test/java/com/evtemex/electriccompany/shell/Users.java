package com.evtemex.electriccompany.shell;

import android.content.Context;

import com.evtemex.electriccompany.utils.PreferencesUtils;

import org.robolectric.RuntimeEnvironment;

/** A user of the web services stand-in's data (stubs/host/data/webservices.json) and what it answers for her. */
final class Users {

    static final String EMAIL = "dana.levi@mail.example";
    static final String PASSWORD = "Dana1234";
    static final String NAME = "דנה לוי";
    static final int CONTRACTS = 2;
    static final int CONTRACT = 346512;
    static final String WRONG_PASSWORD_TEXT = "שם המשתמש או הסיסמה שגויים";

    private Users() {
    }

    /** What the e-mail login stores when the user ticks "remember me". */
    static void remember(String email, String password) {
        Context app = RuntimeEnvironment.getApplication();
        PreferencesUtils.setSharedPreference(app, "ApplicationSettingsUserEmail", email);
        PreferencesUtils.setSharedPreference(app, "ApplicationSettingsPassword", password);
        PreferencesUtils.setSharedPreference(app, "login_is_remember_me", true);
    }

    static void rememberOnDevice() {
        remember(EMAIL, PASSWORD);
    }
}
