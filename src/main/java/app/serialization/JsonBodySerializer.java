package app.serialization;

/**
 * The request body as one JSON object with its null fields, under the name that the risk check's
 * RPC service names in its @Serialization: app.net3.JsonBodySerializer.
 */
public class JsonBodySerializer extends app.net3.JsonBodySerializer {
}
