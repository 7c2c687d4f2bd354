// Stand-in for the TordaVex patch-update service SDK (com.tordavex.sdk): the default patch-request
// callback handed to TordaVex.Builder; no request is ever made here, so it has nothing to handle.
package com.tordavex.sdk.server.callback;

public class TordaVexRequestCallback {
}
