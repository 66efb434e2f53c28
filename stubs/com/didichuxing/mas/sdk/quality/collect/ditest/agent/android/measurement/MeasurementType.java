// Stand-in for the APM SDK's measurement kinds (outside code that cannot be had here): only the
// kinds that the app's measurements (measurement/HttpErrorMeasurement, HttpTransactionMeasurement)
// name.
package com.didichuxing.mas.sdk.quality.collect.ditest.agent.android.measurement;

public enum MeasurementType {
    Network,
    HttpError
}
