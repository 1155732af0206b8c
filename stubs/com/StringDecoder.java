/*
 * Stand-in for the app's hidden-string decoder, which the first commit lacks. The strings it
 * would decode stay hidden: decode hands back what it is given.
 */
package com;

public class StringDecoder {
    public static String decode(String text) {
        return text;
    }
}
