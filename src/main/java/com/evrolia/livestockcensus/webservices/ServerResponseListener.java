/*
 * Callbacks through which RequestServer reports a request's outcome to its caller.
 */
package com.evrolia.livestockcensus.webservices;

public interface ServerResponseListener {

	public void Success(String methodName);

	public void Fail(String error);

	public void NetworkNotAvail();
	
	public void AppUpdate();

}
