// Stand-in for AdMob's full-screen ad activity (the stand-in shows full-screen ads without it).
package com.google.android.gms.ads;

import android.app.Activity;

public class AdActivity extends Activity {
}
