// Stand-in for AdBlockerAdvise (not served by any registry): a dialog that shows nothing.
package com.github.javiersantos.adblockeradvise;

import android.content.Context;

public class AdBlockerAdviseDialog {

    public AdBlockerAdviseDialog(Context context) {
    }

    public void setTitle(String title) {
    }

    public void setContent(String content) {
    }

    public void showOnlyOnce(Boolean onlyOnce) {
    }

    public void start() {
    }
}
