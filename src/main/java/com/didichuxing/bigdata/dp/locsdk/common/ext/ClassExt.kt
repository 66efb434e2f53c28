/*
 * Reports whether the receiver string names a class that Class.forName can load, treating
 * ClassNotFoundException as absent.
 */
package com.didichuxing.bigdata.dp.locsdk.common.ext

/**
 * @Description: 判断类是否存在
 */
fun String.isClassExists():Boolean{
    var isClassExists = false
    try {
        java.lang.Class.forName(this)
        isClassExists = true
    } catch (e:ClassNotFoundException){
        isClassExists = false
    }

    return isClassExists
}
