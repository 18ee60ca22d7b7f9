// Stand-in for the app's hidden string table: it decodes nothing and has no table.
package io.lookup;

public final class ShortTable {

    public static String decode(int index) {
        return "s" + index;
    }
}
