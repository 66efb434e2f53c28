/*
 * Response model that extends BaseResult with a nested Data payload holding a message and a code.
 * @Keep stops shrinkers from renaming these public fields and classes.
 */
package com.didi.security.diaudio.model;

import androidx.annotation.Keep;

import com.didichuxing.diface.utils.http.BaseResult;

import java.io.Serializable;

@Keep
public class AudioSynResult extends BaseResult {
    public Data data;

    @Keep
    public static class Data implements Serializable {
        public String message;
        public int code;

        @Override
        public String toString() {
            return "Data{" +
                    "message='" + message + '\'' +
                    ", code=" + code +
                    '}';
        }
    }
}
