/*
 * Adds no members; everything comes from FilesKt__UtilsKt, the last of four part names in the
 * annotation.
 */
package kotlin.io;

import kotlin.Metadata;

@Metadata(d1 = {"kotlin/io/fiftyninenvcdvzxzu", "kotlin/io/FilesKt__FileReadWriteKt", "kotlin/io/fiftyninedehiwnahj", "kotlin/io/FilesKt__UtilsKt"}, k = 4, mv = {1, 9, 0}, xi = 49)
public final class FilesFacade extends FilesKt__UtilsKt {
}
