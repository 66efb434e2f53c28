/*
 * Plain holder of the four strings that describe a recording's scene; the constructor sets them
 * once and stores them as given, nulls included.
 */
package com.weltetor.didispeech.upload;

/**
 * The speech scene a recording was made in, as its upload names it: scene id, command, country
 * and product id.
 */
public class SceneCommand {
    public String mId;
    public String mCommand;
    public String mCountry;
    public String mPid;

    public SceneCommand(String id, String command, String country, String pid) {
        mId = id;
        mCommand = command;
        mCountry = country;
        mPid = pid;
    }
}
