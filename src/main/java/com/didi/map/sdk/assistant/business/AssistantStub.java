/*
 * Empty class that declares no fields or methods.
 */
package com.didi.map.sdk.assistant.business;

public class AssistantStub {

}
