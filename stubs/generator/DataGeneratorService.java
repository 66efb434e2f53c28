package generator;

/**
 * Stand-in for the message center SDK's plug-in type (that SDK is not here): the service type its
 * router's plug-ins are registered under (DRouter's @Service function). No line calls a member of it.
 */
public interface DataGeneratorService {
}
