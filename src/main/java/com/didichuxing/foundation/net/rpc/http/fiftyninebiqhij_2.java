package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.gson.FormSerializer;

/**
 * FormSerializer under the name some services' Serialization gives: writes the body parameters as a
 * url-encoded form.
 */
public class fiftyninebiqhij_2 extends FormSerializer {
}
