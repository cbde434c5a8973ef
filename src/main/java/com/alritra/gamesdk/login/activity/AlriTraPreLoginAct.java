package com.alritra.gamesdk.login.activity;

import android.app.Activity;

/**
 * The SDK's pre-login screen, from which the user picks a login type; a channel closes it once
 * its own login starts.
 */
public class AlriTraPreLoginAct extends Activity {
}
