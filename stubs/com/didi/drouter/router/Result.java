package com.didi.drouter.router;

/**
 * Stand-in for the DRouter library's result of a request (the library is not served); the
 * handlers here answer nothing in it.
 */
public class Result {
}
