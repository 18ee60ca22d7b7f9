// Stand-in for Fabric Answers (not served by any registry): an event that is never sent.
package com.crashlytics.android.answers;

public class CustomEvent {

    public CustomEvent(String eventName) {
    }
}
