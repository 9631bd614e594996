package com.evrolia.livestockcensus.webservices;

/**
 * Implemented by RequestServer. Its handler compares the result codes of WebserviceCall as int
 * literals, so nothing is declared here.
 */
public interface ErrorCodes {
}
