package norvitra

/**
 * The export-method annotation under the name this package's index reads: the app's
 * bc.ExportMethod, which the hybrid modules put on their exported methods.
 */
typealias ExportMethod = bc.ExportMethod
