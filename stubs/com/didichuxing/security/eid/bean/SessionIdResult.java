package com.didichuxing.security.eid.bean;

/**
 * Stand-in for the eID SDK's answer with an eID reading session id (its risk gateway is not here): the app's eID
 * service only names it; no line reads a member.
 */
public class SessionIdResult {
}
