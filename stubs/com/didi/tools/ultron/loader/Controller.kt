package com.didi.tools.ultron.loader

/**
 * Stand-in for the Ultron library's load controller, which a configuration hands on (no member is
 * called here).
 */
interface Controller
