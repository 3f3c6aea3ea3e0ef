// Plain stand-in for the publisher's wrapper SDK, which can't be had: it starts the intent.
package com.buongiorno.wrapper;

import android.content.Context;
import android.content.Intent;

public class StartActivity {

    public static void startActivity(Context context, Intent intent) {
        context.startActivity(intent);
    }
}
