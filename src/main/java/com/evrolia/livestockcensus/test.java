package com.evrolia.livestockcensus;

/**
 * Declares no fields or methods.
 */
public class test {

}
