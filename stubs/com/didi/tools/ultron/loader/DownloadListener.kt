package com.didi.tools.ultron.loader

/**
 * Stand-in for the Ultron library's listener of library downloads (no member is called here; the
 * downloads don't exist here).
 */
interface DownloadListener
