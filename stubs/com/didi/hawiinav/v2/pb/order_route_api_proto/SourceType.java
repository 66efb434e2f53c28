package com.didi.hawiinav.v2.pb.order_route_api_proto;

/**
 * Stand-in for the route service's protobuf enum of the product a route is asked for (the
 * navigation engine is not here): the products the app names.
 */
public enum SourceType {
    SourceTypeDefault,
    SourceTypeHxz,
    SourceTypeHonghu,
    SourceTypeTripcloud,
    SouceTypeKeQi
}
