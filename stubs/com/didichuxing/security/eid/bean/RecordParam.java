package com.didichuxing.security.eid.bean;

/**
 * Stand-in for the eID SDK's eID reading record that is uploaded (its risk gateway is not here): the app's eID
 * service only names it; no line reads a member.
 */
public class RecordParam {
}
