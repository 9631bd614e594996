/*
 * Declares an empty public class named test with no members.
 */
package com.evrolia.livestockcensus;

public class test {

}
