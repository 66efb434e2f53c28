/*
 * Contract used by loadByParser: parse converts the raw text, and getDefault supplies the fallback
 * result.
 */
package com.didi.security.wireless.apollo.json.parser;

public interface ApolloConfigParser<T> {

    T parse(String text);

    T getDefault();
}
