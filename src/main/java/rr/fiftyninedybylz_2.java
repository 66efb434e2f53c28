/*
 * Declares a logger contract whose members fall into groups by parameter shape. There are
 * message-plus-varargs members, message-plus-Throwable members, message-plus-Map members and
 * no-argument boolean queries. One member takes a HeaderType and another returns one, and there
 * are plain line, byte and name methods.
 */
package rr;

import com.didi.sdk.logging.HeaderType;

import java.util.Map;

/**
 * A log writer under the logging framework's hidden names: each level's line with format
 * arguments, with a throwable or with a map, the header, the raw forms and the writer's state
 * (its members as {@code df0.FileLogger} implements them). The levels that the callers use:
 * fiftyninebrjjejao debug, fiftynineohmlruic info, fiftyninebiqhij warn, fiftynineeokcbje error;
 * fiftynineliqdg warn and fiftynineiwnxg error with a throwable.
 */
public interface fiftyninedybylz_2 {

    /**
     * One of ten members that take a message with varargs arguments.
     */
    void fiftyninebiqhij(String s, Object... objects);

    /**
     * One of five members that take a message with a Throwable.
     */
    void fiftyninebocevya(String s, Throwable throwable);

    void fiftyninebrjjejao(String s, Object... objects);

    void fiftyninedehiwnahj(String s, Throwable throwable);

    /**
     * One of five members that take a message with a Map of any key and value types.
     */
    void fiftyninedybylz(String s, Map<?, ?> map);

    void fiftynineeokcbje(String s, Object... objects);

    void fiftyninegazqxbo(HeaderType headerType);

    void fiftyninegpdydhj(String s, Map<?, ?> map);

    /**
     * One of five no-argument boolean queries, with fiftyninenvcdvzxzu, fiftyninetijbrndeb,
     * fiftyninewsdremq and fiftynineyueti.
     */
    boolean fiftyninehdpar();

    void fiftyninehmlqjse(String s, Object... objects);

    void fiftynineiwnxg(String s, Throwable throwable);

    void fiftynineliqdg(String s, Throwable throwable);

    void fiftyninendqqf(String s, Map<?, ?> map);

    /**
     * Apart from println, the only member that takes a lone message string.
     */
    void fiftyninenrmbull(String s);

    boolean fiftyninenvcdvzxzu();

    void fiftyninenwacbep(String s, Throwable throwable);

    void fiftynineohmlruic(String s, Object... objects);

    void fiftyninepkoyyn(String s, Object... objects);

    void fiftyninepovfg(String s, Object... objects);

    void fiftyninepovxnhvbh(String s, Map<?, ?> map);

    void fiftynineqjort(String s, Object... objects);

    void fiftynineqlabfm(String s, Object... objects);

    void fiftyninesaglpsypg(String s, Map<?, ?> map);

    boolean fiftyninetijbrndeb();

    void fiftyninewfximhtw(String s, Object... objects);

    boolean fiftyninewsdremq();

    /**
     * The only member returning a HeaderType; fiftyninegazqxbo is the only one taking one.
     */
    HeaderType fiftynineyrrrfx();

    boolean fiftynineyueti();

    void println(String s);

    /**
     * Takes raw bytes rather than text.
     */
    void write(byte[] bytes);

    String getName();
}
