// Stand-in for PiracyChecker (not served by any registry): the refusal reason.
package com.github.javiersantos.piracychecker.enums;

/**
 * Only one of PiracyChecker's error values.
 */
public enum PiracyCheckerError { SIGNATURE_NOT_VALID }
