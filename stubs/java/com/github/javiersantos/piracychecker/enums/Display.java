// Stand-in for PiracyChecker (not served by any registry): how a refusal would be shown.
package com.github.javiersantos.piracychecker.enums;

/**
 * Only DIALOG; PiracyChecker also has ACTIVITY.
 */
public enum Display { DIALOG }
