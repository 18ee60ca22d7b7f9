// Stand-in for PiracyChecker (not served by any registry): type only.
package com.github.javiersantos.piracychecker.enums;

public class PirateApp {
}
