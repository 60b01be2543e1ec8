package ir.cybevik.wholesaler.model

/**
 * The data object of the cancel and complaint replies. Nothing reads its fields, so none are
 * declared and Gson skips whatever the object holds.
 */
class CancelData
