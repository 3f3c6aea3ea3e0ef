// Plain stand-in for the publisher's wrapper SDK, which can't be had: the game view is an empty FrameLayout.
package com.buongiorno.wrapper;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class SuperStartActivity extends Activity {

    public SuperStartActivity() {
    }

    public SuperStartActivity(int i) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
