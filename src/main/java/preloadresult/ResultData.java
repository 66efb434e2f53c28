package preloadresult;

/**
 * The result a web page preload hands over (ec.PreloadLoader.startLoad). Type only: no line reads
 * a member of it.
 */
public interface ResultData {
}
