package com.didi.sdk.logging;

import java.util.Map;

/**
 * Hands out the SDK modules' named logs under the logging framework's hidden names: the log of a
 * tag (fiftyninebrjjejao) and the log of a name in a module (fiftynineohmlruic). Their debug, info,
 * warn and error lines go to the logger that LoggerFactory gives for the same tag.
 */
public class fiftynineeokcbje_2 {

    public static rr.fiftyninedybylz_2 fiftyninebrjjejao(String tag) {
        return new Writer(LoggerFactory.getLogger(tag));
    }

    public static rr.fiftyninedybylz_2 fiftynineohmlruic(String name, String module) {
        return new Writer(LoggerFactory.getModuleLogger(name, module));
    }

    /** Writes the levels that the callers use through a logging.Logger; the other forms, which no file calls, write nothing. */
    static final class Writer implements rr.fiftyninedybylz_2 {
        private final logging.Logger delegate;

        Writer(logging.Logger delegate) {
            this.delegate = delegate;
        }

        @Override
        public void fiftyninebiqhij(String s, Object... objects) {
            delegate.warn(s, objects);
        }

        @Override
        public void fiftyninebocevya(String s, Throwable throwable) { }

        @Override
        public void fiftyninebrjjejao(String s, Object... objects) {
            delegate.debug(s, objects);
        }

        @Override
        public void fiftyninedehiwnahj(String s, Throwable throwable) { }

        @Override
        public void fiftyninedybylz(String s, Map<?, ?> map) { }

        @Override
        public void fiftynineeokcbje(String s, Object... objects) {
            delegate.error(s, objects);
        }

        @Override
        public void fiftyninegazqxbo(HeaderType headerType) { }

        @Override
        public void fiftyninegpdydhj(String s, Map<?, ?> map) { }

        @Override
        public boolean fiftyninehdpar() { return false; }

        @Override
        public void fiftyninehmlqjse(String s, Object... objects) { }

        @Override
        public void fiftynineiwnxg(String s, Throwable throwable) {
            delegate.errorWithThrowable(s, throwable);
        }

        @Override
        public void fiftynineliqdg(String s, Throwable throwable) {
            delegate.warnWithThrowable(s, throwable);
        }

        @Override
        public void fiftyninendqqf(String s, Map<?, ?> map) { }

        @Override
        public void fiftyninenrmbull(String s) { }

        @Override
        public boolean fiftyninenvcdvzxzu() { return false; }

        @Override
        public void fiftyninenwacbep(String s, Throwable throwable) { }

        @Override
        public void fiftynineohmlruic(String s, Object... objects) {
            delegate.info(s, objects);
        }

        @Override
        public void fiftyninepkoyyn(String s, Object... objects) { }

        @Override
        public void fiftyninepovfg(String s, Object... objects) { }

        @Override
        public void fiftyninepovxnhvbh(String s, Map<?, ?> map) { }

        @Override
        public void fiftynineqjort(String s, Object... objects) { }

        @Override
        public void fiftynineqlabfm(String s, Object... objects) { }

        @Override
        public void fiftyninesaglpsypg(String s, Map<?, ?> map) { }

        @Override
        public boolean fiftyninetijbrndeb() { return false; }

        @Override
        public void fiftyninewfximhtw(String s, Object... objects) { }

        @Override
        public boolean fiftyninewsdremq() { return false; }

        @Override
        public HeaderType fiftynineyrrrfx() { return null; }

        @Override
        public boolean fiftynineyueti() { return false; }

        @Override
        public void println(String s) {
            delegate.println(s);
        }

        @Override
        public void write(byte[] bytes) {
            delegate.write(bytes);
        }

        @Override
        public String getName() {
            return delegate.getName();
        }
    }
}
