/*
 * close is redeclared without throws, so closing needs no try or catch.
 */
package com.didichuxing.foundation.net.rpc.http;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/** The body of an http response: its stream, closed when read or dropped. */
public interface HttpEntity extends Closeable {
    InputStream getContent() throws IOException;

    @Override
    void close();
}
