/*
 * Exposes GetRequestHandler under another name and adds no members.
 */
package com.didi.sdk.foundation.net.core

class SimpleGetRequestHandler : GetRequestHandler()
