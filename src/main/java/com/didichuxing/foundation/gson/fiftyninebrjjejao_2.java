package com.didichuxing.foundation.gson;

/**
 * GsonSerializer under the name some services' Serialization names: writes the body as one JSON
 * object.
 */
public class fiftyninebrjjejao_2 extends GsonSerializer {
}
