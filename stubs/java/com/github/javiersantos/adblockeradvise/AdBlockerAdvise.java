// Stand-in for AdBlockerAdvise (not served by any registry): finds no ad blocker.
package com.github.javiersantos.adblockeradvise;

public class AdBlockerAdvise {

    public static Boolean isAdBlockerActivated() {
        return Boolean.FALSE;
    }
}
