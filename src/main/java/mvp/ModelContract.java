package mvp;

/**
 * The model side of the screens' model-view-presenter contract.
 */
public interface ModelContract {

    /** A screen's model (data source); rpc.RpcModel is one over the RPC services. */
    interface BaseModel {
    }
}
