package smartcalllistener;

/**
 * What the safety call module (RallaTorApi.setListener) tells its host about. The files that set
 * it call none of its methods.
 */
public interface RallaTorListener {
}
