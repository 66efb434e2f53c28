package com.squareup.okhttp.internal.io;

import java.io.InputStream;

/**
 * Stand-in for the HTTP client's upload stream type (no served OkHttp holds it): type only, for
 * the top-level z0.UploadRequest, which only keeps one; no upload reads it here.
 */
public abstract class OkInputStream extends InputStream {
}
